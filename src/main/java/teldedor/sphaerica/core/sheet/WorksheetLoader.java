/*
 * Saves and loads a worksheet's construction as XML, keeping parents ahead of the objects built on
 * them. saveXML walks the construction, and write recurses into each object's parents first, so
 * every element can name its parents by ids that were already written. loadXML reads the elements
 * in document order and resolves each parents attribute against the ids read so far. It then sets
 * the label, visibility and colour and adds the object to a fresh worksheet, reporting any runtime
 * failure while reading as InputParseException.
 */
package teldedor.sphaerica.core.sheet;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.curves.Circle;
import teldedor.sphaerica.core.objects.curves.LineSegment;
import teldedor.sphaerica.core.objects.curves.Trail;
import teldedor.sphaerica.core.objects.points.FreePoint;
import teldedor.sphaerica.core.objects.points.Point;
import teldedor.sphaerica.core.objects.polygons.Polygon;
import teldedor.sphaerica.utils.ViceVersaCollection;

/**
 * Saves worksheets as XML and loads them. Every object is an element named by its kind, with its
 * id, its properties and the ids of the objects it is built on (parents), which come before it.
 * Locations are location elements.
 */
public class WorksheetLoader {
	/**
	 * Both directions share these tag names, and read dispatches on the same strings that write
	 * emits.
	 */
	private static final String ROOT = "worksheet", LOCATION = "location";
	private static final String POINT = "point", SEGMENT = "segment", CIRCLE = "circle", POLYGON = "polygon", TRAIL = "trail";

