/*
 * Declares an arcball: mapping between sphere locations and screen points, the depth of a
 * location, rotation by axis and angle or by a mouse drag, reset, and a radius.
 */
package teldedor.sphaerica.utils.arcball;

import java.awt.Point;
import java.awt.geom.Point2D;

import teldedor.sphaerica.core.math.SphericalLocation;

public interface ArcBallInterface  
{
	public Point2D onScreen(SphericalLocation pntOnSphere);
	public float getDepth(SphericalLocation p);
	public void rotate(SphericalLocation axis, float angle);
	public SphericalLocation onSphere(Point pntOnScreen);
	public void rotateByMouse(Point pntClick, Point pntDrag);
	public void reset();
	public void setRadius(float radius);
	public float getRadius();
}
