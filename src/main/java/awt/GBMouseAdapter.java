/*
 * Turns mouse clicks, presses and releases on a DiagramPanel into diagram editing: drawing,
 * picking or rubber-band selecting objects, and finishing moves and reshapes. The panel's mode
 * flags (draw, move, reshape) and its drag point are the shared state. mousePressed may switch on
 * move mode, GBMouseMotionAdapter stores the drag point during a drag, and mouseReleased finishes
 * whatever the current mode names and then clears that point. Clicks are routed by button to
 * Button1_Click or Button2_Click. After every click or release the owning frame's MMI model is
 * updated.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import pellevel.srd.common.util.CoordinateTransform;

public class GBMouseAdapter extends MouseAdapter
{
    public void mouseClicked(MouseEvent e) {
        DiagramPanel dpanel = (DiagramPanel) e.getSource();
        Point point = e.getPoint();

        // A double click builds a popup menu only to reuse its property item, which opens the
        // matching properties window. The button handling below still runs on this same event.
        if (e.getClickCount() == 2) { // 双击鼠标，显示属性窗口
            GBPopupMenu popMenu = new GBPopupMenu(dpanel, e.getPoint());
            popMenu.openPropertyWindow();
        }
        // In AWT isMetaDown is true for the right mouse button, so left clicks go to Button1_Click
        // and right clicks to Button2_Click.
        if (!e.isMetaDown()) { // 左键
            Button1_Click(e);
        }
        else {
            Button2_Click(e);
        }
        DiagramFrame dframe = dpanel.getOwner();
        GBFrame gbFrame = dframe.getOwner();
        gbFrame.getMMIModel().update();
    }

    public void mousePressed(MouseEvent e) {
        DiagramPanel dpanel = (DiagramPanel) e.getSource();
        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        Dimension d = dpanel.getSize();
        Point p = e.getPoint();

        // The control point is picked before the mode checks. If reshape mode is on after this
        // call, the press does not also start a move.
        activeObject.pickControlPoint(dpanel, p);
        if (dpanel.isReshapeMode()) { // 在拖曳中按了其它按钮
            return;
        }
        // Move mode starts only when the press lands inside the current selection; the panel size
        // is passed so the hit test can map view coordinates.
        if (activeObject.contains(d, p)) {
            dpanel.setMoveMode(true);
        }
    }

    public void mouseReleased(MouseEvent e) {
        DiagramPanel dpanel = (DiagramPanel) e.getSource();
        DiagramFrame dframe = dpanel.getOwner();
        GBFrame gbFrame = dframe.getOwner();
        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        Dimension dm = dpanel.getSize();
        Graphics g = dpanel.getGraphics();
        Point p = e.getPoint();
        // The drag point is non-null only if mouseDragged ran since the press, so null here means
        // a plain click with no drag.
        Point sp = dpanel.getDragPoint();

        if (dpanel.isDrawMode()) {
            System.out.println("mouseReleased: drawMode .");
            if (sp != null) {
                DrawHandle.drawObject(dpanel, p, e.isShiftDown());
            }
        }
        else if (dpanel.isMoveMode()) {
            System.out.println("mouseReleased: moveMode .");
            if (sp != null) {
                DrawHandle.endMoveObject(dpanel, e);
            }
            else { // click mouse
                // A click without a drag in move mode only resets the panel state.
                dpanel.init();
            }
        }
        else if (dpanel.isReshapeMode()) {
            System.out.println("mouseReleased: reshapeMode .");
            if (sp != null) {
                DrawHandle.endReshapeObject(dpanel, e);
            }
            else {
                dpanel.init();
            }
            // The default cursor is restored after any reshape, whether or not a drag happened.
            DrawHandle.setDefaultCursor(dpanel);
        }
        else {
            System.out.println("mouseReleased: eraseLastDraw .");
            // With no mode set, a drag draws a rubber-band rectangle, so the last one is erased
            // first and the objects it encloses are then selected.
            dpanel.eraseLastDraw();
            if (sp != null) {
                System.out.println("mouseReleased: selectObject .");
                selectObject(dpanel, p, e.isShiftDown());
            }
            dpanel.init();
        }
        // The drag point is cleared only after the handlers above have read it, so the next drag
        // records a fresh anchor.
        dpanel.setDragPoint(null);
        if (g != null) g.dispose();
        gbFrame.getMMIModel().update();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    private void Button1_Click(MouseEvent e) {
        DiagramPanel dpanel = (DiagramPanel) e.getSource();
        Point p = e.getPoint();

        System.out.println("Button1_Click");
        // In draw mode each left click is handed to the drawing code; otherwise the click is a hit
        // test on existing objects.
        if (dpanel.isDrawMode()) {
            DrawHandle.drawObject(dpanel, p, e.isShiftDown());
            return;
        }
        catchObject(dpanel, p, e.isShiftDown());
    }

    private void Button2_Click(MouseEvent e) {
        DiagramPanel dpanel = (DiagramPanel) e.getSource();
        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        Dimension dm = dpanel.getSize();
        Graphics g = dpanel.getGraphics();
        if (g != null) g.dispose();
        Point p = e.getPoint();

        System.out.println("Button1_Click");
        // A right click in draw mode ends the object being drawn, resets the panel and restores
        // the cursor instead of opening the menu.
        if (dpanel.isDrawMode()) {
            DrawHandle.endDrawObject(dpanel, p);
            dpanel.init();
            DrawHandle.setDefaultCursor(dpanel);
            return;
        }
        GBPopupMenu popMenu = new GBPopupMenu(dpanel, e.getPoint());
        popMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    private void selectObject(DiagramPanel dpanel, Point p, boolean shiftFlag) {
        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        Graphics g = dpanel.getGraphics() ;
        Dimension d = dpanel.getSize();
        Point sp = dpanel.getDragPoint();
        // Both corners are converted to standard coordinates so the rectangle is in the same space
        // as object bounds. For example, corners (50,80) and (10,20) give Rectangle(10,20,40,60),
        // whichever corner came first.
        Point ps1 = CoordinateTransform.pointViewToStandard(d, sp);
        Point ps2 = CoordinateTransform.pointViewToStandard(d, p);
        Rectangle r = new Rectangle(Math.min(ps1.x, ps2.x), Math.min(ps1.y, ps2.y),
                Math.abs(ps1.x - ps2.x), Math.abs(ps1.y - ps2.y));
        Vector obj_link = diagram.getObjectLink();

        int n = obj_link.size();
        // Without Shift the old selection is marked and emptied, so the rectangle replaces the
        // selection instead of extending it.
        if (!shiftFlag) { // 未按住Shift键
            activeObject.mark(g, d);
            activeObject.clear();
        }
        for (int i = 0; i < n; i++) {
            DCSObject obj = (DCSObject)obj_link.elementAt(i);
            Rectangle b = obj.getBounds();
            // Only objects whose bounds lie wholly inside the rectangle are selected; objects that
            // only partly overlap it are left out.
            if (r.contains(b)) {
                obj.mark(g, d);
                activeObject.add(obj);
            }
        }
        g.dispose();
        if (activeObject.getSize() == 0) {
            DrawHandle.setDefaultCursor(dpanel);
        }
    }

    private void catchObject(DiagramPanel dpanel, Point p, boolean shiftFlag) {
        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        Vector objectLink = diagram.getObjectLink();
        Dimension d = dpanel.getSize();
        Graphics g = dpanel.getGraphics();
        Point ps = CoordinateTransform.pointViewToStandard(d, p);

        // The list is scanned from the last object to the first, so where objects overlap, the
        // later one in the list is hit and the scan stops there.
        int n = objectLink.size() - 1;
        for (int i = n; i >= 0; i--) {
            DCSObject obj = (DCSObject)objectLink.elementAt(i);
            if (obj.contains(ps)) {
                // Shift toggles membership: an object that is already selected is removed, and the
                // method returns before the move cursor is set.
                if (shiftFlag) { // 按住了Shift键
                    if (activeObject.contains(obj)) {
                        obj.mark(g, d);
                        activeObject.delete(obj);
                        g.dispose();
                        return;
                    }
                    else {
                        activeObject.add(obj);
                        obj.mark(g, d);
                    }
                }
                else { // 未按住Shift键
                    // Without Shift the old selection is marked before the single hit object
                    // replaces it, and the new selection is marked afterwards.
                    activeObject.mark(g, d);
                    activeObject.set(obj);
                    activeObject.mark(g, d);
                }
                DrawHandle.setMoveCursor(dpanel);
                g.dispose();
                return;
            }
        }
        // A click on empty space clears the selection only without Shift; with Shift the selection
        // stays as it was.
        if (!shiftFlag) {
            activeObject.mark(g, d);
            activeObject.clear();
        }
        g.dispose();
    }
}
