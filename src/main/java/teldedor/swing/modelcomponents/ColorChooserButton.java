/*
 * A button whose icon shows a colour; a click opens a borderless popup with a colour chooser just
 * below the button. The colour lives in one field shared by the icon, the chooser's change
 * listener and an extra tab of four gradient sliders. The icon reads the field on each paint, the
 * chooser writes it through setColor, and the sliders replace it directly. The popup is disposed
 * as soon as it loses focus, so each click builds a new one.
 */
package teldedor.swing.modelcomponents;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import teldedor.sphaerica.utils.JSliderPlusPlus;
import teldedor.swing.renderers.ColorRenderer;

public class ColorChooserButton extends JButton implements ActionListener {

    private static final long serialVersionUID = -2491860301072472600L;

    /**
     * Starts as pink until setColor or a slider changes it.
     */
    private Color color = Color.PINK;
    private final Icon icon;

    public ColorChooserButton() {
        // The anonymous icon returns the field itself rather than a value captured here, so later
        // colour changes show on the next repaint.
        icon = new ColorRenderer.ColorIcon() {
            @Override
            public Color getColor() {
                return color;
            }
        };
        setIcon(icon);
        addActionListener(this);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color c) {
        color = c;
        // Repaint so the icon is drawn again with the new colour.
        repaint();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final JFrame frame = new JFrame();
        frame.setUndecorated(true);
        // Needs the button to be showing on screen, which a click ensures. The popup's top-left
        // corner goes right under the button's bottom-left corner.
        Point location = getLocationOnScreen();
        frame.setLocation(location.x, location.y + getHeight());
        // Keeps the position set above instead of letting the platform choose one.
        frame.setLocationByPlatform(false);
        frame.setAlwaysOnTop(true);
        frame.setFocusable(true);

        // hide the popup as soon as it loses focus
        frame.addWindowListener(new WindowListener() {
            @Override
            public void windowOpened(WindowEvent e) {
            }

            @Override
            public void windowIconified(WindowEvent e) {
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
                // Every click builds a fresh popup, so the old one is disposed; a frame only
                // hidden would keep the application from exiting.
                frame.dispose();
            }

            @Override
            public void windowClosing(WindowEvent e) {
            }

            @Override
            public void windowClosed(WindowEvent e) {
            }

            @Override
            public void windowActivated(WindowEvent e) {
            }
        });

        final JColorChooser ch = new JColorChooser();
        // A colour picked in the standard panels becomes the button's colour.
        ch.getSelectionModel().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                setColor(ch.getColor());
            }
        });
        // An empty label takes the place of the chooser's default preview area.
        ch.setPreviewPanel(new JLabel());
        // Adds the four-slider tab after the standard chooser panels.
        ch.addChooserPanel(new ColorPanel());
        frame.setContentPane(ch);
        // Sizes the undecorated frame to the chooser's preferred size before showing it.
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Inner, non-static class, so its sliders read and replace the enclosing button's colour
     * field.
     */
    public class ColorPanel extends AbstractColorChooserPanel {

        @Override
        protected void buildChooser() {
            setPreferredSize(new Dimension(200, 60));
            // Zero rows with one column stacks the four sliders vertically, one per row, with
            // one-pixel gaps. The preferred 200 by 60 size is shared among them.
            setLayout(new GridLayout(0, 1, 1, 1));

            // Red slider. Its gradient runs from the current colour with red at 0 to the same
            // colour with red at 255. For the default pink (255,175,175), that is (0,175,175) to
            // (255,175,175).
            add(new ColorSlider() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Replaces one channel and keeps the others, alpha included. The slider's
                    // 0–255 range keeps the cast inside Color's valid range.
                    color = new Color((int) getValue(),
                            color.getGreen(),
                            color.getBlue(),
                            color.getAlpha());
                    // Repaints the whole panel so every slider's gradient follows the new colour,
                    // not just this one.
                    getParent().repaint();
                }

                @Override
                public Color startColor() {
                    return new Color(0, color.getGreen(), color.getBlue());
                }

                @Override
                public Color endColor() {
                    return new Color(255, color.getGreen(), color.getBlue());
                }

            });
            // Green slider, built like the red one but varying the green channel.
            add(new ColorSlider() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    color = new Color(color.getRed(),
                            (int) getValue(),
                            color.getBlue(),
                            color.getAlpha());
                    getParent().repaint();
                }

                @Override
                public Color startColor() {
                    return new Color(color.getRed(), 0, color.getBlue());
                }

                @Override
                public Color endColor() {
                    return new Color(color.getRed(), 255, color.getBlue());
                }
            });
            // Blue slider, same pattern on the blue channel.
            add(new ColorSlider() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    color = new Color(color.getRed(),
                            color.getGreen(),
                            (int) getValue(),
                            color.getAlpha());
                    getParent().repaint();
                }

                @Override
                public Color startColor() {
                    return new Color(color.getRed(), color.getGreen(), 0);
                }

                @Override
                public Color endColor() {
                    return new Color(color.getRed(), color.getGreen(), 255);
                }
            });
            // Alpha slider. Its gradient keeps the current RGB and fades from fully transparent at
            // the left to opaque at the right.
            add(new ColorSlider() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    color = new Color(color.getRed(),
                            color.getGreen(),
                            color.getBlue(),
                            (int) getValue());
                    getParent().repaint();
                }

                @Override
                public Color startColor() {
                    return new Color(color.getRed(),
                            color.getGreen(),
                            color.getBlue(),
                            0);
                }

                @Override
                public Color endColor() {
                    return new Color(color.getRed(),
                            color.getGreen(),
                            color.getBlue(),
                            255);
                }
            });
        }

        @Override
        public void updateChooser() {

        }

        @Override
        public String getDisplayName() {
            // Title of this tab in the chooser.
            return "rgb";
        }

        @Override
        public Icon getSmallDisplayIcon() {
            // No icon is shown on the tab.
            return null;
        }

        @Override
        public Icon getLargeDisplayIcon() {
            return null;
        }
    }

    /**
     * Slider whose track is a horizontal gradient from startColor to endColor, with an outlined
     * oval marking the current position. Subclasses override the colour hooks.
     */
    public static class ColorSlider extends JSliderPlusPlus {

        public ColorSlider() {
            super(0.0F, 255.0F, 0.0F, 1.0F);
        }

        public Color startColor() {
            // Fallback ends used only when a subclass doesn't override them; every slider in
            // ColorPanel overrides both.
            return Color.RED;
        }

        public Color endColor() {
            return Color.BLUE;
        }

        public Color tipColor() {
            // White outline for the position marker; the ColorPanel sliders keep this default.
            return Color.WHITE;
        }

        @Override
        public void paintBackground(Graphics g) {
            Graphics2D g2d = (Graphics2D) g;
            // White is painted first, so the translucent part of the alpha slider's gradient
            // blends with white rather than with whatever lay underneath.
            g2d.setPaint(Color.WHITE);
            g2d.fillRect(0, 0, getWidth(), getHeight());
            // The gradient runs along x from the left edge to the right edge with y fixed, so
            // colour changes only horizontally.
            g2d.setPaint(new GradientPaint(0, 0, startColor(), getWidth(), 0, endColor()));
            g2d.fillRect(0, 0, getWidth(), getHeight());
        }

        @Override
        public void paintTip(Graphics g) {
            Graphics2D g2d = (Graphics2D) g;

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setColor(tipColor());
            // A 12-pixel-wide oval centred on tipX(). The height minus one keeps the outline's
            // bottom edge inside the component, since drawOval covers one pixel more than the
            // given height.
            g2d.drawOval(tipX() - 6, 0, 12, getHeight() - 1);
        }
    }
}
