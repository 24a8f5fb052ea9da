/*
 * Opens a print preview for the window, but only while the window has an active viewer. Creating
 * GViewPrintPreviewer with the window is the whole action, and the viewer found serves only as
 * that check.
 */
package com.lanvorio.graphcommon.action;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.ImageUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.AbstractEditerAction;
import com.lanvorio.graphcommon.AbstractGraphWindow;
import com.lanvorio.swingcommon.print.GViewPrintPreviewer;

import java.awt.event.ActionEvent;

public class PrintAction extends AbstractEditerAction {
	public PrintAction(AbstractGraphWindow win) {
		super(win);
		icon = ImageUtils.getImageIcon("com/lanvorio/swingcommon/resource/images/printer.png");
		text = Core18NTranslator.getString("menu.printer");
	}

	public void actionPerformed(ActionEvent ae) {
		GViewer viewer = getActiveViewer();
		if (viewer == null) return;
		new GViewPrintPreviewer(gviewWindow);
	}
}
