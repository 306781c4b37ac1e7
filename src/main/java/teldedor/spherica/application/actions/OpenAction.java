package teldedor.spherica.application.actions;

import java.awt.event.ActionEvent;
import java.io.IOException;

import teldedor.spherica.application.ApplicationEnvironment;

public class OpenAction extends AbstractAppAction 
{
    public OpenAction(ApplicationEnvironment c)
    {
    	super(c, "menu.file.open", "actions/document-open");
    }
    public void actionPerformed(ActionEvent e) 
    {
    	// readFile shows its load errors to the user and throws them on; here they are only
    	// logged.
    	try 
    	{
    		getContext().fileHandling.open();
		}
    	catch (IOException e1) 
		{
			e1.printStackTrace();
		}
    }
}
