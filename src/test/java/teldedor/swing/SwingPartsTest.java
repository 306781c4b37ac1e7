/*
 * Unit tests for small Swing parts: check boxes and menu items bound to a CheckBoxPanel's
 * selection, ColorChooserButton's slider and colour popup, and the two language property files.
 */
package teldedor.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import org.junit.jupiter.api.Test;

import teldedor.spherica.application.data.Resources;
import teldedor.swing.modelcomponents.CheckBoxPanel;
import teldedor.swing.modelcomponents.ColorChooserButton;

class SwingPartsTest {
	/**
	 * Selection state behind the anonymous CheckBoxPanel in the first test.
	 */
	boolean selected;

	@Test
	void checkBoxesShowAndSetTheirPanelsSelection() {
		CheckBoxPanel panel = new CheckBoxPanel("shown") {
			public boolean isSelected() {
				return selected;
			}

			public void setSelected(boolean b) {
				selected = b;
			}
		};
		AbstractButton box = panel.createCheckBox();
		assertEquals("shown", box.getText());
		box.doClick();
		assertTrue(selected);
		// The menu item is made after the click, so it already shows the selected state.
		box = panel.createCheckBoxMenuItem();
		assertEquals("shown", box.getText());
		assertTrue(box.isSelected());
		box.doClick();
		assertFalse(selected);
	}

	@Test
	void aColorSliderSetsItsChannelWhereTheMouseIsPressed() {
		final float[] told = { -1 };
		ColorChooserButton.ColorSlider slider = new ColorChooserButton.ColorSlider() {
			@Override
			public void actionPerformed(ActionEvent e) {
				told[0] = getValue();
			}
		};
		// Width 255 makes x equal the channel value: a press at x 100 gives 100, and a drag to x
		// 400, past the edge, gives at most 255.
		slider.setSize(255, 14);
		slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 5, 1, false));
		assertEquals(100, told[0]);
		assertEquals(100, slider.tipX());
		slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_DRAGGED, 0, 0, 400, 5, 1, false));
		assertEquals(255, told[0]);
	}

	@Test
	void theColourPopupSetsTheButtonsColourAndItsSlidersKeepTheAlpha() throws Exception {
		final ColorChooserButton button = new ColorChooserButton();
		final JFrame frame = new JFrame();
		// The whole test runs on the event thread, because the popup and chooser are Swing
		// components.
		SwingUtilities.invokeAndWait(() -> {
			frame.add(button);
			frame.pack();
			frame.setVisible(true);
			// The click opens a frame whose content pane is the JColorChooser, found by scanning
			// the open windows.
			button.doClick();
			JColorChooser chooser = null;
			for(Window w : Window.getWindows()) {
				if(w.isShowing() && w instanceof JFrame && ((JFrame)w).getContentPane() instanceof JColorChooser) {
					chooser = (JColorChooser)((JFrame)w).getContentPane();
				}
			}
			// a colour picked in the standard panels
			chooser.setColor(Color.GREEN);
			assertEquals(Color.GREEN, button.getColor());
			// the red slider of the rgb panel keeps the alpha
			button.setColor(new Color(10, 20, 30, 100));
			// Each ColorPanel's first component is its slider; actionPerformed applies that
			// slider's value. Red becomes 0 while green, blue and alpha 100 stay.
			for(AbstractColorChooserPanel panel : chooser.getChooserPanels()) {
				if(panel instanceof ColorChooserButton.ColorPanel) {
					((ColorChooserButton.ColorSlider)panel.getComponent(0)).actionPerformed(null);
				}
			}
			assertEquals(new Color(0, 20, 30, 100), button.getColor());
			SwingUtilities.getWindowAncestor(chooser).dispose();
			frame.dispose();
		});
	}

	@Test
	void bothLanguagesHoldTheSameKeys() throws Exception {
		Properties english = new Properties(), magyar = new Properties();
		// Read as UTF-8 because Properties.load on a plain stream would use ISO-8859-1 and garble
		// accented text.
		english.load(new InputStreamReader(Resources.class.getResourceAsStream("/lang/English.properties"), StandardCharsets.UTF_8));
		magyar.load(new InputStreamReader(Resources.class.getResourceAsStream("/lang/Magyar.properties"), StandardCharsets.UTF_8));
		// Equal key sets mean no text is missing in either language.
		assertEquals(english.keySet(), magyar.keySet());
		Resources res = new Resources();
		res.loadLanguage("Magyar");
		assertEquals("Visszavonás", res.translate("undo"));
	}
}
