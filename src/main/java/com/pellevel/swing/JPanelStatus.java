/*
 * A three-part status bar: a wide label for longer status text, a narrow label for short notes,
 * and a progress bar on the right. Callers reach each part through its getter and update it
 * directly. The panel holds no state beyond these components.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class JPanelStatus extends JPanel
{
	private static final long serialVersionUID = 6215636807972368604L;

	public static void main(String[] args)
	{
		JPanelStatus pane = new JPanelStatus();
		UtilUi.show(pane, 800, 80, "");
	}

	/**
	 * A single space rather than empty text gives the labels a text-height preferred size before
	 * anything is set.
	 */
	JLabel jlabelShort = new JLabel(" ");
	JLabel jlabelLong = new JLabel(" ");
	JProgressBar jprogressBar = new JProgressBar();

	public JPanelStatus()
	{
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Border outsideBorder = BorderFactory.createLoweredBevelBorder();
		Border insideBorder = BorderFactory.createEmptyBorder(0, 20, 0, 0);
		// One compound border instance is shared by all three parts: a lowered bevel outside and
		// 20 pixels of left padding inside.
		Border border = BorderFactory.createCompoundBorder(outsideBorder, insideBorder);
		jlabelShort.setBorder(border);
		jlabelLong.setBorder(border);
		jlabelShort.setPreferredSize(new Dimension(80, 30));
		jprogressBar.setBorder(border);
		// Extra width is split 2:1:1 across the long label, the short label and the progress bar.
		// The short label also asks for a preferred width of 80.
		gbc.weightx = 2.0;
		gbc.gridx = 0;
		this.add(jlabelLong, gbc);
		gbc.weightx = 1.0;
		gbc.gridx = 1;
		this.add(jlabelShort, gbc);
		gbc.gridx = 2;
		this.add(jprogressBar, gbc);
	}

	/**
	 * 最小化的状态信息显示，比如选择
	 */
	public JLabel getJLabelShort()
	{
		return jlabelShort;
	}

	/**
	 * 更详细的状态信息显示，比如表格的行数
	 */
	public JLabel getJLabelLong()
	{
		return jlabelLong;
	}

	public JProgressBar getJProgressBar()
	{
		return jprogressBar;
	}

}
