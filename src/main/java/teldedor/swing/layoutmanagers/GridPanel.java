/*
 * Transparent panel that places the given components into a GridLayout grid, filling cells row by
 * row in argument order.
 */
package teldedor.swing.layoutmanagers;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class GridPanel extends JPanel {

    public GridPanel(int rows, int cols, int hgap, int vgap, JComponent... compo) {
        super();
        setLayout(new GridLayout(rows, cols, hgap, vgap));
        setOpaque(false);
        for (JComponent c : compo) {
            add(c);
        }
    }

    public GridPanel(int rows, int cols, JComponent... compo) {
        // No gaps between cells.
        this(rows, cols, 0, 0, compo);
    }
}
