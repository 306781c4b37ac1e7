/*
 * Base for the application's menu and toolbar actions. The constructor translates the given key
 * into the action's name through the resources and sets one icon as both the large and the small
 * icon. It keeps the environment, and subclasses reach it through getContext.
 */
package teldedor.spherica.application.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import teldedor.spherica.application.ApplicationEnvironment;

public abstract class AbstractAppAction extends AbstractAction
{
	final ApplicationEnvironment context;
	protected AbstractAppAction(ApplicationEnvironment c, String name, String icon)
	{
		context = c;
		putValue(Action.NAME, c.getResources().translate(name));
		putValue(Action.LARGE_ICON_KEY, c.getResources().icon(icon));
		putValue(Action.SMALL_ICON, c.getResources().icon(icon));
	}
	public AbstractAppAction(ApplicationEnvironment c, String name, String icon, ActionListener listener) 
	{
		this(c, name, icon);
	}
	
	/**
	 * Does nothing by default. Subclasses override it with their behaviour.
	 */
	public void actionPerformed(ActionEvent e) {}
	
	public ApplicationEnvironment getContext()
	{
		return context;
	}
}
