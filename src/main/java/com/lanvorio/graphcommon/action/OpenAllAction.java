/*
 * Follows the same open flow as OpenAction with a different chooser. It also remembers the last
 * opened file in a public static field and points the chooser there for the next open.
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

public class OpenAllAction extends AbstractEditerAction {
	/**
	 * Holds the last opened file, not a directory; it is public and static, so any code can read
	 * or replace it.
	 */
	public static File CURRENT_DIRECTORY = null;
	protected JFileChooser chooser = DataFileChooser.getOpenAllInstance();

	public OpenAllAction(AbstractGraphWindow win) {
		super(win);
		icon = ImageUtils.getImageIcon("com/lanvorio/swingcommon/resource/images/open.png");
		text = Core18NTranslator.getString("menu.open");
	}

	public void actionPerformed(ActionEvent ae) {
		int state = chooser.showOpenDialog(gviewWindow);
		File file = chooser.getSelectedFile();
		if (file == null) {
			return;
		}
		if (state == JFileChooser.APPROVE_OPTION) {
			gviewWindow.openGDataContainer("file:///" + file.getPath());
			
			CURRENT_DIRECTORY = file;
			// Given a file, JFileChooser uses its parent directory, so the next dialog starts in
			// the folder of the file just opened.
			chooser.setCurrentDirectory(CURRENT_DIRECTORY);
		}
	}
}
