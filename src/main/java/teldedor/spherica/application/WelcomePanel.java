/*
 * Shows the start screen: a title, a language choice and buttons to create a construction, open
 * one, or see the about text. Create and Open call the environment's buildGUI, which reads the
 * language combo box, so the chosen language takes effect when the editor is built. The inner
 * panel is kept at its minimum size and centred in this gray panel.
 */
package teldedor.spherica.application;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import teldedor.spherica.application.actions.AboutDialogAction;
import teldedor.swing.layoutmanagers.ColumnLayout;
import teldedor.swing.layoutmanagers.FlowPanel;

public class WelcomePanel extends JPanel 
{
	final JButton about, create, open;
	final ApplicationEnvironment parent;
	final JComboBox language;
	
	public WelcomePanel(ApplicationEnvironment parent) 
	{
		this.parent=parent;
		JPanel panel = new JPanel() 
		{
			public void validate()
			{
				// Centres the panel at its minimum size. With a parent 800 wide and a panel whose
				// minimum width is 400, x is (800 - 400) / 2 = 200.
				setLocation((getParent().getWidth() - getMinimumSize().width) / 2, 
						    (getParent().getHeight() - getMinimumSize().height) / 2);
				setSize(getMinimumSize());
			}
		};
		
		
		setBackground(Color.gray);
		// Centres the panel on every layout too, also those in which its own validate is not
		// called, as when it is shown first.
		setLayout(new GridBagLayout());
		
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.setLayout(new ColumnLayout(4));
		panel.add(new JLabel("<html><h1>Sphaerica</h1>" +
						"<i>interactive spherical geometry software</i><br>" +
				     "</html>"));
		panel.add(new FlowPanel(FlowLayout.LEFT, 10, 10, new JComponent[] { 
				new JLabel("Please, choose a language you prefer to use this software:"),
				language = new JComboBox(new String[] {"English", "Magyar"}) }));
		panel.add(new FlowPanel(FlowLayout.LEFT, 0, 0, new JComponent[] { 
				create = new JButton(new AbstractAction("Create new construction",
										 parent.getResources().icon("actions/document-new")) 
				{
					public void actionPerformed(ActionEvent e)
					{
						parent.buildGUI();
						parent.frame.validate();
					}
					
				})	}));
		panel.add(new FlowPanel(FlowLayout.LEFT, 0, 0, new JComponent[] { 
				open  = new JButton((new AbstractAction("Open an existing construction",
										 parent.getResources().icon("actions/document-open")) 
				{
					public void actionPerformed(ActionEvent e)
					{
						// The editor is built first, so it already exists when the file dialog
						// runs. A successful read replaces the worksheet and rebuilds the editor
						// again. A cancelled or failed open leaves this first editor in place.
						parent.buildGUI();
						try {
							parent.fileHandling.open();
						} 
						catch (IOException e1) 
						{ e1.printStackTrace(); }
						parent.frame.validate();
					}
					
				}))	}));
		panel.add(new FlowPanel(FlowLayout.LEFT, 0, 0, new JComponent[] { 
				about = new JButton(new AbstractAction("About this software",
										parent.getResources().icon("status/dialog-information")) 
				 {
						public void actionPerformed(ActionEvent e) 
						{
							// Uses the same static about pane as the help menu's about action.
							JOptionPane.showMessageDialog(WelcomePanel.this, AboutDialogAction.about);
						}
				 })	}));
		add(panel);
	}
}
