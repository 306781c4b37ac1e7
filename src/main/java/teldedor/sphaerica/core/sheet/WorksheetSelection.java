package teldedor.sphaerica.core.sheet;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.points.Point;

/**
 * Hands the user's clicks in the view to scripts, which reach it as $r(). A script asking for a
 * point or an object waits until the user clicks one; a click while no script waits selects the
 * object.
 */
public class WorksheetSelection {
	private final Worksheet worksheet;
	/** the thread of the script waiting for a click, or null */
	private Thread waiting;
	/** the object or location clicked for the waiting script */
	private Object clicked;
	/** the object selected while no script waits */
	private SphericalObject selected;

	/**
	 * Constructor
	 * @param sheet the worksheet
	 */
	WorksheetSelection(Worksheet sheet) {
		this.worksheet = sheet;
	}

	/**
	 * Waits for the user to click a point. A click on the empty sphere makes a new free point
	 * there.
	 * @return the point
	 * @throws InterruptedException if the selection was interrupted
	 */
	public Point point() throws InterruptedException {
		while(true) {
			Object o = waitForClick();
			if(o instanceof Point) {
				return (Point)o;
			} else if(o instanceof SphericalLocation) {
				return worksheet.getConstructor().point((SphericalLocation)o);
			}
		}
	}

	/**
	 * Waits for the user to click an object.
	 * @return the object
	 * @throws InterruptedException if the selection was interrupted
	 */
	public SphericalObject object() throws InterruptedException {
		while(true) {
			Object o = waitForClick();
			if(o instanceof SphericalObject) {
				return (SphericalObject)o;
			}
		}
	}

	private synchronized Object waitForClick() throws InterruptedException {
		waiting = Thread.currentThread();
		clicked = null;
		try {
			while(clicked == null) {
				wait();
			}
			return clicked;
		} finally {
			waiting = null;
		}
	}

	/**
	 * A click in the view.
	 * @param o the clicked object, or the location when no object was under the mouse
	 */
	public synchronized void clicked(Object o) {
		if(waiting != null) {
			clicked = o;
			notifyAll();
		} else {
			selected = (o instanceof SphericalObject) ? (SphericalObject)o : null;
			worksheet.fireChangeListeners();
		}
	}

	/**
	 * @return the object selected while no script waited, or null
	 */
	public SphericalObject getSelected() {
		return selected;
	}

	/**
	 * Interrupts the script waiting for a click, and returns once it has ended.
	 */
	public void interruptSelection() {
		Thread t;
		synchronized(this) {
			t = waiting;
		}
		if(t != null) {
			t.interrupt();
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
