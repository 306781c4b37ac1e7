package teldedor.swing.modelcomponents;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;

public abstract class CheckBoxPanel {

    private String label;

    /**
     * Subclasses own the selection state; this class only stores the label.
     */
    public CheckBoxPanel(String lab) {
        label = lab;
    }

    public abstract boolean isSelected();

    public abstract void setSelected(boolean b);

    public JCheckBox createCheckBox() {
        return null;
    }

    public JCheckBoxMenuItem createCheckBoxMenuItem() {
        return null;
    }

}
