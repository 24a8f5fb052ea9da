/*
 * Handles the add action for a calculated point in a point group. When a group node is selected in
 * the tree, it shows a dialog asking for an alias and a script, checks them, and trial-runs the
 * script against the trend model's OP server. It then appends the new point to the group and
 * refreshes the tree and the curve canvas. setJtree and setCanvas must be called before the action
 * fires, because actionPerformed reads both fields.
 */
package com.pellevel.trend.UI.ccpoint;

import com.pellevel.cc.Calc;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteGroup;
import com.pellevel.trend.util.ConfigXml;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import pellevel.net.OPException;

public class ActionAddCCPoint extends AbstractAction {

	private static final long serialVersionUID = 3635912866995663794L;
	/**
	 * A bundle named after this class supplies every dialog title and message used below.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(ActionAddCCPoint.class.getName());

	private JTree jtree;

	private CanvasTrend canvas;

	/**
	 * The same Calc is reused on every invocation, so its server is reset from the canvas each
	 * time and its scripts are cleared before each trial run.
	 */
	Calc calc = new Calc();

	public ActionAddCCPoint() {
		super();
		ImageIcon iconCalcPointAdd = new ImageIcon(getClass().getClassLoader().getResource("image/calcPointAdd.png"));
		putValue(SMALL_ICON, iconCalcPointAdd);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		TreePath path = jtree.getSelectionPath();
		Object obj = path.getLastPathComponent();

		// Only point group nodes are handled; any other selected node makes the action do nothing.
		if (obj instanceof TreeNodeFavoriteGroup) {// 选中点组

			TreeNodeFavoriteGroup treeNodeFavoriteGroup = (TreeNodeFavoriteGroup) obj;
			FavoriteGroup fg = treeNodeFavoriteGroup.getFavoriteGroup();
			// The panel is built once, outside the loop, so the text the user typed is still there
			// each time the dialog reappears after a failed check.
			JPanelCCPoint jpanelCCPoint = new JPanelCCPoint();
			calc.setOPServer(canvas.trendModel.getOPServer());

			// The dialog keeps reappearing after each failed check; only a successful add, the
			// curve-limit return or Cancel ends the loop.
			while (true) {

				int result = JOptionPane.showConfirmDialog(null, jpanelCCPoint, rb.getString("actionAddTitle"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
				if (result == JOptionPane.OK_OPTION) {

					// This limit is checked on OK, before the input is validated, and it ends the
					// whole action instead of reopening the dialog.
					if (fg.getFavoritePoints().size() >= ConfigXml.maxCurves) {// 曲线数量的限制
						JOptionPane.showMessageDialog(null, rb.getString("msgOverWarningA")+ CanvasTrend.CURVE_COLORS.length +rb.getString("msgOverWarningB"));
						return;
					}

					// An empty alias or script fails without any message, and the continue at the
					// end of this branch reopens the dialog.
					if (jpanelCCPoint.uiValidate()) {
						
						// The alias is upper-cased so it compares the same way uiApply stores
						// names.
						String aliasName = jpanelCCPoint.getAliasName().toUpperCase();
						if (fg.getPointNames().contains(aliasName)) {
							JOptionPane.showMessageDialog(null, rb.getString("msgPointExist") + aliasName, rb.getString("msgMessage"), JOptionPane.WARNING_MESSAGE);
							continue;
						}
						
						// scriptIsExist shows its own warning, so a match here just reopens the
						// dialog.
						if (UtilAction.scriptIsExist(fg.getFavoritePoints(), jpanelCCPoint)) {
							continue;
						}
						
						// 试算脚本, 校验其能否计算
						calc.clearScripts();
						calc.addScript(jpanelCCPoint.getEditorScript());
						try {
							// Any exception from the trial evaluation is shown to the user, and
							// the dialog reopens with the entered text intact.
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

						// 添加到JTree
						FavoriteCCPoint fccpt = jpanelCCPoint.uiApply();
						fg.getFavoritePoints().add(fccpt);
						treeNodeFavoriteGroup.refreshChildren();
						// After refreshChildren rebuilds the group's children, the same path is
						// cleared and set again so the group stays selected.
						jtree.getSelectionModel().clearSelection();
						jtree.setSelectionPath(path);
						jtree.updateUI();

						// 刷新曲线
						canvas.updateCurves();
						canvas.repaint();
						break;
					}

					continue;
				}
				// cancel
				break;
			}

		}

	}

	public CanvasTrend getCanvas() {
		return canvas;
	}

	public void setCanvas(CanvasTrend canvas) {
		this.canvas = canvas;
	}

	public JTree getJtree() {
		return jtree;
	}

	public void setJtree(JTree jtree) {
		this.jtree = jtree;
	}

}
