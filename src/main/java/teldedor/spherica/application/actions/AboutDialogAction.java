/*
 * Shows the about text in a message dialog. The text pane is static and is loaded once, when the
 * class is initialised, from the classpath resource /about.html. The welcome panel shows the same
 * pane.
 */
package teldedor.spherica.application.actions;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

import teldedor.spherica.application.ApplicationEnvironment;

public class AboutDialogAction extends AbstractAppAction
{
	public final static JEditorPane about = new JEditorPane();
	static
	{
		about.setBorder(new EmptyBorder(5, 5, 5, 5));
		about.setOpaque(false);
		about.setEditable(false);
		try {
			about.setPage(AboutDialogAction.class.getResource("/about.html"));
		} 
		catch (IOException e) 
		{ 
			// If the page cannot be read, the pane shows the error message in place of the about
			// text.
			about.setText(e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	
	public AboutDialogAction(ApplicationEnvironment c) 
	{
		super(c, "menu.help.about", "status/dialog-information");
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		JOptionPane.showMessageDialog(getContext().frame, about);
	}
}
