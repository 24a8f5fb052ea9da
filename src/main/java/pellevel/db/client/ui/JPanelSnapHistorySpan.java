/*
 * Shows the history of a set of points as a table under a JPanelHistoryPicker, with a status panel
 * below. The picker's load button is bound to an action that queues FatchDataTask on the event
 * thread. The task disables the button and shows a wait cursor, lets the picker validate and
 * fetch, and on success copies the picker's result vector into the table model. setDBPoints hands
 * the same vector to both the picker and the table model, and each selection change or load
 * reapplies the default column width.
 */
package pellevel.db.client.ui;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pellevel.db.client.ui.model.TableModel4DBPointsHistories;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;
import pellevel.swing.JPanelStatus4Table2;
import pellevel.swing.JTableRowHeaded;

/**
 * 历史记录表格<br>
 * 有一个提交按钮，用来发送请求和接受服务器端返回的数据。
 */
public class JPanelSnapHistorySpan extends JPanel {
	private static final long serialVersionUID = 1892110691243829963L;

	public static void main(String[] args) {
		Locale.setDefault(Locale.CHINA);

		Vector points = OPNetwork.getNetwork("192.168.2.161").getRTDB().getFirstNode().getPoints();
		Vector ps = new Vector();
		// Test driver: takes at most the first three points whose record type is 0, because the
		// size check runs before each add, and shows them in a window.
		for (int i = 0; i < points.size(); i++) {
			DBPoint point = (DBPoint) points.get(i);
			if (ps.size() > 2)
				break;

			if (point.getRecordType() == 0) {
				ps.add(point);
			}
		}

		JPanelSnapHistorySpan pane = new JPanelSnapHistorySpan();
		pane.setDBPoints(ps);
		UtilUi.show(pane, 800, 600, "");
	}

	/**
	 * 加载历史记录按钮的图标
	 */
	private ImageIcon iconLoadFromDB = new ImageIcon(getClass().getClassLoader().getResource("image/loadFromDB.gif"));
	/**
	 * 加载历史记录的动作
	 */
	private Action actionHistorySpan = new ActionLoadHistorySpan();

	/**
	 * Holds the table rows. It is made read-only in the constructor and gets its points and
	 * histories only through setDBPoints and loadData.
	 */
	private TableModel4DBPointsHistories tableModel = new TableModel4DBPointsHistories();

	private JPanelHistoryPicker jpanelHistoryPicker = new JPanelHistoryPicker();

	private JTableRowHeaded jtableData = new JTableRowHeaded();

	private JPanelStatus4Table2 jpanelStatus = new JPanelStatus4Table2();
	/**
	 * 默认的列宽
	 */
	private int defaultColumnWidth = 150;

	public JPanelSnapHistorySpan() {
		ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());

		actionHistorySpan.putValue(Action.NAME, rb.getString("actionNameLoadHistorySpan"));
		actionHistorySpan.putValue(Action.SHORT_DESCRIPTION, rb.getString("actionDescriptionLoadHistorySpan"));

		tableModel.setDataEditable(false); // 表格数据不可编辑
		jtableData.setModel(tableModel);

		setLayout(new BorderLayout());

		add(jpanelHistoryPicker, BorderLayout.NORTH);
		add(jtableData, BorderLayout.CENTER);
		add(jpanelStatus, BorderLayout.SOUTH);

		// setAction makes the button show this action's name, description and icon, and run the
		// action when clicked.
		jpanelHistoryPicker.getJButtonLoad().setAction(actionHistorySpan);

		// 每次选中单元格都更新状态栏
		jtableData.getJTableData().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				refreshStatus();
			}
		});

		// 表格模型改变跟选中项改变产生一样的效果
		jtableData.getJTableData().getModel().addTableModelListener(jpanelStatus);
		jtableData.getJTableData().getSelectionModel().addListSelectionListener(jpanelStatus);

	}

	public void setDBPoints(Vector dbpoints) {
		jpanelHistoryPicker.setDbPoints(dbpoints);

		// The model is cleared before the new points are set. The picker receives the same vector,
		// so a later load queries exactly the points shown.
		tableModel.clear();
		tableModel.setDBPoints(dbpoints);
		refreshStatus();
	}

	public List getDBPoints() {
		return jpanelHistoryPicker.getDbPoints();
	}

	/**
	 * @return 参数<code>defaultColumnWidth</code> 的值
	 */
	public int getDefaultColumnWidth() {
		return defaultColumnWidth;
	}

	/**
	 * @param defaultColumnWidth
	 *            <code>defaultColumnWidth</code>参数的值
	 */
	public void setDefaultColumnWidth(int defaultColumnWidth) {
		this.defaultColumnWidth = defaultColumnWidth;
	}

	public JTableRowHeaded getJTableRowHeaded() {
		return jtableData;
	}

	private class ActionLoadHistorySpan extends AbstractAction {

		private static final long serialVersionUID = 7252513915391858914L;

		public ActionLoadHistorySpan() {
			putValue(AbstractAction.SMALL_ICON, iconLoadFromDB);
		}

		public void actionPerformed(ActionEvent e) {
			// The source is cast to JButton, so the action works only when fired from a button.
			JButton jbutton = (JButton) e.getSource();
			// Loading is queued on the event thread after this click, because the picker and the
			// table are Swing components.
			FatchDataTask task = new FatchDataTask(jbutton);
			SwingUtilities.invokeLater(task);
		}
	}

	private class FatchDataTask implements Runnable {
		JButton jbutton;

		public FatchDataTask(JButton btn) {
			jbutton = btn;
		}

		public void run() {
			Component root = SwingUtilities.getRoot(jbutton);
			try {
				// The button stays disabled for the whole load and is re-enabled in finally, even
				// when the load throws.
				jbutton.setEnabled(false);
				root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				// The table is updated only when the picker reports success; on a false result it
				// keeps whatever rows it had.
				if (jpanelHistoryPicker.loadData()) {
					loadData();
				}

			} catch (Exception e) {
				// Exceptions that escape the picker, such as one from a non-numeric interval, are
				// printed and shown in an error dialog titled with the action's name.
				e.printStackTrace();
				JOptionPane.showMessageDialog(root, e.toString(), (String) actionHistorySpan.getValue(Action.NAME),
						JOptionPane.ERROR_MESSAGE);
			} finally {
				jbutton.setEnabled(true);
				root.setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	/**
	 * 加载历史数据
	 */
	private void loadData() {
		Component root = SwingUtilities.getRoot(this);
		try {
			root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			Vector phs = jpanelHistoryPicker.getDbPointHistories();
			// This must run after the picker's loadData, because that call replaces the picker's
			// vector; reading it earlier would give the emptied one.
			tableModel.setPointHistories(phs);

			refreshStatus();
		} finally {
			// This also clears the wait cursor set by FatchDataTask, before its own finally block
			// runs.
			root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * 更新状态栏
	 */
	private void refreshStatus() {
		/*
		 * 界面方面的修改
		 */
		if (jtableData == null) {
			return;
		}

		// The row header and every column get the same width, 150 unless setDefaultColumnWidth
		// changed it. A new width takes effect at the next refresh.
		jtableData.setRowHeaderWidth(defaultColumnWidth);
		for (int i = 0; i < jtableData.getJTableData().getColumnModel().getColumnCount(); i++) {
			jtableData.getJTableData().getColumnModel().getColumn(i).setPreferredWidth(defaultColumnWidth);
		}
		jtableData.validate();
	}

	/**
	 * @return {@link JPanelHistoryPicker}
	 */
	public JPanelHistoryPicker getJpanelHistoryPicker() {
		return jpanelHistoryPicker;
	}
}
