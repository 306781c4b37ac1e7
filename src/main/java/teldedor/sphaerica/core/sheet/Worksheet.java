package teldedor.sphaerica.core.sheet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import teldedor.sphaerica.core.objects.SphericalObject;

/**
 * A worksheet holds a construction: the objects drawn on the sphere. Its worker changes them
 * undoably, its selection hands the user's clicks to scripts, and its change listeners are told
 * when anything changed.
 */
public class Worksheet {
	/** Scripts change it from their own threads while views read it. */
	private final List<SphericalObject> construction = new CopyOnWriteArrayList<SphericalObject>();
	private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();
	private final WorksheetConstructor constructor = new WorksheetConstructor(this);
	private final WorksheetSelection selection = new WorksheetSelection(this);
	private final Animator animator = new Animator(this);

	/**
	 * @return the objects of the construction
	 */
	public List<SphericalObject> getConstruction() {
		return construction;
	}

	/**
	 * @return the worker, which is the constructor too
	 */
	public WorksheetWorker getWorker() {
		return constructor;
	}

	/**
	 * @return the constructor
	 */
	public WorksheetConstructor getConstructor() {
		return constructor;
	}

	/**
	 * @return the selection
	 */
	public WorksheetSelection getSelection() {
		return selection;
	}

	/**
	 * @return the animator
	 */
	public Animator getAnimator() {
		return animator;
	}

	/**
	 * @param l a listener to be told of every change
	 */
	public void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	/**
	 * Tells the listeners, on the event thread, that the worksheet changed.
	 */
	public void fireChangeListeners() {
		if(!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fireChangeListeners();
				}
			});
			return;
		}
		ChangeEvent e = new ChangeEvent(this);
		for(ChangeListener l : listeners) {
			l.stateChanged(e);
		}
	}
}
