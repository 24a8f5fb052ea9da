/*
 * Acts as the parentless root of the favorites tree. It shows a translated label and one
 * TreeNodeFavoriteGroup wrapper for each nested group of the FavoriteGroup it holds. The wrappers
 * are built only in refreshChildren, which setFavoriteGroup calls. Changes made directly to the
 * group's nested list show up only after refreshChildren runs again.
 */
package pellevel.db.client.model.navigate;

import i18n.Core18NTranslator;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import pellevel.db.client.model.FavoriteGroup;

public class TreeNodeTablePoint implements TreeNode {

	private String name = Core18NTranslator.getString("tree.pointtable"); //$NON-NLS-1$

	private Vector children = new Vector();

	/**
	 * Starts as an empty group, so the node reports zero children until setFavoriteGroup is
	 * called.
	 */
	private FavoriteGroup favoriteGroup = new FavoriteGroup();

	public void refreshChildren() {
		children.clear();
		List favoriteGroups = favoriteGroup.getFavoriteGroups();
		for (int i = 0; i < favoriteGroups.size(); i++) {
			FavoriteGroup fg = (FavoriteGroup) favoriteGroups.get(i);
			TreeNodeFavoriteGroup child = new TreeNodeFavoriteGroup();
			// Each refresh creates new wrappers, so only the latest ones are found by getIndex.
			child.setParent(this);
			child.setFavoriteGroup(fg);
			children.add(child);
		}
	}

	public void setFavoriteGroup(FavoriteGroup favoriteGroup) {
		this.favoriteGroup = favoriteGroup;
		refreshChildren();
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		return (TreeNodeFavoriteGroup) children.get(childIndex);
	}

	@Override
	public int getChildCount() {
		return children.size();
	}

	@Override
	public int getIndex(TreeNode node) {
		return children.indexOf(node);
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	/**
	 * return a collection of TreeNodeFavoriteGroup
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public Enumeration children() {
		return Collections.enumeration(this.children);
	}

	@Override
	public TreeNode getParent() {
		return null;
	}

	@Override
	public String toString() {
		return name;
	}

	public FavoriteGroup getFavoriteGroup() {
		return favoriteGroup;
	}

}
