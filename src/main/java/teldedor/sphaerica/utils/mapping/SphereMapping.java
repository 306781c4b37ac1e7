/*
 * Gives the x and y of a point for the coordinates u and v.
 */
package teldedor.sphaerica.utils.mapping;

public interface SphereMapping 
{
	public double x(double u, double v);
	public double y(double u, double v);
}
