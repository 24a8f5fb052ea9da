/*
 * Builds a one-row point filter bar: a node combo box, one field-validator panel per field name,
 * and a query button. setFilterFields rebuilds the row and hands each panel's validator to the
 * shared DBPointCombinValidaterFilter, so the filter uses the validators of the panels on screen.
 * A click on the query button starts a new thread. That thread reads the points of the selected
 * node, passes them through the filter and fires a DBPointsEvent carrying the result, with a wait
 * cursor on the window meanwhile.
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
 * 点名过滤
 *
 */
public class JPanelDBPointFilter extends AbstractJPanelDBPointsFilter {

	private static final long serialVersionUID = 5498488975451161639L;

	/**
	 * Calls OPNetwork.getNetwork with the local address before building the panel, then shows it
	 * in an 800 by 200 window.
	 */
	public static void main(String[] args) {
		OPNetwork.getNetwork("127.0.0.1");

		JPanelDBPointFilter pane = new JPanelDBPointFilter();
		pane.setDBNodesDropDownNameOrDesc(true);
		UtilUi.show(pane, 800, 200, "");
	}

	ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());

	JLabel jlabelNode = new JLabel(rb.getString("labelNode"));
	JComboBoxDBNode jcomboBoxDBNode = new JComboBoxDBNode();
	JButton jbuttonQuery = new JButton(rb.getString("buttonQuery"));

	DBPointCombinValidaterFilter filter = new DBPointCombinValidaterFilter();

	public JPanelDBPointFilter() {
		ActionListenerQuery al = new ActionListenerQuery();
		jbuttonQuery.addActionListener(al);

		// Field initializers, including textFieldWidth = 10, run before this body. So these five
		// panels are first built 10 wide and then set to 7 by the next call.
		setFilterFields(new String[] { "RT", "CP", "PN", "ED", "KR" });
		setTextFieldWidth(7);
	}

	public void setFilterFields(String[] fieldNames) {
		if (fieldNames == null)
			return;

		// The whole row is cleared, so the label, the combo and the button must be added again.
		// With the five default names the row holds 9 components: label, combo, strut, five panels
		// and button. A null array returns earlier and keeps the current row.
		this.removeAll();

		this.add(jlabelNode);
		this.add(jcomboBoxDBNode);
		this.add(Box.createHorizontalStrut(8));

		IFieldValidater[] feildValidaters = new IFieldValidater[fieldNames.length];

		for (int i = 0; i < fieldNames.length; i++) {
			String fieldName = fieldNames[i];
			JPanelFieldValidater jpanelFieldValidater = createJPanelFiledValidater();
			jpanelFieldValidater.setFieldName(fieldName);
			jpanelFieldValidater.setTextFieldWidth(textFieldWidth);
			this.add(jpanelFieldValidater);
			// The i-th validator comes from the i-th panel, so the filter's validator order
			// follows fieldNames.
			feildValidaters[i] = jpanelFieldValidater.getFieldValidater();
		}
		filter.setFieldValidaters(feildValidaters);
		this.add(jbuttonQuery);
	}

	// 子类可重写此方法以创建自定义的字段校验面板
	public JPanelFieldValidater createJPanelFiledValidater() {
		return new JPanelFieldValidater();
	}

	public JLabel getJlabelNode() {
		return this.jlabelNode;
	}

	private class ActionListenerQuery implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Thread th = new Thread() {
				@Override
				public void run() {
					// The wait cursor goes on the top-level window. The finally block restores the
					// default cursor even when reading or filtering throws. Such exceptions are
					// only printed, so no event is fired for that click.
					Component source = SwingUtilities.getRoot(JPanelDBPointFilter.this);
					try {
						source.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						DBPointsEvent pe = new DBPointsEvent(source);
						List points = jcomboBoxDBNode.getDBPoints();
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
			// Each click starts its own thread, so several queries can be running at once.
			th.start();

		}
	}

	public JButton getJButtonQuery() {
		return this.jbuttonQuery;
	}

	public void setDBNodesSelectedIndex(int idx) {
		jcomboBoxDBNode.setSelectedIndex(idx);
	}

	int textFieldWidth = 10;

	/**
	 * Stores the width for panels that setFilterFields builds later, and also resizes the panels
	 * already in the row.
	 */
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
	}

	public void setRecordTypeSelectedIndex(int idx) {
		for (int i = 0; i < this.getComponentCount(); i++) {
			Component comp = this.getComponent(i);
			if (comp instanceof JPanelFieldValidater) {
				JPanelFieldValidater jpanelFieldValidater = (JPanelFieldValidater) this.getComponent(i);
				// Only the first panel whose field name equals RT, ignoring case, is changed. Its
				// component must be a JComboBox, or the cast throws. Without an RT panel nothing
				// happens.
				if (jpanelFieldValidater.getFieldName().equalsIgnoreCase("RT")) {
					JComboBox comboBox = (JComboBox) jpanelFieldValidater.component;
					comboBox.setSelectedIndex(idx);
					return;
				}
			}
		}
	}

	public void setDBNodesDropDownNameOrDesc(boolean nameOrDesc) {
		jcomboBoxDBNode.setShowNameOrDesc(nameOrDesc);
	}
}
