package teldedor.spherica.application.actions;

import java.awt.event.ActionEvent;
import java.io.IOException;

import teldedor.spherica.application.ApplicationEnvironment;

public class SaveAction extends AbstractAppAction 
{
	public SaveAction(ApplicationEnvironment c) 
	{
		super(c, "menu.file.save", "actions/document-save");
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		// The file handling shows save errors to the user; here they are only logged.
		try 
		{
			getContext().fileHandling.save();
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
	}
}
