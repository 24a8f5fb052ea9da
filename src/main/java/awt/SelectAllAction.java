/*
 * Selects every object of the active diagram. Any current selection is marked and then cleared,
 * every object in the diagram's object list is added in list order, and the new selection is
 * marked on the panel's graphics.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class SelectAllAction
implements ActionListener
{
    GBFrame gbFrame;
    Object source;
    
    public SelectAllAction(GBFrame frm) {
        gbFrame = frm;
        source = null;
    }
    
    public void actionPerformed(ActionEvent e) {
        source = e.getSource();
        System.out.println("Select all object...");
        
        DiagramFrame dframe = gbFrame.getActiveFrame();
        // Without an active frame nothing is selected.
        if (dframe == null) return;
        DiagramPanel dpanel = dframe.getDiagramPanel();
        
        selectAll(dpanel);
    }
    
    
    
    private static void selectAll(DiagramPanel dpanel)
    {
        DCSDiagram diagram = dpanel.getDiagram();
        Graphics g = dpanel.getGraphics();
        Dimension d = dpanel.getSize();
        
        ActiveObject activeObject = diagram.getActiveObject();
        Vector obj_link = diagram.getObjectLink();
        int n = obj_link.size();
        
        // The old selection is marked and cleared only when it is not empty.
        if(activeObject.getSize() > 0) {
            activeObject.mark(g,d);
            activeObject.clear();
        }
        
        for(int i=0;i<n;i++) {
            DCSObject obj = (DCSObject)obj_link.elementAt(i);
            activeObject.add(obj);
        }
        
        activeObject.mark(g,d);
        // getGraphics returns null for a panel that is not displayable, so dispose is guarded; the
        // graphics obtained here are released after marking.
        if (g != null) g.dispose();
        
    }
    
    
}
