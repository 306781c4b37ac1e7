/*
 * Prints the sphere editor on one page, scaled to fit the printable area of the page without
 * changing its aspect ratio. The action passes itself to the printer job as the Printable.
 * Printing only starts after the user confirms the print dialog.
 */
package teldedor.spherica.application.actions;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import teldedor.spherica.application.ApplicationEnvironment;

public class PrintAction extends AbstractAppAction implements Printable 
{
    public PrintAction(ApplicationEnvironment c) 
    {
    	super(c, "menu.file.print", "actions/document-print");
    }
    public void actionPerformed(ActionEvent e)     {
        try
        {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(this);
            if (job.printDialog()) 
            {
                    job.print();    
            }
        } 
        catch (Exception e1) 
        {
            // Any failure while setting up or running the job is only printed to the error stream.
            e1.printStackTrace();
        }
        
    }
    
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException 
    {
        if (pageIndex > 0) /* We have only one page, and 'page' is zero-based */ 
        { 
            return NO_SUCH_PAGE; 
        } 
        ApplicationEnvironment ed = getContext();
        Graphics2D g2d = (Graphics2D)graphics; 
        // User (0,0) is typically outside the imageable area, so we must 
        // translate by the X and Y values in the PageFormat to avoid clipping 
        double cx = pageFormat.getImageableX();
        double cy = pageFormat.getImageableY();
        double cw = pageFormat.getImageableWidth();
        double ch = pageFormat.getImageableHeight();
        // The smaller of the width and height ratios keeps the whole editor on the page. For
        // example, an imageable area of 468 by 648 and an editor of 600 by 400 give min(0.78,
        // 1.62) = 0.78.
        double scale = Math.min(cw / ed.editorPanel.editor.getWidth(), 
        						ch / ed.editorPanel.editor.getHeight()); 
        // Builds on the printer's existing transform, so its device scaling is kept. Translating
        // before scaling keeps the offset in page units.
        AffineTransform transform = g2d.getTransform();
        transform.translate(cx, cy);
        transform.scale(scale, scale);
        g2d.setTransform(transform);

        // graphics is the same object as g2d, so the transform set above applies to this painting.
        ed.editorPanel.editor.paintComponent(graphics);
        return PAGE_EXISTS;
    }
}
