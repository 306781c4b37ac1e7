package teldedor.sphaerica.core.objects.points;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.utils.TangoColors;

/**
 * A point that stands where it is put; it is built on nothing.
 */
public class FreePoint extends Point implements Point.FreePointInterface {
	private volatile SphericalLocation location;

	/**
	 * Constructor
	 * @param sheet the worksheet
	 * @param location where the point stands
	 */
	public FreePoint(Worksheet sheet, SphericalLocation location) {
		super(sheet, TangoColors.DARK_ORANGE);
		this.location = location;
	}

	@Override
	public SphericalLocation getLocation() {
		return location;
	}

	@Override
	public void setLocation(SphericalLocation location) {
		this.location = location;
		markChanged();
	}
}
