package teldedor.spherica.application.panels;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JMenuBar;

import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.core.sheet.WorksheetScripter;
import teldedor.spherica.application.ApplicationEnvironment;
import teldedor.swing.layoutmanagers.ColumnLayout;

/**
 * The construction tools. Each runs a short script on the worksheet, which waits for the user's
 * clicks in the view; choosing a tool ends the one still waiting.
 */
public class ConstructionPanel
{
	/** The tools: the key of the name and the script of each. */
	static final String[][] TOOLS = {
		{ "tool.point", "$r().point()" },
		{ "tool.segment", "$c().segment($r().point(), $r().point())" },
		{ "tool.circle", "$c().circle($r().point(), $r().point())" },
		{ "tool.polygon", "var ps = [$r().point()], p; while (!(p = $r().point()).equals(ps[0])) ps.push(p); $c().polygon(ps)" },
		{ "tool.trail", "$c().trail($r().point())" },
		{ "tool.delete", "$w().remove($r().object())" } };

	private final ApplicationEnvironment env;
	private final WorksheetScripter scripter;

	public ConstructionPanel(ApplicationEnvironment env)
	{
		this.env = env;
		this.scripter = new WorksheetScripter(env.getWorksheet());
	}

	/**
	 * @return a vertical menu bar of the tools
	 */
	public JMenuBar createVerticalMenuBar()
	{
		JMenuBar bar = new JMenuBar();
		bar.setLayout(new ColumnLayout(2));
		for(final String[] tool : TOOLS) {
			bar.add(new JButton(new AbstractAction(env.getResources().translate(tool[0]))
			{
				public void actionPerformed(ActionEvent e)
				{
					Worksheet w = scripter.getWorksheet();
					w.getSelection().interruptSelection();
					scripter.evalInNewThread(tool[1]);
				}
			}));
		}
		return bar;
	}
}
