package com.pellevel.trend.swing;

import java.util.Date;

/**
 * Date and time picker of the trend's time bar. It starts on the current time, because an empty
 * date field cannot be read.
 */
public class JDateTimeChooser extends JDateTimePicker {

	private static final long serialVersionUID = -6094372335406127513L;

	public JDateTimeChooser() {
		setDate(new Date());
	}

	public Date getChooseDate() {
		return getDate();
	}

}
