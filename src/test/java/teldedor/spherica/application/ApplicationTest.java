/*
 * Drives the whole Swing application from JUnit. Each test builds an ApplicationEnvironment on the
 * event thread and usually picks a language on the welcome panel to open the editor. It then works
 * the editor through tool buttons, selections passed straight to the editor, actions, sidebar
 * widgets, file handling and printing, and checks the worksheet's construction and the objects in
 * it. Every Swing call goes through invokeAndWait. Results that appear later are polled for,
 * because the construction grows only once the waiting tool has taken a click. The env field links
 * each test to the AfterEach hook that closes the environment.
 */
package teldedor.spherica.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.curves.Circle;
import teldedor.sphaerica.core.objects.curves.Trail;
import teldedor.sphaerica.core.objects.points.FreePoint;
import teldedor.sphaerica.core.objects.polygons.Polygon;
import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.core.sheet.WorksheetTest;
import teldedor.spherica.application.actions.HideSidebarAction;
import teldedor.spherica.application.actions.PrintAction;
import teldedor.spherica.application.actions.RedoAction;
import teldedor.spherica.application.actions.UndoAction;
import teldedor.spherica.application.editor.NewSphereEditor;
import teldedor.swing.modelcomponents.ColorChooserButton;

class ApplicationTest {
	/**
	 * JUnit creates a fresh temporary directory for each test; the file test saves and reads its
	 * files here.
	 */
	@TempDir
	File dir;
	/**
	 * Set by editor() or by a test directly; close() after each test reads it, so every test has
	 * to assign it.
	 */
	ApplicationEnvironment env;

