/*
 * Turns circles, great-circle arcs, spherical triangles and filled caps into Java2D shapes around
 * the origin, reading screen radius, projections and depths from the ArcBallInterface. Each circle
 * of the sphere is drawn as part of an ellipse squashed by the absolute normalised depth of its
 * centre or pole and turned toward that point's screen direction. The front flag picks the visible
 * or hidden part, and null means nothing lies on that side. Closed figures are chained in a path
 * builder that bridges gaps with arcs centred on the origin.
 */
package teldedor.sphaerica.display;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

import teldedor.sphaerica.core.math.HasLocation;
import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.math.SphericalMath;
import teldedor.sphaerica.utils.arcball.ArcBallInterface;

/**
 * Builds the screen shapes of figures drawn on the sphere.
 */
public class SpherePainter {
    
    
    public static Shape createCircle( final ArcBallInterface arc, final SphericalLocation origo, final double radius, final boolean front ) {
        final float r = arc.getRadius();
        final Point2D kozeppont = arc.onScreen( origo );
        
        double circleRadius = radius;
        double depth = arc.getDepth( origo ) / r;
        double theta = -Math.atan2( kozeppont.getY(), kozeppont.getX() ) + Math.PI / 2 + Math.PI;
        // A radius past a quarter turn is the same circle seen around the antipode of origo, so
        // the radius is mirrored, depth flipped and the rotation turned half a revolution; later
        // steps only see radii up to π/2.
        if ( circleRadius > Math.PI / 2 ) {
            circleRadius = Math.PI - circleRadius;
            depth *= -1;
            theta += Math.PI;
        }
        final double press = Math.abs( depth );
        final double gamma = Math.acos( press );
        final double innerr = Math.cos( circleRadius ) * r;
        double o;
        // The ellipse meets the rim only when gamma plus the radius passes a quarter turn, and o
        // is then the half-angle cut off there. Example: depth 0 gives gamma π/2 and tan(0) = 0,
        // so o = π/2 and each side gets 180°; depth 1 gives gamma 0, o = 0, a full front arc and a
        // null back.
        if ( gamma + circleRadius > Math.PI / 2 ) {
            o = Math.acos( Math.tan( Math.PI / 2 - gamma ) / Math.tan( circleRadius ) );
        } else o = 0;
        if ( depth < 0 ) o = Math.PI - o;
        final double opening = o * 180 / Math.PI;
        
        final double kerek = 90 + ( ( depth < 0 ) ? 180 : 0 );
        
        // innerr is the distance of the circle's plane from the sphere centre; its sin(gamma)
        // share shifts the ellipse centre along the rotated axis, and sugar is the circle's own
        // screen radius.
        final double offset = -Math.sin( gamma ) * innerr;
        final double sugar = Math.sin( circleRadius ) * r;
        
        final AffineTransform rot = AffineTransform.getRotateInstance( -theta, 0, 0 );
        
        // The front gets everything outside the opening, so 180° or more leaves nothing; the back
        // gets the opening itself, and nothing when it is 0.
        if ( front && opening < 180 ) {
            return rot.createTransformedShape( new Arc2D.Double( -sugar, -sugar * press + offset, 2 * sugar, 2 * sugar * press, kerek
                    + opening, 360 - opening * 2, Arc2D.OPEN ) );
        } else if ( opening > 0 && !front ) {
            return rot.createTransformedShape( new Arc2D.Double( -sugar, -sugar * press + offset, 2 * sugar, 2 * sugar * press, kerek
                    - opening, opening * 2, Arc2D.OPEN ) );
        } else return null;
    }
    
    public static Shape createSegment( final ArcBallInterface arc, final SphericalLocation a, final SphericalLocation b, final boolean front ) {
        double aDepth = arc.getDepth( a );
        Point2D aOnScreen = arc.onScreen( a );
        double bDepth = arc.getDepth( b );
        // o is the pole of the great circle through a and b; its depth flattens the ellipse and
        // its screen direction sets the rotation.
        SphericalLocation o = a.cross( b ).normalize();
        Point2D oOnScreen = arc.onScreen( o );
        Point2D bOnScreen = arc.onScreen( b );
        double length = a.distanceTo( b );
        float r = arc.getRadius();
        double depth = arc.getDepth( o ) / arc.getRadius();
        double theta = -Math.atan2( oOnScreen.getY(), oOnScreen.getX() ) + Math.PI / 2;
        if ( !front ) {
            aDepth *= -1;
            bDepth *= -1;
            theta += Math.PI;
        }
        final double press = Math.abs( depth );
        // beta and alpha place a and b on the ellipse: each screen point is projected on the
        // rotated axis, divided by r and passed through acos, alpha taken as the supplement.
        final double beta = Math.acos( ( Math.cos( -theta - Math.atan2( aOnScreen.getY(), aOnScreen.getX() ) ) * aOnScreen.distance( 0, 0 ) / r ) );
        final double alpha = ( Math.PI - Math.acos( ( Math.cos( -theta - Math.atan2( bOnScreen.getY(), bOnScreen.getX() ) ) * bOnScreen.distance( 0,
                0 ) / r ) ) );
        double len;
        double angle;
        // Both ends hidden gives nothing; both shown sweeps the full length from beta; only a
        // shown sweeps from beta back to angle 0; only b shown sweeps alpha from π. The pole's
        // depth sign sets the direction, and an end depth of exactly 0 falls through to null.
        if ( aDepth < 0 && bDepth < 0 ) return null;
        else if ( aDepth > 0 && bDepth > 0 ) {
            if ( depth > 0 ) {
                len = -length;
                angle = beta;
            } else {
                len = length;
                angle = -beta;
            }
        } else if ( aDepth > 0 && bDepth < 0 ) {
            if ( depth > 0 ) {
                len = -beta;
                angle = beta;
            } else {
                len = beta;
                angle = -beta;
            }
        } else if ( aDepth < 0 && bDepth > 0 ) {
            if ( depth < 0 ) {
                len = alpha;
                angle = Math.PI;
            } else {
                len = -alpha;
                angle = Math.PI;
            }
        } else return null;
        final AffineTransform at = AffineTransform.getRotateInstance( -theta, 0, 0 );
        final Shape ell = new Arc2D.Double( -r, -r * press, 2 * r, 2 * r * press, angle / Math.PI * 180, len / Math.PI * 180, Arc2D.OPEN );
        return at.createTransformedShape( ell );
    }
    
