/*
 * Wraps a JSpinner over a SpinnerDateModel in a panel, so that one field shows and steps a full
 * date and time. The model is created as a field, so it already exists when the constructor builds
 * the spinner on it.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class JDateTimePicker1 extends JPanel
{
	private static final long serialVersionUID = 8152690772767011401L;

	public static void main(String[] args)
	{
		JDateTimePicker1 pane = new JDateTimePicker1();
		UtilUi.showPack(pane, "");
	}

	protected SpinnerDateModel model = new SpinnerDateModel();
	protected JSpinner jspinnerDateTime;
	protected JSpinner.DateEditor dateEditor;

	public JDateTimePicker1()
	{
		jspinnerDateTime = new JSpinner(model);
		// The pattern shows a four-digit year, then month and day, then 24-hour time down to
		// seconds.
		dateEditor = new JSpinner.DateEditor(jspinnerDateTime, "yyyy-MM-dd HH:mm:ss");

		jspinnerDateTime.setEditor(dateEditor);
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		// Default constraints keep the spinner at its preferred size, centred in the panel.
		add(jspinnerDateTime, gbc);
	}

}
