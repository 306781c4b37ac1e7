package teldedor.swing.layoutmanagers;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the components out in one column, one a row, each as wide as the container and as high as
 * it prefers, with a gap between the rows.
 */
public class ColumnLayout implements LayoutManager {
    private final int gap;

    /**
     * @param gap the gap between the rows, in pixels
     */
    public ColumnLayout(int gap) {
        this.gap = gap;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * The widest preferred width and the preferred heights with the gaps, inside the insets.
     */
    public Dimension preferredLayoutSize(Container parent) {
        int width = 0, height = 0;
        for(Component c : parent.getComponents()) {
            if(c.isVisible()) {
                Dimension d = c.getPreferredSize();
                width = Math.max(width, d.width);
                height += d.height + (height > 0 ? gap : 0);
            }
        }
        Insets in = parent.getInsets();
        return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
    }

    /**
     * The components need their preferred sizes.
     */
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int y = in.top;
        for(Component c : parent.getComponents()) {
            if(c.isVisible()) {
                int h = c.getPreferredSize().height;
                c.setBounds(in.left, y, parent.getWidth() - in.left - in.right, h);
                y += h + gap;
            }
        }
    }
}
