package teldedor.sphaerica.utils.arcball;

import java.awt.Point;
import java.awt.geom.Point2D;

import teldedor.sphaerica.core.math.SphericalLocation;

/**
 * An arc ball that keeps the turn of the sphere as a rotation matrix. Screen points are relative
 * to the centre of the view, y pointing down; the depth is positive in front of the sphere.
 */
public class EulerArcBall implements ArcBallInterface {
	/** the rows of the rotation from sphere to view coordinates */
	private double[][] m;
	private float radius = 200;

	public EulerArcBall() {
		reset();
	}

	/**
	 * @return the location turned into view coordinates
	 */
	private SphericalLocation toView(SphericalLocation p) {
		return new SphericalLocation(m[0][0] * p.getX() + m[0][1] * p.getY() + m[0][2] * p.getZ(),
				m[1][0] * p.getX() + m[1][1] * p.getY() + m[1][2] * p.getZ(),
				m[2][0] * p.getX() + m[2][1] * p.getY() + m[2][2] * p.getZ());
	}

	@Override
	public Point2D onScreen(SphericalLocation pntOnSphere) {
		SphericalLocation v = toView(pntOnSphere);
		return new Point2D.Double(v.getX() * radius, v.getY() * radius);
	}

	@Override
	public float getDepth(SphericalLocation p) {
		return (float)(toView(p).getZ() * radius);
	}

	/**
	 * Turns the sphere around an axis.
	 * @param axis the axis, in view coordinates
	 * @param angle the angle in radians
	 */
	@Override
	public void rotate(SphericalLocation axis, float angle) {
		SphericalLocation a = axis.normalize();
		double c = Math.cos(angle), s = Math.sin(angle), t = 1 - c;
		double x = a.getX(), y = a.getY(), z = a.getZ();
		double[][] r = {
				{ t * x * x + c, t * x * y - s * z, t * x * z + s * y },
				{ t * x * y + s * z, t * y * y + c, t * y * z - s * x },
				{ t * x * z - s * y, t * y * z + s * x, t * z * z + c } };
		double[][] n = new double[3][3];
		for(int i = 0; i < 3; i++) {
			for(int j = 0; j < 3; j++) {
				n[i][j] = r[i][0] * m[0][j] + r[i][1] * m[1][j] + r[i][2] * m[2][j];
			}
		}
		m = n;
	}

	@Override
	public SphericalLocation onSphere(Point pntOnScreen) {
		if(pntOnScreen.distance(0, 0) > radius) {
			return null;
		}
		SphericalLocation v = inView(pntOnScreen);
		// the transposed matrix turns back
		return new SphericalLocation(m[0][0] * v.getX() + m[1][0] * v.getY() + m[2][0] * v.getZ(),
				m[0][1] * v.getX() + m[1][1] * v.getY() + m[2][1] * v.getZ(),
				m[0][2] * v.getX() + m[1][2] * v.getY() + m[2][2] * v.getZ());
	}

	/**
	 * @return the view direction under a screen point; outside the disk, the nearest on the rim
	 */
	private SphericalLocation inView(Point p) {
		double x = p.getX() / radius, y = p.getY() / radius, d = x * x + y * y;
		return d > 1 ? new SphericalLocation(x, y, 0).normalize() : new SphericalLocation(x, y, Math.sqrt(1 - d));
	}

	@Override
	public void rotateByMouse(Point pntClick, Point pntDrag) {
		if(pntClick == null || pntDrag == null) {
			return;
		}
		SphericalLocation a = inView(pntClick), b = inView(pntDrag);
		SphericalLocation axis = a.cross(b);
		if(axis.dot(axis) > 0) {
			rotate(axis, (float)a.distanceTo(b));
		}
	}

	@Override
	public void reset() {
		m = new double[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
	}

	@Override
	public void setRadius(float radius) {
		this.radius = radius;
	}

	@Override
	public float getRadius() {
		return radius;
	}
}
