/*
 * Builds the form for editing a list of bar chart points: a property grid (name, description, two
 * float values, colour) beside a list with add, modify and delete buttons. setData fills the list
 * model from a data set, and the buttons change that model from the form fields. Selecting a list
 * entry copies its fields back into the form, and getData rebuilds a data set from the model in
 * list order. listModel is the one store of points that every handler reads and changes.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.ext.BarChartData;
import com.lanvorio.ext.BarChartDataSet;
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

class BarDataSetPanel extends JPanel {
	private JPanel propertyPanel;
	private JPanel listPanel;

	private JTextField fieldPointName;
	private JTextField pointDesc;
	//数值1
	private FloatTextField valueOne;
	//数值2
	private FloatTextField valueTwo;
	
	private ColorPickerComponent colorPick;

	private ObjectList listPointNames;
	private DefaultListModel listModel;

	private JButton addButton, modifyButton, deleteButton;

	public BarDataSetPanel() {
		setLayout(new PercentLayout(1, 2));

		propertyPanel = new JPanel();
		listPanel = new JPanel(new BorderLayout());

		fieldPointName = new JTextField();
		pointDesc = new JTextField();
		valueOne = new FloatTextField();
		valueTwo = new FloatTextField();
		colorPick = new ColorPickerComponent(null);
		
		listModel = new DefaultListModel();
		// The list shows each BarChartData by calling its getPointName.
		listPointNames = new ObjectList(listModel, BarChartData.class, "getPointName");
		addButton = new JButton();
		modifyButton = new JButton();
		deleteButton = new JButton();

		addButton.setText(Core18NTranslator.getString("sheet.editor.trendlines.add"));
		modifyButton.setText(Core18NTranslator.getString("sheet.editor.trendlines.modify"));
		deleteButton.setText(Core18NTranslator.getString("sheet.editor.trendlines.delete"));

		// -2 = preferred size, -1 = fill
		TableLayoutEx tleLayout = new TableLayoutEx(new double[] { -2.0, -1.0 },
				new double[] { -2.0, -2.0, -2.0, -2.0, -2.0 }, 5, 5);

		// Two columns (labels at preferred width, fields filling the rest) and five rows, one per
		// property, with 5-pixel gaps.
		propertyPanel.setLayout(tleLayout);

		propertyPanel.add(new JLabel(Core18NTranslator.getString("sheet.editor.trendlines.pointname")), "0,0");
		propertyPanel.add(fieldPointName, "1,0");
		propertyPanel.add(new JLabel(Core18NTranslator.getString("sheet.editor.chart.desc")), "0,1");
		propertyPanel.add(pointDesc, "1,1");
		propertyPanel.add(new JLabel(Core18NTranslator.getString("sheet.editor.chart.valueone")), "0,2");
		propertyPanel.add(valueOne, "1,2");
		propertyPanel.add(new JLabel(Core18NTranslator.getString("sheet.editor.chart.valuetwo")), "0,3");
		propertyPanel.add(valueTwo, "1,3");
		propertyPanel.add(new JLabel(Core18NTranslator.getString("sheet.editor.chart.color")), "0,4");
		propertyPanel.add(colorPick, "1,4");

		JPanel bpan = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));

		bpan.add(addButton);
		bpan.add(modifyButton);
		bpan.add(deleteButton);

		listPanel.add(new JScrollPane(listPointNames));
		listPanel.add(bpan, BorderLayout.SOUTH);

		// The form gets 45% of the panel and the point list 55%.
		add(propertyPanel, "45%");
		add(listPanel, "55%");

		initAction();
		initDefault();
	}

	/**
	 * Starts the form with an empty description and values 10 and 1; the name field and colour
	 * keep their initial state.
	 */
	private void initDefault() {
		pointDesc.setText("");
		valueOne.setText(10);
		valueTwo.setText(1);
		
	}

	/**
	 * Inserts at index, or appends when index is negative, unless listModel.contains finds an
	 * equal point; then a warning is shown and the model is left unchanged. What counts as equal
	 * is decided by BarChartData.equals.
	 */
	private void appendPoint(BarChartData data, int index) {
		boolean exist = listModel.contains(data);
		if (!exist) {
			if (index >= 0) {
				listModel.add(index, data);
			} else {
				listModel.addElement(data);
			}
		} else {
			JOptionPane.showMessageDialog(addButton, Core18NTranslator.getString("sheet.editor.chartdata.exist"),
					Core18NTranslator.getString("dialog.title.warning"), JOptionPane.WARNING_MESSAGE);
		}
	}

	private void initAction() {
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String pointName = fieldPointName.getText();

				// Nothing is added while the name field is empty; a new point always goes to the
				// end of the list.
				if (!StringUtils.isEmpty(pointName) && !StringUtils.isEmpty(pointName)) {
					BarChartData data = new BarChartData(fieldPointName.getText(), pointDesc.getText(), valueOne.getValue(),
							valueTwo.getValue(), colorPick.getValue());
					appendPoint(data, -1);
				}
			}
		});

		modifyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Replaces the selected point with one built from the form, at the same position.
				if (!StringUtils.isEmpty(fieldPointName.getText())) {
					BarChartData data = (BarChartData) listPointNames.getSelectedValue();
					if (data != null) {
						int index = listModel.indexOf(data);
						// size is taken before removal so a rejected replacement shows as a
						// shorter model: with 3 points, removal leaves 2, a rejected append keeps
						// 2, and 2 < 3 puts the original back at index.
						int size = listModel.size();
						BarChartData original = data;

						// Removing first keeps appendPoint's duplicate check from rejecting a
						// point equal to the one being replaced.
						listModel.removeElement(data);
						
						data = new BarChartData(fieldPointName.getText(), pointDesc.getText(), valueOne.getValue(),
								valueTwo.getValue(), colorPick.getValue());
						appendPoint(data, index);
						// A rejected point leaves the original in its slot.
						if (listModel.size() < size) {
							listModel.add(index, original);
						}
						// When this changes the selection, the selection listener copies the point
						// now at index back into the form.
						listPointNames.setSelectedIndex(index);
					}
				}
			}
		});

		deleteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				BarChartData data = (BarChartData) listPointNames.getSelectedValue();
				if (data != null) {
					int index = listModel.indexOf(data);

					// Selecting the same index afterwards moves the selection to the point that
					// followed the deleted one.
					listModel.removeElement(data);
					listPointNames.setSelectedIndex(index);
				}
			}
		});

		listPointNames.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				BarChartData data = (BarChartData) listPointNames.getSelectedValue();
				// A change that leaves nothing selected keeps the form as it is.
				if (data != null) {
					initChartData(data);
				}
			}
		});
	}

	/**
	 * Reads values[0] and values[1], so each point's values array must hold at least two numbers.
	 */
	private void initChartData(BarChartData data) {
		fieldPointName.setText(data.getPointName());
		pointDesc.setText(data.getDesc());
		valueOne.setText(data.getValues()[0].floatValue());
		valueTwo.setText(data.getValues()[1].floatValue());
		colorPick.setValue(data.getCurveColor());
	}

	/**
	 * Appends the set's points to whatever the model already holds, then selects the first point
	 * so its fields appear in the form; a null or empty point list adds nothing.
	 */
	public void setData(BarChartDataSet dataSet) {
		List points = dataSet.getData();
		if (points != null && points.size() != 0) {
			for (int i = 0; i < points.size(); i++) {
				BarChartData data = (BarChartData) points.get(i);
				listModel.addElement(data);
			}
			if (dataSet.getSize() > 0) {
				listPointNames.setSelectedValue(dataSet.get(0), false);
			}
		}
	}

	/**
	 * Builds a new BarChartDataSet on each call from the model's entries in list order.
	 */
	public BarChartDataSet getData() {
		Enumeration enumeration = listModel.elements();
		BarChartDataSet dataSet = new BarChartDataSet();

		while (enumeration.hasMoreElements()) {
			BarChartData data = (BarChartData) enumeration.nextElement();
			dataSet.add(data);
		}
		return dataSet;
	}
}
