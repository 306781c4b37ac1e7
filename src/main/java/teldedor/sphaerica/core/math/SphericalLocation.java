package teldedor.sphaerica.core.math;

/**
 * A location on the sphere, given as a vector from its centre (a unit vector once normalized).
 * Instances are immutable.
 */
public class SphericalLocation implements HasLocation {
	private final double x, y, z;

	/**
	 * Constructor
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @param z the z coordinate
	 */
	public SphericalLocation(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/**
	 * @param o the other vector
	 * @return the cross product this × o
	 */
	public SphericalLocation cross(SphericalLocation o) {
		return new SphericalLocation(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x);
	}

	/**
	 * @param o the other vector
	 * @return the dot product
	 */
	public double dot(SphericalLocation o) {
		return x * o.x + y * o.y + z * o.z;
	}

	/**
	 * @return the vector of the same direction with length 1
	 */
	public SphericalLocation normalize() {
		double length = Math.sqrt(dot(this));
		return new SphericalLocation(x / length, y / length, z / length);
	}

	/**
	 * The great-circle distance, the angle between the two directions.
	 * @param o the other location
	 * @return the distance in radians, from 0 to π
	 */
	public double distanceTo(SphericalLocation o) {
		SphericalLocation c = cross(o);
		return Math.atan2(Math.sqrt(c.dot(c)), dot(o));
	}

	@Override
	public SphericalLocation getLocation() {
		return this;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
