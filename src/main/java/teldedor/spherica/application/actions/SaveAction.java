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
		// Save errors are only logged; no message reaches the user.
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
