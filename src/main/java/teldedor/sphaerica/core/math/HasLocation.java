package teldedor.sphaerica.core.math;

/**
 * Anything that stands at a location of the sphere.
 */
public interface HasLocation {
	/**
	 * @return the location
	 */
	public SphericalLocation getLocation();
}
