package teldedor.sphaerica.core.objects.styles;

import java.awt.Color;

import teldedor.sphaerica.core.objects.SphericalObject;

/**
 * How a point is marked.
 */
public interface PointStyle extends SphericalObject.ObjectAppearance {
	/** The shapes of a mark */
	public enum Shape { ROUND, SQUARE }

	public Shape getPointShape();

	/** @return the half-size of the mark */
	public float getPointWidth();

	public Color getPointColor();
}
