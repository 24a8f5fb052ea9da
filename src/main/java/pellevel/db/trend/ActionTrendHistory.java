/*
 * Builds an action that opens a historical trend of the current point between two dates held in t1
 * and t2. Its label joins the configured realtime interval, spelled out in Chinese numerals under
 * a Chinese default locale, with a bundle suffix. Each date setter rebuilds the tooltip, so both
 * dates should be set before the action is used.
 */
package pellevel.db.trend;

import com.pellevel.util.UtilZh;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import pellevel.db.client.ui.AbstractActionDBPoint;
import pellevel.srd.common.gui.CommonContext;

import trend.TrendFrame;

public class ActionTrendHistory extends AbstractActionDBPoint {
    private static final long serialVersionUID = 1128843700391357315L;
    private Date t1;

    private Date t2;

    /**
     * Formats t1 and t2 for the tooltip using the default locale's date-time style.
     */
    DateFormat df = DateFormat.getDateTimeInstance();

    ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());

    ResourceBundle rbCommon = ResourceBundle.getBundle("common");

    ImageIcon iconTrend = new ImageIcon(getClass().getClassLoader()
            .getResource("images/trend.gif"));

    public ActionTrendHistory() {

        // For an interval of 30 the label is "30" followed by the bundle's actionName, or the
        // Chinese numeral form under a Chinese locale.
        int minute = CommonContext.getTrendRealtimeInterval();
        String actionName = minute + "";
        if (Locale.getDefault().getLanguage() == Locale.CHINESE.getLanguage()) {
            actionName = UtilZh.num2zh(minute);
        }
        actionName += rb.getString("actionName");

        putValue(Action.NAME, actionName);
        putValue(Action.SMALL_ICON, iconTrend);
        setEnabled(CommonContext.getAccessControl().isValidAction("trend"));
    }

    /**
     * Both dates are required: a missing one throws before the permission check, so even a
     * disabled action fails here rather than showing the access-denied dialog.
     */
    public void actionPerformed(ActionEvent e) {
        if (this.getT1() == null)
            throw new RuntimeException(rb.getString("t1NotNull"));
        if (this.getT2() == null)
            throw new RuntimeException(rb.getString("t2NotNull"));

        if (isEnabled()) {
            TrendFrame frame = TrendFrame.getTrendFrame(getDBPointName(),
                    getT1(), getT2(), true);
            frame.setVisible(true);
        } else
            JOptionPane.showMessageDialog(null, rbCommon
                    .getString("msgAccessDenied"));
    }

    public Date getT1() {
        return t1;
    }

    public void setT1(Date t1) {
        this.t1 = t1;
        refreshDescription();
    }

    public Date getT2() {
        return t2;
    }

    public void setT2(Date t2) {
        this.t2 = t2;
        refreshDescription();
    }

    /**
     * Fills the bundle's actionDesc pattern with the start date, end date and point name, using an
     * empty string for an unset date. The point name is captured at this moment, so the tooltip
     * changes only on the next setT1 or setT2.
     */
    private void refreshDescription() {

        String t1 = "";
        String t2 = "";
        if (getT1() != null) {
            t1 = df.format(getT1());
        }
        if (getT2() != null) {
            t2 = df.format(getT2());
        }

        String actionDescc = MessageFormat.format(rb.getString("actionDesc"),
                new String[] { t1, t2, getDBPointName() });
        putValue(Action.SHORT_DESCRIPTION, actionDescc);
    }
}
