/*
 * Builds a toolbar or menu action that adds the current database point to a trend window, enabled
 * only when access control allows the "trend" action.
 */
package pellevel.db.trend;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import pellevel.db.client.ui.AbstractActionDBPoint;
import pellevel.srd.common.gui.CommonContext;

import trend.TrendFrame;

public class ActionTrendAdd extends AbstractActionDBPoint {
    private static final long serialVersionUID = 3074130436907343280L;
    
    ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());

    ResourceBundle rbCommon = ResourceBundle.getBundle("common");

    ImageIcon iconTrend = new ImageIcon(getClass().getClassLoader()
            .getResource("images/trend.gif"));

    public ActionTrendAdd() {
        putValue(Action.NAME, rb.getString("actionName"));
        putValue(Action.SMALL_ICON, iconTrend);
        putValue(Action.SHORT_DESCRIPTION, rb.getString("actionName"));
        // Permission is checked once here; later permission changes are not seen by this action.
        setEnabled(CommonContext.getAccessControl().isValidAction("trend"));
    }

    /**
     * Denied users get a dialog from this class's own bundle; a null frame from addTrend means
     * nothing is shown.
     */
    public void actionPerformed(ActionEvent e) {
        if (isEnabled()) {
            TrendFrame frame = TrendFrame.addTrend(getDBPointName());
            if (frame != null)
                frame.setVisible(true);
        } else
            JOptionPane.showMessageDialog(null, rb.getString("msgAccessDenied"));
    }
}
