/*
 * Swing tree node listing the database nodes of a server's real-time database, with one
 * TreeNodeDBNode child per node. Setting the parent triggers the load: it climbs through the
 * TreeNodeRTDB parent to its TreeNodeServer to reach the server's network, optionally sorts the
 * nodes, and rebuilds the children. doFilter later rebuilds the children from the same cached
 * list.
 */
package com.pellevel.trend.tool.pointgroup;

import com.pellevel.trend.util.UtilControl;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeNode;

import pellevel.net.DBNode;
import pellevel.net.OPNetwork;
import pellevel.net.OPRTDB;
import pellevel.net.OPServer;

public class TreeNodePointTable implements TreeNode {

	transient List<TreeNodeDBNode> children = new Vector<TreeNodeDBNode>();
	transient TreeNode parent;
	transient JPopupMenu jpopupMenu;


	/**
	 * Full node list from the last fetch; doFilter reads it, so doFilter must not run before
	 * setParent.
	 */
	private transient List<DBNode> nodes;

	private transient ResourceBundle rb = ResourceBundle
			.getBundle(TreeNodePointTable.class.getName());
	/**
	 * Display label read from this class's resource bundle and returned by toString.
	 */
	private transient String title = rb.getString("pointTable");

	@Override
	public Enumeration<? extends TreeNode> children() {
		return Collections.enumeration(this.children);
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		return this.children.get(childIndex);
	}

	@Override
	public int getChildCount() {
		return this.children.size();
	}

	@Override
	public int getIndex(TreeNode node) {
		return this.children.indexOf(node);
	}

	@Override
	public TreeNode getParent() {
		return this.parent;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	/**
	 * The parent must already be a TreeNodeRTDB whose own parent is a TreeNodeServer, because the
	 * fetch runs at once and casts both.
	 */
	public void setParent(TreeNode parent) {
		this.parent = parent;
		fatchData();
	}

	@Override
	public String toString() {
		return this.title;
	}

	public Server getServer() {
		TreeNodeRTDB opdbTreeNode = (TreeNodeRTDB) getParent();
		TreeNodeServer serverTreeNode = (TreeNodeServer) opdbTreeNode
				.getParent();
		return serverTreeNode.getServer();
	}

	public void fatchData() {
		Server server = getServer();
		OPNetwork network = server.getNetwork();
		OPServer opserver = network.getOPServer();
		OPRTDB db = opserver.getRTDB();
		this.nodes = db.getNodes();
		
		if (UtilControl.CONSOLE_NAVIGATE_NODEORDERED){
			// No metadata is set on this comparator, so the chosen field is always compared as
			// text by Collator.
			OPObjectComparator oc = new OPObjectComparator();
			List<String> fieldNames = new Vector<String>();
			if (UtilControl.CONSOLE_NAVIGATE_NODEVIEWBYED){
				fieldNames.add("ED");	
			}
			else {
				fieldNames.add("PN");
			}
			oc.setFieldNames(fieldNames);
			// Sorts the list returned by getNodes in place, so nodes keeps that sorted order for
			// later filtering.
			Collections.sort(nodes, oc);	
		}

		this.children.clear();
		for (DBNode dbnode : this.nodes) {
			TreeNodeDBNode opnodeTreeNode = new TreeNodeDBNode();
			opnodeTreeNode.setParent(this);
			opnodeTreeNode.setDBNode(dbnode);
			this.children.add(opnodeTreeNode);
		}
	}

	public void doFilter(String filterKey) {
		this.children.clear();
		for (DBNode node : this.nodes) {
			String name ;
			if (UtilControl.CONSOLE_NAVIGATE_NODEVIEWBYED)
				name = node.getDesc();
			else
				name = node.getName();
			
			// Case-insensitive substring match: the key "pump" keeps a node named "PUMP_01", and
			// an empty key keeps every node.
			if (name.toUpperCase().indexOf(filterKey.toUpperCase()) >= 0) {
				TreeNodeDBNode opnodeTreeNode = new TreeNodeDBNode();
				opnodeTreeNode.setParent(this);
				opnodeTreeNode.setDBNode(node);
				this.children.add(opnodeTreeNode);
			}
		}

	}

	public List<DBNode> getDBNodes() {
		return nodes;
	}

}
