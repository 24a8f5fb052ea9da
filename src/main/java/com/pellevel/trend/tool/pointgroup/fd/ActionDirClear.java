/*
 * Swing action that, after a confirmation, empties the group list of the directory node selected
 * in the tree. It then refreshes that node and redraws the tree. Finally it re-selects the same
 * row; clearing the selection first makes that re-selection count as a new selection.
 */
package com.pellevel.trend.tool.pointgroup.fd;

import com.pellevel.trend.db.Constants;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * action 清空实时点组
 */
public class ActionDirClear extends AbstractAction{

	private static final long serialVersionUID = 3347658045630304895L;
	
	private ResourceBundle rb = ResourceBundle.getBundle(ActionDirClear.class.getName());
	
	private JTree jtree;
	
	public ActionDirClear() {
		ImageIcon iconRemoveAll = new ImageIcon(getClass().getClassLoader().getResource("image/removeAll.gif"));
		this.putValue(Action.SMALL_ICON, iconRemoveAll);
		this.putValue(Action.NAME,rb.getString("actionClear"));
		this.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionClearDesc"));
	}
	
	public void actionPerformed(ActionEvent e) {
		Component root = SwingUtilities.getRoot(jtree);
		TreePath path = jtree.getSelectionPath();
		// The selected node is cast to TreeNodeFavoriteDir, so a directory node is expected to be
		// selected.
		Object obj = path.getLastPathComponent();
		TreeNodeFavoriteDir favoriteDir = (TreeNodeFavoriteDir)obj;
		int result=JOptionPane.showConfirmDialog(root,rb.getString("msgSure"),Constants.DIALOG_TITLE_INFO,JOptionPane.OK_CANCEL_OPTION);
		if(result==JOptionPane.OK_OPTION){
			favoriteDir.getFavoriteGroup().getFavoriteGroups().clear();
			favoriteDir.refreshChildren();
			jtree.updateUI();
			// The row is read before clearSelection, which would leave getSelectionRows empty.
			int row = jtree.getSelectionRows()[0];
			jtree.clearSelection();
			// Because the selection was cleared first, selecting the row again counts as a
			// selection change.
			jtree.setSelectionRow(row);
		}
	}

	public JTree getJTree() {
		return jtree;
	}

	public void setJTree(JTree jtree) {
		this.jtree = jtree;
	}
}
