/*
 * Redoes the last undone construction step, or tells the user there is nothing to redo.
 */
package teldedor.spherica.application.actions;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.spherica.application.ApplicationEnvironment;

public class RedoAction extends AbstractAppAction 
{
	public RedoAction(ApplicationEnvironment c) 
	{
		super(c, "redo", "actions/edit-redo");
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Worksheet w = getContext().getWorksheet();
		if(w.getConstructor().undoManager.canRedo())
		{
			// Ends any selection in progress before the redo changes the construction.
			w.getSelection().interruptSelection();
			w.getConstructor().undoManager.redo();
			// Notifies the worksheet's listeners after the change, so its views can update.
			w.fireChangeListeners();
		}
		else
			JOptionPane.showMessageDialog(e.getSource() instanceof JComponent ? 
					  					 (JComponent)e.getSource() : null,
										  getContext().getResources().translate("message.nomoreredo"));
    }
}
