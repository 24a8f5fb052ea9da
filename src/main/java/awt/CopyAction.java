/*
 * Listener that copies the active diagram's selection to GBClipboard without changing the diagram.
 * actionPerformed records the event source and returns early when no diagram frame is active.
 * Otherwise copy stores the selection's Clone() result, and the MMI model is then updated.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

@SuppressWarnings("serial")
public class CopyAction implements ActionListener
{
	GBFrame         gbFrame;
    Object          source;

    public CopyAction(GBFrame frm)
    {
        gbFrame = frm;
        source = null;
    }

    public void actionPerformed(ActionEvent e)
    {
        source = e.getSource();
        System.out.println("Copy object...");
        DiagramFrame dframe = gbFrame.getActiveFrame();
        if(dframe == null)
            return;
        DiagramPanel dpanel = dframe.getDiagramPanel();
        copy(dpanel);
        gbFrame.getMMIModel().update();
    }

    private void copy(DiagramPanel dpanel)
    {
        DCSDiagram      diagram      = dpanel.getDiagram();
        ActiveObject    activeObject = diagram.getActiveObject();
        Vector vect  = activeObject.Clone();
        // An empty selection leaves the clipboard contents unchanged.
        if( vect.size() > 0)
            GBClipboard.setContents(vect);
    }

    public Object getSource()
    {
        return source;
    }
}
