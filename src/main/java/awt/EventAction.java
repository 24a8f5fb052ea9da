/*
 * Opens an EventWindow of 350 by 200 pixels, centred on screen, for the single selected DCSObject
 * of the active diagram. The method does nothing when no diagram frame is active or when the
 * selection holds anything other than exactly one object.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import pellevel.srd.common.util.GBToolkit;

public class EventAction implements ActionListener
{
  GBFrame gbFrame;
  Object source;

  public EventAction(GBFrame frm)
  {
    gbFrame = frm;
    source = null;
  }

  public void actionPerformed(ActionEvent e)
  {
    source = e.getSource();
    DiagramFrame dframe = gbFrame.getActiveFrame();

    if (dframe == null)
      return;

    DiagramPanel dpanel = dframe.getDiagramPanel();
    DCSDiagram diagram = dpanel.getDiagram();
    ActiveObject activeObject = diagram.getActiveObject();

    // Both an empty selection and a multiple selection return here, so elementAt(0) below always
    // reads the only selected object.
    if (activeObject.getSize() != 1)
      return;

    Vector aobj = activeObject.getObjects();
    DCSObject dcsObject = (DCSObject) aobj.elementAt(0);
    EventWindow ew = new EventWindow(gbFrame, dcsObject);
    ew.setSize(350, 200);

    GBToolkit.setToScreenCenter(ew);
    ew.show();
  }

  public Object getSource()
  {
    if (source != null)
      return(source);
    else
      return (null);
  }

}
