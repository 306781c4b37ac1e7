/*
 * Transparent panel that lays out the given components in one flowing row with FlowLayout, in the
 * order they are passed.
 */
package teldedor.swing.layoutmanagers;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class FlowPanel extends JPanel {

    public FlowPanel(int align, int hgap, int vgap, JComponent... components) {
        super();
        setOpaque(false);
        setLayout(new FlowLayout(align, hgap, vgap));
        for (JComponent component : components) {
            add(component);
        }
    }

    public FlowPanel(JComponent... components) {
        // Defaults to left alignment with no gaps between or around the components.
        this(FlowLayout.LEFT, 0, 0, components);
    }

}
