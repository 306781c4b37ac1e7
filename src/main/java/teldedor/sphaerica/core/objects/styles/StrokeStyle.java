package teldedor.sphaerica.core.objects.styles;

import java.awt.Color;

import teldedor.sphaerica.core.objects.SphericalObject;

/**
 * How a curve is stroked.
 */
public interface StrokeStyle extends SphericalObject.ObjectAppearance {
	/** The patterns of a stroke */
	public enum Style { DOTTED, DASHED, SOLID }

	public Style getStrokeStyle();

	public float getStrokeWidth();

	public Color getStrokeColor();
}
