/*
 * Saves a small construction to an XML file in a temporary folder, loads it back and compares
 * labels, colour, visibility, the trail's locations, which loaded objects share parents, and
 * whether moving a loaded point still marks its dependants changed. A second test writes texts
 * that are not worksheets and expects the loader's parse exception for each.
 */
package teldedor.sphaerica.core.sheet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.curves.Circle;
import teldedor.sphaerica.core.objects.curves.LineSegment;
import teldedor.sphaerica.core.objects.curves.Trail;
import teldedor.sphaerica.core.objects.points.FreePoint;
import teldedor.sphaerica.core.objects.points.Point;
import teldedor.sphaerica.core.objects.polygons.Polygon;

class WorksheetLoaderTest {
	@TempDir
	File dir;

	@Test
	void aSavedConstructionLoadsTheSame() throws Exception {
		Worksheet w = new Worksheet();
		WorksheetConstructor c = w.getConstructor();
		// Three free points on the three axes, from which the segment, circle, polygon and trail
		// are all built.
		FreePoint p = c.point(WorksheetTest.X), q = c.point(WorksheetTest.Y), r = c.point(WorksheetTest.Z);
		c.segment(p, q).setLabel("side");
		c.circle(r, p).setColor(new Color(1, 2, 3, 4));
		c.polygon(new Point[] { p, q, r }).setVisible(false);
		Trail t = c.trail(q);
		// Moving q and then updating the trail gives the trail a location beyond its start, so its
		// stored path has something to compare after loading.
		q.setLocation(new SphericalLocation(0, 1, 1).normalize());
		t.update();
		// undo and redo of a removal may put a child before its parents
		c.remove(p);
		// Undoing the removal brings p back with what was built on it, so the saved sheet still
		// holds all seven objects.
		c.undoManager.undo();
		File f = new File(dir, "w.xml");
		WorksheetLoader.saveXML(w, f);

		List<SphericalObject> loaded = WorksheetLoader.loadXML(f).getConstruction();
		// Three points, a segment, a circle, a polygon and a trail make seven.
		assertEquals(7, loaded.size());
		LineSegment s = (LineSegment)find(loaded, LineSegment.class);
		Circle k = (Circle)find(loaded, Circle.class);
		Polygon poly = (Polygon)find(loaded, Polygon.class);
		Trail t2 = (Trail)find(loaded, Trail.class);
		assertEquals("side", s.getLabel());
		assertEquals(new Color(1, 2, 3, 4), k.getColor());
		assertFalse(poly.isVisible());
		assertEquals(t.getLocations().toString(), t2.getLocations().toString());
		// The trail's parent must be the very object that is the segment's second point, just as q
		// was shared before saving.
		assertEquals(s.p2, t2.getParents()[0]);
		// The corners are p, q and r in that order, and r is the circle's centre because it was
		// built as circle(r, p).
		assertArrayEquals(new SphericalObject[] { s.p1, s.p2, k.getOrigo() }, poly.getPoints());
		assertEquals(p.getLocation().toString(), s.p1.getLocation().toString());
		// moving a loaded point changes what is built on it
		s.update();
		((FreePoint)s.p1).setLocation(WorksheetTest.Y);
		assertTrue(s.isChanged() && k.isChanged() && poly.isChanged());
	}

	/**
	 * Returns the first object of the given kind, or fails the test and names the missing class.
	 */
	private static SphericalObject find(List<SphericalObject> list, Class<?> kind) {
		for(SphericalObject o : list) {
			if(kind.isInstance(o)) {
				return o;
			}
		}
		throw new AssertionError(kind);
	}

	@Test
	void filesThatAreNoWorksheetsAreRefused() throws Exception {
		// An empty file, plain text, XML of another root, and a worksheet whose segment names
		// parent ids that no object in the file has.
		for(String text : new String[] { "", "hello", "<html/>", "<worksheet><segment id='0' parents='1 2'/></worksheet>" }) {
			File f = new File(dir, "bad.xml");
			Files.write(f.toPath(), text.getBytes());
			// The text is passed as the message, so a failure shows which input was accepted.
			assertThrows(WorksheetLoader.InputParseException.class, () -> WorksheetLoader.loadXML(f), text);
		}
	}
}
