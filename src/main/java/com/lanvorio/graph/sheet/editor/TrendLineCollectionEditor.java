/*
 * Edits a trend line collection from a clickable label. showEditor loads the collection into a
 * TrendLineCollectionPanel inside a BaseDialog and returns the panel's rebuilt collection only
 * when ask() returns true, or null otherwise.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.ext.trend.TrendLineCollection;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.swingcommon.dialog.BaseDialog;

import java.awt.Component;

public class TrendLineCollectionEditor extends AbstractLabelClickEditor {
	
	public static TrendLineCollection showEditor(Component parent, TrendLineCollection tlpc){
		TrendLineCollectionPanel tlpp = new TrendLineCollectionPanel();
		
		tlpp.setData(tlpc);
		BaseDialog dialog = BaseDialog.createDialog(parent, tlpp, Core18NTranslator.getString("sheet.editor.trendlines"));
		if (dialog.ask()) {
			return tlpp.getData();
		}
		return null;
	}

	@Override
	public Object getValueFromPicker() {
		return showEditor(label, (TrendLineCollection) value);
	}

	@Override
	public String getValueString(Object itemValue) {
		// Any value that is not a TrendLineCollection, null included, is shown as an empty string.
		if (itemValue instanceof TrendLineCollection) {
			return ObjectUtils.trendLineCollectionToString((TrendLineCollection) itemValue);
		}
		return "";
	}
}
