package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

/**
 * 类GBUndoManager仿照Swing内的UndoManager管理编辑对象，
 * 实现undo，redo操作。
 */
public class GBUndoManager
{
    private DCSDiagram ownerDiagram;
    /**
     * After addEdit or redo, index points at the last applied edit. After undo it points at the
     * last undone edit.
     */
    private Vector editLink;  // a linklist of edits
    private int index;	  // the current index position
    private boolean undoFlag; // true if undo is available
    private boolean redoFlag; // true if redo avaiable
    private byte status;	  // last operation type
    private byte STATUS_LAST_OPERATE_IS_UNDO = 1;
    private byte STATUS_LAST_OPERATE_IS_REDO = 2;
    private int MAXEDIT = 20; // max edit count
    
    public GBUndoManager(DCSDiagram diagram)
    {
	ownerDiagram = diagram;
	editLink = new Vector();
	index = 0;
	undoFlag = false;
	redoFlag = false;
    }
    
    /**
     * Add a edit to this undo manager
     */
    public void addEdit(GBUndoableEdit anEdit)
    {
	// Drop the edits that were undone and not redone, so they can no longer be undone or redone.
	if (status == STATUS_LAST_OPERATE_IS_UNDO)
	    editLink.setSize(index);
	else if (editLink.size() > index + 1)
	    editLink.setSize(index + 1);
	// The check runs before adding, so the list can hold MAXEDIT + 1 edits. With 20, that is 21.
	if (editLink.size() > MAXEDIT)
	    editLink.removeElementAt(0); // remove the oldest edit if max limit.
	editLink.addElement(anEdit);
	index = editLink.size() - 1;
	undoFlag = true;
	redoFlag = false;
	status = STATUS_LAST_OPERATE_IS_REDO;
    }
    
    public boolean canUndo()
    {
	return undoFlag;
    }
    
    public boolean canRedo()
    {
	return redoFlag;
    }

    public void setLimit(int n)
    {
	// The new limit is applied only on the next addEdit. Existing edits are not trimmed.
	MAXEDIT = n;
    }

    public int getLimit()
    {
	return MAXEDIT;
    }
    
    public void undo(Graphics g, Dimension d)
    {
	if (undoFlag == true)
	    {
		// Only a repeated undo steps back first. An undo right after a redo or addEdit reverts the
		// edit at index itself.
		if (status == STATUS_LAST_OPERATE_IS_UNDO)
		    index--;  // later undo operation
		GBUndoableEdit edit = (GBUndoableEdit)editLink.elementAt(index);
		edit.undo(ownerDiagram, g, d);
		if (index == 0)
		    undoFlag = false;
		redoFlag = true;
		status = STATUS_LAST_OPERATE_IS_UNDO;
	    }
    }
    
    public void redo(Graphics g, Dimension d)
    {
	if (redoFlag == true)
	    {
		// Only a repeated redo steps forward first. A redo right after an undo reapplies the edit
		// just undone.
		if (status == STATUS_LAST_OPERATE_IS_REDO)
		    index++;  // not the later redo operation
		GBUndoableEdit edit = (GBUndoableEdit)editLink.elementAt(index);
		edit.redo(ownerDiagram, g, d);
		if (index == (editLink.size()-1))
		    redoFlag = false;
		undoFlag = true;
		status = STATUS_LAST_OPERATE_IS_REDO;
	    }
    }
}
