package teldedor.sphaerica.core.sheet;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.curves.Circle;
import teldedor.sphaerica.core.objects.curves.LineSegment;
import teldedor.sphaerica.core.objects.curves.Trail;
import teldedor.sphaerica.core.objects.points.FreePoint;
import teldedor.sphaerica.core.objects.points.Point;
import teldedor.sphaerica.core.objects.polygons.Polygon;

/**
 * Builds new objects into the worksheet, each undoably. Scripts reach it as $c().
 */
public class WorksheetConstructor extends WorksheetWorker {

	/**
	 * Constructor
	 * @param sheet the worksheet to build into
	 */
	WorksheetConstructor(Worksheet sheet) {
		super(sheet);
	}

	/**
	 * Adds the object and returns it.
	 */
	private <T extends SphericalObject> T build(T obj) {
		add(obj);
		return obj;
	}

	/**
	 * @param location where the point stands
	 * @return a new free point
	 */
	public FreePoint point(SphericalLocation location) {
		return build(new FreePoint(getWorksheet(), location));
	}

	/**
	 * @return a new segment between the two points
	 */
	public LineSegment segment(Point p1, Point p2) {
		return build(new LineSegment(getWorksheet(), p1, p2));
	}

	/**
	 * @param centre the centre
	 * @param through a point of the circle
	 * @return a new circle
	 */
	public Circle circle(Point centre, Point through) {
		return build(new Circle(getWorksheet(), centre, through));
	}

	/**
	 * @param points the vertices, in order
	 * @return a new polygon
	 */
	public Polygon polygon(Point[] points) {
		return build(new Polygon(getWorksheet(), points));
	}

	/**
	 * @param point the point to follow
	 * @return a new trail of the point
	 */
	public Trail trail(Point point) {
		return build(new Trail(getWorksheet(), point));
	}
}
