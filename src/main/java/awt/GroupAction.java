/*
 * Turns the current selection into one DCSGroup built with the diagram's version. The selected
 * objects leave the diagram, the group holding them takes their place and becomes the selection,
 * and a GroupEdit is pushed for undo.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class GroupAction implements ActionListener {
    GBFrame   gbFrame;
    Object   source=null;

    public GroupAction(GBFrame frame) {
        gbFrame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        System.out.println("Group object...");
        source = e.getSource();
        DiagramFrame dframe = gbFrame.getActiveFrame();
        DiagramPanel dpanel = dframe.getDiagramPanel();
        group(dpanel);
	gbFrame.getMMIModel().update();
    }

    /**
     * Group the selected objects.
     */
    private void group(DiagramPanel dpanel) {
        // Marking draws on the panel's own Graphics, which is created here and disposed on both
        // exits.
        Dimension d   = dpanel.getSize();
        Graphics  g   = dpanel.getGraphics();

        DCSDiagram diagram  = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        Vector aobj = activeObject.getObjects();
        int n = aobj.size();
	// With fewer than two selected objects nothing happens apart from releasing the Graphics.
	if ( n < 2 ) {
	    if (g != null) g.dispose();
	    return;
	}

        // Members are deleted before the group is added, so no object is in the diagram twice.
        diagram.delete(aobj);

        int version = diagram.getVersion();
        DCSGroup dcsGroup = new DCSGroup(version, aobj);
        diagram.addObject(dcsGroup);
        activeObject.mark(g, d);
        activeObject.set(dcsGroup);
        activeObject.mark(g, d);
        if (g != null) g.dispose();
        GroupEdit edit = new GroupEdit(dcsGroup);
        GBUndoManager undoManager = diagram.getUndoManager();
        undoManager.addEdit(edit);
	diagram.setModified(true);
	gbFrame.getMMIModel().update();
    }

    public Object getSource() { return source; }

}
