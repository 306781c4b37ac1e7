/*
 * Closes the editor window after asking whether to save the worksheet first.
 */
package teldedor.spherica.application.actions;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

import teldedor.spherica.application.ApplicationEnvironment;

public class CloseAction extends AbstractAppAction 
{    
	public CloseAction(ApplicationEnvironment c) 
	{
		super(c, "menu.file.close", null);
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		final ApplicationEnvironment win = getContext();
		// No closes without saving. Yes saves and then closes. Cancel, or dismissing the dialog,
		// leaves the window open.
		switch(JOptionPane.showConfirmDialog(win.frame, 
				win.getResources().translate("dialog.savebeforeclose"),
				null, JOptionPane.YES_NO_CANCEL_OPTION))
		{
		case JOptionPane.NO_OPTION: 
			win.doClose();
			break;
		case JOptionPane.YES_OPTION: 
			try {
				// If saving throws, doClose is skipped and the window stays open.
				win.fileHandling.save();
				win.doClose();
			} catch (IOException e1) { e1.printStackTrace(); };
			break;
		}
    }
}
