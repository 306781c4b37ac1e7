/*
 * Paints a 16 by 16 colour swatch whose colour a subclass supplies and is read again on every
 * paint.
 */
package teldedor.swing.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Shows colours.
 */
public class ColorRenderer {

    /**
     * A small swatch of a colour, read on every paint.
     */
    public static abstract class ColorIcon implements Icon {
        /** @return the colour to show */
        public abstract Color getColor();

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // White goes down first, so a translucent colour shows over white and not over
            // whatever lies behind the icon.
            g.setColor(Color.WHITE);
            g.fillRect(x, y, getIconWidth(), getIconHeight());
            g.setColor(getColor());
            g.fillRect(x, y, getIconWidth(), getIconHeight());
            g.setColor(Color.BLACK);
            // One is subtracted from each side because drawRect reaches one pixel right and below,
            // which keeps the outline inside the square.
            g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 16;
        }
    }
}
