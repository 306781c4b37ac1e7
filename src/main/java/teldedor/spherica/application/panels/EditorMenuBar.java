/*
 * Builds the four menus in the constructor from action objects, each made with the environment.
 * The helper names each menu by translating its key through the environment's resources, then adds
 * the actions in the order passed, so each argument list is also the order of the items on screen.
 */
package teldedor.spherica.application.panels;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import teldedor.spherica.application.ApplicationEnvironment;
import teldedor.spherica.application.actions.AboutDialogAction;
import teldedor.spherica.application.actions.CloseAction;
import teldedor.spherica.application.actions.ExportScreensotAction;
import teldedor.spherica.application.actions.HideSidebarAction;
import teldedor.spherica.application.actions.NewAction;
import teldedor.spherica.application.actions.OpenAction;
import teldedor.spherica.application.actions.PrintAction;
import teldedor.spherica.application.actions.RedoAction;
import teldedor.spherica.application.actions.SaveAction;
import teldedor.spherica.application.actions.SaveAsAction;
import teldedor.spherica.application.actions.UndoAction;

/**
 * The menus of the editor: File, Edit, View and Help.
 */
public class EditorMenuBar extends JMenuBar
{
	public EditorMenuBar(ApplicationEnvironment c)
	{
		// To add or move a File item, place its action at that spot in this list, since the helper
		// keeps the order given.
		add(menu(c, "menu.file", new NewAction(c), new OpenAction(c), new SaveAction(c), new SaveAsAction(c),
				new ExportScreensotAction(c), new PrintAction(c), new CloseAction(c)));
		add(menu(c, "menu.edit", new UndoAction(c), new RedoAction(c)));
		add(menu(c, "menu.view", new HideSidebarAction(c)));
		add(menu(c, "menu.help", new AboutDialogAction(c)));
	}

	/**
	 * @return a menu of the actions, named by the translated key
	 */
	private static JMenu menu(ApplicationEnvironment c, String key, Action... actions)
	{
		// A key that the loaded language lacks shows as the key itself, because translate falls
		// back to it.
		JMenu menu = new JMenu(c.getResources().translate(key));
		for(Action a : actions) {
			// Swing builds a menu item from the action, so its text and enabled state come from
			// the action itself.
			menu.add(a);
		}
		return menu;
	}
}
