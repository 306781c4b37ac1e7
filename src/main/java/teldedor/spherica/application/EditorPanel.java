/*
 * Lays out the editor screen in a BorderLayout. The menu bar goes north, the side bar east, the
 * sphere editor in the centre and the construction menu bar west, each built from the same
 * environment. The fields are public because actions reach them, for example to paint the editor
 * or hide the side bars.
 */
package teldedor.spherica.application;

import java.awt.BorderLayout;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

import teldedor.spherica.application.editor.NewSphereEditor;
import teldedor.spherica.application.panels.ConstructionPanel;
import teldedor.spherica.application.panels.EditorMenuBar;
import teldedor.spherica.application.panels.EditorSideBar;

public class EditorPanel extends JPanel 
{
	public EditorSideBar sidebar;
	public NewSphereEditor editor;
	public JMenuBar sidebar2;
	public EditorMenuBar menuBar;
	
	public EditorPanel(ApplicationEnvironment c)
	{
		setLayout(new BorderLayout());
		add(menuBar=new EditorMenuBar(c), BorderLayout.NORTH);
		add(sidebar=new EditorSideBar(c), BorderLayout.EAST);
		add(editor=new NewSphereEditor(c), BorderLayout.CENTER);
		add(sidebar2=new ConstructionPanel(c).createVerticalMenuBar(), BorderLayout.WEST);
	}
}
