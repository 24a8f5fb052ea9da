/*
 * Handles the edit action for an existing calculated point in a point group. The dialog is
 * pre-filled from the point, loops until the input passes its checks or the user cancels, and
 * trial-runs the script on the trend model's OP server. It then writes the new name and script
 * into the existing point, reloads the trend data, refreshes the tree and canvas, and saves the
 * folder tree. setJtree, setCanvas and setApplicationName must all be called before use.
 */
package com.pellevel.trend.UI.ccpoint;

import com.pellevel.cc.Calc;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.tool.pointgroup.fd.TreeNodeFavoriteDir;
import com.pellevel.trend.tool.pointgroup.fd.UtilFavoriteGroup;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteDBPoint;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteGroup;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import pellevel.net.OPException;

public class ActionEditCCPoint extends AbstractAction {

	private static final long serialVersionUID = -9141516245152484786L;
	private ResourceBundle rb = ResourceBundle.getBundle(ActionEditCCPoint.class.getName());

	private JTree jtree;

	private CanvasTrend canvas;

	Calc calc = new Calc();// 使用OPServer进行计算

	private String applicationName;

	public ActionEditCCPoint() {
		super();
		ImageIcon iconCalcPointEdit = new ImageIcon(getClass().getClassLoader().getResource("image/calcPointEdit.png"));
		putValue(SMALL_ICON, iconCalcPointEdit);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		TreePath path = jtree.getSelectionPath();
		Object obj = path.getLastPathComponent();

		// The parent node is cast to a group, and the node's point to FavoriteCCPoint, so the edit
		// expects a calculated point directly under a group.
		if (obj instanceof TreeNodeFavoriteDBPoint) {// 计算点位

			TreeNodeFavoriteDBPoint treeNodeFavoriteDBPoint = (TreeNodeFavoriteDBPoint) obj;
			TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup) treeNodeFavoriteDBPoint.getParent();
			FavoriteGroup fg = treeNodeFavoriteGroup.getFavoriteGroup();

			FavoritePoint oldFavoriteDBPoint = treeNodeFavoriteDBPoint.getFavoriteDBPoint();
			FavoriteCCPoint oldFavoriteCCPoint = (FavoriteCCPoint) oldFavoriteDBPoint;

			JPanelCCPoint jpanelCCPoint = new JPanelCCPoint();
			calc.setOPServer(canvas.trendModel.getOPServer());
			// The form is filled from the existing point before the first dialog is shown.
			jpanelCCPoint.uiRefresh(oldFavoriteCCPoint);// 填入已有点位

			while (true) {

				int result = JOptionPane.showConfirmDialog(null, jpanelCCPoint, rb.getString("actionEditTitle"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
				if (result == JOptionPane.OK_OPTION) {

					if (jpanelCCPoint.uiValidate()) {
						
						String aliasName = jpanelCCPoint.getAliasName().toUpperCase();
						// The duplicate check is skipped when the alias matches the old name
						// ignoring case. For example, an old name "FLOW1" and typed "flow1" become
						// "FLOW1", so the point does not clash with itself.
						if (! oldFavoriteDBPoint.getGlobalName().equalsIgnoreCase(aliasName)) {// 别名重复性验证
							if (fg.getPointNames().contains(aliasName)) {
								JOptionPane.showMessageDialog(null, rb.getString("msgPointExist") + aliasName, rb.getString("msgMessage"), JOptionPane.WARNING_MESSAGE);
								continue;
							}
						}
						
						// The script duplicate scan runs only when the script text changed,
						// ignoring case; otherwise the point would match its own unchanged script.
						if (! oldFavoriteCCPoint.getScript().equalsIgnoreCase(jpanelCCPoint.getEditorScript())) {// 脚本重复性验证
							if (UtilAction.scriptIsExist(fg.getFavoritePoints(), jpanelCCPoint)) {
								continue;
							}
						}

						// 试算脚本, 校验其能否计算
						calc.clearScripts();
						calc.addScript(jpanelCCPoint.getEditorScript());
						try {
							calc.evalRealtime();
						} catch (OPException opEx) {
							JOptionPane.showMessageDialog(null, opEx.getMessage(), rb.getString("msgMessage"), JOptionPane.WARNING_MESSAGE);
							opEx.printStackTrace();
							continue;
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(null, ex.getMessage(), rb.getString("msgMessage"), JOptionPane.WARNING_MESSAGE);
							ex.printStackTrace();
							continue;
						}

						// 修改JTree
						FavoriteCCPoint fccpt = jpanelCCPoint.uiApply();
						oldFavoriteCCPoint.setScript(fccpt.getScript());
						oldFavoriteCCPoint.setGlobalName(fccpt.getGlobalName());
						TrendModel trendModel = canvas.getModel();
						// The model reloads its data so the curves reflect the edited script.
						trendModel.fetchData();
						treeNodeFavoriteGroup.refreshChildren();

						jtree.getSelectionModel().clearSelection();
						jtree.setSelectionPath(path);
						jtree.updateUI();

						// 刷新曲线
						canvas.updateCurves();
						canvas.repaint();

						// The tree is saved from the group's parent, which is cast to a folder
						// node, under the configured application name.
						UtilFavoriteGroup.saveTree(jtree, applicationName, (TreeNodeFavoriteDir) treeNodeFavoriteGroup.getParent());
						break;
					}

					continue;
				}
				// cancel
				break;
			}

		}

	}

	public JTree getJtree() {
		return jtree;
	}

	public void setJtree(JTree jtree) {
		this.jtree = jtree;
	}

	public CanvasTrend getCanvas() {
		return canvas;
	}

	public void setCanvas(CanvasTrend canvas) {
		this.canvas = canvas;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

}
