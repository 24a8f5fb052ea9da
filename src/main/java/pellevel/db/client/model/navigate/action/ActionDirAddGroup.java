/*
 * Adds a new favorite group under the selected table-point node. The user first types a group
 * name, then edits the new group's properties in a JPanelFavoriteGroup shown inside a confirmation
 * dialog. Only on OK is the group appended to the table point's group list. The node then rebuilds
 * its children, and the tree is repainted and expanded at the selection.
 */
package pellevel.db.client.model.navigate.action;

import i18n.Core18NTranslator;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import pellevel.db.client.model.FavoriteGroup;
import pellevel.db.client.model.navigate.TreeNodeTablePoint;
import pellevel.db.client.ui.JPanelFavoriteGroup;

/** JTree的右键动作-增加收藏组*/
public class ActionDirAddGroup extends AbstractAction {
	private static final long serialVersionUID = 3347658045630304895L;
	JPanelFavoriteGroup panelFavoriteGroup;
	JTree jtree;

	public ActionDirAddGroup() {
		ImageIcon iconTreeAdd = new ImageIcon(getClass().getClassLoader().getResource("image/treeAdd.gif"));// 引入gif文件
		putValue(SMALL_ICON, iconTreeAdd);
		putValue(NAME, Core18NTranslator.getString("action.addgroup"));
		putValue(SHORT_DESCRIPTION, Core18NTranslator.getString("action.addgroupdesc"));
	}

	public void actionPerformed(ActionEvent e) {
		// A new panel is created on each invocation, so nothing from an earlier add carries over.
		panelFavoriteGroup = new JPanelFavoriteGroup();
		// 加入收藏组
		TreePath path = jtree.getSelectionPath();
		Object obj = path.getLastPathComponent();
		
		// The cast needs the selected node to be a table point; any other node type throws
		// ClassCastException before the name prompt appears.
		TreeNodeTablePoint tablePoint = (TreeNodeTablePoint) obj;
		String pgName = JOptionPane.showInputDialog(Core18NTranslator.getString("dialog.input.groupname"));
			// 用户取消或没有输入组名时，不产生任何组件
		if (pgName == null || pgName.trim().equals(""))
			return;
		FavoriteGroup favoriteGroup = new FavoriteGroup();
		favoriteGroup.setName(pgName);
		panelFavoriteGroup.setFavoriteGroup(favoriteGroup);
		int result = JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(jtree), panelFavoriteGroup,
					Core18NTranslator.getString("dialog.title.property"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);

		// Cancelling the property dialog throws away the named group.
		if(result == JOptionPane.OK_OPTION){ 
			// The group is read back from the panel, so the object the panel holds after editing
			// is the one stored.
			tablePoint.getFavoriteGroup().getFavoriteGroups().add(panelFavoriteGroup.getFavoriteGroup());	
			tablePoint.refreshChildren();
			jtree.updateUI();
			jtree.expandPath(path);
		}
	}

	public JTree getJtree() {
		return jtree;
	}

	public void setJtree(JTree jtree) {
		this.jtree = jtree;
	}
}
