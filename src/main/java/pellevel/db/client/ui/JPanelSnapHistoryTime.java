/*
 * Shows a table of points either live or as of a chosen moment, switched with two grouped radio
 * buttons. Realtime mode installs a TableModel4DBPoints and runs a one-second timer that sets the
 * chooser to the server time and repaints the table. History mode installs a
 * TableModel4DBPointsHistory, stops the timer, and enables the chooser and the load button, which
 * passes the chosen time to the model. Each switch rebuilds the columns and rebinds the stored
 * points. The timer runs only while realtime is selected and the panel is displayed.
 */
package pellevel.db.client.ui;

import com.pellevel.swing.JDateTimeChooser;
import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import pellevel.db.client.ui.model.TableModel4DBPoints;
import pellevel.db.client.ui.model.TableModel4DBPointsHistory;
import pellevel.db.client.ui.renderer.TableCellRenderer4Date;
import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.CommonContext;

/**
 * 历史快照 - 按时刻
 */
public class JPanelSnapHistoryTime extends JPanel {
    private static final long serialVersionUID = 2831377909663124267L;

    /**
     * Connects to a fixed server and shows the first node's points.
     */
    public static void main(String[] args) {
        Vector points = OPNetwork.getNetwork("192.168.2.239", 9005, "user", "password").getRTDB().getFirstNode().getPoints();
        JPanelSnapHistoryTime pane = new JPanelSnapHistoryTime();
        pane.setDBPoints(points);
        UtilUi.show(pane, 800, 300, "");
    }

