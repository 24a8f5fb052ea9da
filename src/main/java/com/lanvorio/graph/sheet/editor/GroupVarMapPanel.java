/*
 * Edits a GroupVarMap as a list of "key = value" rows in a modal dialog. showDialog builds a
 * panel, loads the map into the list model through setData and, on confirm, builds a new map from
 * the model with getData; cancel returns null. Two text fields above the list supply the key and
 * value, and the add, modify and delete buttons change the model. Selecting a row copies its pair
 * back into the fields. Add and modify both go through appendVar, which refuses an exact duplicate
 * pair with a warning.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.GroupVarMap;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.swingcommon.TableLayoutEx;
import com.lanvorio.swingcommon.dialog.BaseDialog;
import com.lanvorio.swingcommon.list.ObjectList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GroupVarMapPanel extends JPanel {
	private JPanel propertyPanel;
	private JPanel listPanel;

	private ObjectList listPointNames;
	private DefaultListModel listModel;

	private JButton addButton;
	private JButton modifyButton;
	private JButton deleteButton;

	private JTextField fieldKey;
	private JTextField fieldValue;

	public GroupVarMapPanel() {
		this.setLayout(new BorderLayout(5, 5));

		this.propertyPanel = new JPanel();
		this.listPanel = new JPanel(new BorderLayout());
		this.listModel = new DefaultListModel();
		// The model, not the list component, is what setData fills, the buttons change and getData
		// reads.
		this.listPointNames = new ObjectList(listModel, GroupVar.class, "getDisplay");

		this.fieldKey = new JTextField();
		this.fieldValue = new JTextField();
		this.addButton = new JButton();
		this.modifyButton = new JButton();
		this.deleteButton = new JButton();

		fieldValue.setColumns(30);
		addButton.setText(Core18NTranslator.getString("sheet.editor.groupvar.add"));
		modifyButton.setText(Core18NTranslator.getString("sheet.editor.groupvar.modify"));
		deleteButton.setText(Core18NTranslator.getString("sheet.editor.groupvar.delete"));

		// -2.0 = preferred size, -1.0 = fill
		TableLayoutEx layout = new TableLayoutEx(new double[] { -2.0, -1.0 },
				new double[] { -2.0, -2.0 }, 5, 5);

		this.propertyPanel.setLayout(layout);

		// Cells are "column,row": the labels sit in column 0 at preferred width, and the fields
		// fill column 1.
		this.propertyPanel.add(new JLabel(Core18NTranslator.getString("sheet.editor.groupvar.var")), "0,0");
		this.propertyPanel.add(fieldKey, "1,0");
		this.propertyPanel.add(new JLabel(Core18NTranslator.getString("sheet.editor.groupvar.pointname")), "0,1");
		this.propertyPanel.add(fieldValue, "1,1");
		
		JPanel panelButton = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		panelButton.add(addButton);
		panelButton.add(modifyButton);
		panelButton.add(deleteButton);
		
		this.listPanel.add(new JScrollPane(listPointNames));
		this.listPanel.add(panelButton, BorderLayout.SOUTH);

		this.add(propertyPanel, BorderLayout.NORTH);
		this.add(listPanel, BorderLayout.CENTER);

		// Listeners are attached only after every field, button and the model exist, because the
		// handlers use all of them.
		initAction();

		initDefault();
	}

	/**
	 * A new panel is made for each call, so no rows carry over from an earlier dialog.
	 */
	public static GroupVarMap showDialog(Component owner, String title, GroupVarMap data) {
		GroupVarMapPanel editor = new GroupVarMapPanel();

		editor.setData(data);

		BaseDialog dlg = BaseDialog.createDialog(owner, editor, title);

		if (dlg.ask()) {
			return editor.getData();
		}

		return null;
	}

	private void initDefault() {

	}

	/**
	 * Inserts at index when it is zero or more and appends otherwise. A pair already in the model
	 * (same key and value) is not added, and a warning is shown instead. A key with a different
	 * value is accepted, so the list can hold two rows with one key.
	 */
	private void appendVar(GroupVar v, int index) {
		if (!listModel.contains(v)) {
			if (index >= 0)
				listModel.add(index, v);
			else
				listModel.addElement(v);
		} else {

			JOptionPane.showMessageDialog(this, Core18NTranslator.getString("sheet.editor.groupvar.exist"),
					Core18NTranslator.getString("dialog.title.warning"), JOptionPane.WARNING_MESSAGE);
		}
	}

	private void initAction() {
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String key = fieldKey.getText();
				String value = fieldValue.getText();

				// Both fields must be non-empty; otherwise the click does nothing.
				if (!(StringUtils.isEmpty(key) || StringUtils.isEmpty(value))) {
					GroupVar v = new GroupVar(key, value);
					appendVar(v, -1);
				}
			}

		});

		modifyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String key = fieldKey.getText();
				String value = fieldValue.getText();

				if (!(StringUtils.isEmpty(key) || StringUtils.isEmpty(value))) {
					GroupVar v = (GroupVar) listPointNames.getSelectedValue();
					if (v != null) {
						// The position is taken before any removal, so the replacement goes back
						// where the old row was.
						int index = listModel.indexOf(v);
						GroupVar nv = new GroupVar(key, value);
						// The old row is removed only when the new pair equals it or exists
						// nowhere in the list. Example: rows [a=1, b=2], a=1 selected, fields set
						// to b=2. The new pair already exists, so a=1 is kept, and appendVar then
						// shows the duplicate warning without adding anything.
						if (nv.equals(v) || !listModel.contains(nv))
							listModel.removeElement(v);
						appendVar(nv, index);
						// Re-selects the old position, which holds the new pair after a
						// replacement, or the untouched old row when the pair was a duplicate.
						listPointNames.setSelectedIndex(index);
					}
				}
			}

		});
		deleteButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				GroupVar v = (GroupVar) listPointNames.getSelectedValue();
				if (v != null) {
					// After removal the row that moves up into the freed position is selected, so
					// the next row down becomes the selection.
					int index = listModel.indexOf(v);
					listModel.removeElement(v);
					listPointNames.setSelectedIndex(index);
				}
			}
		});

		listPointNames.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent evt) {
				// A cleared selection leaves the key and value fields as they were.
				GroupVar var = (GroupVar) listPointNames.getSelectedValue();
				if (var != null) {
					initVar(var);
				}
			}
		});
	}

	protected void initVar(GroupVar v) {
		fieldKey.setText(v.key);
		fieldValue.setText(v.value);
	}

	/**
	 * Rows are appended to whatever the model already holds, in the map's key-set order. Selecting
	 * row 0 lets the selection listener copy the first pair into the fields. A null or empty map
	 * leaves the list untouched with nothing selected.
	 */
	public void setData(GroupVarMap varMap) {
		if (varMap == null || varMap.isEmpty())
			return;

		Set keys = varMap.keySet();
		for (String key : (Set<String>) keys) {
			String value = varMap.get(key);
			listModel.addElement(new GroupVar(key, value));
		}
		
		listPointNames.setSelectedIndex(0);
	}
	
	/**
	 * Builds a new map from the rows in list order; when two rows share a key, the later row's put
	 * is made last. An empty list yields null rather than an empty map, so the dialog also returns
	 * null when every row was deleted.
	 */
	public GroupVarMap getData() {
		Enumeration vars = listModel.elements();
		
		GroupVarMap gvm = new GroupVarMap();
		while(vars.hasMoreElements()) {
			GroupVar v = (GroupVar)vars.nextElement();
			
			gvm.put(v.key, v.value);
		}
		
		return gvm.isEmpty()?null:gvm;
	}
}
