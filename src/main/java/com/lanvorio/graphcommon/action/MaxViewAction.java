/*
 * Action with an icon and translated text that hands all of its work to the window's changStates;
 * it keeps no state of its own and ignores the event.
 */
package com.lanvorio.graphcommon.action;

import com.lanvorio.graph.common.ImageUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.AbstractEditerAction;
import com.lanvorio.graphcommon.AbstractGraphWindow;

import java.awt.event.ActionEvent;

public class MaxViewAction extends AbstractEditerAction {
	public MaxViewAction(AbstractGraphWindow win){
		super(win);
		icon = ImageUtils.getImageIcon("com/lanvorio/swingcommon/resource/images/maxview.png");
		text = Core18NTranslator.getString("menu.maxview");
	}

	public void actionPerformed(ActionEvent ae) {
		gviewWindow.changStates();
	}

}
