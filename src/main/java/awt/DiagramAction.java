package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.GBToolkit;

/**
  * The action triggered by choosing the property button.
  * In the activeFrame, a propertyWindow with information like width, height & BGColor of the diagrame is pop up.  
  */
public
class DiagramAction implements ActionListener
{
  GBFrame gbFrame;
  Object  source;
  
  public DiagramAction(GBFrame frame){
    gbFrame = frame;
    source  = null;
  }

  public void actionPerformed(ActionEvent e)
  {
    DiagramPropertiesWindow   dpw = new DiagramPropertiesWindow(gbFrame);
    dpw.setSize(280,240);
    GBToolkit.setToScreenCenter(dpw);
    // The dialog is modal, so show() blocks until OK or Cancel disposes it.
    dpw.show();
  }

  public Object getSource()
  {
    if (source != null)
      return source;
    else
      return null;
  }
}
