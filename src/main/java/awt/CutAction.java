/*
 * Listener that removes the active diagram's selection and places it on GBClipboard with an undo
 * record. cut deletes the selected objects, registers a CutEdit for them, copies them to the
 * clipboard, repaints the area they covered, clears the selection and flags the diagram modified.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class CutAction implements ActionListener
{
    GBFrame         gbFrame;
    Object          source;

    public CutAction(GBFrame obj)
    {
        gbFrame = obj;
        source = null;
    }

    public void actionPerformed(ActionEvent e)
    {
        System.out.println("Cutting object...");
        source = e.getSource();
        DiagramFrame dframe = gbFrame.getActiveFrame();
        if(dframe == null)
            return;
        DiagramPanel dpanel = dframe.getDiagramPanel();
        cut(dpanel);
    }

    private void cut(DiagramPanel dpanel)
    {
        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        // An empty selection does nothing and records no undo edit.
        if(activeObject.getSize() == 0)
            return;

        diagram.delete(activeObject.getObjects());
        CutEdit edit = new CutEdit(activeObject.getObjects());
        GBUndoManager undoManager = diagram.getUndoManager();
        undoManager.addEdit(edit);
        Vector vect  = activeObject.Clone();
        GBClipboard.setContents(vect);
        Graphics g = dpanel.getGraphics();
        Dimension d = dpanel.getSize();
        activeObject.mark(g, d);
        // Bounds come from the objects still held in the selection, so this must run before
        // clear().
        Rectangle b = DCSDiagram.getObjectsViewBounds(d, activeObject.getObjects());
        diagram.refreshArea(g, d, b);
        // getGraphics can return null when the panel is not displayable.
        if(g != null)
            g.dispose();
        activeObject.clear();
        DrawHandle.setDefaultCursor(dpanel);
        diagram.setModified(true);
        gbFrame.getMMIModel().update();
    }

    public Object getSource()
    {
        return source;
    }
}
