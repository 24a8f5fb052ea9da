/*
 * Deletes the selected favorite group from its parent directory after confirmation and resets the
 * trend view. The group is taken out of the directory's group list and the directory rebuilds its
 * children. Then the canvas model loses its points, the table model its group, the split divider
 * moves to 0, data is fetched again and the curves are repainted. The tree, canvas, table model
 * and trend panel come from setters and must all be set first.
 */
package com.pellevel.trend.tool.pointgroup.fg;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.db.Constants;
import com.pellevel.trend.table.TableModel4CurveData;
import com.pellevel.trend.tool.pointgroup.fd.TreeNodeFavoriteDir;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

public class ActionGroupRemove extends AbstractAction {

	private static final long serialVersionUID = -5801405061439222604L;

	private ResourceBundle rb = ResourceBundle.getBundle(ActionGroupRemove.class.getName());

	private JTree jtree;

	private CanvasTrend canvas;

	private TableModel4CurveData tableModel;
	
	public JPanelTrend getJpanelTrend() {
		return jpanelTrend;
	}

	public void setJpanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}

	private JPanelTrend jpanelTrend;

	public TableModel4CurveData getTableModel() {
		return tableModel;
	}

	public void setTableModel(TableModel4CurveData tableModel) {
		this.tableModel = tableModel;
	}

	public CanvasTrend getCanvas() {
		return canvas;
	}

	public void setCanvas(CanvasTrend canvas) {
		this.canvas = canvas;
	}

	public ActionGroupRemove() {
		ImageIcon iconTreeDelete = new ImageIcon(getClass().getClassLoader()
			.getResource("image/treeDelete.gif"));
		this.putValue(SMALL_ICON, iconTreeDelete);
		this.putValue(NAME, rb.getString("actionRemove"));
		this.putValue(SHORT_DESCRIPTION, rb.getString("actionRemoveDesc"));
	}

	public void actionPerformed(ActionEvent e) {
		// Needs a selected node; a null selection path throws here.
		Object obj = jtree.getSelectionPath().getLastPathComponent();
		TreeNode node = (TreeNode) obj;
		String msg = MessageFormat.format(Constants.MSG_REMOVE_ENSURE, node
			.toString());
		int result = JOptionPane.showConfirmDialog(SwingUtilities
			.getRoot(jtree), msg, Constants.DIALOG_TITLE_NOTE,
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (result == JOptionPane.OK_OPTION) {
			if (node instanceof TreeNodeFavoriteGroup) {
				TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup) node;
				// A group's parent is expected to be a TreeNodeFavoriteDir; any other parent type
				// makes this cast throw.
				TreeNodeFavoriteDir parent = (TreeNodeFavoriteDir) node
					.getParent();
				parent.getFavoriteGroup().getFavoriteGroups().remove(
					treeNodeFavoriteGroup.getFavoriteGroup());
				// Rebuilds the directory's child nodes from its group list, so the removed group
				// leaves the tree.
				parent.refreshChildren();
			}
			// 更新曲线界面
			TrendModel curvePlayer = canvas.getModel();
			canvas.trendModel.setFavoritePoints(null);
			// 更新表格数据模型
			tableModel.setFavoriteGroup(null);

			// 将分隔条移动到曲线界面底部
			jpanelTrend.jsplitPaneTable.setDividerLocation(0);

			curvePlayer.fetchData();
			// 刷新曲线
			canvas.updateCurves();
			canvas.repaint();
			jtree.updateUI();
		}
	}

	public JTree getJTree() {
		return jtree;
	}

	public void setJTree(JTree jtree) {
		this.jtree = jtree;
	}
}
