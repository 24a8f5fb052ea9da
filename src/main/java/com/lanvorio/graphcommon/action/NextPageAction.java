/*
 * Moves forward one step in the window's page history and opens that page. Forward steps exist
 * only after going back; on the newest page PageManager returns null and nothing is opened.
 */
package com.lanvorio.graphcommon.action;

import com.lanvorio.graph.common.ImageUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.AbstractEditerAction;
import com.lanvorio.graphcommon.AbstractGraphWindow;

import java.awt.event.ActionEvent;

public class NextPageAction extends AbstractEditerAction {

	public NextPageAction(AbstractGraphWindow win){
		super(win);
		icon = ImageUtils.getImageIcon("com/lanvorio/swingcommon/resource/images/d_next.png");
		text = Core18NTranslator.getString("menu.nextpage");
	}
	
	public void actionPerformed(ActionEvent ae) {
		PageManager pageManager = gviewWindow.getPageManager();
		String nextPage = pageManager.nextPage();
		if(!StringUtils.isEmpty(nextPage)) gviewWindow.openGDataContainer(nextPage);
	}
}
