package teldedor.sphaerica.core.objects.styles;

import java.awt.Color;

import teldedor.sphaerica.core.objects.SphericalObject;

/**
 * How an area is filled.
 */
public interface FillStyle extends SphericalObject.ObjectAppearance {
	/** @return the fill colour, or null for an outline only */
	public Color getFillColor();
}
