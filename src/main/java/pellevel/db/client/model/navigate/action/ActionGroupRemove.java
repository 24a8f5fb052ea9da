/*
 * Deletes a favorite group from its table point after confirmation. The selected node's text fills
 * the message. On OK, a favorite group node is removed from its parent's group list and the parent
 * rebuilds its children, then the tree is repainted.
 */
package pellevel.db.client.model.navigate.action;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import pellevel.db.client.model.navigate.TreeNodeFavoriteGroup;
import pellevel.db.client.model.navigate.TreeNodeTablePoint;

/** JTree右键动作-删除收藏组节点*/
public class ActionGroupRemove extends AbstractAction{
	private static final long serialVersionUID = -5801405061439222604L;
	/**
	 * The bundle is looked up by this class's name and supplies the label, tooltip, message
	 * pattern and title.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(ActionGroupRemove.class.getName());
	
	private JTree jtree;

	public ActionGroupRemove() {
		ImageIcon iconTreeDelete = new ImageIcon(getClass().getClassLoader().getResource("image/treeDelete.gif"));
		putValue(SMALL_ICON, iconTreeDelete);
		putValue(NAME, rb.getString("actionRemove"));
		putValue(SHORT_DESCRIPTION, rb.getString("actionRemoveDesc"));
	}
	
	public void actionPerformed(ActionEvent e) {
		// Uses jtree and the selection without checks, so setJtree must be called first and a node
		// must be selected.
		Object obj = jtree.getSelectionPath().getLastPathComponent();
		TreeNode node = (TreeNode)obj;
		
        String msg = MessageFormat.format(rb.getString("msgRemoveEnsure"),node.toString());
		int result = JOptionPane.showConfirmDialog(SwingUtilities.getRoot(jtree),msg,
				rb.getString("dialogTitleNote"),JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

		// A confirmed node that is not a group is only repainted.
		if(result == JOptionPane.OK_OPTION)
		{
			if(node instanceof TreeNodeFavoriteGroup){
				TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup) node;
				// The parent is cast to a table point, so groups are expected to hang directly
				// under table-point nodes, which is where ActionDirAddGroup puts them.
				TreeNodeTablePoint parent = (TreeNodeTablePoint)node.getParent();
				parent.getFavoriteGroup().getFavoriteGroups().remove(treeNodeFavoriteGroup.getFavoriteGroup());
				parent.refreshChildren();
			}
			jtree.updateUI();
		}
	}

	public JTree getJtree() {
		return jtree;
	}

	public void setJtree(JTree jtree) {
		this.jtree = jtree;
	}
}