	/**
	 * Blocks the calling thread until the task has run on the event thread, so it must not be
	 * called from that thread. A lambda can't assign a local, so the result comes out through a
	 * list. Checked exceptions are wrapped in RuntimeException, which invokeAndWait passes back to
	 * the caller inside an InvocationTargetException.
	 */
	static <T> T onEdt(final Callable<T> task) throws Exception {
		final List<T> result = new ArrayList<T>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(task.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// The list holds exactly one element once invokeAndWait returns; a null result is stored
		// too, so this returns null rather than failing.
		return result.get(0);
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times at 10 ms intervals, about five seconds in all. The condition runs
		// on the test thread, not the event thread.
		for(int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		// Checks once more after the loop, so a condition that never comes true fails the test
		// here.
		assertTrue(condition.getAsBoolean());
	}

	/** Starts the program and creates a new construction in the language. */
	ApplicationEnvironment editor(final String language) throws Exception {
		env = onEdt(ApplicationEnvironment::new);
		onEdt(() -> {
			env.welcomePanel.language.setSelectedItem(language);
			env.welcomePanel.create.doClick();
			return null;
		});
		return env;
	}

	@AfterEach
	void close() throws Exception {
		onEdt(() -> {
			env.doClose();
			return null;
		});
	}

	/**
	 * Depth-first walk that keeps matches in component order and also descends into matched
	 * containers. Callers rely on this order when they take the nth button or field.
	 */
	static <T extends Component> List<T> find(Container c, Class<T> kind, List<T> found) {
		for(Component child : c.getComponents()) {
			if(kind.isInstance(child)) {
				found.add(kind.cast(child));
			}
			if(child instanceof Container) {
				find((Container)child, kind, found);
			}
		}
		return found;
	}

	List<SphericalObject> construction() {
		return env.getWorksheet().getConstruction();
	}

	/** Clicks in the view for the waiting tool, then waits for the construction to have n objects. */
	void click(final Object what, int n) throws Exception {
		// Waits until the worksheet's script waits for input before the selection goes in. n is
		// the expected total size of the construction, not the number of objects added.
		WorksheetTest.awaitScriptWaiting();
		onEdt(() -> {
			if(what instanceof SphericalObject) {
				env.editorPanel.editor.objectSelected((SphericalObject)what);
			} else {
				env.editorPanel.editor.locationSelected((SphericalLocation)what);
			}
			return null;
		});
		await(() -> construction().size() == n);
	}

	/** Chooses the tool of that index on the construction panel. */
	void tool(final int index) throws Exception {
		onEdt(() -> {
			// The index counts every JButton in sidebar2 in find's order, so adding or reordering
			// a button there shifts every tool number used in these tests.
			find(env.editorPanel.sidebar2, JButton.class, new ArrayList<JButton>()).get(index).doClick();
			return null;
		});
	}

	void act(javax.swing.Action action) throws Exception {
		onEdt(() -> {
			// The action is run directly with the frame as source, id 0 and no command string,
			// without going through a menu item.
			action.actionPerformed(new ActionEvent(env.frame, 0, null));
			return null;
		});
	}

	@Test
	void startShowsTheWelcomePanelAndTheEditorSpeaksTheChosenLanguage() throws Exception {
		env = onEdt(ApplicationEnvironment::new);
		assertEquals("Sphaerica", env.frame.getTitle());
		assertSame(env.welcomePanel, env.frame.getContentPane());
		Component panel = env.welcomePanel.getComponent(0);
		assertTrue(panel.getMinimumSize().height > 100);
		// The inner panel must be vertically centred in the welcome panel to within one pixel.
		assertEquals((env.welcomePanel.getHeight() - panel.getHeight()) / 2, panel.getY(), 1);
		for(String language : new String[] { "English", "Magyar" }) {
			onEdt(() -> {
				env.welcomePanel.language.setSelectedItem(language);
				env.welcomePanel.create.doClick();
				return null;
			});
			// The first menu's text shows that the chosen language reached the editor.
			assertEquals(language.equals("English") ? "File" : "Fájl", env.editorPanel.menuBar.getMenu(0).getText());
			List<AbstractButton> texts = find(env.editorPanel.sidebar2, AbstractButton.class, new ArrayList<AbstractButton>());
			for(int i = 0; i < env.editorPanel.menuBar.getMenuCount(); i++) {
				JMenu menu = env.editorPanel.menuBar.getMenu(i);
				texts.add(menu);
				for(Component item : menu.getMenuComponents()) {
					// The cast assumes every menu component is a button; a separator in a menu
					// would throw ClassCastException here.
					texts.add((AbstractButton)item);
				}
			}
			// Buttons in sidebar2 plus menus plus menu items; adding any of them changes this
			// total.
			assertEquals(6 + 4 + 11, texts.size());
			for(AbstractButton b : texts) {
				// Text made only of lower-case letters and dots looks like an untranslated key
				// such as undo, so no button may show one.
				assertFalse(b.getText().matches("[a-z.]+"), b.getText());
			}
		}
	}

	@Test
	void toolsBuildFromClicksAndUndoTakesEachBackInOneStep() throws Exception {
		editor("English");
		tool(1);
		click(new SphericalLocation(0, 0, 1), 1);
		// With tool 1, the first click makes one object and the second brings the total to three.
		click(new SphericalLocation(0.3, 0, 1).normalize(), 3);
		// the polygon ends on its first point
		tool(3);
		click(new SphericalLocation(0, 0.3, 1).normalize(), 4);
		click(new SphericalLocation(0.3, 0.3, 1).normalize(), 5);
		click(new SphericalLocation(0.3, 0.6, 1).normalize(), 6);
		// Clicking the polygon's first point, at index 3, closes it: the total reaches seven and
		// the polygon sits at index 6 with three points.
		click(construction().get(3), 7);
		assertEquals(3, ((Polygon)construction().get(6)).getPoints().length);

		// One undo removes all four objects of the polygon step (7 to 3), and the next undo
		// removes the whole first step (3 to 0).
		act(new UndoAction(env));
		assertEquals(3, construction().size());
		act(new UndoAction(env));
		assertTrue(construction().isEmpty());
		act(new RedoAction(env));
		assertEquals(3, construction().size());
		// undo while a tool waits ends the tool and undoes the last step
		tool(2);
		// Tool 2 must be waiting for a click before undo, so the undo has to end the running tool.
		WorksheetTest.awaitScriptWaiting();
		act(new UndoAction(env));
		assertTrue(construction().isEmpty());
		act(new RedoAction(env));

		// delete takes the segment along with its point
		tool(5);
		// Deleting object 0 brings the total from three down to one.
		click(construction().get(0), 1);

		// point, circle and trail each make their kind of object
		tool(0);
		click(new SphericalLocation(0, 1, 0), 2);
		assertTrue(construction().get(1) instanceof FreePoint);
		tool(2);
		click(new SphericalLocation(1, 0, 0), 3);
		// The circle step adds two objects (3 to 5), with the circle at index 4.
		click(new SphericalLocation(-1, 0, 0), 5);
		assertTrue(construction().get(4) instanceof Circle);
		tool(4);
		// The trail step adds two objects, from five to seven, with the trail at index 6.
		click(new SphericalLocation(0, -1, 0), 7);
		assertTrue(construction().get(6) instanceof Trail);
	}

	@Test
	void theSidebarChangesTheSelectedObjectUndoably() throws Exception {
		editor("English");
		// The point is made through the constructor, not a tool, so no click is needed.
		final FreePoint p = env.getWorksheet().getConstructor().point(new SphericalLocation(0, 0, 1));
		final Color before = p.getColor();
		onEdt(() -> {
			env.editorPanel.editor.objectSelected(p);
			JTextField label = find(env.editorPanel.sidebar, JTextField.class, new ArrayList<JTextField>()).get(0);
			label.setText("A");
			// Fires the field's action as pressing Enter would, which is what applies the label.
			label.postActionEvent();
			find(env.editorPanel.sidebar, JCheckBox.class, new ArrayList<JCheckBox>()).get(0).doClick();
			// a colour chosen in the popup is applied when the focus comes back to the button
			ColorChooserButton color = find(env.editorPanel.sidebar, ColorChooserButton.class, new ArrayList<ColorChooserButton>()).get(0);
			color.setColor(Color.BLUE);
			// Focus listeners are called directly, because real focus events need a focused
			// window.
			for(FocusListener l : color.getFocusListeners()) {
				l.focusGained(new FocusEvent(color, FocusEvent.FOCUS_GAINED));
			}
			return null;
		});
		assertEquals("A", p.getLabel());
		assertFalse(p.isVisible());
		assertEquals(Color.BLUE, p.getColor());
		// Each undo reverts one sidebar change, newest first: colour, then visibility, then label.
		act(new UndoAction(env));
		assertEquals(before, p.getColor());
		act(new UndoAction(env));
		assertTrue(p.isVisible());
		act(new UndoAction(env));
		assertNull(p.getLabel());
	}

	@Test
	void theConsoleShowsWhatScriptsPrintTheirResultsAndErrors() throws Exception {
		editor("English");
		final JTextArea script = find(env.editorPanel.sidebar, JTextArea.class, new ArrayList<JTextArea>()).get(0);
		final JTextArea output = find(env.editorPanel.sidebar, JTextArea.class, new ArrayList<JTextArea>()).get(1);
		JButton run = null;
		// Finds the Run button by its English text; if several buttons matched, the last one would
		// win.
		for(JButton b : find(env.editorPanel.sidebar, JButton.class, new ArrayList<JButton>())) {
			run = "Run".equals(b.getText()) ? b : run;
		}
		final JButton runButton = run;
		onEdt(() -> {
			// The script asks the worksheet for a point, prints a line and ends with an expression
			// whose value is reported.
			script.setText("var p = $c().point($r().point().getLocation()); print('made'); 6 * 7");
			runButton.doClick();
			return null;
		});
		// This click answers the script's request; the construction then holds two objects.
		click(new SphericalLocation(0, 0, 1), 2);
		// Printed text comes first, then the script's value after an equals sign.
		await(() -> output.getText().equals("made\n= 42\n"));
		onEdt(() -> {
			script.setText("foo(");
			runButton.doClick();
			return null;
		});
		// The syntax error adds one line to the two already there; split drops the trailing empty
		// piece.
		await(() -> output.getText().split("\n").length == 3);
	}

	@Test
	void viewMenuHidesAndShowsBothSidePanels() throws Exception {
		editor("English");
		act(new HideSidebarAction(env));
		// One call hides both side panels and a second call shows them again.
		assertFalse(env.editorPanel.sidebar.isVisible() || env.editorPanel.sidebar2.isVisible());
		act(new HideSidebarAction(env));
		assertTrue(env.editorPanel.sidebar.isVisible() && env.editorPanel.sidebar2.isVisible());
	}

	@Test
	void filesAreSavedOpenedAndRefusedThroughTheEnvironment() throws Exception {
		editor("English");
		env.getWorksheet().getConstructor().point(new SphericalLocation(0, 0, 1));
		final File f = new File(dir, "w.xml"), bad = new File(dir, "bad.txt");
		Files.write(bad.toPath(), "hello".getBytes());
		onEdt(() -> {
			env.fileHandling.writeFile(f);
			// newFile empties the construction, so the read below has something to restore.
			env.fileHandling.newFile();
			return null;
		});
		assertTrue(construction().isEmpty());
		Worksheet loaded = onEdt(() -> {
			env.fileHandling.readFile(f);
			return env.getWorksheet();
		});
		assertEquals(1, construction().size());
		// After a read, the editor must show the new worksheet returned by getWorksheet.
		assertSame(loaded, env.editorPanel.editor.getWorksheet());
		// a file that can't be read or written: the user is told, and the caller gets the error
		assertTrue(shownAndThrown(() -> env.fileHandling.readFile(bad)) instanceof IOException);
		// A failed read leaves the loaded worksheet in place.
		assertSame(loaded, env.getWorksheet());
		// The folder no does not exist, so the write fails.
		assertTrue(shownAndThrown(() -> env.fileHandling.writeFile(new File(dir, "no/w.xml"))) instanceof IOException);
	}

	interface FileTask {
		void run() throws Exception;
	}

	/** Runs the task on the event thread, closes the message it shows, and returns what it threw. */
	Exception shownAndThrown(final FileTask task) throws Exception {
		final List<Exception> thrown = new ArrayList<Exception>();
		// invokeLater, not invokeAndWait: the modal message dialog blocks the task until it is
		// closed, and this thread has to find and close it first.
		SwingUtilities.invokeLater(() -> {
			try {
				task.run();
			} catch (Exception e) {
				thrown.add(e);
			}
		});
		final List<JDialog> shown = new ArrayList<JDialog>();
		await(() -> {
			for(Window w : Window.getWindows()) {
				// A showing dialog that contains a JOptionPane is taken as the error message.
				if(w.isShowing() && w instanceof JDialog && !find((JDialog)w, JOptionPane.class, new ArrayList<JOptionPane>()).isEmpty()) {
					shown.add((JDialog)w);
				}
			}
			return !shown.isEmpty();
		});
		onEdt(() -> {
			// Disposing the dialog ends its modal wait, so the task can go on and throw.
			shown.get(0).dispose();
			return null;
		});
		// The exception is added only after the dialog has closed, so it is awaited separately.
		await(() -> !thrown.isEmpty());
		return thrown.get(0);
	}

	@Test
	void printDrawsTheEditorOnOnePage() throws Exception {
		editor("English");
		final BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		final PrintAction print = new PrintAction(env);
		final PageFormat format = new PageFormat();
		// Page 0 exists.
		assertEquals(Printable.PAGE_EXISTS, (int)onEdt(() -> print.print(page.createGraphics(), format, 0)));
		// the middle of the printed editor shows the sphere; the margin outside the imageable area stays as it was
		NewSphereEditor editor = env.editorPanel.editor;
		// The editor is scaled to fit the imageable area with the same factor on both axes, so it
		// keeps its proportions.
		double scale = Math.min(format.getImageableWidth() / editor.getWidth(), format.getImageableHeight() / editor.getHeight());
		// The pixel at the middle of the scaled editor must have the style's foreground colour.
		assertEquals(((Color)editor.getStyle().getForeground()).getRGB(),
				page.getRGB((int)(format.getImageableX() + scale * editor.getWidth() / 2), (int)(format.getImageableY() + scale * editor.getHeight() / 2)));
		// TYPE_INT_RGB starts black and getRGB reports it as opaque, so a pixel at (10, 10) in the
		// margin still reads 0xff000000.
		assertEquals(0xff000000, page.getRGB(10, 10));
		// Any index above 0 has no page.
		assertEquals(Printable.NO_SUCH_PAGE, print.print(page.createGraphics(), new PageFormat(), 1));
	}

	@Test
	void closingStopsTheAnimator() throws Exception {
		editor("English");
		FreePoint p = env.getWorksheet().getConstructor().point(new SphericalLocation(0, 0, 1));
		// Closes here; the AfterEach hook closes again after the test, so doClose runs twice.
		close();
		assertFalse(env.frame.isDisplayable());
		// Gives the animator time to stop before the listener is added.
		Thread.sleep(100);
		final CountDownLatch told = new CountDownLatch(1);
		env.getWorksheet().addChangeListener(e -> told.countDown());
		p.setLocation(new SphericalLocation(1, 0, 0));
		// Once closed, moving a point must not notify the worksheet's listeners within 300 ms.
		assertFalse(told.await(300, TimeUnit.MILLISECONDS));
	}
}
