/*
 * Centres the selected objects horizontally on each other when the action fires. actionPerformed
 * keeps the event source, looks up the active frame, and calls alignMiddle, which updates the
 * diagram and redraws it.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * 水平居中对齐动作事件类。
 */
public class AlignMiddleAction implements ActionListener {
  GBFrame gbFrame;
  Object source = null;

/**
 * 构造函数。
 *
 * @param frame 标准权宜系统的框架窗口类对象
 */
public AlignMiddleAction(GBFrame frame) {
    gbFrame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    System.out.println("Align Middle...");

    source = e.getSource();
    DiagramFrame dframe = gbFrame.getActiveFrame();
    if(dframe == null) {
      return;
    }
    DiagramPanel dpanel = dframe.getDiagramPanel();
    alignMiddle(dpanel);
  }


  private void alignMiddle(DiagramPanel dpanel) {
    Dimension d = dpanel.getSize();
    DCSDiagram diagram = dpanel.getDiagram();
    ActiveObject activeObject = diagram.getActiveObject();
    Vector aobj = activeObject.getObjects();
    // One or no selected object gives nothing to align against, so the method returns before a
    // Graphics is obtained.
    if(aobj.size() < 2) {
      return;
    }

    Graphics g = dpanel.getGraphics();
    // Paired mark calls clear the selection marks before the move and put them back once the
    // objects are redrawn.
    activeObject.mark(g, d);
    Rectangle b = DCSDiagram.getObjectsViewBounds(d, aobj);
    activeObject.alignMiddle();
    diagram.refreshArea(g, d, b);
    activeObject.redraw(g, d);
    activeObject.mark(g, d);
    g.dispose();
    // The diagram is flagged as modified and the frame's MMI model is updated after each
    // alignment.
    diagram.setModified(true);
    gbFrame.getMMIModel().update();
  }

  public Object getSource() {
    return source;
  }
}
