/*
 * Lets the user pick a graph file and opens it in the window as a file URL.
 */
package com.lanvorio.graphcommon.action;

import com.lanvorio.graph.common.ImageUtils;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.AbstractEditerAction;
import com.lanvorio.graphcommon.AbstractGraphWindow;
import com.lanvorio.graphcommon.DataFileChooser;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

public class OpenAction extends AbstractEditerAction {
	protected JFileChooser chooser = DataFileChooser.getOpenInstance();

	public OpenAction(AbstractGraphWindow win) {
		super(win);
		icon = ImageUtils.getImageIcon("com/lanvorio/swingcommon/resource/images/open.png");
		text = Core18NTranslator.getString("menu.open");
	}

	public void actionPerformed(ActionEvent ae) {
		// The chooser may still hold an earlier selection after a cancel, so only APPROVE_OPTION
		// opens the file.
		int state = chooser.showOpenDialog(gviewWindow);
		File file = chooser.getSelectedFile();
		if (file == null) {
			return;
		}
		if (state == JFileChooser.APPROVE_OPTION) {
			gviewWindow.openGDataContainer("file:///" + file.getPath());
		}
	}
}
