/*
 * Shows, for each point in a caller-supplied list, its minimum with time, maximum with time,
 * average, a flow value and the max-minus-min spread over a range chosen with two date-time
 * pickers. Pressing the button runs fatchData on the event thread with a wait cursor. fatchData
 * validates the range, sends four batches of PointHistory requests through OPNetwork, then turns
 * the first record of each reply into one formatted table row per point. setDBPoints must supply
 * the list before the button is pressed, and the status panel follows the table's model and
 * selection.
 */
package pellevel.db.client.ui;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import pellevel.db.client.model.PointAccess;
import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.net.OPNetwork;
import pellevel.net.PointHistory;
import pellevel.swing.JDateTimePicker;
import pellevel.swing.JPanelStatus4Table;
import pellevel.util.UtilOpenPlant;

/**
 * 历史快照 - 按状态
 */
public class JPanelSnapHistoryState extends JPanel {
    private static final long serialVersionUID = 8266353878929318872L;

    /**
     * Opens the panel alone at 800×600; no points are set, so the point list stays null.
     */
    public static void main(String[] args) {
        JPanelSnapHistoryState pane = new JPanelSnapHistoryState();
        UtilUi.show(pane, 800, 600, "");
    }

    ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());
    /**
     * Header order fixes the meaning of the row indexes 0 to 8 that fatchData writes.
     */
    String[] columnNames = {rb.getString("labelPoint"), rb.getString("labelDesc"),
            rb.getString("labelMinTime"),
            rb.getString("labelMin"), rb.getString("labelMaxTime"),
            rb.getString("labelMax"), rb.getString("labelAvg"),
            rb.getString("labelFlow"), rb.getString("labelDiff"),};
    JDateTimePicker jdateTimePicker1 = new JDateTimePicker();
    JDateTimePicker jdateTimePicker2 = new JDateTimePicker();
    JButton jbuttonState = new JButton();
    /**
     * Cells are read-only because the table only displays results that each load replaces.
     */
    DefaultTableModel tableModel = new DefaultTableModel() {
        private static final long serialVersionUID = -8207372558839149418L;

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };
    JTable jtableData = new JTable(tableModel);
    JScrollPane jscrollPane = new JScrollPane(jtableData);
    JPanelStatus4Table jpanelStatus = new JPanelStatus4Table();
    /**
     * Raw list whose elements fatchData casts to DBPoint; it is null until setDBPoints is called.
     */
    List dbpoints;

    public JPanelSnapHistoryState() {
        // 开始时间默认为一小时前
        jdateTimePicker1.setDate(new Date(jdateTimePicker2.getDate().getTime() - 1000 * 60 * 60));
        jdateTimePicker1.setTextDateLabel(rb.getString("labelDateTimePicker1"));
        jdateTimePicker2.setTextDateLabel(rb.getString("labelDateTimePicker2"));
        jbuttonState.setText(rb.getString("buttonState"));

        JPanel jpanelNorth = new JPanel();
        jpanelNorth.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 10, 5, 10); //外边距
        gbc.weightx = 1; // 水平方向的权重
        gbc.gridx = 0;
        jpanelNorth.add(jdateTimePicker1, gbc);
        gbc.gridx = 1;
        jpanelNorth.add(jdateTimePicker2, gbc);
        gbc.gridx = 2;
        // The button gets no horizontal weight, so extra width is shared by the two pickers only.
        gbc.weightx = 0;
        jpanelNorth.add(jbuttonState, gbc);

        setLayout(new BorderLayout());
        add(jpanelNorth, BorderLayout.NORTH);
        add(jscrollPane, BorderLayout.CENTER);
        add(jpanelStatus, BorderLayout.SOUTH);

        jbuttonState.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The root window is looked up so the wait cursor covers the whole window. The
                // finally block restores both the cursor and the button even when fatchData
                // throws, and such errors are only printed.
                Component comp = SwingUtilities.getRoot(jbuttonState);
                try {
                    jbuttonState.setEnabled(false);
                    comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    fatchData();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    jbuttonState.setEnabled(true);
                    comp.setCursor(Cursor.getDefaultCursor());
                }
            }
        });

        //状态栏监听
        jtableData.getSelectionModel().addListSelectionListener(jpanelStatus);
        // Because the status panel listens to the model, the setDataVector call in fatchData also
        // notifies it.
        jtableData.getModel().addTableModelListener(jpanelStatus);
    }

    public JTable getJTable() {
        return jtableData;
    }

    /**
     * Stores the list as given; it is read at each load, so later changes to it affect the next
     * query.
     */
    public void setDBPoints(List points) {
        this.dbpoints = points;
    }

    public List getDBPoints() {
        return this.dbpoints;
    }

    private void fatchData() {
        Date t1 = jdateTimePicker1.getDate();
        Date t2 = jdateTimePicker2.getDate();
        // The interval is the whole span in seconds, e.g. 10:00 to 11:00 gives 3600, so one
        // interval covers the range and only record 0 of each reply is read below.
        long intervalL = (t2.getTime() - t1.getTime()) / 1000L;
        int interval = (int) intervalL;

        Component comp = SwingUtilities.getRoot(this);
        // On a failed check the method returns before any request, leaving the table as it was.
        if (!UtilOpenPlant.validateHistoryRequest(t1, t2, interval, (short) 0, dbpoints, comp)) {
            return;
        }

        //开始请求
        Vector phsAvg = new Vector();
        Vector phsMin = new Vector();
        Vector phsMax = new Vector();
        Vector phsFlow = new Vector();

        // The four requests per point differ only in the last short argument. The vector each
        // request lands in decides its column, and index i in all four vectors refers to the same
        // point.
        for (int i = 0; i < dbpoints.size(); i++) {
            PointHistory phAvg = new PointHistory((DBPoint) dbpoints.get(i), t1, t2, interval, (short) 0);
            PointHistory phFlow = new PointHistory((DBPoint) dbpoints.get(i), t1, t2, interval, (short) 3);
            PointHistory phMin = new PointHistory((DBPoint) dbpoints.get(i), t1, t2, interval, (short) 2);
            PointHistory phMax = new PointHistory((DBPoint) dbpoints.get(i), t1, t2, interval, (short) 1);
            phsAvg.add(phAvg);
            phsMin.add(phMin);
            phsMax.add(phMax);
            phsFlow.add(phFlow);
        }

        // The || stops at the first non-zero result, so later batches are not sent; any failure
        // shows one message and keeps the old table.
        if (OPNetwork.requestPointHistory(phsAvg, 0) != 0
                || OPNetwork.requestPointHistory(phsFlow, 0) != 0
                || OPNetwork.requestPointHistory(phsMin, 0) != 0
                || OPNetwork.requestPointHistory(phsMax, 0) != 0) {

            JOptionPane.showMessageDialog(
                    SwingUtilities.getRoot(this),
                    rb.getString("msgFatchDataFailed"));
            return;
        }

        //数据填入表格
        Object[][] data = new Object[dbpoints.size()][columnNames.length + 1]; //额外一列
        for (int i = 0; i < dbpoints.size(); i++) {
            PointHistory phAvg = (PointHistory) phsAvg.get(i);
            PointHistory phMin = (PointHistory) phsMin.get(i);
            PointHistory phMax = (PointHistory) phsMax.get(i);
            PointHistory phFlow = (PointHistory) phsFlow.get(i);

            HistoryRecord hrAvg = null;
            HistoryRecord hrFlow = null;
            HistoryRecord hrMin = null;
            HistoryRecord hrMax = null;

            // An empty record list leaves the record null, and its cells below stay empty strings.
            if (phAvg.getRecords().size() > 0) {
                hrAvg = (HistoryRecord) phAvg.getRecords().get(0);
            }
            if (phFlow.getRecords().size() > 0) {
                hrFlow = (HistoryRecord) phFlow.getRecords().get(0);
            }
            if (phMin.getRecords().size() > 0) {
                hrMin = (HistoryRecord) phMin.getRecords().get(0);
            }
            if (phMax.getRecords().size() > 0) {
                hrMax = (HistoryRecord) phMax.getRecords().get(0);
            }

            DBPoint dbpoint = (DBPoint) dbpoints.get(i);
            // The point's own DecimalFormat formats every value in the row, so the spread has the
            // same precision as min and max.
            DecimalFormat df = PointAccess.getFormaterAV(dbpoint);
            String strAvg = "";
            String strMin = "";
            String strMax = "";
            String strFlow = "";
            String strMinDate = "";
            String strMaxDate = "";
            String maxMinDiffStr = "";//最大-最小
            // The spread needs both records. For example, max 12.5 and min 3.0 give 9.5, and the
            // absolute value keeps the result non-negative in either order.
            if (hrMin != null && hrMax != null) {
                maxMinDiffStr = df.format(Math.abs(hrMax.getValue() - hrMin.getValue()));
            }

            if (hrAvg != null) {
                strAvg = df.format(hrAvg.getValue());
            }
            if (hrFlow != null) {
                strFlow = df.format(hrFlow.getValue());
            }
            if (hrMin != null) {
                // Times use the default locale's date-time format.
                strMinDate = DateFormat.getDateTimeInstance().format(hrMin.getTime());
            }
            if (hrMin != null) {
                strMin = df.format(hrMin.getValue());
            }
            if (hrMax != null) {
                strMaxDate = DateFormat.getDateTimeInstance().format(hrMax.getTime());
            }
            if (hrMax != null) {
                strMax = df.format(hrMax.getValue());
            }

            data[i][0] = dbpoint.getName();
            data[i][1] = dbpoint.getDesc();
            data[i][2] = strMinDate;
            data[i][3] = strMin;
            data[i][4] = strMaxDate;
            data[i][5] = strMax;
            data[i][6] = strAvg;
            data[i][7] = strFlow;
            data[i][8] = maxMinDiffStr;
        }

        // setDataVector rebuilds the table's columns, which resets their widths, so the preferred
        // widths are set again after every load.
        tableModel.setDataVector(data, columnNames);
        jtableData.setModel(tableModel);
        TableColumnModel tcm = jtableData.getColumnModel();
        tcm.getColumn(0).setPreferredWidth(120);
        tcm.getColumn(1).setPreferredWidth(150);
        tcm.getColumn(2).setPreferredWidth(150);
        tcm.getColumn(3).setPreferredWidth(70);
        tcm.getColumn(4).setPreferredWidth(150);
        tcm.getColumn(5).setPreferredWidth(70);
        tcm.getColumn(6).setPreferredWidth(70);
        tcm.getColumn(7).setPreferredWidth(100);
        tcm.getColumn(8).setPreferredWidth(150);
    }

    public JDateTimePicker getJdateTimePicker1() {
        return jdateTimePicker1;
    }

    public JDateTimePicker getJdateTimePicker2() {
        return jdateTimePicker2;
    }
}
