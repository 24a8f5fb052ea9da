/*
 * Mirrors the single selected object of the active diagram. actionPerformed finds the active panel
 * and calls mirror. mirror takes the marks off, flips the object using the mode given at
 * construction, and repaints a padded area around its pre-mirror bounds. It then redraws and
 * re-marks the object, flags the diagram modified and refreshes the MMI model. A selection of any
 * size other than one is ignored.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import pellevel.srd.common.util.CoordinateTransform;

/** Mirror the single selected object */

public class MirrorAction implements ActionListener {
    GBFrame gbFrame;
    /**
     * Passed unchanged to DCSObject.mirror, which gives it its meaning.
     */
    byte mode;
    Object source = null;

    //--------------------------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------------------------
    public MirrorAction(GBFrame obj, byte m){
      gbFrame = obj;
      mode = m;
    }
    //--------------------------------------------------------------------------------------------
    // Action Listener
    //--------------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
        System.out.println("Mirror...");
        source = e.getSource();

        DiagramFrame dframe = gbFrame.getActiveFrame();
        DiagramPanel dpanel = dframe.getDiagramPanel();
        mirror(dpanel);
      return ;
    }

    //--------------------------------------------------------------------------------------------
    // Do the mirror action
    //--------------------------------------------------------------------------------------------
    public void mirror(DiagramPanel dpanel){
        
        Rectangle b;

        Dimension d = dpanel.getSize();
        Graphics g = dpanel.getGraphics();

        // Clear the Active Object's mark
        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        Vector aobj = activeObject.getObjects();
        // For zero or several selected objects, it releases the graphics context and returns
        // without changing anything.
        if (aobj.size() != 1) {
          if (g != null) {
            g.dispose();
          }
          return;
        }
        // Takes the selection marks off before the object changes, so no handles stay at the old
        // position.
        activeObject.mark(g,d);

        // mark the mirrored object
        DCSObject obj = (DCSObject)aobj.elementAt(0);       

        b = obj.getBounds();
        // Grows the bounds by 100 units on each side. For example, (50,60,30,40) becomes
        // (-50,-40,230,240), so the refresh covers the shape and its marks as they were before the
        // mirror.
        b = new Rectangle(b.x-100, b.y-100, b.width+200, b.height+200);
        // Bounds are held in standard coordinates; refreshArea needs view coordinates for the
        // current panel size.
        b = CoordinateTransform.RECT_StandardToView(d, b);

        obj.mirror(mode);

        // Repainting the old area first erases the pre-mirror drawing, then the mirrored object is
        // drawn on top and marked.
        diagram.refreshArea(g, d, b);
        diagram.redrawObject(g, d, obj);
        obj.mark(g, d);
        g.dispose();

        diagram.setModified(true);
        gbFrame.getMMIModel().update();
    }

    //--------------------------------------------------------------------------------------------
    // Return the event source
    //--------------------------------------------------------------------------------------------
    public Object getSource() {
        return source;
    }

}
