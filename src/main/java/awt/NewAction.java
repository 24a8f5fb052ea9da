/*
 * Swing action for creating a new diagram, bound to Ctrl+N and shown with an icon. Each run
 * increments a shared page counter, names a new DiagramFrame "Edit" plus that counter, and places
 * it at a cascade offset. It then adds the frame to the main frame's desktop and selects it. The
 * counter is static, so numbering continues across all NewAction instances.
 */
package awt;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class NewAction extends AbstractAction {
    private GBFrame parent;
    /**
     * Counts every window this action has created; it never decreases, so frame names never
     * repeat.
     */
    private static int pageCount = 0;
    private static int pageStep = 20;
    private static int initWidth = 640;
    private static int initHeight = 480;
    
    public NewAction(GBFrame obj) {
      parent = obj;
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
      putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/image/new.gif")));
    }
    
    /**
     * Name and tooltip come from the resource after construction; until this is called the action
     * has no text.
     */
    public void putNameValue(DCSResource menuResource) {
      putValue(NAME, menuResource.getString("NewFileMI"));
      putValue(SHORT_DESCRIPTION, menuResource.getString("NewFileMI"));
    }
    
    public void actionPerformed(ActionEvent e) {
        System.out.println("New window...");
        pageCount ++;
        createFrame();
    }
    
    private void createFrame() {
        String fileName = "Edit" + pageCount;
        DiagramFrame df  = new DiagramFrame(parent, fileName, DCSDiagram.VERSION);

        // cascade new frames, wrapping after ten
        int sx = ((pageCount - 1) % 10) * pageStep + 2;
        df.setBounds(sx,sx, initWidth, initHeight);
        
        parent.getDesktop().add(df);
        try {
            df.setSelected(true);
        } catch (PropertyVetoException e) {}
        df.show();
    }
}
