/*
 * Shows a context menu on the favorites tree whose entries depend on the kind of node under the
 * pointer. Both press and release go through maybeShowPopup because platforms differ on which of
 * the two is the popup trigger. Each event first selects the node and rebuilds the menu. The menu
 * appears only for a trigger event over a node. setTree must be called before any events arrive,
 * because selection and the actions use that tree.
 */
package pellevel.db.client.model.navigate;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import pellevel.db.client.model.FavoriteDBPoint;
import pellevel.db.client.model.navigate.action.ActionDBPointRemove;
import pellevel.db.client.model.navigate.action.ActionDirAddGroup;
import pellevel.db.client.model.navigate.action.ActionGroupClear;
import pellevel.db.client.model.navigate.action.ActionGroupEdit;
import pellevel.db.client.model.navigate.action.ActionGroupRemove;
import pellevel.db.client.model.navigate.action.ActionGroupRename;
import pellevel.db.pointinfo.ActionPointInfo;

public class MouseAdapterNavigate extends MouseAdapter {

	private JPopupMenu popupMenu;

	private JTree tree;

	public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	}

	private void maybeShowPopup(MouseEvent e) {
		// The event's source tree is used for hit-testing and for placing the menu, while
		// selection and the actions use the tree given to setTree.
		JTree tree = (JTree) e.getSource();
		TreePath treePath = tree.getPathForLocation(e.getX(), e.getY());
		// Runs on every press and release, not only on triggers, so a plain left click also moves
		// the selection to the clicked node.
		refreshActions(treePath);
		if (e.isPopupTrigger()) {
			if (treePath != null && popupMenu != null) {

				popupMenu.show(tree, e.getX(), e.getY());
			}
		}
	}

	/**
	 * selects the given path and rebuilds the popup menu for its node
	 */
	private void refreshActions(TreePath treePath) {
		if (treePath == null)
			return;
		tree.setSelectionPath(treePath);
		Object obj = treePath.getLastPathComponent();
		// A fresh menu for each event keeps items from earlier nodes from piling up; nodes of
		// other types get a menu with no items.
		popupMenu = new javax.swing.JPopupMenu();

		if (obj instanceof TreeNodeTablePoint) {
			TreeNodeTablePoint tablePoint = (TreeNodeTablePoint) obj;
			setActionTablePoint(tablePoint);
		} else if (obj instanceof TreeNodeFavoriteGroup) {
			TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup) obj;
			setActionFavoriteGroup(treeNodeFavoriteGroup);
		} else if (obj instanceof TreeNodeFavoriteDBPoint) {
			TreeNodeFavoriteDBPoint treeNodeFavoriteDBPoint = (TreeNodeFavoriteDBPoint) obj;
			setActionFavoriteDBPoint(treeNodeFavoriteDBPoint);
		}
	}

	private void setActionTablePoint(TreeNodeTablePoint tablePoint) {
		ActionDirAddGroup addGroup = new ActionDirAddGroup();
		addGroup.setJtree(tree);
		popupMenu.add(addGroup);
	}

	private void setActionFavoriteGroup(TreeNodeFavoriteGroup fg) {
		ActionGroupRename rename = new ActionGroupRename();
		rename.setJtree(tree);

		ActionGroupEdit edit = new ActionGroupEdit();
		edit.setJtree(tree);

		ActionGroupClear clear = new ActionGroupClear();
		clear.setJtree(tree);

		ActionGroupRemove remove = new ActionGroupRemove();
		remove.setJtree(tree);

		popupMenu.add(rename);
		popupMenu.add(edit);
		popupMenu.addSeparator();
		popupMenu.add(remove);
		popupMenu.add(clear);
	}

	private void setActionFavoriteDBPoint(TreeNodeFavoriteDBPoint fdb) {

		// The info action receives the clicked point's name, while the remove action is given only
		// the tree.
		ActionPointInfo pointInfo = new ActionPointInfo();
		FavoriteDBPoint point = fdb.getFavoriteDBPoint();
		String dbPointName = point.getDBPointName();
		pointInfo.setDBPointName(dbPointName);

		ActionDBPointRemove remove = new ActionDBPointRemove();
		remove.setJtree(tree);

		popupMenu.add(pointInfo);
		popupMenu.addSeparator();
		popupMenu.add(remove);
	}

	public void setTree(JTree tree) {
		this.tree = tree;
	}
}
