package teldedor.sphaerica.core.objects;

import java.awt.Color;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.styles.FillStyle;
import teldedor.sphaerica.core.objects.styles.PointStyle;
import teldedor.sphaerica.core.objects.styles.StrokeStyle;
import teldedor.sphaerica.core.sheet.Worksheet;

/**
 * An object of a construction. It is built on its parents: when a parent changes, the object is
 * marked changed, and update() brings it up to date.<br>
 * Its properties label, visible and color have setters that take the exact classes String,
 * Boolean and Color, as WorksheetWorker.change looks them up.
 */
public abstract class SphericalObject {
	private final Worksheet worksheet;
	private final SphericalObject[] parents;
	private final ObjectAppearance appearance = new Appearance();
	private volatile boolean changed = true;
	private String label;
	private Boolean visible = Boolean.TRUE;
	private Color color;

	/**
	 * Constructor
	 * @param sheet the worksheet whose construction will hold the object
	 * @param color the default colour
	 * @param parents the objects this one is built on
	 */
	protected SphericalObject(Worksheet sheet, Color color, SphericalObject... parents) {
		this.worksheet = sheet;
		this.color = color;
		this.parents = parents;
	}

	/**
	 * @return the objects this one is built on
	 */
	public SphericalObject[] getParents() {
		return parents;
	}

	/**
	 * @return the objects of the construction that are built on this one
	 */
	public List<SphericalObject> getChildren() {
		List<SphericalObject> children = new LinkedList<SphericalObject>();
		for(SphericalObject o : worksheet.getConstruction()) {
			if(Arrays.asList(o.parents).contains(this)) {
				children.add(o);
			}
		}
		return children;
	}

	/**
	 * @return true, if the object changed since its last update
	 */
	public boolean isChanged() {
		return changed;
	}

	/**
	 * Marks this object and everything built on it changed.
	 */
	protected void markChanged() {
		changed = true;
		for(SphericalObject child : getChildren()) {
			child.markChanged();
		}
	}

	/**
	 * Brings the object up to date with its parents.
	 */
	public void update() {
		changed = false;
	}

	/**
	 * @return true, if the object exists
	 */
	public boolean isReal() {
		return true;
	}

	/**
	 * @param loc a location
	 * @return the distance of the location from the object, in radians
	 */
	public abstract double distance(SphericalLocation loc);

	/**
	 * @return how the object looks
	 */
	public ObjectAppearance getAppearance() {
		return appearance;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		markChanged();
	}

	public Boolean isVisible() {
		return visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
		markChanged();
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
		markChanged();
	}

	/**
	 * How an object looks. It is cast to the style of the object's kind.
	 */
	public interface ObjectAppearance {
		public boolean isVisible();

		public String getLabel();
	}

	/**
	 * The styles of every kind, drawn from the object's properties: the colour strokes and marks,
	 * and a translucent version of it fills.
	 */
	private class Appearance implements PointStyle, StrokeStyle, FillStyle {
		public boolean isVisible() {
			return visible;
		}

		public String getLabel() {
			return label;
		}

		public PointStyle.Shape getPointShape() {
			return PointStyle.Shape.ROUND;
		}

		public float getPointWidth() {
			return 4;
		}

		public Color getPointColor() {
			return color;
		}

		public StrokeStyle.Style getStrokeStyle() {
			return StrokeStyle.Style.SOLID;
		}

		public float getStrokeWidth() {
			return 2;
		}

		public Color getStrokeColor() {
			return color;
		}

		public Color getFillColor() {
			return new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha() / 3);
		}
	}
}
