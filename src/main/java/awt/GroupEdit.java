/*
 * Undo record for one grouping. undo deletes the group, re-adds each member and selects them all;
 * redo deletes the members, re-adds the group and selects it. Both mark the selection before and
 * after changing it, using the Graphics and size they are given.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

public class GroupEdit implements GBUndoableEdit {
    DCSGroup dcsGroup;

    public GroupEdit(DCSGroup grp) {
        dcsGroup = grp;
    }

    /**
     * Undo operation.
     */
    public void undo(DCSDiagram diagram, Graphics g, Dimension d) {
        ActiveObject activeObject = diagram.getActiveObject();
        // Old marks are drawn while the selection still holds the group; the selection is then
        // cleared before the members are added back.
        activeObject.mark(g,d);
        activeObject.clear();

        diagram.delete(dcsGroup);

        Vector objlink = dcsGroup.getObjects();
        int n = objlink.size();
        for (int i=0; i<n; i++) {
            DCSObject obj = (DCSObject)objlink.elementAt(i);
            diagram.addObject(obj);
            activeObject.add(obj);
        }
        activeObject.mark(g, d);
    }

    /**
     * Redo operation.
     */
    public void redo(DCSDiagram diagram, Graphics g, Dimension d) {

        Vector objlink = dcsGroup.getObjects();
        int n = objlink.size();
        for (int i=0; i<n; i++) {
            DCSObject obj = (DCSObject)objlink.elementAt(i);
            diagram.delete(obj);
        }
	
	diagram.addObject(dcsGroup);

        ActiveObject activeObject = diagram.getActiveObject();
        activeObject.mark(g,d);
        activeObject.set(dcsGroup);
        activeObject.mark(g, d);
    }

    public boolean canUndo() { return true; }

    public boolean canRedo() { return true; }
}
