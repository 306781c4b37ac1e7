package teldedor.sphaerica.core.math;

/**
 * Calculations on the sphere.
 */
public class SphericalMath {

	/**
	 * The signed difference of two angles.
	 * @param a an angle in radians
	 * @param b an angle in radians
	 * @return a − b reduced into (−π, π]
	 */
	public static double angularDistance(double a, double b) {
		double d = Math.IEEEremainder(a - b, 2 * Math.PI);
		return d == -Math.PI ? Math.PI : d;
	}

	/**
	 * The distance of a location from the great-circle arc between a and b.
	 * @param a one end of the arc
	 * @param b the other end of the arc
	 * @param loc the location
	 * @return the distance in radians
	 */
	public static double segmentDistance(SphericalLocation a, SphericalLocation b, SphericalLocation loc) {
		SphericalLocation pole = a.cross(b).normalize();
		// the foot of the perpendicular from loc on the great circle of a and b
		SphericalLocation foot = pole.cross(loc).cross(pole);
		// When the foot lies on the arc, the distance is measured to it; else to the nearer end.
		// A degenerate arc gives NaN here, and so the ends.
		if(Math.abs(a.distanceTo(foot) + foot.distanceTo(b) - a.distanceTo(b)) < 1e-9) {
			return Math.abs(Math.asin(pole.dot(loc.normalize())));
		}
		return Math.min(a.distanceTo(loc), b.distanceTo(loc));
	}
}
