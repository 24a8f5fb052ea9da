/*
 * Collects the parameters of a history query (begin and end times, a sample interval and a history
 * type) and runs that query for a list of DBPoints. The constructor lays the controls out in a
 * two-row grid and disables the interval inputs whenever the type combo holds the Short value 5.
 * loadData reads the pickers and turns the interval into seconds with getInterval. It then
 * validates the request through UtilOpenPlant, refuses some combinations of type and record type,
 * and stores the fetched rows in dbPointHistories. Callers set the points with setDbPoints
 * beforehand and read the results with getDbPointHistories afterwards.
 */
package pellevel.db.client.ui;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import pellevel.net.DBPoint;
import pellevel.swing.JButtonThread;
import pellevel.swing.JComboBoxHistoryType;
import pellevel.swing.JDateTimePicker;
import pellevel.util.UtilOpenPlant;

public class JPanelHistoryPicker extends JPanel {
	private static final long serialVersionUID = -7051194624412133929L;

	public static void main(String[] args) {
		JPanelHistoryPicker pane = new JPanelHistoryPicker();

		UtilUi.show(pane, 700, 120, "");
	}

	private ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());
	private ResourceBundle rbCommon = ResourceBundle.getBundle("common");

	// 参数
	/**
	 * 选中的单个或者多个点
	 */
	private List dbPoints = new Vector();

	/**
	 * 返回的历史记录
	 */
	private Vector dbPointHistories = new Vector();

	// 界面控件
	/**
	 * 历史记录类型选项
	 */
	private JComboBox jcomboTypes = new JComboBoxHistoryType();
	/**
	 * 类型标签
	 */
	private JLabel jlabelType = new JLabel("类型:", SwingConstants.RIGHT);
	/**
	 * 加载按钮
	 */
	private JButton jbtnLoad = new JButtonThread("加载");

	private JDateTimePicker jdateTimePickerBegin = new JDateTimePicker();
	private JDateTimePicker jdateTimePickerEnd = new JDateTimePicker();

	// 间隔

	private JLabel jlabelInterval = new JLabel("间隔:", SwingConstants.RIGHT);
	private JPanel jpanelInterval = new JPanel();
	private JFormattedTextField jtfInterval = new JFormattedTextField();
	private JComboBox jcomboBoxIntervalUnit;

	public JPanelHistoryPicker() {
		jlabelType.setText(rb.getString("labelType"));
		jbtnLoad.setText(rb.getString("buttonLoad"));
		jlabelInterval.setText(rb.getString("labelInterval"));

		// 标签
		jdateTimePickerBegin.setTextDateLabel(rb.getString("labelDate1"));
		jdateTimePickerEnd.setTextDateLabel(rb.getString("labelDate2"));
		jdateTimePickerBegin.setTextTimeLabel(rb.getString("labelTime"));
		jdateTimePickerEnd.setTextTimeLabel(rb.getString("labelTime"));

		// 间隔
		String[] intervalItem = { rb.getString("second"), rb.getString("minute"), rb.getString("hour"),
				rb.getString("day") };
		// Item order matters: getInterval maps index 0 to seconds, 1 to minutes, 2 to hours and 3
		// to days.
		jcomboBoxIntervalUnit = new JComboBox(intervalItem);

		// 默认一个小时
		Date date = new Date(jdateTimePickerBegin.getDate().getTime() - 3600000L);
		// The begin picker is moved back 3600000 ms, one hour, from the date it started with,
		// while the end picker keeps its initial date.
		jdateTimePickerBegin.setDate(date);

		// The type combo, the interval field and the interval panel share the same 100x25
		// preferred size, so the cells in column 2 line up.
		final Dimension comboSize = new Dimension(100, 25);
		jcomboTypes.setPreferredSize(comboSize);
		jcomboTypes.setSelectedIndex(0);

		jtfInterval.setColumns(6);
		jtfInterval.setText("1");
		jtfInterval.setPreferredSize(comboSize);
		jcomboBoxIntervalUnit.setSelectedIndex(0);

		jpanelInterval.setLayout(new BorderLayout());
		jpanelInterval.add(jtfInterval, BorderLayout.CENTER);
		jpanelInterval.add(jcomboBoxIntervalUnit, BorderLayout.EAST);
		jpanelInterval.setPreferredSize(comboSize);

		setLayout(new GridBagLayout());

		final GridBagConstraints gbc = new GridBagConstraints();

		// Both inset sets are equal: 3 pixels above and 20 to the right of each cell.
		final Insets insInner = new Insets(3, 0, 0, 20);
		final Insets insOutter = new Insets(3, 0, 0, 20);

		// Row 0
		gbc.anchor = GridBagConstraints.EAST;
		// Row 0 holds the begin picker, the interval label and the interval panel in columns 0 to
		// 2. Row 1 holds the end picker, the type label, the type combo and the load button in
		// columns 0 to 3. Only the pickers and the type combo get horizontal weight.
		gbc.insets = insOutter;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(jdateTimePickerBegin, gbc);

		gbc.gridx = 1;
		gbc.weightx = 0;
		add(jlabelInterval, gbc);

		gbc.insets = insInner;
		gbc.gridx = 2;
		add(jpanelInterval, gbc);

		gbc.insets = insOutter;

		gbc.gridx = 3;
		gbc.anchor = GridBagConstraints.WEST;

		// Row 1

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		add(jdateTimePickerEnd, gbc);

		gbc.gridx = 1;
		gbc.weightx = 0;
		add(jlabelType, gbc);

		gbc.gridx = 2;
		gbc.insets = insInner;
		gbc.weightx = 2;
		add(jcomboTypes, gbc);

		gbc.insets = insOutter;
		gbc.gridx = 3;
		gbc.weightx = 0;
		gbc.anchor = GridBagConstraints.WEST;
		add(jbtnLoad, gbc);

		// Keeps the interval inputs in step with the type. For the Short value 5, getInterval
		// ignores them, so they are disabled; any other selection, or none, enables them again.
		jcomboTypes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (jcomboTypes.getSelectedItem() != null
						&& jcomboTypes.getSelectedItem().equals(new Short((short) 5))) {
					jtfInterval.setEnabled(false);
					jcomboBoxIntervalUnit.setEnabled(false);
				} else {
					jtfInterval.setEnabled(true);
					jcomboBoxIntervalUnit.setEnabled(true);
				}
			}
		});

	}

	/**
	 * @return 参数<code>dbPoints</code> 的值
	 */
	public List getDbPoints() {
		return dbPoints;
	}

	/**
	 * @param dbPoints
	 *            <code>dbPoints</code>参数的值
	 */
	public void setDbPoints(List dbPoints) {
		this.dbPoints = dbPoints;
	}

	/**
	 * @return 参数<code>dbPointHistories</code> 的值
	 */
	public Vector getDbPointHistories() {
		return dbPointHistories;
	}

	/**
	 * @param dbPointHistories
	 *            <code>dbPointHistories</code>参数的值
	 */
	public void setDbPointHistories(Vector dbPointHistories) {
		this.dbPointHistories = dbPointHistories;
	}

	/**
	 * @return 参数<code>jbtnLoad</code> 的值
	 */
	public JButton getJButtonLoad() {
		return jbtnLoad;
	}

	public int getInterval() {

		final Date begin = jdateTimePickerBegin.getDate();
		final Date end = jdateTimePickerEnd.getDate();

		// 如果时间区间无差别，就连一个记录的数值都取不出来，必须要有一个区间！
		int interval = 1;
		// Absolute span between the two pickers in whole seconds, whichever one is earlier. It is
		// used only when the entered interval comes out as zero.
		final int intervalMax = (int) Math.abs((begin.getTime() - end.getTime()) / 1000);

		// The selected type must be non-null here. For the Short value 5 the interval stays 1 and
		// the text field is not read.
		if (!jcomboTypes.getSelectedItem().equals(new Short((short) 5))) {
			// 如果不是表内值
			String intervalStr = jtfInterval.getText();
			// Integer.parseInt throws NumberFormatException for empty or non-numeric text, and the
			// exception leaves this method. Example: text 2 with the unit at index 2 gives 2 *
			// 3600 = 7200 seconds.
			interval = Integer.parseInt(intervalStr);
			switch (jcomboBoxIntervalUnit.getSelectedIndex()) {
			case 0:
				break;
			case 1:
				interval *= 60;
				break;
			case 2:
				interval *= 60 * 60;
				break;
			case 3:
				interval *= 60 * 60 * 24;
				break;
			default:

			}
			// A zero entry means one interval across the whole span; for example, begin and end 90
			// minutes apart give 5400.
			if (interval == 0) {
				interval = intervalMax;
			}
		}
		return interval;
	}

	/**
	 * 加载数据。
	 * 
	 * @return boolean 是否成功
	 */
	public boolean loadData() {
		final Date begin = jdateTimePickerBegin.getDate();
		final Date end = jdateTimePickerEnd.getDate();
		// The type combo must hold Short items, or this cast fails.
		final short type = ((Short) jcomboTypes.getSelectedItem()).shortValue();
		// 如果不是表内值，就要检查间隔
		final int interval = getInterval();
		Component comp = SwingUtilities.getRoot(this);
		// 验证
		if (!UtilOpenPlant.validateHistoryRequest(begin, end, interval, type, dbPoints, comp)) {
			return false;
		}

		// The old result vector is emptied before the per-point check, so even a refusal below
		// leaves no previous rows in it.
		dbPointHistories.clear();
		for (int i = 0; i < dbPoints.size(); i++) {
			final DBPoint point = (DBPoint) dbPoints.get(i);
			// 如果是DX就只能查询表内值
			if (type == 0 || type == 2 || type == 1 || type == 3) {
				if (point.getRecordType() == 1) {
					JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), rb.getString("msgDXJustSample"),
							rbCommon.getString("dialogTitleInfo"), JOptionPane.INFORMATION_MESSAGE);
					return false;
				}
			}
		}

		try {
			// The field is replaced by the vector returned here, so a vector obtained earlier from
			// getDbPointHistories keeps the emptied contents, not the new rows. Any exception from
			// the fetch becomes a message and a false result.
			dbPointHistories = (Vector) UtilOpenPlant.fatchData(begin, end, interval, type, dbPoints);
		} catch (Exception e1) {
			JOptionPane.showMessageDialog(this, rb.getString("msgLoadHisFail"));
			return false;
		}

		return true;
	}

	/**
	 * 返回参数 <code>jcomboTypes</code>的值
	 * 
	 * @return <code>JComboBox</code>
	 */
	public JComboBox getJComboTypes() {
		return jcomboTypes;
	}

	/**
	 * 返回参数<code>jlabelType</code>的值
	 * 
	 * @return <code>JLabel</code>
	 */
	public JLabel getJlabelType() {
		return jlabelType;
	}

	public JTextField getJTextFieldInterval() {
		return jtfInterval;
	}

	public JComboBox getJComboBoxIntervalUnit() {
		return jcomboBoxIntervalUnit;
	}

	public JDateTimePicker getJdateTimePickerBegin() {
		return jdateTimePickerBegin;
	}

	public JDateTimePicker getJdateTimePickerEnd() {
		return jdateTimePickerEnd;
	}

	public JLabel getJLabelInterval() {
		return jlabelInterval;
	}

}
