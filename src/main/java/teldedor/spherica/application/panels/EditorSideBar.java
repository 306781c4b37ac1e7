package teldedor.spherica.application.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.core.sheet.WorksheetScripter;
import teldedor.spherica.application.ApplicationEnvironment;
import teldedor.spherica.application.data.Resources;
import teldedor.swing.layoutmanagers.ColumnLayout;
import teldedor.swing.modelcomponents.CheckBoxPanel;
import teldedor.swing.modelcomponents.ColorChooserButton;

/**
 * The sidebar: the properties of the selected object, each changed undoably, and a script
 * console.
 */
public class EditorSideBar extends JPanel
{
	private final Worksheet worksheet;
	private final JTextField label = new JTextField(12);
	private final JCheckBox visible;
	private final ColorChooserButton color = new ColorChooserButton();
	private final JTextArea script = new JTextArea(6, 20), output = new JTextArea(10, 20);
	/** the object, label and colour the fields show */
	private SphericalObject shown;
	private String shownLabel;
	private Color shownColor;

	public EditorSideBar(ApplicationEnvironment env)
	{
		worksheet = env.getWorksheet();
		Resources res = env.getResources();
		visible = new CheckBoxPanel(res.translate("sidebar.visible"))
		{
			public boolean isSelected()
			{
				return selected() != null && selected().isVisible();
			}

			public void setSelected(boolean b)
			{
				change("visible", Boolean.valueOf(b));
			}
		}.createCheckBox();
		label.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				change("label", label.getText());
			}
		});
		// The colour chosen in the popup is applied when the focus comes back to the button.
		color.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				if(selected() != null && !color.getColor().equals(selected().getColor())) {
					change("color", color.getColor());
				}
			}
		});

		final WorksheetScripter scripter = new WorksheetScripter(worksheet);
		scripter.setOutput(new WorksheetScripter.Output()
		{
			public void printErr(String text)
			{
				print(text);
			}

			public void printOut(String text)
			{
				print(text);
			}
		});
		JButton run = new JButton(new AbstractAction(res.translate("sidebar.run"))
		{
			public void actionPerformed(ActionEvent e)
			{
				scripter.evalInNewThread(script.getText(), new WorksheetScripter.Callback()
				{
					public void callback(Object result)
					{
						if(result != null) {
							print("= " + result);
						}
					}
				});
			}
		});
		script.setLineWrap(true);
		output.setEditable(false);
		output.setLineWrap(true);

		JPanel properties = new JPanel(new ColumnLayout(4));
		properties.add(new JLabel(res.translate("sidebar.label")));
		properties.add(label);
		properties.add(visible);
		properties.add(new JLabel(res.translate("sidebar.color")));
		properties.add(color);
		properties.add(new JLabel(res.translate("sidebar.script")));
		properties.add(new JScrollPane(script));
		properties.add(run);
		setLayout(new BorderLayout(4, 4));
		setBorder(new EmptyBorder(4, 4, 4, 4));
		add(properties, BorderLayout.NORTH);
		add(new JScrollPane(output), BorderLayout.CENTER);

		worksheet.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				refresh();
			}
		});
		refresh();
	}

	/**
	 * @return the selected object, if it is in the construction
	 */
	private SphericalObject selected()
	{
		SphericalObject o = worksheet.getSelection().getSelected();
		return worksheet.getConstruction().contains(o) ? o : null;
	}

	/**
	 * Changes a property of the selected object through the worker, so it can be undone.
	 */
	private void change(String property, Object value)
	{
		if(selected() != null) {
			worksheet.getWorker().change(selected(), property, value);
			worksheet.fireChangeListeners();
		}
	}

	/**
	 * Shows the selected object; a field is set only when the object's value differs from what
	 * the field was given last, so typing is not overwritten.
	 */
	private void refresh()
	{
		SphericalObject o = selected();
		label.setEnabled(o != null);
		visible.setEnabled(o != null);
		color.setEnabled(o != null);
		visible.setSelected(o != null && o.isVisible());
		if(o != shown || (o != null && (!Objects.equals(o.getLabel(), shownLabel) || !o.getColor().equals(shownColor)))) {
			shown = o;
			shownLabel = o == null ? null : o.getLabel();
			shownColor = o == null ? null : o.getColor();
			label.setText(shownLabel == null ? "" : shownLabel);
			if(o != null) {
				color.setColor(shownColor);
			}
		}
	}

	/**
	 * Appends a line to the output of the console.
	 */
	private void print(final String text)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				output.append(text + "\n");
			}
		});
	}
}
