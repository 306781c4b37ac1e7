package teldedor.sphaerica.core.objects.polygons;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.math.SphericalMath;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.points.Point;
import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.utils.TangoColors;

/**
 * The area bounded by great-circle arcs through its points, in order.
 */
public class Polygon extends SphericalObject {
	private final Point[] points;

	/**
	 * Constructor
	 * @param sheet the worksheet
	 * @param points the vertices
	 */
	public Polygon(Worksheet sheet, Point[] points) {
		super(sheet, TangoColors.BUTTER, points);
		this.points = points;
	}

	/**
	 * @return the vertices
	 */
	public Point[] getPoints() {
		return points;
	}

	/**
	 * The distance from the nearest side.
	 */
	@Override
	public double distance(SphericalLocation loc) {
		double d = Double.MAX_VALUE;
		for(int i = 0; i < points.length; i++) {
			d = Math.min(d, SphericalMath.segmentDistance(points[i].getLocation(), points[(i + 1) % points.length].getLocation(), loc));
		}
		return d;
	}
}
