package teldedor.sphaerica.display;

import java.awt.Color;

/**
 * Colour conversions of the sphere view.
 */
public class ColorUtil {

	/**
	 * @param c a colour
	 * @return the grey of the same brightness and alpha
	 */
	public static Color grayscale(Color c) {
		int g = (int)Math.round(0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue());
		return new Color(g, g, g, c.getAlpha());
	}

	/**
	 * @param c a colour
	 * @return the paler colour of what is seen through the sphere
	 */
	public static Color backFaceColor(Color c) {
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha() / 3);
	}
}