    protected ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());
    private ImageIcon iconLoadFromDB = new ImageIcon(getClass().getClassLoader().getResource("image/loadFromDB.gif"));

    private JRadioButton jradioButtonRealtime = new JRadioButton(rb.getString("realtime"));
    private JRadioButton jradioButtonHistory = new JRadioButton(rb.getString("history"));
    private JLabel jlabelTime = new JLabel();
    private JDateTimeChooser jdateTimeChooser = new JDateTimeChooser();
    private JButton jbtnLoad = new JButton();
    private JButton jbtnConfig = new JButton();
    private JPanelDBPointTable jpanelDBPointTable = new JPanelDBPointTable();

    /**
     * Kept so that each mode switch can hand the same points to the newly installed model.
     */
    private List points;
    private Action actionLoad = new ActionLoadHistoryTime();
    /**
     * The column-config action comes from the table panel itself, so the config button acts on
     * whichever model is installed.
     */
    private Action actionConfigColumn = jpanelDBPointTable.getActionColumnConfig();

    public JPanelSnapHistoryTime() {
        jlabelTime.setText(rb.getString("labelTime"));
        actionLoad.putValue(Action.NAME, rb.getString("actionNameLoad"));
        actionLoad.putValue(Action.SHORT_DESCRIPTION, rb.getString("actionDescriptionLoad"));
        jdateTimeChooser.setDate(new Date());

        JPanel jpanelNorth = new JPanel();
        jpanelNorth.add(jradioButtonRealtime);
        jpanelNorth.add(jradioButtonHistory);
        jpanelNorth.add(jlabelTime);
        jpanelNorth.add(jdateTimeChooser);
        jpanelNorth.add(jbtnLoad);
        jpanelNorth.add(jbtnConfig);
        jbtnConfig.setAction(actionConfigColumn);
        jbtnLoad.setAction(actionLoad);

        setLayout(new BorderLayout());
        add(jpanelNorth, BorderLayout.NORTH);
        add(jpanelDBPointTable, BorderLayout.CENTER);
        // The table panel's own refresh is stopped here; in realtime mode the timer below drives
        // the repaints.
        jpanelDBPointTable.stopRefresh();

        ActionRealtimeHistory actionRealtimeHistory = new ActionRealtimeHistory();
        jradioButtonRealtime.addActionListener(actionRealtimeHistory);
        jradioButtonHistory.addActionListener(actionRealtimeHistory);
        // The group makes the two choices exclusive, so exactly one mode is active after the click
        // below.
        ButtonGroup bg = new ButtonGroup();
        bg.add(jradioButtonHistory);
        bg.add(jradioButtonRealtime);
        // doClick selects realtime and fires ActionRealtimeHistory, which installs the first model
        // and starts the timer. The timer is declared at the end of the class, but every field
        // initializer runs before this body, so it is already set.
        jradioButtonRealtime.doClick();
    }

    /**
     * Replaces the model and adds five columns. The first column uses the global name when
     * CommonContext says so, and the AS.QUAL column gets a null header.
     */
    private void setModelHistory() {
        TableModel4DBPointsHistory tableModel = new TableModel4DBPointsHistory();
        jpanelDBPointTable.setTableModel(tableModel);
        if (CommonContext.isUseGlobalName()) {
            jpanelDBPointTable.addColumn("PN.GLOBAL", rb.getString("columnNamePNGlobal"), 150);
        } else {
            jpanelDBPointTable.addColumn("PN", rb.getString("columnNamePNGlobal"), 120);
        }

        jpanelDBPointTable.addColumn("AV", rb.getString("columnNameAV"), 60);
        jpanelDBPointTable.addColumn("EU", rb.getString("columnNameEU"), 40);
        jpanelDBPointTable.addColumn("ED", rb.getString("columnNameED"), 150);
        jpanelDBPointTable.addColumn("AS.QUAL", null, 150);

        jpanelDBPointTable.getJTable().setDefaultRenderer(Object.class, new TableCellRenderer4Date());
        jpanelDBPointTable.setDBPoints(points);
    }

    /**
     * Adds the same columns and renderer as setModelHistory; only the model class differs.
     */
    private void setModelRealtime() {
        TableModel4DBPoints tableModel = new TableModel4DBPoints();
        jpanelDBPointTable.setTableModel(tableModel);
        if (CommonContext.isUseGlobalName()) {
            jpanelDBPointTable.addColumn("PN.GLOBAL", rb.getString("columnNamePNGlobal"), 150);
        } else {
            jpanelDBPointTable.addColumn("PN", rb.getString("columnNamePNGlobal"), 120);
        }

        jpanelDBPointTable.addColumn("AV", rb.getString("columnNameAV"), 60);
        jpanelDBPointTable.addColumn("EU", rb.getString("columnNameEU"), 40);
        jpanelDBPointTable.addColumn("ED", rb.getString("columnNameED"), 150);
        jpanelDBPointTable.addColumn("AS.QUAL", null, 150);

        jpanelDBPointTable.getJTable().setDefaultRenderer(Object.class, new TableCellRenderer4Date());
        jpanelDBPointTable.setDBPoints(points);
    }

    public List getDBPoints() {
        return this.points;
    }

    /**
     * Stores the points and forwards them to the current table; the stored list is what later mode
     * switches reuse.
     */
    public void setDBPoints(Vector ps) {
        this.points = ps;
        this.jpanelDBPointTable.setDBPoints(ps);
    }

    public JPanelDBPointTable getJPanelDBPointTable() {
        return jpanelDBPointTable;
    }

    public JDateTimeChooser getJDateTimeChooser() {
        return jdateTimeChooser;
    }

    /**
     * Restarts the timer when the panel is shown again in realtime mode. removeNotify stops it, so
     * a panel that is not displayed does not keep querying the server time.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        if (jradioButtonRealtime.isSelected()) {
            timer.start();
        }
    }

    @Override
    public void removeNotify() {
        timer.stop();
        super.removeNotify();
    }

    private class ActionLoadHistoryTime extends AbstractAction {

        private static final long serialVersionUID = 6882262328976833926L;

        public ActionLoadHistoryTime() {
            putValue(Action.SMALL_ICON, iconLoadFromDB);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Component rootComponent = SwingUtilities.getRoot(JPanelSnapHistoryTime.this);
            Date begin = jdateTimeChooser.getDate();
            // The cast holds because the load button is enabled only in history mode, where
            // setModelHistory installed this model type.
            TableModel4DBPointsHistory tableModel =
                    (TableModel4DBPointsHistory) jpanelDBPointTable.getTableModel();
            tableModel.setHistoryTime(begin);

            JOptionPane.showMessageDialog(
                    rootComponent,
                    rb.getString("msgLoadFinish"));
        }
    }

    class ActionRealtimeHistory implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Realtime mode disables the time controls and the load button, so no history load can
            // run against the realtime model.
            if (jradioButtonRealtime.isSelected()) {
                jlabelTime.setEnabled(false);
                jdateTimeChooser.setEnabled(false);
                jbtnLoad.setEnabled(false);

                setModelRealtime();
                timer.start();
            } else {
                jlabelTime.setEnabled(true);
                jdateTimeChooser.setEnabled(true);
                jbtnLoad.setEnabled(true);

                setModelHistory();
                timer.stop();
            }
        }
    }

    /**
     * This is a Swing timer, so it runs on the event thread once a second while realtime mode is
     * on and the panel is displayed. Each tick moves the chooser to the server time and repaints
     * the table.
     */
    Timer timer = new Timer(1000, new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Each tick asks the database server for its clock rather than using the local one.
            long now = OPNetwork.getNetwork().getDBServerTime();//网络时间
            Date dateTime = new Date(now);
            jdateTimeChooser.setDate(dateTime);
            jpanelDBPointTable.repaint();
        }
    });
}
