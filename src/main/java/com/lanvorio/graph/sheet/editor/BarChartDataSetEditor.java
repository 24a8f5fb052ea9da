/*
 * Edits a BarChartDataSet cell by opening a dialog around a BarDataSetPanel seeded with the
 * current set. Confirming returns a new set built from the panel's list, and cancelling returns
 * null, which the base editor treats as cancelled editing. Values that are not data sets show as
 * empty text.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.ext.BarChartDataSet;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.swingcommon.dialog.BaseDialog;

import java.awt.Component;

public class BarChartDataSetEditor extends AbstractLabelClickEditor {
	public static BarChartDataSet showEditor(Component parent, BarChartDataSet dataSet) {
		BarDataSetPanel panel = new BarDataSetPanel();

		panel.setData(dataSet);
		BaseDialog dlg = BaseDialog.createDialog(parent, panel, Core18NTranslator.getString("sheet.editor.chart.points"));
		if (dlg.ask()) {
			return panel.getData();
		}
		return null;
	}

	public Object getValueFromPicker() {
		return showEditor(label, (BarChartDataSet) value);
	}

	public String getValueString(Object value) {
		if (value instanceof BarChartDataSet) {
			return ObjectUtils.barChartDataSetToString((BarChartDataSet) value);
		}
		return "";
	}
}
