/*
 * Tree node for one favorite group, whose children are point nodes built from the group's point
 * list. That list is the source of truth: refreshChildren() discards and rebuilds every child node
 * from it. Changes made to the list directly therefore show in the tree only after that call.
 * Point names are matched without regard to case, and getDBPoints() looks the names up in the
 * real-time database set through setOprtdb.
 */
package com.pellevel.trend.tool.pointgroup.fg;

import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.util.UtilOPRTDB;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import pellevel.net.DBPoint;
import pellevel.net.OPRTDB;

public class TreeNodeFavoriteGroup implements TreeNode {

	public final static String XMLATTR_NAME = "name";

	private TreeNode parent;

	private boolean leaf = false;

	private FavoriteGroup favoriteGroup;

	private OPRTDB oprtdb;

	private List<TreeNodeFavoriteDBPoint> children = new Vector<TreeNodeFavoriteDBPoint>();

	public void setParent(TreeNode tnd) {
		parent = tnd;
	}

	public TreeNode getParent() {
		return parent;
	}

	// -----------------------------------------------------------------------------
	// 获取/添加数据库点

	public Vector<DBPoint> getDBPoints() {
		// Needs oprtdb to be set first; the names are passed in list order.
		return UtilOPRTDB.getDBPoints(oprtdb, getDBPointNames());
	}

	public Vector<String> getDBPointNames() {
		Vector<String> result = new Vector<String>();
		for (FavoritePoint favoriteDBPoint : favoriteGroup
				.getFavoritePoints()) {
			result.add(favoriteDBPoint.getGlobalName());
		}
		return result;
	}

	public boolean addFavoriteDBPointByName(String pointName) {
		// A name already present in any case is refused with false, so "ab" and "AB" count as the
		// same point.
		for (FavoritePoint fp : favoriteGroup.getFavoritePoints()) {
			if (fp.getGlobalName().equalsIgnoreCase(pointName))
				return false;
		}
		FavoritePoint favoriteDBPoint = new FavoritePoint();
		favoriteDBPoint.setGlobalName(pointName);
		boolean result = favoriteGroup.getFavoritePoints().add(
				favoriteDBPoint);
		// Child nodes are rebuilt only when the add took place.
		if (result)
			refreshChildren();
		return result;
	}

	public void removeFavoriteDBPointByName(String pointName) {
		for (FavoritePoint fp : favoriteGroup.getFavoritePoints()) {
			if (fp.getGlobalName().equalsIgnoreCase(pointName)) {
				favoriteGroup.getFavoritePoints().remove(fp);
				// Stopping after the first match avoids iterating further over a list that has
				// just changed, which the for-each iterator would reject.
				break;
			}
		}
		// Child nodes are rebuilt even when no point matched.
		refreshChildren();
	}

	public boolean containDBPoint(String pn) {
		for (FavoritePoint fp : favoriteGroup.getFavoritePoints()) {
			if (fp.getGlobalName().equalsIgnoreCase(pn)) {
				return true;
			}
		}
		return false;
	}

	public void clear() {
		// Leaves the child nodes as they were; callers run refreshChildren() afterwards.
		favoriteGroup.getFavoritePoints().clear();
	}

	// -----------------------------------------------------------------------------
	// 树节点函数

	public Enumeration<? extends TreeNode> children() {
		// When marked as a leaf, children() and getChildAt() return null, while getChildCount()
		// still reports the size of the child list.
		if (isLeaf()) {
			return null;
		}
		return Collections.enumeration(this.children);
	}

	public boolean getAllowsChildren() {
		return !isLeaf();
	}

	public TreeNode getChildAt(int childIndex) {
		if (isLeaf()) {
			return null;
		}
		return children.get(childIndex);
	}

	public int indexOf(TreeNodeFavoriteDBPoint treeNodePoint) {
		return children.indexOf(treeNodePoint);
	}

	public void setChildAt(int childIndex,
			TreeNodeFavoriteDBPoint treeNodePoint) {
		children.set(childIndex, treeNodePoint);
	}

	public int getChildCount() {
		return children.size();
	}

	public int getIndex(TreeNode node) {
		return children.indexOf(node);
	}

	public boolean isLeaf() {
		return leaf;
	}

	public String toString() {
		return favoriteGroup.getName();
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public FavoriteGroup getFavoriteGroup() {
		return favoriteGroup;
	}

	public void setFavoriteGroup(FavoriteGroup favoriteGroup) {
		this.favoriteGroup = favoriteGroup;
		// The group must not be null, since the child rebuild reads its point list at once.
		refreshChildren();
	}

	public void refreshChildren() {
		// New node objects are made on each call, so node references held from before no longer
		// match by identity in getIndex or indexOf.
		children.clear();
		for (FavoritePoint fp : favoriteGroup.getFavoritePoints()) {
			TreeNodeFavoriteDBPoint tnfp = new TreeNodeFavoriteDBPoint();
			tnfp.setFavoriteDBPoint(fp);
			tnfp.setParent(this);
			children.add(tnfp);
		}
	}

	public OPRTDB getOprtdb() {
		return oprtdb;
	}

	public void setOprtdb(OPRTDB oprtdb) {
		this.oprtdb = oprtdb;
	}

}
