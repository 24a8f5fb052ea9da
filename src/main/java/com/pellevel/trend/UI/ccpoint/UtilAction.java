/*
 * Checks whether any calculated point in a list already has the script typed in the form; on a
 * match it warns the user, naming that point, and returns true.
 */
package com.pellevel.trend.UI.ccpoint;

import com.pellevel.trend.tool.pointgroup.FavoritePoint;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class UtilAction {

	private static ResourceBundle rb = ResourceBundle.getBundle(UtilAction.class.getName());

	public static boolean scriptIsExist(List<FavoritePoint> list, JPanelCCPoint jpanelCCPoint) {
		
		for (FavoritePoint fp : list) {
			if (fp instanceof FavoriteCCPoint) {
				FavoriteCCPoint fcp = (FavoriteCCPoint) fp;
				// The comparison ignores surrounding whitespace and letter case, so " a+b "
				// matches "A+B"; points that are not calculated points are skipped.
				if (fcp.getScript().trim().toUpperCase().equals(jpanelCCPoint.getEditorScript().trim().toUpperCase())) {
					JOptionPane.showMessageDialog(null, rb.getString("msgScriptExistA") + fcp.getGlobalName() + rb.getString("msgScriptExistB"));
					return true;
				}
			}
		}
		return false;
	}

}
