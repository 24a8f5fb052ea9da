/*
 * Sends the selected objects to the back of the active diagram. actionPerformed records the source
 * and passes the active frame's panel to goBackward. That method moves each selected object to the
 * front of the diagram's object list and redraws any overlapping objects over it. It then marks
 * the diagram as modified.
 */
package awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * 后退动作事件类。
 */
public class BackwardAction implements ActionListener {
  GBFrame gbFrame;
  Object source;


  /**
   * 构造函数。
   *
   * @param frame 标准权宜系统的框架窗口类对象
   */
  public BackwardAction(GBFrame frame) {
    gbFrame = frame;
    source = null;
  }

  public void actionPerformed(ActionEvent e) {
    source = e.getSource();
    System.out.println("Go backward...");

    DiagramFrame df = gbFrame.getActiveFrame();
    DiagramPanel dp = df.getDiagramPanel();
    goBackward(dp);
  }

  private void goBackward(DiagramPanel dpanel) {
    DCSDiagram diagram = dpanel.getDiagram();
    ActiveObject activeObject = diagram.getActiveObject();
    Dimension d = dpanel.getSize();
    // An empty selection returns before a Graphics is obtained, so nothing is drawn or flagged as
    // modified.
    if(activeObject.getSize() <= 0) {
      return;
    }
    Graphics g = dpanel.getGraphics();

    Vector object_link = diagram.getObjectLink();
    Vector aobj_link = activeObject.getObjects();
    for(int i=0; i<aobj_link.size(); i++) {
      // 清除活动对象图块
      DCSObject cobj = (DCSObject)aobj_link.elementAt(i);
      cobj.mark(g, d);
      // 移动活动对象图块
      object_link.remove(cobj);
      diagram.addObject(0, cobj);
      cobj.draw(g, d, false);
    }

    Rectangle b = activeObject.getBounds();
    int n = object_link.size();
    for(int j=0; j<n; j++) {
      DCSObject obj = (DCSObject)object_link.elementAt(j);
      Rectangle b1 = obj.getBounds();
      // Other objects that overlap the selection's bounds are drawn again afterwards, so they
      // paint over the moved objects without a full repaint.
      if(b.intersects(b1) && !activeObject.contains(obj)) {
        obj.draw(g, d, false);
      }
    }
    activeObject.mark(g, d);
    g.dispose();
    diagram.setModified(true);
    gbFrame.getMMIModel().update();
  }


  public Object getSource() {
    if(source != null) {
      return source;
    }
    else {
      return null;
    }
  }
}
