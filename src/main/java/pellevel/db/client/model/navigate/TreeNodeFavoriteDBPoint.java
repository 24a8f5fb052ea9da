/*
 * Childless tree node holding one FavoriteDBPoint under a TreeNodeFavoriteGroup, labelled by the
 * point's toString.
 */
package pellevel.db.client.model.navigate;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

import pellevel.db.client.model.FavoriteDBPoint;

/**
 * Leaf tree node for one favourite point of a group.
 */
public class TreeNodeFavoriteDBPoint implements TreeNode {

	private TreeNodeFavoriteGroup parent;

	private FavoriteDBPoint favoriteDBPoint;

	/**
	 * The parent must be a favourite-group node; refreshChildren sets it on each child it creates.
	 */
	public void setParent(TreeNodeFavoriteGroup parent) {
		this.parent = parent;
	}

	public TreeNode getParent() {
		return parent;
	}

	public FavoriteDBPoint getFavoriteDBPoint() {
		return favoriteDBPoint;
	}

	public void setFavoriteDBPoint(FavoriteDBPoint favoriteDBPoint) {
		this.favoriteDBPoint = favoriteDBPoint;
	}

	public Enumeration children() {
		return Collections.emptyEnumeration();
	}

	public boolean getAllowsChildren() {
		return false;
	}

	public TreeNode getChildAt(int childIndex) {
		return null;
	}

	public int getChildCount() {
		return 0;
	}

	/**
	 * Having no children, the node gives -1 for every argument.
	 */
	public int getIndex(TreeNode node) {
		return -1;
	}

	public boolean isLeaf() {
		return true;
	}

	public String toString() {
		// The point must be set before the node is rendered, because its toString is called
		// directly.
		return favoriteDBPoint.toString();
	}
}
