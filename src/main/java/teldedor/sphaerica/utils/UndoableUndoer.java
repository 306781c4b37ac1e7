package teldedor.sphaerica.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * An undoer...
 */
public class UndoableUndoer implements UndoableEdit {
    
    /** itt tárolunk mindent... */
    private final Stack<UndoableEdit> stack = new Stack<UndoableEdit>();
    
    /** hanyadik helyen vagyunk */
    private int index = 0;
    
    
    
    
    
    /** New one... */
    public UndoableUndoer() {
        // An UndoManager at the bottom of the stack receives finished groups. pushUndoable and
        // popUndoable must pair up, or the base itself gets popped.
        stack.add( new UndoManager() );
    }
    
    
    /**
     * beszúr egy akármit
     * @param edit
     */
    public void insertEdit( final UndoableEdit edit ) {
        // lekérdezi a legutolsót, ha mi vagyunk, belédjik, ha sem beleírja...
        final UndoableEdit e = stack.lastElement();
        // An edit goes into the innermost open group, or straight to the UndoManager when no group
        // is open.
        if ( e instanceof UndoList ) ( (UndoList) e ).insertEdit( edit );
        else e.addEdit( edit );
        // index counts redoable steps, and a new edit discards them.
        index = 0;
    }
    
    /**
     * elkezd egy ujat
     */
    public void pushUndoable() {
        stack.addElement( new UndoList() );
    }
    
    /**
     * belerakja az utolsóba
     */
    public void popUndoable() {
        // ha a legutolsó undoable üres, akkor ne tegye bele...
        final UndoableEdit e = stack.pop();
        // Empty groups are dropped rather than kept as no-op steps.
        if ( ( e instanceof UndoList ) && ( (UndoList) e ).isEmpty() ) return;
        // A closed group becomes a single edit of the enclosing group or of the UndoManager;
        // insertEdit, as AbstractUndoableEdit.addEdit would refuse it.
        insertEdit( e );
    }
    
    @Override
    public synchronized void undo() {
        // Acts on the top of the stack, which is the UndoManager only while no group is open.
        stack.lastElement().undo();
        index++;
    }
    
    @Override
    public synchronized void redo() {
        stack.lastElement().redo();
        index--;
    }
    
    @Override
    public boolean canUndo() {
        if ( ( stack.lastElement() != null ) && stack.lastElement().canUndo() ) return true;
        else return false;
    }
    
    

    /**
     * Egy lista...
     */
    private class UndoList extends AbstractUndoableEdit {
        
        private List<UndoableEdit> list = new ArrayList<UndoableEdit>();
        
        /**
         * beszúr...
         * @param edit
         */
        public void insertEdit( final UndoableEdit edit ) {
            // Null edits and empty groups are ignored.
            if ( ( edit == null ) || ( ( edit instanceof UndoList ) && ( (UndoList) edit ).isEmpty() ) ) return;
            list.add( edit );
        }
        
        @Override
        public void undo() {
            // Undo runs in reverse insertion order; redo runs in forward order.
            for ( int i = list.size() - 1; i >= 0; i-- ) {
                ( list.get( i ) ).undo();
            }
        }
        
        @Override
        public void redo() {
            for ( final UndoableEdit e : list )
                e.redo();
        }
        
        
        /**
         * true, if the list is empty
         * @return
         */
        public boolean isEmpty() {
            return list.isEmpty();
        }
    }
    
 

	@Override
	public boolean addEdit(UndoableEdit anEdit) {
		 insertEdit( anEdit );
	return true;
	    
	}
	
	@Override
	public boolean canRedo() {
	    if ( index > 0 ) return true;
	    else return false;
	}


	@Override
	public void die() {
	    // After this, every method that reads the top of the stack throws, because the stack is
	    // empty.
	    stack.clear();		
	}


	@Override
	public String getPresentationName() {
		return "A stack of undoables.";
	}


	@Override
	public String getRedoPresentationName() {
		return null;
	}


	@Override
	public String getUndoPresentationName() {
		return null;
	}


	@Override
	public boolean isSignificant() {
		return true;
	}


	@Override
	public boolean replaceEdit(UndoableEdit anEdit) {
		return false;
	}
	
}