    public static Shape createPolygon( final ArcBallInterface arc, final HasLocation[] points, final boolean front ) {
        return null;
    }
    
    /**
     * Chains the edges a→b, b→c, c→a; null edges are skipped by append, gaps are bridged, and
     * close() bridges the last end back to the first start.
     */
    public static Shape createTriangle( final ArcBallInterface arc, final SphericalLocation a, final SphericalLocation b, final SphericalLocation c,
            final boolean front ) {
        final CurvedTriangleList nyom = new CurvedTriangleList();
        nyom.append( (Path2D) SpherePainter.createSegment( arc, a.getLocation(), b.getLocation(), front ) );
        nyom.append( (Path2D) SpherePainter.createSegment( arc, b.getLocation(), c.getLocation(), front ) );
        nyom.append( (Path2D) SpherePainter.createSegment( arc, c.getLocation(), a.getLocation(), front ) );
        nyom.close();
        return nyom.path;
    }
    
    public static Shape createFilledCircle( final ArcBallInterface arc, final SphericalLocation origo, double radius, final boolean front ) {
        // a radius of exactly a quarter circle is nudged off the great circle
        if ( radius == Math.PI / 2 ) radius += 0.0001;
        final CurvedTriangleList nyom = new CurvedTriangleList();
        final Path2D circPath = (Path2D) SpherePainter.createCircle( arc, origo, radius, front );
        nyom.append( circPath );
        nyom.close();
        // A cap larger than a hemisphere combines the whole disk with the closed outline under the
        // even-odd rule, leaving the area inside the outline unfilled; with no outline the whole
        // disk is returned.
        if ( radius < Math.PI && radius > Math.PI / 2 ) {
            
            final float r = arc.getRadius();
            final Ellipse2D ellipse = new Ellipse2D.Double( -r, -r, r + r, r + r );
            if ( circPath != null ) {
                final Path2D path = new Path2D.Double( Path2D.WIND_EVEN_ODD, 2 );
                path.append( ellipse, false );
                path.append( nyom.path, false );
                
                return path;
            } else return ellipse;
            
        } else return nyom.path;
        
    }
    
    private static class CurvedTriangleList {
        
        Path2D path = new Path2D.Double();
        
        /**
         * Appends a curved segment, a transition if needed.
         * @param alak
         */
        void append( final Path2D alak ) {
            if ( alak == null ) return;
            final Shape c = this.getConnective( path, alak );
            if ( c != null ) {
                path.append( c, true );
            }
            path.append( alak, true );
        }
        
        /**
         * Returns the cap between path1 and path 2, or null if none needed.
         * @param s1
         * @param s2
         * @return
         */
        private Shape getConnective( final Path2D s1, final Path2D s2 ) {
            if ( s1.getCurrentPoint() == null ) return null;
            final float[] utolso = new float[] { (float) s1.getCurrentPoint().getX(), (float) s1.getCurrentPoint().getY() };
            final float[] elso = new float[6];
            s2.getPathIterator( null ).currentSegment( elso );
            final double a = Math.atan2( elso[1], elso[0] );
            final double b = Math.atan2( utolso[1], utolso[0] );
            final double r = Math.sqrt( elso[1] * elso[1] + elso[0] * elso[0] );
            // The bridge runs on the circle about the origin through s2's start, from the polar
            // angle of s1's end; angles are negated because screen y grows downward while Arc2D
            // turns counterclockwise.
            double dd = SphericalMath.angularDistance( b, a );
            if ( a != b ) {
                return new Arc2D.Double( -r, -r, r + r, r + r, -b / Math.PI * 180, dd / Math.PI * 180, Arc2D.OPEN );
            }
            return null;
        }
        
        void close() {
            // Passing the path as both arguments bridges its end back to its own start.
            final Shape closure = this.getConnective( path, path );
            if ( closure != null ) {
                path.append( closure, true );
            }
        }
        
    }
    
}
