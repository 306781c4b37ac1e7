/*
 * Undoes the last construction step, or tells the user there is nothing to undo.
 */
package teldedor.spherica.application.actions;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.spherica.application.ApplicationEnvironment;

public class UndoAction extends AbstractAppAction 
{
	public UndoAction(ApplicationEnvironment c) 
	{
		super(c, "undo", "actions/edit-undo");
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Worksheet w = getContext().getWorksheet();
		if(w.getConstructor().undoManager.canUndo())
		{
			// Ends any selection in progress before the undo changes the construction.
			w.getSelection().interruptSelection();
			w.getConstructor().undoManager.undo();
			// Notifies the worksheet's listeners after the change. The message dialog in the else
			// branch is placed over the source when the source is a component.
			w.fireChangeListeners();
		}
		else
			JOptionPane.showMessageDialog(e.getSource() instanceof JComponent ? 
										 (JComponent)e.getSource() : null,
										  getContext().getResources().translate("message.nomoreundo"));
    }
}
