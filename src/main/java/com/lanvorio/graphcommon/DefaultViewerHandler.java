/*
 * Turns mouse and arrow-key input on a GViewer canvas into selection, moving, area selection and
 * control-point editing. mousePressed records the press in canvas and logical coordinates and
 * decides between grabbing a control point and changing the selection. mouseDragged draws XOR
 * feedback and records in handlerEventType which gesture is running. mouseReleased commits that
 * gesture or, for a right-click, shows the popup menu. The handler fields are shared across these
 * calls and reset by clearHandlerMemory, so drag and release depend on the press before them.
 */
package com.lanvorio.graphcommon;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.AbstractGMouseInputAdapter;
import com.lanvorio.graph.common.ColorUtils;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.ViewInteractionUtils;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.ui.GElementUI;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**默认事件处理器
 */
public class DefaultViewerHandler extends AbstractGMouseInputAdapter implements KeyListener {
    protected GViewer viewer;
    /**
     * Canvas coordinates of the press; control-point and area feedback are drawn unscaled from it.
     */
    private Point pressedPoint;
    /**
     * Logical coordinates of the press; move feedback and every commit measure their deltas from
     * it.
     */
    private Point pressdLogisticPoint;
    /**
     * The last drag point drawn, in the same coordinates as the feedback that drew it, so an XOR
     * redraw at it erases the previous frame. Null means nothing has been drawn yet.
     */
    private Point dragTempLastPoint;
    /**
     * Index of the grabbed control point, or -1 when the press missed every control point.
     */
    private int controlPointIndex = -1;
    //类型:-1无 1:移动 2:选择  3:编辑
    private int handlerEventType = -1;

