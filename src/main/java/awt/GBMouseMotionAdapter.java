/*
 * Handles mouse motion over a DiagramPanel. Every move and drag shows the pointer's standard
 * coordinates in the frame's status bar. Moves preview drawing or set the cursor from what lies
 * under the pointer. Drags record the anchor point that GBMouseAdapter.mouseReleased later reads
 * and clears, and they draw live feedback for the current mode.
 */
package awt;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JOptionPane;

import pellevel.srd.common.util.CoordinateTransform;

public class GBMouseMotionAdapter extends MouseMotionAdapter
{
    public void mouseMoved(MouseEvent e) {
        DiagramPanel dpanel = (DiagramPanel) e.getSource();
        DCSDiagram diagram = dpanel.getDiagram();
        ActiveObject activeObject = diagram.getActiveObject();
        Dimension d = dpanel.getSize();
        Point p = e.getPoint();

        showPosition(dpanel, p);

        if (dpanel.isDrawMode()) {
            DrawHandle.showDrawing(dpanel, p, e.isShiftDown());
            return;
        }
        // The cursor shows the edit shape over a control point, the move shape inside the
        // selection and the default shape elsewhere; with nothing selected the cursor is left
        // unchanged.
        if (activeObject.getSize() > 0 ) {  // 有被选中的对象
            if (activeObject.inControlPoint(d, p)) {
                DrawHandle.setEditCursor(dpanel);
            }
            else if (activeObject.contains(d, p)) {
                DrawHandle.setMoveCursor(dpanel);
            }
            else {
                DrawHandle.setDefaultCursor(dpanel);
            }
        }
    }

    public void mouseDragged(MouseEvent e) {
        DiagramPanel dpanel = (DiagramPanel) e.getSource();
        Point p = e.getPoint();

        showPosition(dpanel, p);
        // Only the first drag event stores the anchor. It is therefore the first dragged position,
        // not the press position, and stays fixed until the release clears it.
        if (dpanel.getDragPoint() == null) {
            System.out.println("22 setDragPoint "+p);
            dpanel.setDragPoint(p);
        }
        if (dpanel.isDrawMode()) {
            System.out.println("11 showDrawing "+p);
            DrawHandle.showDrawing(dpanel, p, e.isShiftDown());
        }
        else if (dpanel.isReshapeMode()) {
            System.out.println("55 showReshaping "+p);
            DrawHandle.showReshaping(dpanel, p, e.isShiftDown());
        }
        else if (dpanel.isMoveMode()) {
            System.out.println("44 showMoving "+p);
            DrawHandle.showMoving(dpanel, p);
        }
        else {
            // With no mode active, the drag draws the rubber-band rectangle that the release later
            // uses for selection.
            System.out.println("33 showCliping "+p);
            dpanel.showCliping(p);
        }
    }

    private void showPosition(DiagramPanel dp, Point p) {
        DiagramFrame df = dp.getOwner();
        GBFrame gbFrame = df.getOwner();
        GBStatusBar statusBar = gbFrame.getStatusBar();
        Dimension d = dp.getSize();
        try {
            Point ps = CoordinateTransform.pointViewToStandard(d, p);
            String s = "(" + ps.x + ", " + ps.y + ")";
            statusBar.setPosition(s);
        }
        catch (NullPointerException pe) {
            JOptionPane.showMessageDialog(gbFrame, "Show Position Error!");
        }
    }
}
