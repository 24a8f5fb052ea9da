/*
 * Jumps to the first page in the window's page history and opens it. The history position moves to
 * index 0 without dropping later pages, so NextPageAction can still walk forward from there.
 */
package com.lanvorio.graphcommon.action;

import com.lanvorio.graph.common.ImageUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.AbstractEditerAction;
import com.lanvorio.graphcommon.AbstractGraphWindow;

import java.awt.event.ActionEvent;

public class MainPageAction extends AbstractEditerAction {

	public MainPageAction(AbstractGraphWindow win){
		super(win);
		icon = ImageUtils.getImageIcon("com/lanvorio/swingcommon/resource/images/mainpage.png");
		text = Core18NTranslator.getString("menu.mainpage");
	}

	public void actionPerformed(ActionEvent ae) {
		PageManager pageManager = gviewWindow.getPageManager();
		String firstPage = pageManager.firstPage();
		if(!StringUtils.isEmpty(firstPage)) gviewWindow.openGDataContainer(firstPage);
	}
}
