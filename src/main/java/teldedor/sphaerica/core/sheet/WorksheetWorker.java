package teldedor.sphaerica.core.sheet;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

import teldedor.sphaerica.core.math.SphericalLocation;
import teldedor.sphaerica.core.objects.SphericalObject;
import teldedor.sphaerica.core.objects.points.Point;
import teldedor.sphaerica.utils.UndoableUndoer;

/**
 * A module that has full control over the worksheet.<br>
 * It provides undoable and redoable operations for modifying the worksheet or the objects within.
 * 
 */
public class WorksheetWorker {
	private final Worksheet worksheet;

	/** Undo manager */
	public final UndoableUndoer undoManager = new UndoableUndoer();

	/**
	 * Constructor
	 * @param sheet the worksheet whose objects this worker will change
	 */
	protected WorksheetWorker(Worksheet sheet) {
		this.worksheet = sheet;
	}
	
	/**
	 * Obtains the worksheet.
	 * @return the worksheet.
	 */
	public Worksheet getWorksheet() {
		return worksheet;
	}
	
	/**
	 * Configures an object at a property
	 * @param object the object
	 * @param property the property
	 * @param newValue the value of the property
	 */
	public void change(SphericalObject object, String property, Object newValue) {
		// The edit is applied first and only then recorded, so the undo manager always holds edits
		// that have already taken effect.
		UndoableEdit edit = new ChangeObject(object, property, newValue);
		edit.redo();
		undoManager.insertEdit(edit);
		
	}

	/**
	 * Adds an object to the worksheet
	 * @param obj the object to add
	 */
	void add(SphericalObject obj) {
		// Undo removes only this object, not objects added later as its children.
		AddObject edit = new AddObject(obj);
		edit.redo();
		undoManager.insertEdit(edit);
	}
	
	/**
	 * Removes the object from the worksheet
	 * @param obj the object to remove
	 */
	public void remove(SphericalObject obj) {
		RemoveObject rem = new RemoveObject(obj);
		rem.redo();
		undoManager.insertEdit(rem);
	}

	/*
	 * UNDOABLE INNER CLASSES
	 */
	
	/**
	 * Changes a property of an object
	 *
	 */
	private class ChangeObject extends AbstractUndoableEdit {
		private final SphericalObject obj;
		private final String property;
		private Object oldValue, newValue;
		private Method setter;
		
		/**
		 * Resolves the accessors by reflection, e.g. property "color" becomes setColor(value's
		 * runtime class) plus getColor or isColor. The parameter must match the value's exact
		 * class: a null value, a primitive parameter or a supertype parameter makes lookup fail,
		 * and then the constructor throws, so change neither applies nor records the edit.
		 */
		public ChangeObject(SphericalObject o, String prop, Object value) {
			this.obj = o;
			this.property = prop;
			this.newValue = value;
			
			// determine set- and get method
			if(property.equals("location")) {
				this.oldValue = ((Point.FreePointInterface)obj).getLocation();
			} else {
				try {
					this.setter = obj.getClass().getMethod("set" + firstLetterCapitalized(property), value.getClass());
					Method getter;
					try {
						getter = obj.getClass().getMethod("get" + firstLetterCapitalized(property));
					} catch(NoSuchMethodException e) {
						getter = obj.getClass().getMethod("is" + firstLetterCapitalized(property));
					}
					this.oldValue = getter.invoke(obj);
				} catch(Exception e) {
					throw new IllegalArgumentException(e);
				}
			}
		}
		
		public void redo() {
			setValue(newValue);
		}
		
		public void undo() {
			setValue(oldValue);
		}
		
		/**
		 * Sets a value of the object
		 * @param value the value
		 */
		private void setValue(Object value) {
			if(property.equals("location")) {
				((Point.FreePointInterface)obj).setLocation((SphericalLocation)value);
			} else {
				try {
					setter.invoke(obj, value);
				} catch(Exception e) {
					super.die();
				}
			}
		}
		
		/**
		 * changes the first letter of the string to be capitalized
		 * @param s the string
		 * @return the changed string
		 */
		private String firstLetterCapitalized(String s) {
			// "name" gives "Name"; an empty string throws StringIndexOutOfBoundsException.
			return s.substring(0, 1).toUpperCase() + s.substring(1);
		}
		
		public String getPresentationName() {
			return "Change object property "+ property;
		}
		
	}
	
	private class AddObject extends AbstractUndoableEdit {
		private final SphericalObject child;
		public AddObject(SphericalObject o) {
			child = o;
		}
		
		public void redo() {
			 getWorksheet().getConstruction().add(child);
		}
		
		public void undo() {
			 getWorksheet().getConstruction().remove(child);
		}
	}
	
	private class RemoveObject extends AbstractUndoableEdit {
		/**
		 * The object and all its descendants are collected once, at construction. Descendants
		 * added later are not included. The set keeps an object shared by two parents from being
		 * handled twice. Iteration order is unspecified, so undo re-adds in any order.
		 */
		private final Set<SphericalObject> alles = new HashSet<SphericalObject>();
		public RemoveObject(SphericalObject o) {
			collect(o);
		}
		
		/**
		 * Collects the object and all its descendants into the set
		 * @param o the object
		 */
		private void collect(SphericalObject o) {
			alles.add(o);
			for(SphericalObject child : o.getChildren()) {
				collect(child);
			}
		}
		
		public void redo() {
			for(SphericalObject obj : alles) {
				getWorksheet().getConstruction().remove(obj);
			}
		}
		
		public void undo() {
			for(SphericalObject obj : alles) {
				getWorksheet().getConstruction().add(obj);
			}
		}
	}
}
