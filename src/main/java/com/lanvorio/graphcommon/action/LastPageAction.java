/*
 * Goes back one step in the window's page history and opens that page. PageManager returns null
 * when it is already on the first page or has no history, and then nothing is opened.
 */
package com.lanvorio.graphcommon.action;

import com.lanvorio.graph.common.ImageUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.AbstractEditerAction;
import com.lanvorio.graphcommon.AbstractGraphWindow;

import java.awt.event.ActionEvent;

public class LastPageAction extends AbstractEditerAction {
	public LastPageAction(AbstractGraphWindow win){
		super(win);
		icon = ImageUtils.getImageIcon("com/lanvorio/swingcommon/resource/images/d_last.png");
		text = Core18NTranslator.getString("menu.lastpage");
	}

	public void actionPerformed(ActionEvent ae) {
		PageManager pageManager = gviewWindow.getPageManager();
		String lastPage = pageManager.lastPage();
		if(!StringUtils.isEmpty(lastPage)) gviewWindow.openGDataContainer(lastPage);
	}

}
