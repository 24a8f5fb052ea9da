/*
 * A form for a trend's type, duration and end time, which converts to and from GTrendType. The
 * type combo offers only the first two entries of EnumTypeUtils.Trend_Type. The duration is typed
 * as a whole number, and the end time is parsed with GUIManager.DefaultTimeFormat.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.ext.trend.GTrendType;
import com.lanvorio.graph.GUIManager;
import com.lanvorio.graph.common.enums.EnumTypeUtils;
import com.lanvorio.graph.common.object.EnumType;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.swingcommon.ObjectCombox;
import com.lanvorio.swingcommon.TableLayoutEx;

import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class TrendTypePanel extends JPanel {

	private ObjectCombox fieldType = new ObjectCombox("String");
	private JTextField fieldDuration = new JTextField();
	private JFormattedTextField fieldEndTime = new JFormattedTextField(GUIManager.DefaultTimeFormat);

	private static EnumType[] trendTypes = EnumTypeUtils.Trend_Type;

	public TrendTypePanel() {
		fieldType.addItem(trendTypes[0]);
		fieldType.addItem(trendTypes[1]);

		fieldDuration.setColumns(20);

		TableLayoutEx tlEx = new TableLayoutEx(new double[] { -2, -1 }, new double[] { -2, -2, -2, -2, -2 }, 5, 5);
		setLayout(tlEx);

		add(new JLabel(Core18NTranslator.getString("sheet.editor.trendtype.type")), "0,0");
		add(fieldType, "1,0");
		add(new JLabel(Core18NTranslator.getString("sheet.editor.trendtype.duration")), "0,1");
		add(fieldDuration, "1,1");
		add(new JLabel(Core18NTranslator.getString("sheet.editor.trendtype.endTime")), "0,2");
		add(fieldEndTime, "1,2");
	}

	// the duration field is shown in seconds and stored in milliseconds
	public Object getData() {
		// The duration text must parse as a long, or parseLong throws NumberFormatException. The
		// end-time field must hold a Date. Example: typing 90 stores 90000.
		EnumType enumType = (EnumType) fieldType.getSelectedItem();
		return new GTrendType(enumType.getIndex(), Long.parseLong(fieldDuration.getText()) * 1000, ((Date) fieldEndTime.getValue()).getTime());
	}

	public void setData(GTrendType trendType) {
		// Only CURRENT_REAL_TREND selects the first entry; every other type selects the second.
		if (trendType.getType() == GTrendType.CURRENT_REAL_TREND) {
			fieldType.setSelectedItem(trendTypes[0]);
		} else {
			fieldType.setSelectedItem(trendTypes[1]);
		}
		// Integer division drops any part of a second, so a 1500 ms duration shows as "1".
		fieldDuration.setText(trendType.getDuration() / 1000 + "");
		fieldEndTime.setValue(new Date(trendType.getEndTime()));
	}

}
