/*
 * Right-aligns the current selection in the active diagram. The listener stores the event source,
 * resolves the active frame's panel, and delegates to alignRight, which moves the objects,
 * repaints their old area and redraws them.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * 右对齐动作事件类。
 */
public class AlignRightAction implements ActionListener {
  GBFrame gbFrame;
  Object source = null;

  /**
   * 构造函数。
   *
   * @param frame 标准权宜系统的框架窗口类对象
   */
  public AlignRightAction(GBFrame frame) {
    gbFrame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    System.out.println("Align right...");

    source = e.getSource();
    DiagramFrame dframe = gbFrame.getActiveFrame();
    if(dframe == null) {
      return;
    }
    DiagramPanel dpanel = dframe.getDiagramPanel();
    alignRight(dpanel);

  }

  private void alignRight(DiagramPanel dpanel) {
    Dimension d = dpanel.getSize();
    DCSDiagram diagram = dpanel.getDiagram();
    ActiveObject activeObject = diagram.getActiveObject();
    Vector aobj = activeObject.getObjects();
    // Fewer than two selected objects leave nothing to align, so the diagram stays unchanged and
    // is not marked modified.
    if(aobj.size() < 2) {
      return;
    }
    Graphics g = dpanel.getGraphics();

    activeObject.mark(g, d);
    // These bounds must be captured before alignRight runs, because refreshArea uses them to erase
    // the objects' old images.
    Rectangle b = DCSDiagram.getObjectsViewBounds(d, aobj);
    activeObject.alignRight();
    diagram.refreshArea(g, d, b);
    activeObject.redraw(g, d);
    activeObject.mark(g, d);
    // The Graphics comes from getGraphics, so it is released here, once drawing is done.
    g.dispose();
    diagram.setModified(true);
    gbFrame.getMMIModel().update();
  }

  public Object getSource() {
    return source;
  }

}
