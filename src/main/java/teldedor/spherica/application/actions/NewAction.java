/*
 * Asks the environment's file handling for a new file.
 */
package teldedor.spherica.application.actions;

import java.awt.event.ActionEvent;

import teldedor.spherica.application.ApplicationEnvironment;

public class NewAction extends AbstractAppAction 
{
	public NewAction(ApplicationEnvironment c) 
	{
		super(c, "menu.file.new", "actions/document-new");
	}

	public void actionPerformed(ActionEvent e)
	{
		getContext().fileHandling.newFile();
	}
}