    public DefaultViewerHandler(GViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Called at each press and after each finished gesture.
     */
    public void clearHandlerMemory() {
        pressedPoint = null;
        pressdLogisticPoint = null;
        dragTempLastPoint = null;
        controlPointIndex = -1;
        handlerEventType = -1;
    }

    public void mousePressed(MouseEvent e) {
        // Clearing first keeps state from an earlier unfinished gesture from leaking in. After a
        // right press, pressdLogisticPoint stays null, so drags are ignored and the release can
        // show the popup.
        clearHandlerMemory();
        if (SwingUtilities.isRightMouseButton(e)) {
            return;
        }
        viewer.getCanvas().requestFocus();

        pressedPoint = ObjectUtils.parsePoint(e.getPoint());
        pressdLogisticPoint = viewer.getLogicPoint(pressedPoint);
        List<IGElement> lst = viewer.getAllSelectedElements();
        // Control points of already selected elements are tested before ordinary hit-testing, and
        // the first element whose UI reports an index wins. With several elements selected, the
        // selection narrows to that one, which drag and release then edit through
        // getLastSelectedElement.
        for (IGElement eachElement : lst) {
            GElementUI eachElementUI = viewer.getElementUI(eachElement);
            int index = eachElementUI.containsControlPoint(pressdLogisticPoint.x, pressdLogisticPoint.y);
            if (index != -1) {
                controlPointIndex = index;
                if (viewer.getAllSelectedElements().size() > 1) {
                    viewer.setElementSelected(eachElement);
                }
                return;
            }
        }

        GElementUI eUI = viewer.getElementPhysicalAt(pressedPoint);

        if (eUI != null) {
            IGElement element = eUI.getElement();
            // Ctrl toggles membership. A plain click on a selected element keeps the whole
            // selection, so a following drag moves all of it; a plain click on an unselected
            // element replaces the selection.
            if (viewer.isElementSelected(element)) {
                if (e.isControlDown()) {
                    viewer.removeElementSelected(element);
                }
            } else {
                if (e.isControlDown()) {
                    viewer.appendElementSelected(element);
                } else {
                    viewer.setElementSelected(element);
                }
            }

        } else {
            // With the selection empty, a following drag becomes an area selection.
            viewer.clearSelections();

        }
    }

    public void mouseDragged(MouseEvent e) {
        // Null after a right press, so no feedback is drawn.
        if(pressdLogisticPoint!=null){

            Point tempLastPoint = ObjectUtils.parsePoint(e.getPoint());
            Point logicDragPoint = viewer.getLogicPoint(tempLastPoint);
            if (controlPointIndex != -1) {
                IGElement element = viewer.getLastSelectedElement();
                GElementUI elementUI = viewer.getElementUI(element);
                drawDragControlPoint(elementUI, tempLastPoint);
                handlerEventType = 3;
            } else {
                List<IGElement> lst = viewer.getAllSelectedElements();
                // A selection that cannot be moved draws nothing and leaves the type unchanged;
                // area selection needs an empty selection.
                if (!lst.isEmpty()) {
                    if (viewer.isElementMouseMovable()) {
                        drawDragElementBorder(e, lst, logicDragPoint);
                        handlerEventType = 1;
                    }
                }else {
                    if (viewer.isElementDragSelectable()) {
                        drawAreaSelectBorder(tempLastPoint);
                        handlerEventType = 2;

                    }
                }
            }
        }
    }

    /**
     * XOR drawing is its own inverse, so the outline at the previous delta is drawn again to erase
     * it before the new one is drawn. Example: a press at (100,50) with drags to (110,55) and then
     * (120,60) draws at (10,5), then erases (10,5) and draws (20,10).
     */
    private void drawDragControlPoint(GElementUI elementUI, Point tempLastPoint) {
        int deltaX = tempLastPoint.x - pressedPoint.x;
        int deltaY = tempLastPoint.y - pressedPoint.y;

        //设置拖动效果
        Graphics2D g = viewer.getCanvasGraphics();
        g.setXORMode(Color.WHITE);
        g.setColor(ColorUtils.xorColor(Color.WHITE));
        g.setStroke(DragStroke);

        //如果不是第一次绘制去除上次绘制
        if (this.dragTempLastPoint != null) {
            deltaX = this.dragTempLastPoint.x - pressedPoint.x;
            deltaY = this.dragTempLastPoint.y - pressedPoint.y;
            try {
                // Exceptions and InternalError from the element UI are swallowed, so a failed
                // frame simply leaves no outline.
                elementUI.paintDragControl(g, controlPointIndex, deltaX, deltaY);
            } catch (InternalError ie) {

            } catch (Exception ce) {
            }
        }
        deltaX = tempLastPoint.x - pressedPoint.x;
        deltaY = tempLastPoint.y - pressedPoint.y;
        //画上新拖动的范围
        try {
            elementUI.paintDragControl(g, controlPointIndex, deltaX, deltaY);
        } catch (InternalError ie) {

        } catch (Exception ce) {
        }
        // Restores normal painting before the shared canvas graphics is used elsewhere.
        g.setPaintMode();
        this.dragTempLastPoint = tempLastPoint;
    }

    private void drawAreaSelectBorder(Point tempLastPoint) {
        Graphics2D g = viewer.getCanvasGraphics();
        g.setXORMode(Color.WHITE);
        g.setColor(ColorUtils.xorColor(Color.WHITE));
        g.setStroke(DragStroke);
        // The previous rectangle is erased only under the same nonzero width and height rule used
        // to draw it, so a point on the press row or column, which was never drawn, is not XORed.
        if (this.dragTempLastPoint != null && this.dragTempLastPoint.x != pressedPoint.x && this.dragTempLastPoint.y != pressedPoint.y) {
            try {
                g.drawRect(Math.min(pressedPoint.x, this.dragTempLastPoint.x), Math.min(pressedPoint.y, this.dragTempLastPoint.y), Math.abs(this.dragTempLastPoint.x - pressedPoint.x), Math.abs(this.dragTempLastPoint.y - pressedPoint.y));
            } catch (InternalError ie) {

            }
        }
        int deltaX = Math.abs(tempLastPoint.x - pressedPoint.x), deltaY = Math.abs(tempLastPoint.y - pressedPoint.y);
        if (deltaX > 0 && deltaY > 0) {
            try {
                g.drawRect(Math.min(pressedPoint.x, tempLastPoint.x), Math.min(pressedPoint.y, tempLastPoint.y), Math.abs(tempLastPoint.x - pressedPoint.x), Math.abs(tempLastPoint.y - pressedPoint.y));
            } catch (InternalError ie) {
            }
        }

        this.dragTempLastPoint = tempLastPoint;

        g.setPaintMode();
    }

    /**
     * Shapes are drawn in logical coordinates under g.scale, so the deltas are logical; at zoom 2,
     * a logical delta of 5 moves the outline 10 pixels.
     */
    private void drawDragElementBorder(MouseEvent event, List list, Point tempDragPoint) {
        int lastDeltaX = 0;
        int lastDeltaY = 0;
        Graphics2D g = viewer.getCanvasGraphics();
        //绘制时需考虑缩放的情况
        double zoomx = viewer.getZoomX(), zoomy = viewer.getZoomY();

        g.scale(zoomx, zoomy);
        if (dragTempLastPoint != null) {
            // The previous point is stored as it was drawn, so the erase hits exactly what was
            // drawn.
            lastDeltaX = dragTempLastPoint.x - pressdLogisticPoint.x;
            lastDeltaY = dragTempLastPoint.y - pressdLogisticPoint.y;
        }
        //当按下Shift时进行移动约束
        if (event.isShiftDown()) {
            ViewInteractionUtils.shiftPoint(pressdLogisticPoint, tempDragPoint);
        }
        // The deltas are taken after the Shift constraint, so the stored point matches the
        // constrained outline.
        int deltaX = tempDragPoint.x - pressdLogisticPoint.x;
        int deltaY = tempDragPoint.y - pressdLogisticPoint.y;

        int elementLen = list.size();
        g.setXORMode(Color.WHITE);

        for (int i = 0; i < elementLen; i++) {
            IGElement element = (IGElement)list.get(i);
                Shape shape = viewer.getElementUI(element).getDrawShape();

            if (shape != null) {
                // 去除上次的绘制
                g.translate(lastDeltaX, lastDeltaY);
                g.setColor(ColorUtils.xorColor(Color.WHITE));
                g.setStroke(DragStroke);


                try {
                    g.draw(shape);
                } catch (Error re) {
                } catch (Exception ce) {
                }
                g.translate( -lastDeltaX, -lastDeltaY);
                g.translate(deltaX, deltaY);
                try {
                    g.draw(shape);
                } catch (Error re) {
                } catch (Exception ce) {
                }
                g.translate( -deltaX, -deltaY);
            }
        }

        // Undoes the zoom so the shared graphics is left unscaled.
        g.scale(1 / zoomx, 1 / zoomy);
        g.setPaintMode();
        this.dragTempLastPoint = tempDragPoint;
    }

    public void mouseReleased(MouseEvent e) {
        Point p1 = ObjectUtils.parsePoint(e.getPoint());
        if (SwingUtilities.isRightMouseButton(e)) {
            // A right release shows the popup only when no left gesture is active; otherwise it
            // falls through and commits that gesture.
            if(handlerEventType<=0){
                //菜单弹出
                PopupMenuGenerator menuGenerator = viewer.getPopupMenuGenerator();

                if (menuGenerator != null) {
                    JPopupMenu popupMenu = menuGenerator.generatorPopupMenu(p1);
                    if (popupMenu != null) {
                        popupMenu.show(viewer.getCanvas(), p1.x, p1.y);
                    }
                }
                return;
            }
        }

        Point logicPoint = viewer.getLogicPoint(p1);
        switch (handlerEventType) {
            case 1:
                //元素移动
                if (e.isShiftDown()) {
                    // Applies the same Shift constraint as the preview, so the committed offset
                    // matches the last outline.
                    ViewInteractionUtils.shiftPoint(pressdLogisticPoint, logicPoint);
                }

                // Example: a press at logical (40,30) and a release at (55,20) move the selection
                // by (15,-10).
                viewer.moveSelectedElements(logicPoint.x - pressdLogisticPoint.x, logicPoint.y - pressdLogisticPoint.y);

                clearHandlerMemory();
                break;
            case 2:
                //框选元素
                Rectangle selectArea = new Rectangle(Math.min(pressdLogisticPoint.x, logicPoint.x), Math.min(pressdLogisticPoint.y, logicPoint.y), Math.abs(logicPoint.x - pressdLogisticPoint.x), Math.abs(logicPoint.y - pressdLogisticPoint.y));
                Map map = viewer.getElementsPhysicalAt(selectArea);
                // The map keys become the new selection; when nothing is inside, the selection is
                // cleared and the canvas repainted.
                if(!ObjectUtils.isMapEmpty(map)){
                     Set s = map.keySet();

                     viewer.setElementsSelected(s);
                }else
                {
                     viewer.clearSelections();
                     viewer.repaintCanvas();
                }
                clearHandlerMemory();
                break;
            case 3:
                //编辑元素
                if (controlPointIndex != -1) {
                    int deltaX = logicPoint.x - pressdLogisticPoint.x;
                    int deltaY = logicPoint.y - pressdLogisticPoint.y;
                    IGElement element = viewer.getLastSelectedElement();
                    GElementUI eUI = viewer.getElementUI(element);
                    // The logical delta from press to release moves the grabbed point, and the
                    // repaint replaces the XOR outline.
                    eUI.changeEditionPoint(controlPointIndex, deltaX, deltaY);
                    viewer.repaintCanvas();
                }
                clearHandlerMemory();
                break;
        }
    }

    public void keyPressed(KeyEvent e) {
        int delta = 1;
        int deltaX = 0, deltaY = 0;
        int keyCode = e.getKeyCode();
        // Arrow keys move the selection one unit per press, in the same units as the mouse move,
        // but only while elements are mouse-movable; otherwise the event is left unconsumed.
        if (viewer.isElementMouseMovable()) {
            switch (keyCode) {
                case KeyEvent.VK_LEFT:
                    e.consume();
                    deltaX = -delta;
                    viewer.moveSelectedElements(deltaX, deltaY);
                    break;
                case KeyEvent.VK_UP:
                    e.consume();
                    deltaY = -delta;
                    viewer.moveSelectedElements(deltaX, deltaY);
                    break;
                case KeyEvent.VK_RIGHT:
                    e.consume();
                    deltaX = delta;
                    viewer.moveSelectedElements(deltaX, deltaY);
                    break;
                case KeyEvent.VK_DOWN:
                    e.consume();
                    deltaY = +delta;
                    viewer.moveSelectedElements(deltaX, deltaY);
                    break;
            }
        }
    }

    public void keyReleased(KeyEvent e) {

    }

    public void keyTyped(KeyEvent e) {

    }


}
