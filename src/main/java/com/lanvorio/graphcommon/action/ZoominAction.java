/*
 * Menu action that zooms the active graph viewer in by one step, taking its icon and its localized
 * menu text from resources when it is built.
 */
package com.lanvorio.graphcommon.action;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ImageUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.AbstractEditerAction;
import com.lanvorio.graphcommon.AbstractGraphWindow;

import java.awt.event.ActionEvent;

public class ZoominAction extends AbstractEditerAction {

	public ZoominAction(AbstractGraphWindow window) {
		super(window);
		icon = ImageUtils
				.getImageIcon("com/lanvorio/swingcommon/resource/images/zoomIn.png");
		text = Core18NTranslator.getString("menu.zoomin");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// When no viewer is active, the action does nothing.
		GViewer viewer = getActiveViewer();
		if (viewer != null) {
			viewer.zoomIn();
		}
	}

}
