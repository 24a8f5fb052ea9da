/*
 * Swing button that shows a color as a filled rectangle inside its border and lets the user change
 * that color by clicking. The click handler chooses between two dialogs. When a config file is
 * set, it shows a combo box of named colors from that file in an OK/Cancel dialog. Otherwise it
 * shows the standard JColorChooser. Either way, a non-null choice replaces the color field and
 * triggers a repaint, and paint then fills the area inside the border with that color.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * 
 *颜色选择按钮
 */
public class JButtonColorChooser extends JButton
{
	private static final long serialVersionUID = -1506245775398829015L;

	public static void main(String[] args)
	{
		JButtonColorChooser btn = new JButtonColorChooser();
		btn.setColor(Color.BLUE);
		UtilUi.show(btn, 100, 100, "");
	}

	/**
	 * Starts as the look-and-feel button background and stays so until setColor or a dialog choice
	 * replaces it.
	 */
	Color color = UIManager.getColor("Button.background");

	/**
	 * Created on the first click that has a config file and reused after that, so later changes to
	 * configFile do not reload the list.
	 */
	JComboBoxColor jcomboBoxColor;

	String configFile;

	public JButtonColorChooser()
	{
		setPreferredSize(new Dimension(22, 22));
		setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));

		addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				Color newColor = null;
				// Dialogs are owned by the top-level container that holds this button.
				Component componentRoot = SwingUtilities.getRoot(getParent());

				// A null or blank path falls through to the standard color chooser.
				if (configFile != null && !configFile.trim().equals(""))
				{
					if (jcomboBoxColor == null)
						jcomboBoxColor = new JComboBoxColor(configFile);

					// Preselects the current color; a color missing from the list is appended by
					// the combo later, on the event thread.
					jcomboBoxColor.setSelectedColor(color);
					int result = JOptionPane.showConfirmDialog(componentRoot, jcomboBoxColor, "",
							JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

					if (result == JOptionPane.OK_OPTION)
					{
						newColor = jcomboBoxColor.getSelectedColor();
					}
				}
				else
				{
					newColor = JColorChooser.showDialog(componentRoot, "", color);
				}

				// Cancel in either dialog leaves newColor null, so the old color is kept.
				if (newColor != null)
				{
					color = newColor;
					repaint();
				}
			}
		});
	}

	public JButtonColorChooser(Color color)
	{
		this();
		setColor(color);
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
		repaint();
	}

	public String getConfigFile()
	{
		return configFile;
	}

	/**
	 * 设置颜色配置文件，用来调用自定义颜色对话框。<br>
	 * 格式如下：<br>
	 * &lt;config&gt;<br>
	 * &lt;color name="red" value="#FF0000" /&gt;<br>
	 * &lt;/config&gt;<br>
	 * 
	 * @param configFile
	 *            颜色配置文件
	 */
	public void setConfigFile(String configFile)
	{
		this.configFile = configFile;
	}

	public void paint(Graphics g)
	{
		super.paint(g);

		g.setColor(getColor());

		Border border = getBorder();
		// The fill stays inside the border insets so the bevel remains visible; e.g. a 22x22
		// button with 2-pixel insets gets an 18x18 fill starting at (2,2).
		Insets insets = border.getBorderInsets(this);
		g.fillRect(insets.left, insets.top, getWidth() - insets.left - insets.right, getHeight() - insets.top
				- insets.bottom);
	}
}
