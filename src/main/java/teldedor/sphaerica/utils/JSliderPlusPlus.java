package teldedor.sphaerica.utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A slider of float values. Pressing or dragging the mouse moves its tip there, and then
 * actionPerformed is called. Subclasses paint the background and the tip.
 */
public class JSliderPlusPlus extends JComponent implements ActionListener {
	private static final long serialVersionUID = 1L;

	private final float min, max, step;
	private float value;

	/**
	 * @param min the smallest value
	 * @param max the largest value
	 * @param value the first value
	 * @param step the values are min plus a whole number of steps
	 */
	public JSliderPlusPlus(float min, float max, float value, float step) {
		this.min = min;
		this.max = max;
		this.value = value;
		this.step = step;
		setPreferredSize(new Dimension(100, 14));
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				setValueAt(e.getX());
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				setValueAt(e.getX());
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	/**
	 * Sets the value under the x coordinate.
	 */
	private void setValueAt(int x) {
		float v = min + Math.round((max - min) * x / Math.max(1, getWidth()) / step) * step;
		value = Math.max(min, Math.min(max, v));
		repaint();
		actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "value"));
	}

	public float getValue() {
		return value;
	}

	/**
	 * Called when the mouse changed the value.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * @return the x coordinate of the tip
	 */
	public int tipX() {
		return Math.round((value - min) / (max - min) * getWidth());
	}

	public void paintBackground(Graphics g) {
	}

	public void paintTip(Graphics g) {
		g.drawLine(tipX(), 0, tipX(), getHeight());
	}

	@Override
	protected void paintComponent(Graphics g) {
		paintBackground(g);
		paintTip(g);
	}
}
