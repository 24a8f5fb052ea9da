/*
 * Property-sheet editor for a GTrendType. A click opens a BaseDialog holding a new TrendTypePanel
 * seeded with the current value, and returns the panel's data on confirm or null on cancel. Any
 * value that is not a GTrendType, including null, displays as an empty string.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.ext.trend.GTrendType;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.swingcommon.dialog.BaseDialog;

import java.awt.Component;

public class GTrendTypeEditor extends AbstractLabelClickEditor {

	@Override
	public Object getValueFromPicker() {
		return showDialog(label, Core18NTranslator.getString("sheet.editor.trendtype"), (GTrendType)value);
	}

	@Override
	public String getValueString(Object val) {
		if (val instanceof GTrendType)
			return ObjectUtils.trendTypeToString((GTrendType)val);
		else
			return "";
	}

	private static Object showDialog(Component comp, String title, GTrendType tt) {

		TrendTypePanel chooser = new TrendTypePanel();

		chooser.setData(tt);
		BaseDialog dlg = BaseDialog.createDialog(comp, chooser, title);

		if (dlg.ask()) {
			return chooser.getData();
		}

		return null;
	}
}
