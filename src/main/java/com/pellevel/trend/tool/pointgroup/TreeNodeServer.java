/*
 * Swing tree node for one server, whose children are built by refreshChildren: the real-time
 * database node, the favorites folder and, when the logged-on network has security, a security
 * node. Its label starts from the alias or address, then adds the protocol version and current
 * user from the logon network, or a failure marker from the resource bundle.
 */
package com.pellevel.trend.tool.pointgroup;

import com.pellevel.trend.security.TreeNodeSecurity;
import com.pellevel.trend.tool.pointgroup.fd.TreeNodeFavoriteDir;
import com.pellevel.trend.util.OPNetworkManager;
import com.pellevel.util.UtilString;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import pellevel.net.OPMetaData;
import pellevel.net.OPNetwork;
import pellevel.net.Security;
import pellevel.net.Version;

public class TreeNodeServer implements TreeNode {

	/**
	 * Supplies the "labelFail" suffix and the "historyTable" name given to the favorites folder.
	 */
	private ResourceBundle rb = ResourceBundle
			.getBundle(TreeNodeServer.class.getName());

	/**
	 * Must be set before toString or refreshChildren, since both read it.
	 */
	private Server server;

	private transient TreeNode parent;

	private transient List<TreeNode> children = new Vector<TreeNode>();

	private transient TreeNodeRTDB treeNodeRTDB;

	private transient TreeNodeSecurity securityTreeNode;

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

	@Override
	public String toString() {
		String serverName;
		// An empty alias falls back to the IP and port joined by a colon.
		if (UtilString.notEmpty(this.server.getAlias())) {
			serverName = this.server.getAlias();
		} else {
			serverName = new StringBuilder(String.valueOf(this.server.getIP()))
					.append(":").append(this.server.getPort()).toString();
		}
		// With no children yet, the label only gets "---" appended and no logon is looked up.
		if ((this.children == null) || (this.children.size() == 0)) {
			serverName = new StringBuilder(String.valueOf(serverName))
					.append("---").toString();
			return serverName;
		}
		try {
			OPNetwork network = OPNetworkManager
					.getNetworkLogon(this.server);
			if (network == null) {
				serverName = new StringBuilder(String.valueOf(serverName))
						.append(this.rb.getString("labelFail")).toString();
				return serverName;
			}
			OPMetaData metaData = network.getMetaData();
			Version version = metaData.getCPV();
			int majorVersion = version.getMajor();
			int minorVersion = version.getMinor();
			int revisor = version.getRevisor();
			// Major 2, minor 3 and revisor 1 give the suffix " v2.3.1".
			String versionStr = new StringBuilder(String.valueOf(majorVersion))
					.append(".").append(minorVersion).append(".")
					.append(revisor).toString();
			serverName = new StringBuilder(String.valueOf(serverName))
					.append(" v").append(versionStr).toString();

			Security security = network.getSecurity();
			// The current user's full name is appended after a space only when it is non-null.
			if (security != null) {
				String user = network.getSecurity().getCurrentUser()
						.getFullName();
				if (user != null)
					serverName = new StringBuilder(String.valueOf(serverName))
							.append(" ").append(user).toString();
			}
		} catch (Exception ex) {
			// Any failure while reading the version or user appends the failure label to the name
			// built so far.
			ex.printStackTrace();
			serverName = new StringBuilder(String.valueOf(serverName))
					.append(this.rb.getString("labelFail")).toString();
		}

		return serverName;
	}

	public Server getServer() {
		return server;
	}

	public void setServer(Server server) {
		this.server = server;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	/**
	 * The database node gets its parent before its own refreshChildren runs, since the point table
	 * it creates climbs up to this node to find the server.
	 */
	public void refreshChildren() {
		try {
			this.children.clear();
			this.treeNodeRTDB = new TreeNodeRTDB();
			this.treeNodeRTDB.setParent(this);
			this.children.add(this.treeNodeRTDB);
			this.treeNodeRTDB.refreshChildren();

			FavoriteGroup favoriteGroup = server.getFavoriteGroup();
			// Overwrites the server's favorites group name with the bundle text on every refresh.
			favoriteGroup.setName(rb.getString("historyTable"));
			TreeNodeFavoriteDir treeNodeFavoriteDir = new TreeNodeFavoriteDir();
			treeNodeFavoriteDir.setDetail(false);
			treeNodeFavoriteDir.setFavoriteGroup(favoriteGroup);
			treeNodeFavoriteDir.setParent(this);
			children.add(treeNodeFavoriteDir);

			OPNetwork network = OPNetworkManager.getNetworkLogon(server);
			// A missing logon network makes this throw; the catch prints it and keeps the two
			// children already added.
			if (network.getSecurity() != null) {
				this.securityTreeNode = new TreeNodeSecurity();
				this.securityTreeNode.setParent(this);
				this.children.add(this.securityTreeNode);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Looks the logon network up on each call rather than caching it.
	 */
	public OPNetwork getOPNetwork() {
		return OPNetworkManager.getNetworkLogon(getServer());
	}

}
