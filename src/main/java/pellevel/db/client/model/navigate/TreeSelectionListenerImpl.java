/*
 * Reacts to tree selection: when the last node of the selected path is a favorite group, its
 * points are loaded into the shared data-view panel's table and that panel is placed on the right
 * of the split pane. Any other node changes nothing.
 */
package pellevel.db.client.model.navigate;

import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;

import pellevel.db.dataview.JFrameDataView;
import pellevel.db.dataview.JPanelDataView;

public class TreeSelectionListenerImpl implements TreeSelectionListener{
	/**
	 * Must be set through setSplitPane before a group is selected, since valueChanged uses it
	 * without a check.
	 */
	private JSplitPane splitPane;
	
	public void valueChanged(TreeSelectionEvent e) {
		TreeNode treeNode = (TreeNode) e.getPath().getLastPathComponent();
		if (treeNode instanceof TreeNodeFavoriteGroup) {
			TreeNodeFavoriteGroup fg = (TreeNodeFavoriteGroup)treeNode;
			JFrameDataView frameDataView = JFrameDataView.getInstance();
			JPanelDataView panelDataView = frameDataView.getJPanelDataView();
			panelDataView.getJPanelDBPointTable().setDBPoints(fg.getFavoriteGroup().getDBPoints());
			splitPane.setRightComponent(panelDataView);
		}
	}

	public void setSplitPane(JSplitPane splitPane) {
		this.splitPane = splitPane;
	}
}
