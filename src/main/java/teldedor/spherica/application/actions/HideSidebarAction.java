/*
 * Shows or hides both side bars together, so they stay in step.
 */
package teldedor.spherica.application.actions;

import java.awt.event.ActionEvent;

import teldedor.spherica.application.ApplicationEnvironment;

public class HideSidebarAction extends AbstractAppAction 
{
	public HideSidebarAction(ApplicationEnvironment win) 
	{
		super(win, "menu.view.show.sidebar", null);
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		final ApplicationEnvironment win = getContext();
		// The west bar takes the new state of the east side bar, whatever its own state was.
		boolean visible = !win.editorPanel.sidebar.isVisible();
		win.editorPanel.sidebar.setVisible(visible);
		win.editorPanel.sidebar2.setVisible(visible);
	}
}
