package awt;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Implements this interface to provide undo/redo ability for a object
 */
public interface GBUndoableEdit
{
    /**
     * Invoked after the object this edit represents is undoed, Finish this method
     * to provide this object with undoability.
     * The edit is valid until redo is called.
     */
    public void undo(DCSDiagram diagram, Graphics g, Dimension d);
    
    /**
     * More test to see if an UndoableEdit can be undone
     */
    public boolean canUndo();
    
    /**
     * Invoked after the object this edit represents is redoed.
     * The edit is valid until undo is called.
     */
    public void redo(DCSDiagram diagram, Graphics g, Dimension d);
    
    /**
     * More test to see if an UndoableEdit can be redone.
     */
    public boolean canRedo();
} // end of GBUndoableEdit
