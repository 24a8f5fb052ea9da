package com.lanvorio.graphcommon.statusbar;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Status strip: a left pane that takes the free width, and a right pane of items in a row, which
 * addSeparator divides.
 */
public class FreeStatusBar extends JPanel {
	private JPanel leftPane = new JPanel(new BorderLayout());
	private JPanel rightPane = new JPanel();

	public FreeStatusBar() {
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		leftPane.setOpaque(false);
		rightPane.setOpaque(false);
		rightPane.setLayout(new BoxLayout(rightPane, BoxLayout.X_AXIS));
		add(leftPane, BorderLayout.CENTER);
		add(rightPane, BorderLayout.EAST);
	}

	public JPanel getLeftPane() {
		return leftPane;
	}

	public JPanel getRightPane() {
		return rightPane;
	}

	public void addSeparator() {
		JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
		separator.setMaximumSize(new Dimension(2, Integer.MAX_VALUE));
		rightPane.add(separator);
	}
}
