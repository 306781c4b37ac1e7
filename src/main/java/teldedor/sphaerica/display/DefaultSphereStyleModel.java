/*
 * Supplies fixed display settings: a dark gray background, a light gray sphere disc, back faces
 * and grid off, interaction and rotation on. Hidden objects are never shown and labels always are,
 * since those getters return constants instead of fields.
 */
package teldedor.sphaerica.display;

import java.awt.Color;
import java.awt.Paint;

public class DefaultSphereStyleModel implements SphereStyle{
	Paint background = new Color(100,100,100);
	Paint foreground = new Color(230,230,230);
	boolean backFaceVisible = false;
	boolean gridVisible = false;
	boolean interactive = true;
	boolean rotationAllowed = true;

	@Override
	public Paint getBackground() {
		return background;
	}

	@Override
	public Paint getForeground() {
		return foreground;
	}

	@Override
	public boolean isBackFaceVisible() {
		return backFaceVisible;
	}
	
	@Override
	public boolean isInteractive() {
		return interactive;
	}

	@Override
	public boolean isRotationAllowed() {
		return rotationAllowed;
	}

	@Override
	public boolean isHiddenVisible() {
		return false;
	}

	@Override
	public boolean isLabelVisible() {
		return true;
	}
}
