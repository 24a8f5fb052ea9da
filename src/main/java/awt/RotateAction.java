/*
 * Rotates the one selected object of the active diagram by the stored mode, then repaints around
 * it. actionPerformed finds the active frame's panel, and rotate reads the panel's size, graphics
 * and diagram. Several steps are order-dependent: the old bounds are taken before rotating, the
 * area is refreshed before the object is redrawn, and the object is marked last.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import pellevel.srd.common.util.CoordinateTransform;

public class RotateAction
implements ActionListener
{
    GBFrame gbFrame;
    byte mode;
    Object source = null;
    
    public RotateAction(GBFrame obj, byte m)
    {
        gbFrame = obj;
        mode = m;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        System.out.println("Rotate...");
        source = e.getSource();
        
        DiagramFrame dframe = gbFrame.getActiveFrame();
        DiagramPanel dpanel = dframe.getDiagramPanel();
        rotate(dpanel);
    }
       
    private void rotate(DiagramPanel dpanel)
    {
        Dimension d = dpanel.getSize();
        Graphics g = dpanel.getGraphics();
        DCSDiagram diagram = dpanel.getDiagram();
        
        ActiveObject activeObject = diagram.getActiveObject();
        Vector aobj = activeObject.getObjects();
        // Only a single selection is rotated; with zero or several selected objects nothing is
        // drawn or changed.
        if (aobj.size() != 1) return;
        
        activeObject.mark(g, d);
        // The 1.0f forces float division, which integer division would not do. For example, an
        // 800x400 panel gives 0.5 here, where integer division would give 0.
        float HWFactor = 1.0f*d.height/d.width;
        DCSObject obj = (DCSObject)aobj.elementAt(0);
        
        Rectangle b = obj.getBounds();
        // The bounds are taken before obj.rotate and grown by 100 on each side. For example,
        // (50,50,20,10) becomes (-50,-50,220,210), so the area the object covered before rotating
        // gets refreshed.
        b = new Rectangle(b.x-100, b.y-100, b.width+200, b.height+200);
        b = CoordinateTransform.RECT_StandardToView(d, b);
        
        obj.rotate(mode,HWFactor);
        
        diagram.refreshArea(g, d, b);
        diagram.redrawObject(g, d, obj);
        obj.mark(g, d);
        diagram.setModified(true);
        
        // The MMI model is notified only after a rotation; the early return above skips it.
        gbFrame.getMMIModel().update();
    }
        
    /**
     * Returns the source of the last handled event, or null before the first one.
     */
    public Object getSource() { return source; }
    
    
}
