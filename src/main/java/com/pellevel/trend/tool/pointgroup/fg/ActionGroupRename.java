/*
 * Renames the selected favorite group after asking for a new name and checking it against the
 * other groups in the same directory. The node must be a TreeNodeFavoriteGroup under a
 * TreeNodeFavoriteDir. The name changes in the group object and the tree is repainted.
 */
package com.pellevel.trend.tool.pointgroup.fg;

import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.fd.TreeNodeFavoriteDir;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;

public class ActionGroupRename extends AbstractAction {
	private static final long serialVersionUID = -4197947082826990093L;

	private ResourceBundle rb = ResourceBundle.getBundle(ActionGroupRename.class.getName());

	private JTree jtree;

	public ActionGroupRename() {
		ImageIcon iconRename = new ImageIcon(getClass().getClassLoader()
			.getResource("image/rename.gif"));
		this.putValue(SMALL_ICON, iconRename);
		this.putValue(NAME, rb.getString("actionRename"));
		this.putValue(SHORT_DESCRIPTION, rb.getString("actionRenameDesc"));
	}

	public void actionPerformed(ActionEvent e) {
		Object obj = jtree.getSelectionPath().getLastPathComponent();

		String oldName = "";
		String newName;
		FavoriteGroup fg = null;
		List<FavoriteGroup> list = new ArrayList<FavoriteGroup>();

		boolean flag = false;
		TreeNodeFavoriteGroup pg;
		TreeNodeFavoriteDir pgs;
		// Casts without checking, so the action expects a selected group node.
		pg = ((TreeNodeFavoriteGroup) obj);// 取得节点
		oldName = pg.getFavoriteGroup().getName();// 此节点的收藏夹名称
		obj = pg.getParent(); // 此节点的父节点是TreeNodeFavoriteDir
		pgs = ((TreeNodeFavoriteDir) obj);
		list = pgs.getFavoriteGroup().getFavoriteGroups();// 取出此分组下的所有收藏组列表
		fg = pg.getFavoriteGroup();

		newName = JOptionPane.showInputDialog(getValue(NAME), oldName);

		// Cancel yields null and a blank entry is refused; a non-blank name is stored as typed,
		// spaces included.
		if (newName == null || newName.trim().equals(""))
			return;
		flag = isRepeat(list, newName, oldName);

		if (!flag) {
			fg.setName(newName);
			jtree.updateUI();
		}

	}

	/**
	 * Returns true and shows a warning when another group in fgs already has newName. Returns
	 * false when the name is unchanged, when no group matches, or when fgs is empty. Matching is
	 * case-sensitive. Example: with groups A and B, renaming A to B gives true, while renaming A
	 * to A stops on the first pass and gives false.
	 */
	public boolean isRepeat(List<FavoriteGroup> fgs, String newName, String oldName) {
		boolean flag = false;
		for (int i = 0; i < fgs.size(); i++) {
			String gName = fgs.get(i).getName();
			if (oldName == newName || oldName.equals(newName)) {
				break;
			}
			else if (gName == newName || gName.equals(newName)) {
				flag = true;
				JOptionPane.showMessageDialog(null, rb
					.getObject("msgGroupNameRE"));
				break;
			}
		}
		return flag;
	}

	public JTree getJTree() {
		return jtree;
	}

	public void setJTree(JTree jtree) {
		this.jtree = jtree;
	}
}
