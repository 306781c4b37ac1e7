package teldedor.sphaerica.core.objects.curves;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.points.Point;
import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.utils.TangoColors;

/**
 * The circle around a centre through a given point.
 */
public class Circle extends SphericalObject implements CircleInterface {
	private final Point origo, through;

	/**
	 * Constructor
	 * @param sheet the worksheet
	 * @param origo the centre
	 * @param through a point of the circle
	 */
	public Circle(Worksheet sheet, Point origo, Point through) {
		super(sheet, TangoColors.PLUM, origo, through);
		this.origo = origo;
		this.through = through;
	}

	@Override
	public Point getOrigo() {
		return origo;
	}

	@Override
	public double getRadius() {
		return origo.getLocation().distanceTo(through.getLocation());
	}

	@Override
	public double distance(SphericalLocation loc) {
		return Math.abs(origo.getLocation().distanceTo(loc) - getRadius());
	}
}
