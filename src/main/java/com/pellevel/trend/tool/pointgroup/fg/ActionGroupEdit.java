/*
 * Opens a property dialog for the selected favorite group and either applies or rolls back the
 * changes. The edit panel gets the group itself and the real-time database of the server that owns
 * the group. A copy of the group's point list is taken first so that Cancel can put it back. On OK
 * the group node takes the panel's group, cut down to the number of curve colors when it holds
 * more, and its children are rebuilt. The selection is then set again.
 */
package com.pellevel.trend.tool.pointgroup.fg;

import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.db.Constants;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.tool.pointgroup.TreeNodeServer;
import com.pellevel.trend.util.OPNetworkManager;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import pellevel.net.OPNetwork;
import pellevel.net.OPRTDB;

public class ActionGroupEdit extends AbstractAction {
	private static final long serialVersionUID = -1883218357924998672L;

	private ResourceBundle rb = ResourceBundle
		.getBundle(ActionGroupEdit.class.getName());

	private JPanelFavoriteGroup jpanelFavoriteGroup;

	private JTree jtree;

	private String applicationName;

	public ActionGroupEdit() {
		ImageIcon iconTreeProperty = new ImageIcon(getClass().getClassLoader()
			.getResource("image/treeProperty.gif"));
		this.putValue(SMALL_ICON, iconTreeProperty);
		this.putValue(NAME, rb.getString("actionEditor"));
		this.putValue(SHORT_DESCRIPTION, rb.getString("actionEditorDesc"));
	}

	public void actionPerformed(ActionEvent e) {
		TreePath path = jtree.getSelectionPath();
		Object obj = path.getLastPathComponent();
		if (obj instanceof TreeNodeFavoriteGroup) {
			TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup) obj;

			// A new panel is built for each edit, so no state from a previous dialog carries over.
			jpanelFavoriteGroup = new JPanelFavoriteGroup();
			// 注册实时数据库
			OPRTDB oprtdb;
			// A group two levels below a server node uses that server's logon connection; any
			// other group uses the default network server.
			if (treeNodeFavoriteGroup.getParent().getParent() instanceof TreeNodeServer) {
				TreeNodeServer treeNodeServer = (TreeNodeServer) treeNodeFavoriteGroup
					.getParent()
					.getParent();
				oprtdb = OPNetworkManager.getNetworkLogon(
					treeNodeServer.getServer()).getRTDB();
			}
			else {
				oprtdb = OPNetwork.getNetwork().getOPServer().getRTDB();
			}
			jpanelFavoriteGroup.setOprtdb(oprtdb);
			// 注册数据库点对象
			jpanelFavoriteGroup.setFavoriteGroup(treeNodeFavoriteGroup
				.getFavoriteGroup());
			// 拷贝一份旧的收藏夹组中收藏曲线点列表
			List<FavoritePoint> oldFavoriteDBPoints = new Vector<FavoritePoint>();
			// Copies the entries into a separate list, so later changes to the group's own list do
			// not reach this snapshot.
			oldFavoriteDBPoints.addAll(treeNodeFavoriteGroup.getFavoriteGroup()
				.getFavoritePoints());
			// 弹出属性对话框
			int result = JOptionPane.showConfirmDialog(JOptionPane
				.getFrameForComponent(jtree), jpanelFavoriteGroup,
				Constants.DIALOG_TITLE_PROPERTY, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null);
			if (result != JOptionPane.OK_OPTION) {
				// 取消操作，恢复点列表
				FavoriteGroup fg = treeNodeFavoriteGroup.getFavoriteGroup();
				// 先清空列表，再加入旧点列表
				fg.getFavoritePoints().clear();
				// Clearing and refilling keeps the same list object in place, so any holder of
				// that list sees the restored points.
				fg.getFavoritePoints().addAll(oldFavoriteDBPoints);
			}
			else {
				// 调整曲线个数
				int count = jpanelFavoriteGroup.getFavoriteGroup()
					.getFavoritePoints().size();
				// Each curve needs its own entry in CURVE_COLORS; with a 10-entry table and 12
				// points, the warning shows and only points 0 to 9 are kept.
				if (count > CanvasTrend.CURVE_COLORS.length) {
					JOptionPane.showMessageDialog(null, rb
						.getString("msgOverWarningA")
						+ CanvasTrend.CURVE_COLORS.length
						+ rb.getString("msgOverWarningB"));
					// Only the name and the first points are carried into the new group.
					FavoriteGroup fgs = new FavoriteGroup();
					fgs.setName(jpanelFavoriteGroup.getFavoriteGroup()
						.getName());
					for (int i = 0; i < CanvasTrend.CURVE_COLORS.length; i++) {
						fgs.getFavoritePoints().add(
							jpanelFavoriteGroup.getFavoriteGroup()
								.getFavoritePoints().get(i));
					}
					treeNodeFavoriteGroup.setFavoriteGroup(fgs);
					treeNodeFavoriteGroup.refreshChildren();
					// Clearing before setting the same path makes the selection model report a
					// change, so selection listeners run again for the edited group.
					jtree.getSelectionModel().clearSelection();
					jtree.setSelectionPath(path);
					jtree.updateUI();
					return;
				}
				// 用面板中的收藏组属性更新点列表
				treeNodeFavoriteGroup.setFavoriteGroup(jpanelFavoriteGroup
					.getFavoriteGroup());
				treeNodeFavoriteGroup.refreshChildren();
				jtree.getSelectionModel().clearSelection();
				jtree.setSelectionPath(path);
				jtree.updateUI();
			}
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
