/*
 * Action bound to one UnitMenu entry that opens the entry's page in the window; an entry with an
 * empty page does nothing. No icon or text is set here.
 */
package com.lanvorio.graphcommon.action;

import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graphcommon.AbstractEditerAction;
import com.lanvorio.graphcommon.AbstractGraphWindow;
import com.lanvorio.graphcommon.unitmenu.UnitMenu;

import java.awt.event.ActionEvent;

public class UnitMenuAction extends AbstractEditerAction {
	private UnitMenu item;

	public UnitMenuAction(AbstractGraphWindow win, UnitMenu item) {
		super(win);
		this.item = item;
	}

	public void actionPerformed(ActionEvent ae) {
		if(!StringUtils.isEmpty(item.page)){
			gviewWindow.openGDataContainer(item.page);
		}
	}
}
