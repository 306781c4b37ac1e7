package teldedor.sphaerica.core.objects.points;

import java.awt.Color;

import teldedor.sphaerica.core.math.HasLocation;
import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.sheet.Worksheet;

/**
 * A point of the sphere.
 */
public abstract class Point extends SphericalObject implements HasLocation {

	/**
	 * Constructor
	 * @param sheet the worksheet
	 * @param color the default colour
	 * @param parents the objects this point is built on
	 */
	protected Point(Worksheet sheet, Color color, SphericalObject... parents) {
		super(sheet, color, parents);
	}

	@Override
	public double distance(SphericalLocation loc) {
		return getLocation().distanceTo(loc);
	}

	/**
	 * A point that can be moved anywhere.
	 */
	public interface FreePointInterface {
		public SphericalLocation getLocation();

		public void setLocation(SphericalLocation location);
	}
}
