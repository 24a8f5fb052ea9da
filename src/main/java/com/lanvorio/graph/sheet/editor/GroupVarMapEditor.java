/*
 * Property-sheet editor for a GroupVarMap. It opens GroupVarMapPanel's dialog with the current
 * map, displays the map through its toString, and gives null for any other value.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.object.GroupVarMap;
import com.lanvorio.graph.i18n.Core18NTranslator;

public class GroupVarMapEditor extends AbstractLabelClickEditor {

	@Override
	public Object getValueFromPicker() {
		return GroupVarMapPanel.showDialog(label, Core18NTranslator
				.getString("sheet.property.group.var"), (GroupVarMap) value);
	}

	@Override
	public String getValueString(Object val) {
		if (val instanceof GroupVarMap) {
			return val.toString();
		}

		return null;
	}

}
