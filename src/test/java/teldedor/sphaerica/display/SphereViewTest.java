/*
 * Tests drawing and mouse handling on the sphere: the painter's segment and circle pass through
 * their points on screen, the arc ball keeps a grabbed point under the mouse, a square polygon is
 * filled evenly, and a drag either moves a free point or turns the sphere. The view is an
 * anonymous panel that shows the test's worksheet, and JUnit makes a new instance for each test,
 * so every test starts with an empty sheet and a new view.
 */
package teldedor.sphaerica.display;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.curves.LineSegment;
import teldedor.sphaerica.core.objects.points.FreePoint;
import teldedor.sphaerica.core.objects.points.Point;
import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.utils.arcball.EulerArcBall;

class SphereViewTest {
	final Worksheet worksheet = new Worksheet();
	final SphereDisplayPanel view = new SphereDisplayPanel() {
		@Override
		public Worksheet getWorksheet() {
			return worksheet;
		}
	};

	static SphericalLocation at(double x, double y, double z) {
		return new SphericalLocation(x, y, z).normalize();
	}

	/** The distance of a screen point from the outline of a shape. */
	static double distance(Shape s, Point2D p) {
		// Curves are flattened into line pieces with tolerance 0.05, and the result is the
		// smallest distance from p to any piece between consecutive points; a shape with no pieces
		// gives Double.MAX_VALUE.
		double d = Double.MAX_VALUE, last[] = null, c[] = new double[6];
		for(PathIterator it = s.getPathIterator(null, 0.05); !it.isDone(); it.next()) {
			it.currentSegment(c);
			if(last != null) {
				d = Math.min(d, Line2D.ptSegDist(last[0], last[1], c[0], c[1], p.getX(), p.getY()));
			}
			last = new double[] { c[0], c[1] };
		}
		return d;
	}

	@Test
	void segmentsAndCirclesMeetTheirPoints() {
		EulerArcBall ball = new EulerArcBall();
		// A turn of 0.7 radians about a tilted axis keeps the check from depending on the unturned
		// view.
		ball.rotate(at(1, 0.3, 0), 0.7f);
		// middle is the sum of the unscaled vectors of a and b, (0.2, 0.6, 1) + (-0.5, -0.2, 1) =
		// (-0.3, 0.4, 2), so it lies on the arc between them.
		SphericalLocation a = at(0.2, 0.6, 1), b = at(-0.5, -0.2, 1), middle = at(-0.15, 0.2, 1);
		Shape segment = SpherePainter.createSegment(ball, a, b, true);
		for(SphericalLocation p : new SphericalLocation[] { a, b, middle }) {
			// Each point must lie within one pixel of the drawn outline.
			assertEquals(0, distance(segment, ball.onScreen(p)), 1);
		}
		// the circle around a through b, drawn in front, passes through b
		assertEquals(0, distance(SpherePainter.createCircle(ball, a, a.distanceTo(b), true), ball.onScreen(b)), 1);
	}

	@Test
	void theGrabbedPointFollowsTheMouse() {
		EulerArcBall ball = new EulerArcBall();
		// (30, -40) is 50 pixels from the centre, inside the default radius of 200, so onSphere
		// gives a location and not null.
		SphericalLocation grabbed = ball.onSphere(new java.awt.Point(30, -40));
		ball.rotateByMouse(new java.awt.Point(30, -40), new java.awt.Point(-60, 20));
		// The grabbed point must end within half a pixel of the drag's end and stay on the front
		// of the sphere.
		assertEquals(0, ball.onScreen(grabbed).distance(-60, 20), 0.5);
		assertTrue(ball.getDepth(grabbed) > 0);
	}

	@Test
	void aSquarePolygonIsFilledWhollyAndOnce() {
		Point[] corners = new Point[4];
		double[][] xy = { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, 1 } };
		for(int i = 0; i < 4; i++) {
			// Corners at plus or minus 0.3 around the z axis, which faces the viewer when the arc
			// ball is not turned.
			corners[i] = worksheet.getConstructor().point(at(0.3 * xy[i][0], 0.3 * xy[i][1], 1));
		}
		worksheet.getConstructor().polygon(corners);
		view.setSize(400, 400);
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		view.paintComponent(image.createGraphics());
		// the square's four quarters between its diagonals, around the centre (200, 200)
		int inside = image.getRGB(200 - 30, 200);
		// 150 pixels above the centre is taken to be outside the square, so its colour must differ
		// from the fill.
		assertNotEquals(image.getRGB(200, 200 - 150), inside);
		// The other three quarters must show the same colour as the left one, so none is left
		// unfilled or painted in a different colour.
		assertEquals(inside, image.getRGB(200 + 30, 200));
		assertEquals(inside, image.getRGB(200, 200 - 30));
		assertEquals(inside, image.getRGB(200, 200 + 30));
	}

	@Test
	void draggingAFreePointMovesItAndWhatIsBuiltOnIt() {
		// p lies at the centre of the view, and q lies to the right of it on the horizontal.
		FreePoint p = worksheet.getConstructor().point(at(0, 0, 1)), q = worksheet.getConstructor().point(at(1, 0, 1));
		LineSegment s = worksheet.getConstructor().segment(p, q);
		view.setSize(400, 400);
		s.update();
		view.mouseMoved(null, new java.awt.Point(200, 200));
		view.mouseDragged(new java.awt.Point(200, 200), new java.awt.Point(250, 200));
		// Arc ball coordinates are relative to the view's centre (200, 200), so a drag 50 pixels
		// right should put p at (50, 0).
		assertEquals(0, view.arcBall.onScreen(s.p1.getLocation()).distance(50, 0), 0.5);
		assertTrue(s.isChanged());
		// on empty sphere a drag turns the sphere instead
		view.mouseMoved(null, new java.awt.Point(200, 300));
		view.mouseDragged(new java.awt.Point(200, 300), new java.awt.Point(200, 250));
		// q started on the horizontal at y = 0; the turn must move it off by more than one pixel
		// but by no more than 60.
		assertEquals(0, view.arcBall.onScreen(q.getLocation()).getY(), 60);
		assertNotEquals(0, view.arcBall.onScreen(q.getLocation()).getY(), 1);
	}
}
