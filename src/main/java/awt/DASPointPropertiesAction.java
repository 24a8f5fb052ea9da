/*
 * Listener that opens a DASPointPropertiesWindow for the DCSDasPoint given at construction,
 * centered on screen, passing byte 1 unchanged. A new window is built on each event, and getSource
 * always returns null.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pellevel.srd.common.util.GBToolkit;

@SuppressWarnings("serial")
public class DASPointPropertiesAction implements ActionListener
{
    GBFrame         gbFrame;
    DCSDasPoint     dasPoint;
    Object          source;

    public DASPointPropertiesAction(GBFrame obj, DCSDasPoint das)
    {
        gbFrame = obj;
        dasPoint = das;
        source = null;
    }

    public void actionPerformed(ActionEvent e)
    {
        DASPointPropertiesWindow ppw = new DASPointPropertiesWindow(gbFrame, dasPoint, (byte)1);
        ppw.pack();
        GBToolkit.setToScreenCenter(ppw);
        ppw.show();
    }

    public Object getSource()
    {
        return null;
    }
}
