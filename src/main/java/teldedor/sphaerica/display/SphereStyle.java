/*
 * Paints and display flags a sphere view reads: rotation, interaction, back faces, hidden items,
 * labels.
 */
package teldedor.sphaerica.display;

import java.awt.Paint;

public interface SphereStyle
{
	public boolean isRotationAllowed();

	public boolean isInteractive();

	public Paint getBackground();

	public Paint getForeground();


	public boolean isBackFaceVisible();
	
	public boolean isHiddenVisible();

	public boolean isLabelVisible();


}
