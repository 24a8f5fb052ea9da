/*
 * Draws each list entry that is a Color as a swatch icon followed by its hex string, in the list's
 * selection or normal colors.
 */
package com.lanvorio.swingcommon;

import com.lanvorio.graph.common.ColorUtils;
import com.lanvorio.graph.sheet.renderer.ColorIcon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ColorCellRenderer extends JLabel implements ListCellRenderer {
	/**
	 * A single icon instance serves every cell; setColor before each return makes it show the
	 * current value.
	 */
	private  ColorIcon icon;
	ColorCellRenderer(){
		this.setOpaque(true);
		this.setHorizontalAlignment(LEFT);
		icon = new ColorIcon(20,16);
		this.setIcon(icon);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		// A value that is not a Color keeps the icon and text left by the previously drawn cell.
		if(value instanceof Color){
			Color color = (Color)value;
			icon.setColor(color);
			setText(ColorUtils.getColorHexString(color));
		}

		return this;
	}

}
