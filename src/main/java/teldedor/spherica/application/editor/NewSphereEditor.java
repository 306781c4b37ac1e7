/*
 * Keeps the worksheet it gets from the environment when it is built and wires everything in the
 * constructor: a worksheet change listener only asks for a repaint, and a resize listener refits
 * the arc ball before repainting, so drawing always uses the radius of the current size.
 */
package teldedor.spherica.application.editor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.display.SphereDisplayPanel;
import teldedor.spherica.application.ApplicationEnvironment;

/**
 * The view of the environment's worksheet. It is repainted when the worksheet changes, its
 * clicks go to the worksheet's selection, and the sphere fills the view.
 */
public class NewSphereEditor extends SphereDisplayPanel
{
	private final Worksheet worksheet;

	public NewSphereEditor(ApplicationEnvironment env)
	{
		worksheet = env.getWorksheet();
		worksheet.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				repaint();
			}
		});
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				// The radius is half the smaller side less a 20-pixel margin, kept at least 10; a
				// 400 by 300 view gives 300 / 2 - 20 = 130, while a 40 by 40 view gives 0 and is
				// raised to 10.
				arcBall.setRadius(Math.max(10, Math.min(getWidth(), getHeight()) / 2 - 20));
				repaint();
			}
		});
	}

	@Override
	public Worksheet getWorksheet()
	{
		// This is the worksheet read once in the constructor, so the view keeps showing it even if
		// the environment later holds another one.
		return worksheet;
	}

	@Override
	public void objectSelected(SphericalObject o)
	{
		worksheet.getSelection().clicked(o);
	}

	@Override
	public void locationSelected(SphericalLocation loc)
	{
		worksheet.getSelection().clicked(loc);
	}
}
