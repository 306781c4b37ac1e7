package teldedor.sphaerica.core.sheet;

import teldedor.sphaerica.core.objects.SphericalObject;

/**
 * The worksheet's clock: while objects change off the event thread (scripts, trails), it tells
 * the worksheet's listeners about 25 times a second, so the views keep up.
 */
public class Animator implements Runnable {
	private final Worksheet worksheet;
	private volatile boolean running = true;

	/**
	 * Constructor; the clock starts at once, on a daemon thread.
	 * @param sheet the worksheet
	 */
	Animator(Worksheet sheet) {
		this.worksheet = sheet;
		Thread t = new Thread(this, "animator");
		t.setDaemon(true);
		t.start();
	}

	public void run() {
		while(running) {
			for(SphericalObject o : worksheet.getConstruction()) {
				if(o.isChanged()) {
					worksheet.fireChangeListeners();
					break;
				}
			}
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Stops the clock.
	 */
	public void stop() {
		running = false;
	}
}
