/*
 * Builds the same one-row point filter as the combo-box variant, but the node is chosen in a
 * JTextSearchDBNodes text field filled from the real-time database's node list. setFilterFields
 * rebuilds the row and gives each field panel's validator to the shared
 * DBPointCombinValidaterFilter. The query button starts a thread that takes the points of the
 * chosen node, filters them and fires a DBPointsEvent with the result. The window shows a wait
 * cursor while that thread runs.
 */
package pellevel.db.client.ui;

import com.pellevel.util.UtilUi;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import pellevel.db.client.model.DBPointCombinValidaterFilter;
import pellevel.db.client.model.IFieldValidater;
import pellevel.db.client.ui.event.DBPointsEvent;
import pellevel.net.OPNetwork;

/**
 * 点名过滤(石油用)
 *
 */
public class JPanelDBPointFilterOil extends AbstractJPanelDBPointsFilter {

	private static final long serialVersionUID = 5498488975451161639L;

	/**
	 * Calls OPNetwork.getNetwork with an address first, because the constructor later reads the
	 * node list through the no-argument OPNetwork.getNetwork().
	 */
	public static void main(String[] args) {
		OPNetwork.getNetwork("127.0.0.1");

		JPanelDBPointFilterOil pane = new JPanelDBPointFilterOil();
		UtilUi.show(pane, 800, 200, "");
	}

	ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());

	JLabel jlabelNode = new JLabel(rb.getString("labelNode"));
	JTextSearchDBNodes jtextSearchDBNode = new JTextSearchDBNodes();
	JButton jbuttonQuery = new JButton(rb.getString("buttonQuery"));

	DBPointCombinValidaterFilter filter = new DBPointCombinValidaterFilter();

	public JPanelDBPointFilterOil() {
		ActionListenerQuery al = new ActionListenerQuery();
		jbuttonQuery.addActionListener(al);

		// textFieldWidth is already 10 from its initializer when the field panels are built. The
		// next call changes them to 7 and sets the node search field to 7 columns.
		setFilterFields(new String[] { "RT", "CP", "PN", "ED", "KR" });
		setTextFieldWidth(7);

		// 库点名采用输入式筛选
		jtextSearchDBNode.initData(OPNetwork.getNetwork().getRTDB().getNodes(), true);
	}

	public void setFilterFields(String[] fieldNames) {
		if (fieldNames == null)
			return;

		// Clears and rebuilds the whole row: label, search field, strut, one plain
		// JPanelFieldValidater per name, then the button. There is no factory hook for the panels
		// here. A null array leaves the current row as it is.
		this.removeAll();

		this.add(jlabelNode);
		this.add(jtextSearchDBNode);
		this.add(Box.createHorizontalStrut(8));

		IFieldValidater[] feildValidaters = new IFieldValidater[fieldNames.length];

		for (int i = 0; i < fieldNames.length; i++) {
			String fieldName = fieldNames[i];
			JPanelFieldValidater jpanelFieldValidater = new JPanelFieldValidater();
			jpanelFieldValidater.setFieldName(fieldName);
			jpanelFieldValidater.setTextFieldWidth(textFieldWidth);
			this.add(jpanelFieldValidater);
			feildValidaters[i] = jpanelFieldValidater.getFieldValidater();
		}
		filter.setFieldValidaters(feildValidaters);
		this.add(jbuttonQuery);
	}

	public JLabel getJlabelNode() {
		return this.jlabelNode;
	}

	private class ActionListenerQuery implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Thread th = new Thread() {
				@Override
				public void run() {
					// The wait cursor is on the top-level window. The finally block resets it even
					// if the query throws. Such an exception is printed only, and no event is
					// fired.
					Component source = SwingUtilities.getRoot(JPanelDBPointFilterOil.this);
					try {
						source.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						DBPointsEvent pe = new DBPointsEvent(source);
						// The search field, not a combo, supplies the chosen node's points.
						List points = jtextSearchDBNode.getDBPoints();
						points = filter.filter(points);
						pe.setDBPoints(points);
						fireDBPointsEvent(pe);
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						source.setCursor(Cursor.getDefaultCursor());
					}
				}
			};
			th.start();

		}
	}

	public JButton getJButtonQuery() {
		return this.jbuttonQuery;
	}

	public void setDBNodesSelectedIndex(int idx) {
		jtextSearchDBNode.setSelectedIndex(idx);
	}

	int textFieldWidth = 10;

	public void setTextFieldWidth(int width) {
		this.textFieldWidth = width;
		for (int i = 0; i < this.getComponentCount(); i++) {
			Component comp = this.getComponent(i);
			if (comp instanceof JPanelFieldValidater) {
				JPanelFieldValidater pane = (JPanelFieldValidater) comp;
				pane.setTextFieldWidth(width);
				pane.validate();
			}
		}
		// Unlike the combo variant, the node search field also takes the width, as its column
		// count.
		jtextSearchDBNode.setColumns(width);
	}

	public void setRecordTypeSelectedIndex(int idx) {
		for (int i = 0; i < this.getComponentCount(); i++) {
			Component comp = this.getComponent(i);
			if (comp instanceof JPanelFieldValidater) {
				JPanelFieldValidater jpanelFieldValidater = (JPanelFieldValidater) this.getComponent(i);
				// Every panel named RT, ignoring case, is set, because the loop does not stop at
				// the first match. Each such panel's component must be a JComboBox, or the cast
				// throws.
				if (jpanelFieldValidater.getFieldName().equalsIgnoreCase("RT")) {
					JComboBox comboBox = (JComboBox) jpanelFieldValidater.component;
					comboBox.setSelectedIndex(idx);
				}
			}
		}
	}

	public void setDBNodesDropDownNameOrDesc(boolean nameOrDesc) {
		jtextSearchDBNode.setShowNameOrDesc(nameOrDesc);
		// refreshUI is called on the same field right after the display mode is switched between
		// names and descriptions.
		jtextSearchDBNode.refreshUI();
	}
}
