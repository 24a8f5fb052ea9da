/*
 * Edits a favorite group's properties in a dialog, then keeps or reverts the change. The panel is
 * bound directly to the group object, and a clone of the group's point vector is taken beforehand.
 * On OK the node is given the panel's group; otherwise the cloned vector is put back. In both
 * cases the node rebuilds its children and the selection is reset to the same path.
 */
package pellevel.db.client.model.navigate.action;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import pellevel.db.client.model.navigate.TreeNodeFavoriteGroup;
import pellevel.db.client.ui.JPanelFavoriteGroup;

/** JTree右键动作-编辑收藏组节点*/
public class ActionGroupEdit extends AbstractAction{
	private static final long serialVersionUID = -1883218357924998672L;
	private ResourceBundle rb = ResourceBundle.getBundle(ActionGroupEdit.class.getName());
	
	/**
	 * Created on the first edit and reused for every later group.
	 */
	JPanelFavoriteGroup jpanelFavoriteGroup ;
	
	JTree jtree;

	public ActionGroupEdit() {
		ImageIcon iconTreeProperty = new ImageIcon(getClass().getClassLoader().getResource("image/treeProperty.gif"));
		putValue(SMALL_ICON, iconTreeProperty);
		putValue(NAME, rb.getString("actionEditor"));
		putValue(SHORT_DESCRIPTION, rb.getString("actionEditorDesc"));
	}
	
	public void actionPerformed(ActionEvent e) {
		TreePath path = jtree.getSelectionPath();
		Object obj = path.getLastPathComponent();

		if(obj instanceof TreeNodeFavoriteGroup){
			//修改节点信息
			TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup)obj;
			//创建面板
			if(jpanelFavoriteGroup == null){
				jpanelFavoriteGroup = new JPanelFavoriteGroup();
			}
			jpanelFavoriteGroup.setFavoriteGroup(treeNodeFavoriteGroup.getFavoriteGroup());
			// Cloning a Vector copies the list but not its elements, so only additions and
			// removals of points can be undone.
			Vector oldFavoriteDBPoints = (Vector) treeNodeFavoriteGroup.getFavoriteGroup().getFavoriteDBPoints().clone();
			int result = JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(jtree),
				jpanelFavoriteGroup, rb.getString("dialogTitleProperty"), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null);

			// Only the point list is restored here, and only when the result is not OK_OPTION.
			if (result != JOptionPane.OK_OPTION) {
				treeNodeFavoriteGroup.getFavoriteGroup().setFavoriteDBPoints(oldFavoriteDBPoints);
			} else {
				treeNodeFavoriteGroup.setFavoriteGroup(jpanelFavoriteGroup.getFavoriteGroup());
			}
	
			treeNodeFavoriteGroup.refreshChildren();

			// Clearing first means that setting the same path again counts as a selection change,
			// so selection listeners are notified again.
			jtree.getSelectionModel().clearSelection();

			jtree.setSelectionPath(path);
		}
		jtree.updateUI();
	}

	public JTree getJtree() {
		return jtree;
	}

	public void setJtree(JTree jtree) {
		this.jtree = jtree;
	}
}
