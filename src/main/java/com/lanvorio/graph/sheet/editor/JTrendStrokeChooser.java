/*
 * Picks a stroke width from a combo box, where the selected index is the width, and a colour. The
 * style passed to setDrawStroke is only kept and handed back unchanged by getSelectedDrawStroke. A
 * subclass overrides getSelectedStyle to supply a chosen style instead.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.swingcommon.ColorPickerComponent;
import com.lanvorio.swingcommon.TableLayoutEx;
import com.lanvorio.swingcommon.stroke.StrokeWidthComboBox;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * 线宽及颜色的选择(趋势线只保存这两项，线型原样保留)
 */
public class JTrendStrokeChooser extends JComponent {
	protected StrokeWidthComboBox widthBox = new StrokeWidthComboBox();

	protected ColorPickerComponent colorPick = new ColorPickerComponent(Color.BLACK);

	/**
	 * The style last given to setDrawStroke, zero until then.
	 */
	private int style;

	public JTrendStrokeChooser() {
		// one filling column, preferred-size rows
		setLayout(new TableLayoutEx(new double[] { -1.0 }, new double[] { -2.0, -2.0 }, 5, 5));
		add(widthBox, "0,0");
		add(colorPick, "0,1");
	}

	/**
	 * A width beyond the list is shown as the widest item.
	 */
	public void setDrawStroke(int width, int style, Color color) {
		// Example: width 12 with 8 items selects index 7, and a negative width selects 0.
		widthBox.setSelectedIndex(Math.max(0, Math.min(width, widthBox.getItemCount() - 1)));
		this.style = style;
		colorPick.setValue(color);
	}

	public DrawStroke getSelectedDrawStroke() {
		return new DrawStroke(widthBox.getSelectedIndex(), getSelectedStyle(), colorPick.getValue());
	}

	protected int getSelectedStyle() {
		return style;
	}
}
