/*
 * A Swing panel that reduces mouse motion to point pairs and painting to one draw hook for
 * subclasses. Each move or drag stores the previous and current points, queues a repaint, then
 * hands both to mouseMoved or mouseDragged; click and wheel handlers do nothing.
 */
package teldedor.sphaerica.utils;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class InteractivePanel extends JPanel implements MouseListener, MouseWheelListener{
    
    public InteractivePanel() {
        super();
        final MouseMotionListener mml = new MouseMotionListener() {
            
            // Moves and drags share these two positions, so a drag's from point may come from a
            // preceding move.
            private Point pMouse=null;
            
            private Point mouse=null;
            
            private void performTask(final MouseEvent e) {
                // On the first event from is null, since mouse starts out null.
                pMouse=mouse;
                mouse=e.getPoint();
                InteractivePanel.this.repaint();
            }
            
            
            
            @Override
            public void mouseMoved( final MouseEvent e ) {
                performTask(e);
                InteractivePanel.this.mouseMoved(pMouse, mouse);
                
            }
            
            @Override
            public void mouseDragged( final MouseEvent e ) {
                performTask(e);
                InteractivePanel.this.mouseDragged(pMouse, mouse);              
            }
        };
        
       
        
        this.addMouseMotionListener(mml);
        
        this.addMouseListener(this);
        this.addMouseWheelListener( this );
        
        // initialize runs inside this constructor, before a subclass's own field initializers, so
        // an override sees those fields at their defaults.
        initialize();
    }
    
    protected void initialize() {}
    
    /**
     * @param from
     * @param to
     */
    protected void mouseMoved( final Point from, final Point to ) {}
    
   
    
    /**
     * @param from
     * @param to
     */
    protected void mouseDragged( final Point from, final Point to ) {}
    
    
    /**
     * @param g
     */
    protected void draw( final Graphics g ) {}
    
    @Override
    public void paintComponent( final Graphics g ) {
        draw( g );
    }
    
    @Override
    public void mouseClicked( MouseEvent e ) {
        
    }

    @Override
    public void mouseEntered( MouseEvent e ) {
        
    }

    @Override
    public void mouseExited( MouseEvent e ) {
        
    }

    @Override
    public void mousePressed( MouseEvent e ) {
        
    }

    @Override
    public void mouseReleased( MouseEvent e ) {
        
    }
    
    @Override
    public void mouseWheelMoved( MouseWheelEvent e ) {
    }
    
}
