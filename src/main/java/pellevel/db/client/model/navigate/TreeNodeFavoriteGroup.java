package pellevel.db.client.model.navigate;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import pellevel.db.client.model.FavoriteDBPoint;
import pellevel.db.client.model.FavoriteGroup;

/**
 * Tree node for a favourite group under the point table. Its children are rebuilt from the
 * group's point list and must be refreshed after every change to that list.
 */
public class TreeNodeFavoriteGroup implements TreeNode {

	private TreeNodeTablePoint parent;

	private FavoriteGroup favoriteGroup;

	private Vector children = new Vector();

	public void setParent(TreeNodeTablePoint parent) {
		this.parent = parent;
	}

	public TreeNode getParent() {
		return parent;
	}

	public FavoriteGroup getFavoriteGroup() {
		return favoriteGroup;
	}

	/**
	 * Replacing the group rebuilds the children at once, so the group must not be null.
	 */
	public void setFavoriteGroup(FavoriteGroup favoriteGroup) {
		this.favoriteGroup = favoriteGroup;
		refreshChildren();
	}

	/**
	 * Each call creates new child nodes, so earlier TreePaths to them no longer match.
	 */
	public void refreshChildren() {
		children.clear();
		List points = favoriteGroup.getFavoriteDBPoints();
		for (int i = 0; i < points.size(); i++) {
			TreeNodeFavoriteDBPoint child = new TreeNodeFavoriteDBPoint();
			child.setParent(this);
			child.setFavoriteDBPoint((FavoriteDBPoint) points.get(i));
			children.add(child);
		}
	}

	public Enumeration children() {
		return Collections.enumeration(children);
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public TreeNode getChildAt(int childIndex) {
		return (TreeNode) children.get(childIndex);
	}

	public int getChildCount() {
		return children.size();
	}

	public int getIndex(TreeNode node) {
		return children.indexOf(node);
	}

	public boolean isLeaf() {
		return false;
	}

	public String toString() {
		return favoriteGroup.toString();
	}
}
