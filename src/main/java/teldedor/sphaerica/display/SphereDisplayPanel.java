/*
 * Renders a worksheet's construction onto a sphere projected through an arc ball, and turns mouse
 * input into hovering, selection, point dragging or rotation. draw updates changed objects, orders
 * them by type so polygons come first and points last, then turns each visible object into filled
 * shapes collected in a front-face list and a back-face list. Back faces are painted before front
 * faces, and labels go on top. mouseMoved maps the mouse onto the sphere and picks the hovered
 * object, which mousePressed and mouseDragged then act on. Subclasses supply the worksheet and may
 * override the callbacks and the style.
 */
package teldedor.sphaerica.display;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.curves.CircleInterface;
import teldedor.sphaerica.core.objects.curves.LineSegment;
import teldedor.sphaerica.core.objects.curves.Trail;
import teldedor.sphaerica.core.objects.points.Point;
import teldedor.sphaerica.core.objects.polygons.Polygon;
import teldedor.sphaerica.core.objects.styles.FillStyle;
import teldedor.sphaerica.core.objects.styles.PointStyle;
import teldedor.sphaerica.core.objects.styles.StrokeStyle;
import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.utils.InteractivePanel;
import teldedor.sphaerica.utils.arcball.ArcBallInterface;
import teldedor.sphaerica.utils.arcball.EulerArcBall;

public abstract class SphereDisplayPanel extends InteractivePanel {
	/**
	 * Shared projection and rotation state: draw, mapCursor and mouseDragged all go through it, so
	 * a rotation changes both painting and cursor mapping.
	 */
	public final ArcBallInterface arcBall = new EulerArcBall();
	/**
	 * Sphere location under the mouse, refreshed on every move or drag; each use checks it for
	 * null first.
	 */
	protected SphericalLocation cursor; 
	/**
	 * Object picked by mouseMoved; draw paints it one unit wider and mousePressed selects it.
	 */
	protected SphericalObject hover;

	public static final SphereStyle DEFAULT_STYLE = new DefaultSphereStyleModel();

