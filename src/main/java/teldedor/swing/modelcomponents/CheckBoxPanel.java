/*
 * Adapts a boolean property to Swing check boxes and check-box menu items. Subclasses read and
 * write the property through the two abstract methods. Each created control starts from the
 * current value and writes every toggle back through setSelected.
 */
package teldedor.swing.modelcomponents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;

public abstract class CheckBoxPanel {

    private String label;

    public CheckBoxPanel(String lab) {
        label = lab;
    }

    public abstract boolean isSelected();

    public abstract void setSelected(boolean b);

    public JCheckBox createCheckBox() {
        final JCheckBox box = new JCheckBox(label, isSelected());
        box.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The box reads the property only when it is built; after that, each click only
                // writes to it.
                setSelected(box.isSelected());
            }
        });
        return box;
    }

    public JCheckBoxMenuItem createCheckBoxMenuItem() {
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem(label, isSelected());
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setSelected(item.isSelected());
            }
        });
        return item;
    }

}
