/*
 * A Swing editor for the points of a pie chart. The user types a point name, description, value
 * and color on the left and keeps the points in a list on the right. The add, modify and delete
 * buttons change the list model through appendPoint, which refuses a point equal to one already
 * listed. Selecting a list entry copies that point back into the editors. setData fills the list
 * from a PieChartDataSet and getData builds a new set from whatever the list holds, in list order.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.ext.PieChartData;
import com.lanvorio.ext.PieChartDataSet;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.swingcommon.ColorPickerComponent;
import com.lanvorio.swingcommon.PercentLayout;
import com.lanvorio.swingcommon.TableLayoutEx;
import com.lanvorio.swingcommon.list.ObjectList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

 class PieDataSetPanel extends JPanel {
	
	private JPanel propertyPanel;
	private JPanel listPanel;
	private JTextField fieldPointName;
	private JTextField pointDesc;
	private FloatTextField value;
	private ColorPickerComponent colorPick;
	
	/**
	 * The list is built on listModel, so every change made through the model shows at once, and
	 * getData reads the model directly.
	 */
	private ObjectList listPointNames;
	private DefaultListModel listModel;
	
	private JButton addButton	,modifyButton,deleteButton;

	public PieDataSetPanel() {
		setLayout(new PercentLayout(1, 2));

		propertyPanel = new JPanel();
		listPanel = new JPanel(new BorderLayout());

		fieldPointName = new JTextField();
		pointDesc = new JTextField();
		value = new FloatTextField();
		colorPick = new ColorPickerComponent(null);

		listModel = new DefaultListModel();
		listPointNames = new ObjectList(listModel, PieChartData.class, "getPointName");
		 
		addButton = new JButton();
		modifyButton = new JButton();
		deleteButton = new JButton();
		addButton.setText(Core18NTranslator
				.getString("sheet.editor.trendlines.add"));
		modifyButton.setText(Core18NTranslator
				.getString("sheet.editor.trendlines.modify"));
		deleteButton.setText(Core18NTranslator
				.getString("sheet.editor.trendlines.delete"));

		TableLayoutEx tlEx = new TableLayoutEx(new double[] { -2, -1 },
				new double[] { -2, -2, -2, -2, -2 }, 5, 5);
		
		propertyPanel.setLayout(tlEx);
		propertyPanel.add(new JLabel(Core18NTranslator
				.getString("sheet.editor.trendlines.pointname")), "0,0");
		propertyPanel.add(fieldPointName, "1,0");

		propertyPanel.add(new JLabel(Core18NTranslator
				.getString("sheet.editor.chart.desc")), "0,1");
		propertyPanel.add(pointDesc, "1,1");
		propertyPanel.add(new JLabel(Core18NTranslator
				.getString("sheet.editor.chart.value")), "0,2");
		propertyPanel.add(value, "1,2");


		propertyPanel.add(new JLabel(Core18NTranslator
				.getString("sheet.editor.chart.color")), "0,3");

		propertyPanel.add(colorPick, "1,3");
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		panel.add(addButton);
		panel.add(modifyButton);
		panel.add(deleteButton);

		listPanel.add(new JScrollPane(listPointNames));
		listPanel.add(panel, BorderLayout.SOUTH);

		add(propertyPanel, "40%");
		add(listPanel, "60%");

		initAction();

		initDefault();
	}

	
	/**
	 * Seeds a value of 10 and an empty description; the name and color editors keep whatever they
	 * start with.
	 */
	private void initDefault() {
		value.setText(10.0F);
		pointDesc.setText("");
	}

	/**
	 * A point counts as a duplicate when DefaultListModel.contains finds an equal element, so this
	 * relies on PieChartData.equals. A duplicate only raises a warning and the model stays
	 * unchanged. A pos of -1 appends at the end, and pos 0 or more inserts at that index.
	 */
	private void appendPoint(PieChartData pieChartData, int pos) {
		if(listModel.contains(pieChartData)){
			JOptionPane.showMessageDialog(addButton, Core18NTranslator.getString("sheet.editor.chartdata.exist"),
					Core18NTranslator.getString("dialog.title.warning"), JOptionPane.WARNING_MESSAGE);
		}else{
			if (pos >= 0) {
				listModel.add(pos, pieChartData);
			} else {
				listModel.addElement(pieChartData);
			}
		}
	}

	private void initAction() {

		addButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// An empty name ignores the click; otherwise a new point is built from the four
				// editors and appended at the end.
				String pStr = fieldPointName.getText();
				if (StringUtils.isEmpty(pStr) || StringUtils.isEmpty(pStr)) {
					return;
				}
				PieChartData cpd = new PieChartData(fieldPointName.getText(),pointDesc.getText(),
						value.getValue(), colorPick.getValue());
				appendPoint(cpd, -1);
			}
		});
		modifyButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String pStr = fieldPointName.getText();
				if (StringUtils.isEmpty(pStr)) {
					return;
				}
				// The point being edited is removed before the new one is built, so appendPoint
				// does not report the edited point as a duplicate of itself; pos is read before
				// the removal.
				PieChartData editPoint = (PieChartData) listPointNames
						.getSelectedValue();
				if (editPoint != null) {
					int pos = listModel.indexOf(editPoint);
					listModel.removeElement(editPoint);
					PieChartData cpd = new PieChartData(fieldPointName.getText(),pointDesc.getText(),
							value.getValue(), colorPick.getValue());
					// If the edited values equal another listed point, the original goes back in
					// its slot and appendPoint then warns. Example: with [A, B], editing B to
					// match A removes B, finds A, reinserts B at 1 and warns.
					if (listModel.contains(cpd)) {
						listModel.add(pos, editPoint);
					}
					appendPoint(cpd, pos);
					// Reselecting pos fires the selection listener, which reloads the editors from
					// the point now in that slot.
					listPointNames.setSelectedIndex(pos);
				}
			}
		});
		deleteButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				PieChartData editPoint = (PieChartData) listPointNames
						.getSelectedValue();
				if (editPoint != null) {
					int pos = listModel.indexOf(editPoint);
					// After the removal, the entry that moved up into pos becomes selected, so the
					// editors show the next point.
					listModel.removeElement(editPoint);
					listPointNames.setSelectedIndex(pos);
				}
			}
		});
		listPointNames.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent lse) {
				// A cleared selection yields null and is skipped, so the editors keep their last
				// values.
				PieChartData tlp = (PieChartData) listPointNames
						.getSelectedValue();
				if (tlp != null) {
					initChartData(tlp);
				}
			}
		});
	}

	private void initChartData(PieChartData line) {
		fieldPointName.setText(line.getPointName());
		pointDesc.setText(line.getDesc());
		value.setText(line.getValue());
		colorPick.setValue(line.getCurveColor());
	}

	/**
	 * Items are appended to what the model already holds; nothing is cleared first. A null or
	 * empty data list returns early, and chartdataset itself must not be null. Selecting the first
	 * item fills the editors through the selection listener.
	 */
	public void setData(PieChartDataSet chartdataset) {		
		List list = chartdataset.getData();
		if (list == null || list.size() == 0)
			return;
		
		for (int i = 0; i < list.size(); i++) {
			PieChartData item = (PieChartData) list.get(i);			

			listModel.addElement(item);
		}
		if (chartdataset.getSize() > 0) {
			listPointNames.setSelectedValue(chartdataset.get(0), false);
		}
	}

	/**
	 * A new PieChartDataSet is built on every call from the items in the model, in list order.
	 */
	public PieChartDataSet getData() {
		Enumeration point = listModel
				.elements();
		
		PieChartDataSet cds = new PieChartDataSet();
		
		while (point.hasMoreElements()) {
			PieChartData pco = (PieChartData) point.nextElement();
			cds.add(pco);
		}

		return cds;
	}

}
