/*
 * Central factories for the two kinds of About entries, each gated by
 * CommonContext.isAboutDialogDisplay().
 */
package pellevel.srd.common.gui;

import java.awt.Frame;
import java.net.URL;

import pellevel.swing.ActionAboutDialog;

/*
 * 为方便管理，对操作的创建进行统一管理
 */
public class ActionManager {

	
	public static ActionAboutDialog getActionForAboutDialog(
			String projectName, int version, URL url) {
		// When display is switched off this returns null, so callers must check the result before
		// using it.
		if (!CommonContext.isAboutDialogDisplay())
			return null;
		
		return new ActionAboutDialog(projectName,version, url);
	}
	
	public static AboutDialog getActionForAboutDialog (
            Frame frame, String title, String version){
		if (!CommonContext.isAboutDialogDisplay())
			return null;
        
        version="3.0";
		
        return new AboutDialog(frame, title,version);
    }
	
}