	@Override
	public void draw(Graphics g) {
		Graphics2D g2d = (Graphics2D)g;
		int w = getWidth();
		int h = getHeight();
		int r = (int)arcBall.getRadius();
		AffineTransform original = g2d.getTransform();
		// Moves the origin to the panel centre, because the arc ball works in centre-relative
		// coordinates; in a 400x300 panel the origin lands at (200,150).
		AffineTransform centered = new AffineTransform(original) {
			{
				translate(w/2,h/2);
			}
		};
		
		/**
		 * Record the front and back faces.
		 *
		 */
		class Record {
			final Shape shape;
			final Paint color;
			Record(Shape sh, Paint c) {
				this.shape = sh;
				this.color = c;
			}
		}
		
		// Both lists keep insertion order, which becomes the paint order.
		List<Record> frontFace = new LinkedList<Record>();
		List<Record> backFace = new LinkedList<Record>();
		
		// optimize rendering
		g2d.addRenderingHints( new RenderingHints(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON));
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
		
		// draw background
		g2d.setPaint(getStyle().getBackground());
		g2d.fillRect(0, 0, w, h);
		g2d.setPaint(getStyle().getForeground());
		g2d.fillOval(w/2-r, h/2-r, r*2, r*2);
		g2d.setPaint(Color.white);
		
		
		// iterate through everything
		g2d.setTransform(centered);
		// Changed objects are updated before any geometry is read, so the shapes reflect current
		// positions.
		for(SphericalObject o : getWorksheet().getConstruction()) {
			if(o.isChanged()) {
				o.update();
			}
		}

		// sort by type so that points are painted last
		List<SphericalObject> tomb = new LinkedList<SphericalObject>();
		// The order of this array sets the front-face paint order: polygons first, points last, so
		// points stay on top.
		Class<?>[] osztalyok = new Class<?>[]{Polygon.class, CircleInterface.class, LineSegment.class, Trail.class, Point.class};
		for(Class<?> oo : osztalyok) {
			for(SphericalObject obj : getWorksheet().getConstruction()) {
				if(oo.isAssignableFrom(obj.getClass())) {
					tomb.add(obj);
				}
			}
		}
		// Holds the worksheet's monitor while geometry is read; other code synchronizing on the
		// same worksheet waits until the shapes are built.
		synchronized(getWorksheet()) {
			objects:for(SphericalObject obj : tomb) {
				// Objects that are not real are skipped; invisible ones are skipped unless the
				// style shows hidden objects.
				if(!obj.isReal() || (!obj.getAppearance().isVisible() && !getStyle().isHiddenVisible())) {
					continue objects;
				}
				if(obj instanceof Point) {
					Point p = (Point)obj;
					// Points with depth zero or less lie on the far side and are not drawn, even
					// when back faces are visible.
					if(arcBall.getDepth(p.getLocation()) <= 0) {
						continue objects;
					}
					java.awt.geom.Point2D pp = arcBall.onScreen(p.getLocation());
					PointStyle style = (PointStyle)p.getAppearance();
					PointStyle.Shape ps = style.getPointShape();
					// The hovered point grows by one: width 3 gives pr 4 and an 8x8 shape around
					// the projected centre.
					float pr = style.getPointWidth() + (obj == hover ? 1 : 0);
					Color pc = style.getPointColor();
					Shape s;
					switch(ps) {
					case SQUARE:
						s = new Rectangle((int)(pp.getX() - pr), (int)(pp.getY() - pr), (int)(2*pr), (int)(2*pr));
						break;
					default:
						s = new Ellipse2D.Float((int)(pp.getX() - pr), (int)(pp.getY() - pr), (int)(2*pr), (int)(2*pr));
						break;
					}
					frontFace.add(new Record(s, pc));
					// The outline is added after the fill, so it is painted over it in a darker
					// shade.
					frontFace.add(new Record(new BasicStroke().createStrokedShape(s), pc.darker()));
				} else if(obj instanceof LineSegment) {
					LineSegment segment = (LineSegment) obj;
					// s1 is the part of the segment on the visible side and s2 the part behind;
					// either is null when nothing lies on that side.
					Shape
					s1 = SpherePainter.createSegment(arcBall, segment.p1.getLocation(), segment.p2.getLocation(), true),
					s2 = SpherePainter.createSegment(arcBall, segment.p1.getLocation(), segment.p2.getLocation(), false);
					StrokeStyle style; 
					style = (StrokeStyle)segment.getAppearance();
					Stroke 
					stroke = createStroke(style.getStrokeStyle(), style.getStrokeWidth() + (hover == obj ? 1 : 0));
					// Hidden segments that are still drawn turn grayscale, so they stand out from
					// visible ones.
					Color strokeColor = obj.getAppearance().isVisible() ? style.getStrokeColor() : ColorUtil.grayscale(style.getStrokeColor());
					
					if(s1 != null) {
						 frontFace.add(new Record(stroke.createStrokedShape(s1),  strokeColor));
					}
					if(getStyle().isBackFaceVisible() && (s2 != null)) {
						backFace.add(new Record(stroke.createStrokedShape(s2), ColorUtil.backFaceColor(strokeColor)));
					}
				} else if(obj instanceof CircleInterface) {
					CircleInterface circle = (CircleInterface)obj;

					Shape 
					s1Fill, s1Stroke,
					s2Fill, s2Stroke;

					StrokeStyle ss;
					FillStyle fs;
					ss = (StrokeStyle)circle.getAppearance();
					// The same appearance is cast to both styles, so a circle's appearance has to
					// implement both.
					fs = (FillStyle)circle.getAppearance();

					Stroke 
					stroke = createStroke(ss.getStrokeStyle(), ss.getStrokeWidth() + (hover == obj ? 1 : 0));
					// A null fill colour means an unfilled circle; the fill is added before the
					// stroke so the outline stays on top.
					if(fs.getFillColor() != null) {
						if( (s1Fill = SpherePainter.createFilledCircle(arcBall, circle.getOrigo().getLocation(), circle.getRadius(), true)) != null) {
							frontFace.add(new Record(s1Fill, fs.getFillColor()));
						}
					}
					if( (s1Stroke = SpherePainter.createCircle(arcBall, circle.getOrigo().getLocation(), circle.getRadius(), true)) != null) {
						frontFace.add(new Record(stroke.createStrokedShape(s1Stroke), ss.getStrokeColor()));
					}
					if(getStyle().isBackFaceVisible()) {
						if(fs.getFillColor() != null) {
							if( (s2Fill = SpherePainter.createFilledCircle(arcBall, circle.getOrigo().getLocation(), circle.getRadius(), false)) != null) {
								backFace.add(new Record(s2Fill, ColorUtil.backFaceColor(fs.getFillColor())));
							}
						}
						if( (s2Stroke = SpherePainter.createCircle(arcBall, circle.getOrigo().getLocation(), circle.getRadius(), false)) != null) {
							backFace.add(new Record(stroke.createStrokedShape(s2Stroke), ColorUtil.backFaceColor(ss.getStrokeColor())));
						}
					}
				} else if(obj instanceof Polygon) {
					Polygon poly = (Polygon)obj;
					FillStyle fill = (FillStyle)poly.getAppearance();
					Color fillColor = fill.getFillColor();

					// very primitive painting
					Point[] points = poly.getPoints();
					// A fan from the first point is drawn: 5 points give triangles 0-1-2, 0-2-3
					// and 0-3-4. Fewer than 3 points draw nothing.
					for(int i = 0;i < points.length - 2;i++) {
						SphericalLocation 
						a = points[0].getLocation(),
						b = points[i+1].getLocation(),
						c = points[i+2].getLocation();
						Shape nyom;
						if( (nyom = SpherePainter.createTriangle(arcBall, a, b, c, true)) != null) {
							frontFace.add(new Record(nyom, fillColor));
						}
						if(getStyle().isBackFaceVisible()) {
							if( (nyom = SpherePainter.createTriangle(arcBall, a, b, c, false)) != null) {
								backFace.add(new Record(nyom, ColorUtil.backFaceColor(fillColor)));
							}
						}
					}
				} else if(obj instanceof Trail) {
					Trail marker = (Trail)obj;
					// Consecutive locations are joined by red segments, front side only; the first
					// next() needs at least one location.
					Iterator<SphericalLocation> locations = marker.getLocations().iterator();
					SphericalLocation 
					a = locations.next();
					while(locations.hasNext()) {
						SphericalLocation b = locations.next();
						Shape s1 = SpherePainter.createSegment(arcBall, a, b, true);
						// Hovering doubles the trail width from 1 to 2.
						float sw = obj.equals(hover) ? 2 : 1;
						if(s1 != null) {
							frontFace.add(new Record(new BasicStroke(sw).createStrokedShape(s1), Color.RED));
						}
						a = b;
					}
				}
			}
		} // end synchronized

		// draw from the rear to the front

		if(getStyle().isBackFaceVisible()) {
			// Back faces are painted in reverse insertion order, so back-face points and curves go
			// down first and back-face polygons end up over them.
			ListIterator<Record> ite = backFace.listIterator(backFace.size());
			while(ite.hasPrevious()) {
				Record record = ite.previous();
				g2d.setPaint(record.color);
				g2d.fill(record.shape);
			}
		}
		// Front faces follow in insertion order, covering the back faces and putting points over
		// curves and polygons.
		for(Record record : frontFace) {
			g2d.setPaint(record.color);
			g2d.fill(record.shape);
		}
		
		// draw labels over objects
		if(getStyle().isLabelVisible()) {
			g2d.setColor(Color.BLACK);
			// The cursor is projected once here; only a hovered non-point object uses it, as its
			// label position.
			java.awt.geom.Point2D cursorOnScreen = cursor == null ? null : arcBall.onScreen(cursor);
			for(SphericalObject o : tomb) {
				if(o.isReal() && (o.getAppearance().isVisible() || getStyle().isHiddenVisible()) && o.getAppearance().getLabel() != null) {
					// Point labels sit 8 px right of and 4 px below the point's centre; only
					// points with negative depth are skipped here.
					if(o instanceof Point) {
						Point p = (Point) o;
						if(arcBall.getDepth(p.getLocation()) < 0) {
							continue;
						}
						java.awt.geom.Point2D pp = arcBall.onScreen(p.getLocation());
						g2d.drawString(p.getAppearance().getLabel(), (int)pp.getX() + 8, (int)pp.getY() + 4);
					} else if(o == hover) {
						if(cursorOnScreen != null) {
							g2d.drawString(o.getAppearance().getLabel(), (int)cursorOnScreen.getX(), (int)cursorOnScreen.getY());
						}
					}
				}
			}
		}

		// The caller's transform is restored, so later painting on the same graphics is not
		// shifted to the centre.
		g2d.setTransform(original);
	}
	
