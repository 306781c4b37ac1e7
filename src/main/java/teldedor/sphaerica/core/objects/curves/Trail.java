package teldedor.sphaerica.core.objects.curves;

import java.util.ArrayList;
import java.util.List;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.math.SphericalMath;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.points.Point;
import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.utils.TangoColors;

/**
 * The path a point has taken since the trail was made.
 */
public class Trail extends SphericalObject {
	private final Point point;
	private final List<SphericalLocation> locations = new ArrayList<SphericalLocation>();

	/**
	 * Constructor
	 * @param sheet the worksheet
	 * @param point the point to follow
	 */
	public Trail(Worksheet sheet, Point point) {
		super(sheet, TangoColors.DARK_BUTTER, point);
		this.point = point;
		locations.add(point.getLocation());
	}

	/**
	 * @return the locations the point has taken, in order; never empty
	 */
	public List<SphericalLocation> getLocations() {
		return locations;
	}

	@Override
	public void update() {
		// where the point has moved since the last update
		if(point.getLocation().distanceTo(locations.get(locations.size() - 1)) > 0) {
			locations.add(point.getLocation());
		}
		super.update();
	}

	@Override
	public double distance(SphericalLocation loc) {
		double d = locations.get(0).distanceTo(loc);
		for(int i = 1; i < locations.size(); i++) {
			d = Math.min(d, SphericalMath.segmentDistance(locations.get(i - 1), locations.get(i), loc));
		}
		return d;
	}
}
