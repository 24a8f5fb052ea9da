/*
 * Centers the selected objects horizontally on the last selected one in the active diagram window
 * when the action fires. It then repaints the affected area, marks the diagram modified and
 * updates the model.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public 
 class AlignCenterAction implements ActionListener{
 	
	 GBFrame gbFrame;
	 
	 Object source = null;
	 
	 public AlignCenterAction(GBFrame obj){
	 	gbFrame = obj;
	 } 
	 
	 public void actionPerformed(ActionEvent e) {
	 	System.out.println("Align Center...");
	 	
	 	source = e.getSource();
	 	
	 	DiagramFrame dframe = gbFrame.getActiveFrame();
        // Nothing to do when no diagram window is active.
        if (dframe == null) return;

        DiagramPanel dpanel = dframe.getDiagramPanel();
        alignCenter(dpanel);
	 	
	 }
	 
	 private void alignCenter(DiagramPanel dpanel) {
        Dimension d = dpanel.getSize();

        DCSDiagram diagram = dpanel.getDiagram();

        ActiveObject activeObject = diagram.getActiveObject();
        Vector aobj = activeObject.getObjects();
        if (aobj.size() < 2)
            return;

        Graphics g = dpanel.getGraphics();
        activeObject.mark(g, d);

        // View bounds are taken before alignment, so the refreshed area includes the objects' old
        // positions.
        Rectangle b = DCSDiagram.getObjectsViewBounds(d, aobj);

        activeObject.alignCenter();

        diagram.refreshArea(g, d, b);
        activeObject.redraw(g, d);
        activeObject.mark(g, d);
        // The graphics context comes from getGraphics, so it is released here once drawing is
        // done.
        g.dispose();

        diagram.setModified(true);

        gbFrame.getMMIModel().update();
    }
	 
	 public Object getSource(){
	 	return source;
	 }
}
