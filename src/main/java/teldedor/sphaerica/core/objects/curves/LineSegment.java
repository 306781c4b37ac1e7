package teldedor.sphaerica.core.objects.curves;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.math.SphericalMath;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.points.Point;
import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.utils.TangoColors;

/**
 * The shorter great-circle arc between two points.
 */
public class LineSegment extends SphericalObject {
	/** The ends */
	public final Point p1, p2;

	/**
	 * Constructor
	 * @param sheet the worksheet
	 * @param p1 one end
	 * @param p2 the other end
	 */
	public LineSegment(Worksheet sheet, Point p1, Point p2) {
		super(sheet, TangoColors.ALUMINIUM_DARKEST, p1, p2);
		this.p1 = p1;
		this.p2 = p2;
	}

	@Override
	public double distance(SphericalLocation loc) {
		return SphericalMath.segmentDistance(p1.getLocation(), p2.getLocation(), loc);
	}
}
