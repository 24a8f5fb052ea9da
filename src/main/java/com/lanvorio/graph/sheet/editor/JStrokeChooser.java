/*
 * Adds a line-style combo box to the width-and-colour chooser in a new preferred-size row at index
 * 1. getSelectedStyle is overridden so getSelectedDrawStroke takes the chosen style. showDialog
 * preloads the chooser from the stroke when one is given and returns the choice only when the
 * dialog is confirmed.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.swingcommon.TableLayoutEx;
import com.lanvorio.swingcommon.dialog.BaseDialog;
import com.lanvorio.swingcommon.stroke.StrokeStyleComboBox;

import java.awt.Color;
import java.awt.Component;

/**
 * 轮廓线选择：线宽、线型及颜色
 */
public class JStrokeChooser extends JTrendStrokeChooser {
	private StrokeStyleComboBox styleBox = new StrokeStyleComboBox();

	public JStrokeChooser() {
		((TableLayoutEx) getLayout()).insertRow(1, -2.0);
		add(styleBox, "0,1");
	}

	public void setDrawStroke(int width, int style, Color color) {
		super.setDrawStroke(width, style, color);
		// The style is clamped like the width: style 9 with 5 items selects index 4, and a
		// negative style selects 0.
		styleBox.setSelectedIndex(Math.max(0, Math.min(style, styleBox.getItemCount() - 1)));
	}

	protected int getSelectedStyle() {
		return styleBox.getSelectedIndex();
	}

	/**
	 * @return 选择的轮廓线，取消时为null
	 */
	public static DrawStroke showDialog(Component parent, String title, DrawStroke stroke) {
		JStrokeChooser chooser = new JStrokeChooser();
		if (stroke != null) {
			chooser.setDrawStroke(stroke.getWidth(), stroke.getStyle(), stroke.getColor());
		}
		BaseDialog dlg = BaseDialog.createDialog(parent, chooser, title);
		if (dlg.ask()) {
			return chooser.getSelectedDrawStroke();
		}
		return null;
	}
}
