/*
 * Combo box listing ten line styles as preview images. For each style index 0 to 9, the
 * constructor fills a light gray 100x18 image and lets GBLineStyle.setLine configure the Graphics
 * for that index. It then draws a horizontal black line and adds the image as an icon whose
 * description is GBLineStyle.styleToString for that index. The renderer shows each image together
 * with its name.
 */
package com.pellevel.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import pellevel.srd.common.util.GBLineStyle;

/**
 * 
 * 线条样式选择组合框<br>
 */
public class JComboBoxLineStyle extends JComboBox
{
	private static final long serialVersionUID = 1L;

	private int width = 160;
	private int height = 20;

	private int cellWidth = 100;
	private int cellHeight = 18;

	public JComboBoxLineStyle()
	{
		// Item index equals style index i, so getSelectedIndex gives the style code that was
		// passed to setLine.
		ImageIcon[] images = new ImageIcon[10];

		for (int i = 0; i < images.length; i++)
		{
			BufferedImage image = new BufferedImage(cellWidth, cellHeight, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.createGraphics();
			g.setColor(new Color(0xcc, 0xcc, 0xcc));
			g.fillRect(0, 0, cellWidth, cellHeight);
			g.setColor(Color.black);
			GBLineStyle.setLine(g, i, 1);
			// The line sits at mid-height, y = 9, with a 5-pixel margin at each end: x runs from 5
			// to 95.
			g.drawLine(5, cellHeight / 2, cellWidth - 5, cellHeight / 2);

			images[i] = new ImageIcon(image, GBLineStyle.styleToString((byte) i));
			addItem(images[i]);
		}

		LineStyleRenderer renderer = new LineStyleRenderer();
		renderer.setPreferredSize(new Dimension(width, height));
		setRenderer(renderer);
		// Five rows show before the popup scrolls.
		setMaximumRowCount(5);
	}

	/**
	 * Shows each style image with its style name as the text, using the list's selection colors
	 * for the highlighted row.
	 */
	class LineStyleRenderer extends JLabel implements ListCellRenderer
	{
		public LineStyleRenderer()
		{
			setOpaque(true);
			setHorizontalAlignment(LEFT);
			setVerticalAlignment(CENTER);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			ImageIcon icon = (ImageIcon) value;
			setText(icon.getDescription());
			setIcon(icon);
			return this;
		}
	}
}
