/*
 * Zooms the active viewer out by whatever step GViewer.zoomOut uses; with no active viewer the
 * action does nothing. The icon and translated label are set once when the action is built.
 */
package com.lanvorio.graphcommon.action;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ImageUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.AbstractEditerAction;
import com.lanvorio.graphcommon.AbstractGraphWindow;

import java.awt.event.ActionEvent;

public class ZoomOutAction extends AbstractEditerAction {

	public ZoomOutAction(AbstractGraphWindow win) {
		super(win);
		this.icon = ImageUtils.getImageIcon("com/lanvorio/swingcommon/resource/images/zoomOut.png");
		this.text = Core18NTranslator.getString("menu.zoomout");
	}

	public void actionPerformed(ActionEvent e) {
		GViewer activeViewer = getActiveViewer();
		if (activeViewer != null)
			activeViewer.zoomOut();
	}
}
