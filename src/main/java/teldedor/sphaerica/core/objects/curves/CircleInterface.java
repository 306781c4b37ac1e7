package teldedor.sphaerica.core.objects.curves;

import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.points.Point;

/**
 * A circle of the sphere: the locations at a given distance from its centre.
 */
public interface CircleInterface {
	/** @return the centre */
	public Point getOrigo();

	/** @return the radius in radians */
	public double getRadius();

	public SphericalObject.ObjectAppearance getAppearance();
}
