/*
 * Empties every point out of the selected favorite group after the user confirms, then clears the
 * trend view that shows it. The tree, canvas, table model and trend panel are all supplied through
 * setters and must be set before the action runs. The canvas model is emptied, the table gets no
 * group, the table split divider moves to 0, data is fetched again and the curves are redrawn.
 */
package com.pellevel.trend.tool.pointgroup.fg;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.db.Constants;
import com.pellevel.trend.table.TableModel4CurveData;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

public class ActionGroupClear extends AbstractAction {

	private static final long serialVersionUID = 5626070500716806911L;

	private ResourceBundle rb = ResourceBundle
		.getBundle(ActionGroupClear.class.getName());

	private CanvasTrend canvas;

	private TableModel4CurveData tableModel;

	private JPanelTrend jpanelTrend;

	private JTree jtree;

	public ActionGroupClear() {
		ImageIcon iconRemoveAll = new ImageIcon(getClass().getClassLoader()
			.getResource("image/removeAll.gif"));
		this.putValue(SMALL_ICON, iconRemoveAll);
		this.putValue(NAME, rb.getString("actionClear"));
		this.putValue(SHORT_DESCRIPTION, rb.getString("actionClearDesc"));
	}

	public void actionPerformed(ActionEvent e) {
		Object obj = jtree.getSelectionPath().getLastPathComponent();
		TreeNode node = (TreeNode) obj;
		// The confirmation text comes from this class's own bundle key msgSure, filled with the
		// node's name.
		String msg = MessageFormat.format(rb.getString("msgSure"), node
			.toString());
		int result = JOptionPane.showConfirmDialog(SwingUtilities
			.getRoot(jtree), msg, Constants.DIALOG_TITLE_NOTE,
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (result != JOptionPane.OK_OPTION)
			return;
		if (node instanceof TreeNodeFavoriteGroup) {
			TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup) node;
			// clear() only empties the point list; refreshChildren() rebuilds the child nodes so
			// the tree matches it.
			treeNodeFavoriteGroup.clear();
			treeNodeFavoriteGroup.refreshChildren();
			// 更新曲线界面
			TrendModel curvePlayer = canvas.getModel();
			canvas.trendModel.setFavoritePoints(null);
			// 更新表格数据模型
			tableModel.setFavoriteGroup(null);

			// 将分隔条移动到曲线界面底部
			jpanelTrend.jsplitPaneTable.setDividerLocation(0);

			// Fetching runs after the canvas points and the table group have been reset to null.
			curvePlayer.fetchData();
			// 刷新曲线
			canvas.updateCurves();
			canvas.repaint();
		}
		// Runs for any confirmed node, not only for groups.
		jtree.updateUI();
	}

	public JTree getJTree() {
		return jtree;
	}

	public void setJTree(JTree jtree) {
		this.jtree = jtree;
	}

	public CanvasTrend getCanvas() {
		return canvas;
	}

	public void setCanvas(CanvasTrend canvas) {
		this.canvas = canvas;
	}

	public TableModel4CurveData getTableModel() {
		return tableModel;
	}

	public void setTableModel(TableModel4CurveData tableModel) {
		this.tableModel = tableModel;
	}

	public JPanelTrend getJpanelTrend() {
		return jpanelTrend;
	}

	public void setJpanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}

}
