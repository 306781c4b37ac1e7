/*
 * Asks for a file with a save dialog, then paints the sphere editor into an off-screen image of
 * the editor's current size and writes it as a PNG. A write error is shown in a message dialog.
 */
package teldedor.spherica.application.actions;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import teldedor.spherica.application.ApplicationEnvironment;

public class ExportScreensotAction extends AbstractAppAction 
{
	final JFileChooser chooser = new JFileChooser();
	public ExportScreensotAction(ApplicationEnvironment c) 
	{
		super(c, "menu.file.export.screenshot", "actions/document-save");
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		ApplicationEnvironment ed = getContext();
		// Only an explicit cancel returns here.
		if(chooser.showSaveDialog(ed.frame) == JFileChooser.CANCEL_OPTION) return;
		File f = chooser.getSelectedFile();
		try 
		{ 
			// One image pixel for each editor pixel: a 600 by 500 editor gives a 600 by 500 image,
			// with no alpha channel.
			BufferedImage myImage = 
                new BufferedImage (ed.editorPanel.editor.getWidth(),
                		           ed.editorPanel.editor.getHeight(), 
                		           BufferedImage.TYPE_INT_RGB); 
			Graphics2D g2 = myImage.createGraphics(); 
	        ed.editorPanel.editor.paintComponent(g2); 
	        // Always PNG data, whatever extension the chosen file name has. The file name is used
	        // exactly as chosen.
	        ImageIO.write(myImage, "PNG", f); 
			
	        g2 = null;
	        myImage = null;
		}
		catch (IOException e1) 
		{
			JOptionPane.showMessageDialog(null, e1.getMessage());
		};
		
	}
}
