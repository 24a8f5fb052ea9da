/*
 * Removes one favorite point from its favorite group in the tree after the user confirms. The
 * selected node is read from the JTree given through setJTree. For a point node, its color goes
 * back into the shared curve color table, and the group's point list and child nodes are updated.
 * The selection then moves to the group, and the tree is saved under applicationName with the
 * group's parent directory.
 */
package com.pellevel.trend.tool.pointgroup.fg;

import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.db.Constants;
import com.pellevel.trend.tool.pointgroup.fd.TreeNodeFavoriteDir;
import com.pellevel.trend.tool.pointgroup.fd.UtilFavoriteGroup;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ActionDBPointRemove extends AbstractAction {
	private static final long serialVersionUID = 5013597977829904367L;

	private ResourceBundle rb = ResourceBundle
		.getBundle(ActionDBPointRemove.class.getName());

	private JTree jtree;

	private String applicationName;

	public ActionDBPointRemove() {
		ImageIcon iconTreeDelete = new ImageIcon(getClass().getClassLoader()
			.getResource("image/treeDelete.gif"));
		this.putValue(SMALL_ICON, iconTreeDelete);
		this.putValue(NAME, rb.getString("actionRemove"));
		this.putValue(SHORT_DESCRIPTION, rb.getString("actionRemoveDesc"));
	}

	public void actionPerformed(ActionEvent e) {
		// Expects a selected node; with no selection getSelectionPath() returns null and this line
		// throws.
		Object obj = jtree.getSelectionPath().getLastPathComponent();
		TreeNode node = (TreeNode) obj;
		String msg = MessageFormat.format(Constants.MSG_REMOVE_ENSURE, node
			.toString());
		int result = JOptionPane.showConfirmDialog(SwingUtilities
			.getRoot(jtree), msg, Constants.DIALOG_TITLE_NOTE,
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (result != JOptionPane.OK_OPTION)
			return;
		// Only point nodes are handled; any other confirmed node leaves the tree unchanged.
		if (node instanceof TreeNodeFavoriteDBPoint) {
			TreePath path = jtree.getSelectionPath();
			TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup) node
				.getParent();
			TreeNodeFavoriteDBPoint treeNodeFavoriteDBPoint = (TreeNodeFavoriteDBPoint) node;
			// 恢复此被删除点的颜色到数组中
			Color color = treeNodeFavoriteDBPoint.getFavoriteDBPoint()
				.getColor();
			treeNodeFavoriteGroup.getFavoriteGroup()
				.getFavoritePoints().remove(
					treeNodeFavoriteDBPoint.getFavoriteDBPoint());
			// The index is the group's size after the removal: a group of 3 points shrinks to 2,
			// so the color is written into CURVE_COLORS[2].
			CanvasTrend.CURVE_COLORS[treeNodeFavoriteGroup.getFavoriteGroup()
				.getFavoritePoints().size()] = color;
			treeNodeFavoriteGroup.refreshChildren();
			jtree.expandPath(path);
			// Selects the group that held the removed point.
			jtree.setSelectionPath(path.getParentPath());
			// Saving runs after the list and child nodes are updated, so the saved tree no longer
			// holds the point; the group's parent must be a TreeNodeFavoriteDir or the cast
			// throws.
			UtilFavoriteGroup.saveTree(jtree, applicationName,
				(TreeNodeFavoriteDir) treeNodeFavoriteGroup.getParent());
			jtree.updateUI();
		}
	}

	public JTree getJTree() {
		return jtree;
	}

	public void setJTree(JTree jtree) {
		this.jtree = jtree;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

}
