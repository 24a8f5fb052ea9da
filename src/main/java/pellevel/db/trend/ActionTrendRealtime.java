/*
 * Builds an action that opens a realtime trend window for the current database point. Its label is
 * the configured realtime interval, shown in Chinese numerals under a Chinese default locale,
 * followed by a bundle suffix, and that label also serves as the tooltip.
 */
package pellevel.db.trend;

import com.pellevel.util.UtilZh;

import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import pellevel.db.client.ui.AbstractActionDBPoint;
import pellevel.srd.common.gui.CommonContext;

import trend.TrendFrame;

public class ActionTrendRealtime extends AbstractActionDBPoint {

    private static final long serialVersionUID = -7339295048953189966L;

    ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());

    ResourceBundle rbCommon = ResourceBundle.getBundle("common");

    ImageIcon iconTrend = new ImageIcon(getClass().getClassLoader()
            .getResource("images/trend.gif"));

    public ActionTrendRealtime() {

        // An interval of 15 yields "15" plus the bundle's actionName as both name and tooltip.
        int minute = CommonContext.getTrendRealtimeInterval();
        String actionName = minute + "";
        if (Locale.getDefault().getLanguage() == Locale.CHINESE.getLanguage()) {
            actionName = UtilZh.num2zh(minute);
        }
        actionName += rb.getString("actionName");

        putValue(Action.NAME, actionName);
        putValue(Action.SMALL_ICON, iconTrend);
        putValue(Action.SHORT_DESCRIPTION, actionName);
        // Permission comes from access control once, at construction.
        setEnabled(CommonContext.getAccessControl().isValidAction("trend"));
    }

    /**
     * Passes only the point name to TrendFrame.getTrendFrame; denied users see the shared
     * access-denied message from the common bundle.
     */
    public void actionPerformed(ActionEvent e) {
        if (isEnabled())
            TrendFrame.getTrendFrame(getDBPointName());
        else
            JOptionPane.showMessageDialog(null, rbCommon
                    .getString("msgAccessDenied"));
    }

}
