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
		// Errors from Save As are only logged; no message reaches the user.
		try {
			getContext().fileHandling.saveAs();
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
	}
}
