/*
 * Tests the worksheet core: removal together with descendants and its undo, nested undo groups,
 * undoable property changes, script output and errors, ending a script that waits for a click,
 * clicks with no script waiting, a trail that follows its point, and the spherical distance
 * helpers. The axis constants are package-visible so the loader test uses them too.
 * awaitScriptWaiting lets a test act only once a script thread is blocked waiting for a click.
 */
package teldedor.sphaerica.core.sheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.math.SphericalMath;
import teldedor.sphaerica.core.objects.curves.Circle;
import teldedor.sphaerica.core.objects.curves.LineSegment;
import teldedor.sphaerica.core.objects.curves.Trail;
import teldedor.sphaerica.core.objects.points.FreePoint;
import teldedor.sphaerica.utils.TangoColors;

public class WorksheetTest {
	static final SphericalLocation X = new SphericalLocation(1, 0, 0), Y = new SphericalLocation(0, 1, 0),
			Z = new SphericalLocation(0, 0, 1);

	/** Waits until a script thread waits for a click. */
	public static void awaitScriptWaiting() throws InterruptedException {
		// Polls up to 500 times at 10 ms each, about five seconds, before failing.
		for(int i = 0; i < 500; i++) {
			for(Thread t : Thread.getAllStackTraces().keySet()) {
				for(StackTraceElement e : t.getStackTrace()) {
					// A thread counts only when waitForClick is on its stack and it is WAITING, so
					// a script still running on its way to the wait does not end the poll early.
					if(e.getMethodName().equals("waitForClick") && t.getState() == Thread.State.WAITING) {
						return;
					}
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no script waits for a click");
	}

	@Test
	void removeTakesDescendantsAlongAndUndoBringsThemBack() {
		Worksheet w = new Worksheet();
		WorksheetConstructor c = w.getConstructor();
		FreePoint p = c.point(X), q = c.point(Y);
		LineSegment s = c.segment(p, q);
		Circle k = c.circle(q, p);
		c.remove(p);
		// Segment and circle are both built on p, so removing p leaves q alone.
		assertEquals(Arrays.asList(q), w.getConstruction());
		c.undoManager.undo();
		// containsAll is used because the order of the restored objects is not checked here.
		assertTrue(w.getConstruction().containsAll(Arrays.asList(p, q, s, k)));
		// The second undo takes back the circle, the last object built, so p, q and the segment
		// are compared as a set.
		c.undoManager.undo();
		assertEquals(new HashSet<Object>(Arrays.asList(p, q, s)), new HashSet<Object>(w.getConstruction()));
	}

	@Test
	void aGroupClosedInsideAnotherIsUndoneWithIt() {
		Worksheet w = new Worksheet();
		WorksheetConstructor c = w.getConstructor();
		// The inner group is closed while the outer is still open, so it becomes part of the outer
		// one, and one undo removes both points while one redo brings both back.
		c.undoManager.pushUndoable();
		c.point(X);
		c.undoManager.pushUndoable();
		c.point(Y);
		c.undoManager.popUndoable();
		c.undoManager.popUndoable();
		c.undoManager.undo();
		assertTrue(w.getConstruction().isEmpty());
		c.undoManager.redo();
		assertEquals(2, w.getConstruction().size());
	}

	@Test
	void propertyChangesAreUndoable() {
		Worksheet w = new Worksheet();
		FreePoint p = w.getConstructor().point(X);
		w.getWorker().change(p, "label", "A");
		w.getWorker().change(p, "visible", Boolean.FALSE);
		w.getWorker().change(p, "color", Color.BLUE);
		w.getWorker().change(p, "location", Y);
		// a value that no setter takes is refused, and nothing is recorded for undo
		assertThrows(IllegalArgumentException.class, () -> w.getWorker().change(p, "label", 5));
		// All four accepted changes stay applied after the refused one.
		assertEquals(Arrays.asList("A", false, Color.BLUE, Y), Arrays.asList(p.getLabel(), p.isVisible(), p.getColor(), p.getLocation()));
		// Four undos match the four accepted changes, taking the point back to how it was created.
		for(int i = 0; i < 4; i++) {
			w.getWorker().undoManager.undo();
		}
		assertEquals(Arrays.asList(null, true, X), Arrays.asList(p.getLabel(), p.isVisible(), p.getLocation()));
		// A new point is created dark orange, and undoing the colour change brings that back.
		assertEquals(TangoColors.DARK_ORANGE, p.getColor());
	}

	@Test
	void scriptOutputAndErrorsReachTheOutput() throws Exception {
		WorksheetScripter scripter = new WorksheetScripter(new Worksheet());
		final List<String> out = new ArrayList<String>(), err = new ArrayList<String>();
		scripter.setOutput(new WorksheetScripter.Output() {
			public void printErr(String text) {
				err.add(text);
			}

			public void printOut(String text) {
				out.add(text);
			}
		});
		// The value of the last expression, 3, is read through intValue, so whichever numeric type
		// the engine returns still passes.
		assertEquals(3, ((Number)scripter.eval("print('hello'); 1 + 2")).intValue());
		assertEquals(Arrays.asList("hello"), out);
		// A syntax error makes eval return null and puts one message on the error output.
		assertNull(scripter.eval("foo("));
		assertEquals(1, err.size());
	}

	@Test
	void interruptSelectionEndsTheWaitingScript() throws Exception {
		Worksheet w = new Worksheet();
		// The holder starts as "none", so the null check passes only once the callback has run
		// with null.
		final Object[] result = { "none" };
		new WorksheetScripter(w).evalInNewThread("$r().point()", new WorksheetScripter.Callback() {
			public void callback(Object r) {
				result[0] = r;
			}
		});
		// The interrupt has to come after the script thread blocks for a click, or there is no
		// wait to end.
		awaitScriptWaiting();
		w.getSelection().interruptSelection();
		assertNull(result[0]);
		// The ended script leaves nothing on the constructor's undo stack.
		assertFalse(w.getConstructor().undoManager.canUndo());
	}

	@Test
	void aClickWithNoScriptWaitingSelects() {
		Worksheet w = new Worksheet();
		FreePoint p = w.getConstructor().point(X);
		w.getSelection().clicked(p);
		assertEquals(p, w.getSelection().getSelected());
		// Clicking an empty location clears the selection and creates no point, so the count stays
		// one.
		w.getSelection().clicked(Y);
		assertNull(w.getSelection().getSelected());
		assertEquals(1, w.getConstruction().size());
	}

	@Test
	void trailFollowsItsPointAndTheAnimatorTellsTheViews() throws Exception {
		Worksheet w = new Worksheet();
		FreePoint p = w.getConstructor().point(X);
		Trail t = w.getConstructor().trail(p);
		// Both are updated before the move, so the changed state checked below comes from moving
		// the point.
		t.update();
		p.update();
		final CountDownLatch told = new CountDownLatch(1);
		// The notice may come from another thread, so the test waits on a latch for up to two
		// seconds instead of checking at once.
		w.addChangeListener(e -> told.countDown());
		p.setLocation(Y);
		assertTrue(told.await(2, TimeUnit.SECONDS));
		assertTrue(t.isChanged());
		t.update();
		// The trail keeps both where the point was and where it went.
		assertEquals(Arrays.asList(X, Y), t.getLocations());
		// The direction (1, 1, 0) lies on the arc from X to Y, so the trail passes through it.
		assertEquals(0, t.distance(new SphericalLocation(1, 1, 0)), 1e-9);
	}

	@Test
	void distancesOnTheSphere() {
		// X and Y are a quarter turn apart.
		assertEquals(Math.PI / 2, X.distanceTo(Y), 1e-9);
		// an arc is as far as its nearer end, past its ends
		assertEquals(Math.PI / 4, SphericalMath.segmentDistance(X, new SphericalLocation(1, 1, 0), new SphericalLocation(1, 0, 1)), 1e-9);
		// The point (-1, 1, 0) lies past the (1, 1, 0) end, which is a quarter turn away from it.
		assertEquals(Math.PI / 2, SphericalMath.segmentDistance(X, new SphericalLocation(1, 1, 0), new SphericalLocation(-1, 1, 0)), 1e-9);
		// angles are reduced to the shorter way round
		assertEquals(0.2, SphericalMath.angularDistance(0.1, 2 * Math.PI - 0.1), 1e-9);
		// Opposite directions are half a turn apart whichever way round is taken.
		assertEquals(Math.PI, SphericalMath.angularDistance(-Math.PI / 2, Math.PI / 2), 1e-9);
	}
}