	/**
	 * Creates a stroke
	 * @param s stroke style
	 * @param width width
	 * @return stroke
	 */
	protected final Stroke createStroke(StrokeStyle.Style s, float width) {
		// Dotted strokes alternate dashes and gaps as long as the width, dashed ones twice as
		// long; width 2 gives 2-on/2-off or 4-on/4-off.
		switch(s) {
		case DOTTED:
			return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0f, new float[]{width,width}, 0f);
		case DASHED:
			return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0f, new float[]{width*2,width*2}, 0f);
		default:
			return new BasicStroke(width);
		}
	}
	
	/**
	 * Creates a stroke
	 * @param ss stroke style
	 * @return stroke
	 */
	protected final Stroke createStroke(StrokeStyle ss) {
		// Works like the other overload but reads the width from the style, with no hover
		// increase.
		switch(ss.getStrokeStyle()) {
		case DOTTED:
			return new BasicStroke(ss.getStrokeWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0f, new float[]{ss.getStrokeWidth(),ss.getStrokeWidth()}, 0f);
		case DASHED:
			return new BasicStroke(ss.getStrokeWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0f, new float[]{ss.getStrokeWidth()*2,ss.getStrokeWidth()*2}, 0f);
		default:
			return new BasicStroke(ss.getStrokeWidth());
		}
	}
	
	
	@Override
	public void mousePressed(MouseEvent e) {
		// A click selects the hovered object when there is one; otherwise it reports the sphere
		// location.
		if(hover != null) {
			objectSelected(hover);
		} else if(cursor != null) {
			locationSelected(cursor);
		}
	}

	/**
	 * Callback method
	 * @param o the object that was clicked
	 */
	public void objectSelected(SphericalObject o) {

	}
	
	
	/**
	 * Callback method
	 * @param o the object that was hovered
	 */
	public void objectHovered(SphericalObject o) {

	}
	
	/**
	 * Callback method
	 * @param loc the location, where the user clicked
	 */
	public void locationSelected(SphericalLocation loc) {
		
	}

	@Override
	public void mouseMoved(java.awt.Point from, java.awt.Point to) {
		mapCursor(to);
		SphericalObject previousHover = hover;
		hover = null;
		if(cursor != null) {
			// Later matches replace earlier ones, but a matching Point ends the search. Points
			// therefore win over nearby curves; otherwise the last matching object in construction
			// order is kept.
			for(SphericalObject item : getWorksheet().getConstruction()) {
				if(item.isReal() && (item.getAppearance().isVisible() || getStyle().isHiddenVisible())) {
					// An object is hovered when its own distance measure to the cursor is below
					// 0.02.
					if(item.distance(cursor) < 0.02) {
						hover = item;
						if(item instanceof Point) {
							break;
						}
					}
				}
			}
		}
		// objectHovered fires only when the hovered object changes, including the change to null.
		if(hover != previousHover) {
			objectHovered(hover);
		}
	}

	@Override
	public void mouseDragged(java.awt.Point from, java.awt.Point to) {
		mapCursor(to);
		// Dragging a hovered free point moves it to the cursor. Any other drag rotates the arc
		// ball, using coordinates relative to the panel centre as mapCursor does.
		if(hover != null && hover instanceof Point.FreePointInterface && cursor != null) {
			((Point.FreePointInterface)hover).setLocation(cursor);
		} else{
			java.awt.Point 
			from2 = new java.awt.Point((int)from.getX() - getWidth() / 2, (int)from.getY() - getHeight() / 2),
			to2 = new java.awt.Point((int)to.getX() - getWidth() / 2, (int)to.getY() - getHeight() / 2);
			arcBall.rotateByMouse(from2, to2);
		}
	}
	
	@Override
	public Dimension getMinimumSize() {
		// The panel never asks for less than 100x100, keeping the sphere drawable.
		return new Dimension(100, 100);
	}
	
	/**
	 * This method calculates the location of the cursor in the sphere
	 * @param on a point on the screen
	 */
	private void mapCursor(java.awt.Point on) {
		// relative to the center of the panel
		cursor = arcBall.onSphere(new java.awt.Point((int)on.getX() - getWidth() / 2, (int)on.getY() - getHeight() / 2));
	}
	
	/**
	 * @return the style to use
	 */
	public SphereStyle getStyle() {
		// Always the shared default; subclasses override this to change colours or visibility
		// rules.
		return DEFAULT_STYLE;
	}

	/**
	 * Obtains the worksheet
	 * @return the worksheet
	 */
	public abstract Worksheet getWorksheet();
}
