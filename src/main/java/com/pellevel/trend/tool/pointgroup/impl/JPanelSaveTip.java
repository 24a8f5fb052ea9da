/*
 * Swing panel for naming a point group on save: a prompt label sits above a ten-column text field,
 * and callers may replace the prompt and read the typed name.
 */
package com.pellevel.trend.tool.pointgroup.impl;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JPanelSaveTip extends JPanel {
	/**
	 * Bundle is found by this class's fully qualified name and must hold the key
	 * msgDefaultCloseSave, or getString throws MissingResourceException.
	 */
	private static ResourceBundle rb = ResourceBundle.getBundle(
			JPanelSaveTip.class.getName());
	private JLabel lblSaveTip;
	private JTextField textGroupName;
	
	public JPanelSaveTip() {		
		setLayout(new BorderLayout(0, 0));
		
		lblSaveTip = new JLabel(rb.getString("msgDefaultCloseSave"));		
		lblSaveTip.setSize(getWidth(), 40);				
		add(lblSaveTip, BorderLayout.NORTH);
		
		textGroupName = new JTextField();
		add(textGroupName, BorderLayout.CENTER);
		textGroupName.setColumns(10);
	}
	
	public void setLabelText(String text) {
		lblSaveTip.setText(text);
	}

	/**
	 * Returns the text exactly as typed, untrimmed, or an empty string if nothing was entered.
	 */
	public String getTextGroupName() {
		return textGroupName.getText();
	}

}
