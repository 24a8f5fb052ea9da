/*
 * Starts an interactive move of the current selection. actionPerformed sets the point given at
 * construction as the panel's pick point and calls move. move only switches the panel into move
 * mode and sets the move cursor; no object is shifted here. move is static, so it can be called
 * with any DiagramPanel.
 */
package awt;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.CoordinateTransform;

public class MoveAction implements ActionListener {
    GBFrame gbFrame;
    /**
     * Fixed at construction and set as the pick point on every action, so each run starts from the
     * same point.
     */
    Point mPoint;
    Object source;

    //--------------------------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------------------------
    public MoveAction(GBFrame obj, Point p){
      gbFrame = obj;
      mPoint = p;
      source = null;
    }
    //--------------------------------------------------------------------------------------------
    // Action Listener
    //--------------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
        source = e.getSource();

        System.out.println("Move object...");
        
        DiagramFrame dframe = gbFrame.getActiveFrame();
        DiagramPanel dpanel = dframe.getDiagramPanel();
        dpanel.setPickPoint(mPoint);
        move(dpanel);
        return ;
    }

    //--------------------------------------------------------------------------------------------
    // Do the move action
    //--------------------------------------------------------------------------------------------
    public static void move(DiagramPanel dpanel){
      
        // If the panel is already in move mode, calling again changes nothing.
        if (dpanel.isMoveMode()) return;

        Dimension d = dpanel.getSize();
        // Get the Active Object's bounds
        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        // Without a selection, move mode is not entered.
        if (activeObject.getSize() == 0) return;

        Rectangle b = activeObject.getBounds();
        // Centre of the selection in standard coordinates. For example, bounds (10,20,100,40) give
        // (60,40), which is then converted to view coordinates for the panel size.
        Point pc = new Point(b.x+b.width/2, b.y+b.height/2);
        pc = CoordinateTransform.pointStandardToView(d, pc);

        // Once this flag is set, the early return at the top of move blocks re-entry.
        dpanel.setMoveMode(true);

        DrawHandle.setMoveCursor(dpanel);
    }

    //--------------------------------------------------------------------------------------------
    // Return the event source
    //--------------------------------------------------------------------------------------------
    public Object getSource() {
        return source;
    }
}
