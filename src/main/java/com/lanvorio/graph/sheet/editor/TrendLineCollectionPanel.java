/*
 * Manages a list of trend lines for a chart. Each line has a name, a field name that is always
 * "AV", high and low bounds and a stroke. The list model follows the same pattern as the pie
 * editor: add, modify and delete change it through appendPoint, and selecting an entry reloads the
 * editors. setData loads a TrendLineCollection and getData rebuilds one from the model in list
 * order.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.ext.trend.TrendLine;
import com.lanvorio.ext.trend.TrendLineCollection;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.swingcommon.PercentLayout;
import com.lanvorio.swingcommon.TableLayoutEx;
import com.lanvorio.swingcommon.list.ObjectList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TrendLineCollectionPanel extends JPanel {
	
	private JPanel propertyPanel;
	private JPanel listPanel;
	private JTextField fieldPointName;
	private JTextField fieldPointField;
	/**
	 * These are the line's lower and upper bounds; initDefault seeds them with 0 and 100.
	 */
	private FloatTextField fieldLow, fieldHigh;
	private ObjectList  listPointNames;
	private DefaultListModel listModel;
	private JButton addButton, modifyButton,deleteButton;
	private JTrendStrokeChooser strokeChooser;
	
	
	
	public TrendLineCollectionPanel() {
		setLayout(new PercentLayout(0, 2));
		setSize(500 , 150);
		
		propertyPanel = new JPanel();
		listPanel = new JPanel(new BorderLayout());
		
		fieldPointName = new JTextField();
		fieldPointField = new JTextField();
		fieldLow = new FloatTextField();
		fieldHigh = new FloatTextField();
		
		listModel = new DefaultListModel();
		listPointNames = new ObjectList(listModel, TrendLine.class, "getPointName");
		strokeChooser = new JTrendStrokeChooser();
		
		addButton = new JButton();
		modifyButton = new JButton();
		deleteButton = new JButton();
		addButton.setText(Core18NTranslator.getString("sheet.editor.trendlines.add"));
		modifyButton.setText(Core18NTranslator.getString("sheet.editor.trendlines.modify"));
		deleteButton.setText(Core18NTranslator.getString("sheet.editor.trendlines.delete"));
		
		// the field name is fixed to "AV"
		fieldPointField.setText("AV");
		fieldPointField.setEditable(false);
		
		TableLayoutEx tlEx =  new TableLayoutEx(new double[]{-2, -1},
				new double[]{-2, -2, -2, -2, -2}, 5, 5);
		propertyPanel.setLayout(tlEx);
		propertyPanel.add(new JLabel(Core18NTranslator
				.getString("sheet.editor.trendlines.pointname")), "0,0");
		propertyPanel.add(fieldPointName, "1,0");
		propertyPanel.add(new JLabel(Core18NTranslator
						.getString("sheet.editor.trendlines.fieldname")), "0,1");
		propertyPanel.add(fieldPointField, "1,1");
		propertyPanel.add(new JLabel(Core18NTranslator
				.getString("sheet.editor.trendlines.higt")), "0,2");
		propertyPanel.add(fieldHigh, "1,2");
		propertyPanel.add(new JLabel(Core18NTranslator
				.getString("sheet.editor.trendlines.low")), "0,3");
		propertyPanel.add(fieldLow, "1,3");
		propertyPanel.add(new JLabel(Core18NTranslator
				.getString("sheet.editor.trendlines.stroke")), "0,4");
		propertyPanel.add(strokeChooser, "1,4");
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		panel.add(addButton);
		panel.add(modifyButton);
		panel.add(deleteButton);
		
		listPanel.add(new JScrollPane(listPointNames));
		listPanel.add(panel, BorderLayout.SOUTH);
		
		add(propertyPanel, "60%");
		add(listPanel, "40%");
		
		initAction();
		
		initDefault();
	}
	
	/**
	 * Defaults for a new line: bounds 0 to 100 and a starting stroke from the chooser.
	 */
	private void initDefault() {
		strokeChooser.setDrawStroke(1, 0, Color.WHITE);
		fieldLow.setText(0);
		fieldHigh.setText(100);
	}
	
	/**
	 * Duplicates are found with DefaultListModel.contains, so TrendLine.equals decides them; a
	 * duplicate only warns. A pos of -1 appends, and pos 0 or more inserts at that index.
	 */
	private void appendPoint(TrendLine line, int pos) {
		if (!listModel.contains(line)) {
				if (pos >= 0) {
					listModel.add(pos, line);
				} else {
					listModel.addElement(line);
				}
		} else {
			JOptionPane.showMessageDialog(addButton, Core18NTranslator
					.getString("sheet.editor.trendline.exist"), Core18NTranslator
					.getString("dialog.title.warning"), JOptionPane.WARNING_MESSAGE);
		}
	}

	private void initAction() {
		
		addButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				String pStr = fieldPointName.getText();
				if (StringUtils.isEmpty(pStr)) {
					return;
				}
				// Color and width come from the stroke the chooser currently selects. The
				// TrendLine constructor takes the high bound before the low one.
				DrawStroke ds = strokeChooser.getSelectedDrawStroke();
				TrendLine tl = new TrendLine(fieldPointName.getText(), fieldPointField.getText(),
						fieldHigh.getValue(), fieldLow.getValue(), ds.getColor(), ds.getWidth());
				appendPoint(tl, -1);
			}
		});
		modifyButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				String pStr = fieldPointName.getText();
				if (StringUtils.isEmpty(pStr) ){
					return;
				}
				TrendLine editPoint = (TrendLine)listPointNames.getSelectedValue();
				if (editPoint != null) {
					// Removing the edited line first keeps appendPoint from flagging an unchanged
					// edit as a duplicate of itself. The size taken just before appendPoint shows
					// whether the new line was accepted. Example: with [A, B, C], editing B to
					// match C removes B (size 2); appendPoint warns and size stays 2, so B is
					// reinserted at 1.
					int pos = listModel.indexOf(editPoint);
					listModel.removeElement(editPoint);
					DrawStroke ds = strokeChooser.getSelectedDrawStroke();
					TrendLine tl = new TrendLine(fieldPointName.getText(), fieldPointField.getText(), 
							fieldHigh.getValue(), fieldLow.getValue(), ds.getColor(), ds.getWidth());
					
					int size = listModel.getSize();
					appendPoint(tl, pos);
					// A refused edit puts the original line back in its slot.
					if (listModel.getSize() == size) {
						listModel.add(pos, editPoint);
					}
					// Selecting pos triggers the selection listener, which refreshes the editors
					// from the line in that slot.
					listPointNames.setSelectedIndex(pos);
				}
			}
		});
		deleteButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				TrendLine editPoint = (TrendLine)listPointNames.getSelectedValue();
				if (editPoint != null) {
					// After the removal, the entry that moved into pos is selected and shown in
					// the editors.
					int pos = listModel.indexOf(editPoint);
					listModel.removeElement(editPoint);
					listPointNames.setSelectedIndex(pos);
				}
			}
		});
		listPointNames.addListSelectionListener(new ListSelectionListener() {
			
			public void valueChanged(ListSelectionEvent lse) {
				TrendLine tlp = (TrendLine)listPointNames.getSelectedValue();
				if (tlp != null) {
					initTrendPoint(tlp);
				}
			}
		});
	}

	/**
	 * The field name is reset to "AV" whatever the line holds. The bounds are cast to float
	 * because the FloatTextFields take float values.
	 */
	private void initTrendPoint(TrendLine line) {
		fieldPointName.setText(line.getPointName());
		fieldPointField.setText("AV");
		fieldLow.setText((float)line.getLow());
		fieldHigh.setText((float)line.getHigh());
		strokeChooser.setDrawStroke(line.getLineWidth(), 1, line.getCurveColor());
	}

	/**
	 * Lines are appended to the current model without clearing it, and tlc must not be null.
	 * Selecting the first line fills the editors through the selection listener.
	 */
	public void setData(TrendLineCollection tlc) {
		
		for (int i = 0; i < tlc.size(); i ++){
			TrendLine item = tlc.get(i);
			
			listModel.addElement(item);
		}
		if (tlc.size() > 0) {
			listPointNames.setSelectedValue(tlc.get(0), false);
		}
	}
	
	/**
	 * Builds a new collection in list order on each call and prints each line to standard output
	 * along the way.
	 */
	public TrendLineCollection getData() {
		 Enumeration point = listModel.elements();
		
		 TrendLineCollection tlp = new TrendLineCollection();
		
		 while (point.hasMoreElements()) {
			TrendLine pco = (TrendLine)point
					.nextElement();
			tlp.add(pco);
			System.out.println(">>>>>>>>>>>>>>" + pco);
		 }
		 return tlp;
	}
}
