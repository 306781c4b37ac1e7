package teldedor.spherica.application.actions;

import java.awt.event.ActionEvent;
import java.io.IOException;

import teldedor.spherica.application.ApplicationEnvironment;

public class SaveAsAction extends AbstractAppAction 
{
	public SaveAsAction(ApplicationEnvironment c) 
	{
		super(c, "menu.file.saveas", "actions/document-save-as");
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		// The file handling shows save errors to the user; here they are only logged.
		try {
			getContext().fileHandling.saveAs();
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
	}
}
