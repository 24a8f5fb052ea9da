/*
 * Popup menu for one point; setDBPointName pushes the point's name into its items.
 */
package pellevel.db.client.ui;

import com.pellevel.kns.diagram_associated.JMenuPoint2Diagram;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JPopupMenu;

public class JPopupMenuDBPoint extends JPopupMenu {
    private static final long serialVersionUID = -1077141966915476704L;

    private String dBPointName;

    public String getDBPointName() {
        return this.dBPointName;
    }

    /**
     * Walks the current children once. Actions of type AbstractActionDBPoint get the name, and a
     * JMenuPoint2Diagram gets it as its global name only when its action is not of that type.
     * Items added later are not updated, so call this after the menu is built.
     */
    public void setDBPointName(String pn) {
        this.dBPointName = pn;
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            Component comp = components[i];
            if (comp instanceof AbstractButton) {
                Action action = ((AbstractButton) comp).getAction();
                if (action instanceof AbstractActionDBPoint) {
                    ((AbstractActionDBPoint) action).setDBPointName(pn);
                } else if (comp instanceof JMenuPoint2Diagram) {
                    ((JMenuPoint2Diagram) comp).setPointGlobalName(dBPointName);
                }
            }
        }
    }
}