	/**
	 * Writes the construction of the worksheet into the file.
	 * @param sheet the worksheet
	 * @param file the file
	 * @throws IOException if the file can't be written
	 */
	public static void saveXML(Worksheet sheet, File file) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(ROOT);
			doc.appendChild(root);
			// Each object is keyed by the collection's size at the moment it is put, so ids count
			// up in writing order.
			ViceVersaCollection<Integer, SphericalObject> ids = new ViceVersaCollection<Integer, SphericalObject>();
			for(SphericalObject o : sheet.getConstruction()) {
				write(root, o, ids);
			}
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(file));
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} catch (TransformerException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Writes the object after its parents, once.
	 */
	private static void write(Element root, SphericalObject o, ViceVersaCollection<Integer, SphericalObject> ids) {
		// Stops an object from being written twice, for example when it is a parent of several
		// objects or appears in the construction after already being written as someone's parent.
		if(ids.hasValue(o)) {
			return;
		}
		StringBuilder parents = new StringBuilder();
		for(SphericalObject parent : o.getParents()) {
			// Recursing before this element is created puts every parent element earlier in the
			// file, which loadXML needs because it only resolves ids it has already read.
			write(root, parent, ids);
			parents.append(ids.keyFor(parent)).append(' ');
		}
		Document doc = root.getOwnerDocument();
		// Every Point subclass is written as point, and any unmatched kind falls through to trail.
		Element e = doc.createElement(o instanceof Point ? POINT : o instanceof LineSegment ? SEGMENT
				: o instanceof Circle ? CIRCLE : o instanceof Polygon ? POLYGON : TRAIL);
		// The id is taken only after the parents are written: two points written as 0 and 1 give
		// their segment id 2 and parents "0 1".
		ids.put(ids.size(), o);
		e.setAttribute("id", String.valueOf(ids.keyFor(o)));
		e.setAttribute("parents", parents.toString().trim());
		if(o.getLabel() != null) {
			e.setAttribute("label", o.getLabel());
		}
		e.setAttribute("visible", o.isVisible().toString());
		e.setAttribute("color", Integer.toHexString(o.getColor().getRGB()));
		if(o instanceof Point) {
			e.appendChild(location(doc, ((Point)o).getLocation()));
		} else if(o instanceof Trail) {
			for(SphericalLocation loc : ((Trail)o).getLocations()) {
				e.appendChild(location(doc, loc));
			}
		}
		root.appendChild(e);
	}

	/**
	 * Coordinates are written with String.valueOf, so Double.parseDouble reads them back to the
	 * same values.
	 */
	private static Element location(Document doc, SphericalLocation loc) {
		Element e = doc.createElement(LOCATION);
		e.setAttribute("x", String.valueOf(loc.getX()));
		e.setAttribute("y", String.valueOf(loc.getY()));
		e.setAttribute("z", String.valueOf(loc.getZ()));
		return e;
	}

	/**
	 * Reads a worksheet from the file.
	 * @param file the file
	 * @return a new worksheet holding the construction of the file
	 * @throws IOException if the file can't be read
	 * @throws InputParseException if the file is not a worksheet
	 */
	public static Worksheet loadXML(File file) throws IOException, InputParseException {
		Document doc;
		try {
			// Malformed XML becomes InputParseException, while a parser setup failure is reported
			// as IOException.
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} catch (SAXException e) {
			throw new InputParseException(e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		}
		Element root = doc.getDocumentElement();
		if(!root.getTagName().equals(ROOT)) {
			throw new InputParseException("not a worksheet: " + root.getTagName());
		}
		Worksheet sheet = new Worksheet();
		ViceVersaCollection<String, SphericalObject> ids = new ViceVersaCollection<String, SphericalObject>();
		try {
			for(Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if(n instanceof Element) {
					Element e = (Element)n;
					SphericalObject o = read(sheet, e, ids);
					ids.put(e.getAttribute("id"), o);
					if(e.hasAttribute("label")) {
						o.setLabel(e.getAttribute("label"));
					}
					o.setVisible(Boolean.valueOf(e.getAttribute("visible")));
					// getRGB keeps alpha in the top byte, so an opaque colour is written as eight
					// hex digits such as ff75507b. Integer.parseInt would overflow on that, so the
					// value is parsed as a long, cast back to int, and read with alpha enabled.
					o.setColor(new Color((int)Long.parseLong(e.getAttribute("color"), 16), true));
					// The object joins the construction only after its properties are set, so
					// later elements can use it as a parent.
					sheet.getConstruction().add(o);
				}
			}
		} catch (RuntimeException e) {
			// Turns runtime failures into parse errors, for example a non-numeric coordinate, a
			// segment with only one parent, or a parent that is not a point.
			throw new InputParseException(e.toString());
		}
		return sheet;
	}

	/**
	 * Makes the object an element describes.
	 */
	private static SphericalObject read(Worksheet sheet, Element e, ViceVersaCollection<String, SphericalObject> ids) throws InputParseException {
		String[] refs = e.getAttribute("parents").split(" ");
		// Splitting an empty attribute yields one empty string, so the count is forced to 0 for
		// objects with no parents. Parents are cast to Point, so a parent of any other kind fails
		// here.
		Point[] parents = new Point[e.getAttribute("parents").isEmpty() ? 0 : refs.length];
		for(int i = 0; i < parents.length; i++) {
			if(!ids.hasKey(refs[i])) {
				throw new InputParseException("unknown object: " + refs[i]);
			}
			parents[i] = (Point)ids.valueFor(refs[i]);
		}
		NodeList locations = e.getElementsByTagName(LOCATION);
		String kind = e.getTagName();
		if(kind.equals(POINT)) {
			// Any point loads as a FreePoint standing at its first location child; a point element
			// without one fails as a parse error.
			return new FreePoint(sheet, location((Element)locations.item(0)));
		} else if(kind.equals(SEGMENT)) {
			return new LineSegment(sheet, parents[0], parents[1]);
		} else if(kind.equals(CIRCLE)) {
			return new Circle(sheet, parents[0], parents[1]);
		} else if(kind.equals(POLYGON)) {
			return new Polygon(sheet, parents);
		} else if(kind.equals(TRAIL)) {
			Trail trail = new Trail(sheet, parents[0]);
			// The Trail constructor seeds the path with the point's current location. Clearing it
			// restores the saved path exactly, and with no saved locations the seed keeps the list
			// non-empty.
			if(locations.getLength() > 0) {
				trail.getLocations().clear();
			}
			for(int i = 0; i < locations.getLength(); i++) {
				trail.getLocations().add(location((Element)locations.item(i)));
			}
			return trail;
		}
		throw new InputParseException("unknown element: " + kind);
	}

	private static SphericalLocation location(Element e) {
		return new SphericalLocation(Double.parseDouble(e.getAttribute("x")), Double.parseDouble(e.getAttribute("y")),
				Double.parseDouble(e.getAttribute("z")));
	}

	/**
	 * Thrown when a file is not a worksheet.
	 */
	public static class InputParseException extends Exception {
		private static final long serialVersionUID = 1L;

		public InputParseException(String message) {
			super(message);
		}
	}
}
