/*
 * Calls resetZoom on the active viewer, and ignores the event when no viewer is active. The
 * constructor only sets the icon and the translated menu text used wherever this action is shown.
 */
package com.lanvorio.graphcommon.action;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ImageUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.AbstractEditerAction;
import com.lanvorio.graphcommon.AbstractGraphWindow;

import java.awt.event.ActionEvent;

public class ZoomResetAction extends AbstractEditerAction {

	public ZoomResetAction(AbstractGraphWindow win) {
		super(win);
		this.icon = ImageUtils.getImageIcon("com/lanvorio/swingcommon/resource/images/zoomReset.png");
		this.text = Core18NTranslator.getString("menu.zoomreset");
	}

	public void actionPerformed(ActionEvent e) {
		GViewer activeViewer = getActiveViewer();
		if (activeViewer != null)
			activeViewer.resetZoom();
	}
}
