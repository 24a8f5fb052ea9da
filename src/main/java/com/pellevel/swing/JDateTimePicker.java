/*
 * A one-row panel for entering a date and/or a time of day. The date is edited as text in a
 * formatted field and can be picked with a "..." button that opens a JDateChooser dialog; hour,
 * minute, second and millisecond come from combo boxes whose selected index is the value itself.
 * getDate combines the parsed text with the visible combos, setDate splits a Date back into text
 * and indexes, and setVisibleModel chooses which parts are shown. Registered ChangeListeners are
 * called when a day is chosen in the chooser.
 */
package com.pellevel.swing;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.EventListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 日期和时间组件.
 * 
 */
public class JDateTimePicker extends JPanel {
	
	private static final long serialVersionUID = 8935915230810783561L;
	/**
	 * 组件标准高度.
	 */
	static final int COMPONENT_HEIGHT = 18;
	protected JLabel jlabelDate;
	protected JLabel jlabelTime;
	/**
	 * 小时.
	 */
	protected JLabel jlabelHour;
	/**
	 * 分钟.
	 */
	protected JLabel jlabelMinute;
	/**
	 * 秒钟.
	 */
	protected JLabel jlabelSecond;
	/**
	 * 毫秒.
	 */
	protected JLabel jlabelMillisecond;
	/**
	 * 日期选择按钮.
	 */
	protected JButton jbtnDateChooser;
	protected JFormattedTextField jtextFieldDate;
	protected JComboBox jcomboHour;
	protected JComboBox jcomboMinute;
	protected JComboBox jcomboSecond;
	/**
	 * 日期组件.
	 */
	protected JDateChooser dateChooser;
	/**
	 * 毫秒.
	 */
	protected JComboBox jcomboMillisecond;
	/**
	 * 语言资源文件标题内容.
	 */
	private static String MSG_DATE_FORMAT_ERROR;
	private static String TITLE_ERROR;
	
	/**
	 * 构造函数.
	 */
	public JDateTimePicker() {
		// 组件日期和时间标题信息说明
		jlabelDate = new JLabel();
		jlabelTime = new JLabel();
		// 载入语言包
		ResourceBundle rb = ResourceBundle.getBundle(JDateTimePicker.class.getName());
		jlabelDate.setText(rb.getString("labelDate"));
		jlabelTime.setText(rb.getString("labelTime"));
		MSG_DATE_FORMAT_ERROR = rb.getString("msgDateFormatError");
		// The error dialog title comes from a separate bundle named "common".
		TITLE_ERROR = ResourceBundle.getBundle("common").getString("dialogTitleError");
		// 时间组件
		jlabelHour = new JLabel();
		jlabelMinute = new JLabel();
		jlabelSecond = new JLabel();
		jlabelMillisecond = new JLabel();
		// 时、分、秒、毫秒标签文字
		jlabelHour.setText(rb.getString("labelHour"));
		jlabelMinute.setText(rb.getString("labelMinute"));
		jlabelSecond.setText(rb.getString("labelSecond"));
		jlabelMillisecond.setText(rb.getString("labelMillisecond"));
		
		// 日期组件
		jtextFieldDate = new JFormattedTextField(DateFormat.getDateInstance());
		// Combo items are zero-padded numbers starting at 0, so each item's index equals its
		// numeric value; the seconds combo reuses the 60-entry minute list.
		jcomboHour = new JComboBox(getHours());
		jcomboMinute = new JComboBox(getMinutes());
		jcomboSecond = new JComboBox(getMinutes());
		jcomboMillisecond = new JComboBox(getMillisecond());
		dateChooser = new JDateChooser();
		jtextFieldDate.setMinimumSize(new Dimension(90, COMPONENT_HEIGHT));
		jbtnDateChooser = new JButton("...");// 选择日期按钮
		jbtnDateChooser.setMargin(new Insets(0, 0, 0, 0));
		jbtnDateChooser.addActionListener(new ActionListenerDateChooser());
		// 初始布局
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// RELATIVE places every component to the right of the previous one in row 0; only the date
		// field gets horizontal weight and fill, so it takes any extra width.
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = 0;
		add(jlabelDate, gbc);
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.BOTH;
		add(jtextFieldDate, gbc);
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		add(jbtnDateChooser, gbc);
		add(jlabelTime, gbc);
		add(jcomboHour, gbc);
		add(jlabelHour, gbc);
		add(jcomboMinute, gbc);
		add(jlabelMinute, gbc);
		add(jcomboSecond, gbc);
		add(jlabelSecond, gbc);
		add(jcomboMillisecond, gbc);
		add(jlabelMillisecond, gbc);
		
		// Typing in the text field does not notify listeners; only a day chosen in the chooser
		// copies the date into the field and fires this panel's listeners.
		dateChooser.addChangeListener(new ChangeListener() {
			
			public void stateChanged(ChangeEvent e) {
				jtextFieldDate.setValue(dateChooser.getDate());
				fireDateChanged();
			}
			
		});
		
		// The start value is the current date and hour with minutes, seconds and milliseconds set
		// to zero.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		setDate(cal.getTime());
		
		// 默认隐藏时、分、秒标签
		jlabelHour.setVisible(false);
		jlabelMinute.setVisible(false);
		jlabelSecond.setVisible(false);
	}
	
	static DateFormat dateFormat = DateFormat.getDateInstance();
	static String[] milliseconds = null;
	/**
	 * 模式0：只显示日期
	 */
	public static final int MODEL_DATE = 0;
	/**
	 * 模式1：只显示时间
	 */
	public static final int MODEL_TIME = 1;
	/**
	 * 模式2：显示日期和时间
	 */
	public static final int MODEL_DATE_TIME = 2;
	
	/**
	 * 获得组件设置的时间.
	 * @return
	 * 		设置的日期和时间
	 */
	public Date getDate() {
		Calendar cal = Calendar.getInstance();
		Date temp;
		try {
			String strDate = jtextFieldDate.getText();
			// The shared date-only format gives midnight of the typed day, so the time of day
			// comes only from the combos below.
			temp = dateFormat.parse(strDate);
		} catch (ParseException e) {
			// The typed text is placed into the localized message. The fallback is the current
			// date, and setDate also moves the combos to the current time, so the combos read
			// below give the current time of day.
			String msg = MessageFormat.format(MSG_DATE_FORMAT_ERROR, jtextFieldDate.getText());
			JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), msg, TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
			temp = new Date();
			setDate(new Date());
		}
		cal.setTime(temp);
		// isVisible reads each combo's own flag, so a combo hidden by setVisibleModel adds zero;
		// e.g. with MODEL_DATE every time field is zero and the result is midnight.
		if (jcomboHour.isVisible()) {
			cal.set(Calendar.HOUR_OF_DAY, jcomboHour.getSelectedIndex());
		} else {
			cal.set(Calendar.HOUR_OF_DAY, 0);
		}
		if (jcomboMinute.isVisible()) {
			cal.set(Calendar.MINUTE, jcomboMinute.getSelectedIndex());
		} else {
			cal.set(Calendar.MINUTE, 0);
		}
		if (jcomboSecond.isVisible()) {
			cal.set(Calendar.SECOND, jcomboSecond.getSelectedIndex());
		} else {
			cal.set(Calendar.SECOND, 0);
		}
		if (jcomboMillisecond.isVisible()) {
			cal.set(Calendar.MILLISECOND, jcomboMillisecond.getSelectedIndex());
		} else {
			cal.set(Calendar.MILLISECOND, 0);
		}
		return cal.getTime();
		
	}
	
	/**
	 * 指定日期和时间.
	 * @param date
	 * 		指定设置时间
	 */
	public void setDate(Date date) {
		// Formatting with the same shared date format that getDate parses with lets the text be
		// read back.
		String strDate = dateFormat.format(date);
		jtextFieldDate.setText(strDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int millisecond = calendar.get(Calendar.MILLISECOND);
		// Each index is valid because the combos hold 24, 60, 60 and 1000 entries, matching the
		// full ranges of these Calendar fields.
		jcomboHour.setSelectedIndex(hour);
		jcomboMinute.setSelectedIndex(minute);
		jcomboSecond.setSelectedIndex(second);
		jcomboMillisecond.setSelectedIndex(millisecond);
	}
	
	/**
	 * 获得日期部分标签内容.
	 * @return
	 * 		日期标签所设置内容
	 */
	public String getTextDateLabel() {
		return jlabelDate.getText();
	}
	
	/**
	 * 设置日期标签上文本信息.
	 * @param title
	 * 		将设置文本信息
	 */
	public void setTextDateLabel(String title) {
		jlabelDate.setText(title);
	}
	
	/**
	 * 获取时间标签文本.
	 * @return
	 * 		时间标签设置的文本信息
	 */
	public String getTextTimeLabel() {
		return jlabelTime.getText();
	}
	
	/**
	 * 指定时间标签文本说明.
	 * @param text
	 * 		文本信息
	 */
	public void setTextTimeLabel(String text) {
		jlabelTime.setText(text);
	}
	
	/**
	 * 添加事件监听.
	 * @param listener
	 * 		将添加监听器
	 */
	public void addChangeListener(ChangeListener listener) {
		listenerList.add(ChangeListener.class, listener);
	}
	
	/**
	 * 移除侦听器.
	 * @param listener
	 * 		删除监听器
	 */
	public void removeChangeListener(ChangeListener listener) {
		listenerList.remove(ChangeListener.class, listener);
	}
	
	/**
	 * 激发日期事件.
	 */
	private void fireDateChanged() {
		ChangeEvent changeEvent = new ChangeEvent(this);
		EventListener[] listeners = listenerList.getListeners(ChangeListener.class);
		for (int i = 0; i < listeners.length; i++) {
			((ChangeListener)listeners[i]).stateChanged(changeEvent);
		}
	}
	
	/**
	 * 获得所有时数组.
	 * @return
	 * 		以两位数为单位
	 */
	private String[] getHours() {
		String[] hours = new String[24];
		for (int i = 0; i < 24; i++) {
			hours[i] = String.valueOf(i);
		}
		
		// Changes the array in place, turning "0" to "9" into "00" to "09".
		return formatNum(hours);
	}
	
	/**
	 * 获得所有分数组.
	 * @return
	 * 		以两位数为单位
	 */
	private String[] getMinutes() {
		String[] minutes = new String[60];
		for (int i = 0; i < 60; i++) {
			minutes[i] = String.valueOf(i);
		}
		return formatNum(minutes);
	}
	
	/**
	 * 获得所有毫秒数组.
	 * @return
	 * 		以三位为单位
	 */
	private String[] getMillisecond() {
		// The 1000 padded strings are built once and kept in a static array shared by every
		// instance.
		if (milliseconds == null) {
			milliseconds = new String[1000];
			for (int i = 0; i < 1000; i++) {
				milliseconds[i] = String.valueOf(i);
			}
			// The array is padded in place, so the return value is not needed; e.g. "7" becomes
			// "007" and "42" becomes "042".
			formatNum2(milliseconds);
		}
		return milliseconds;
	}
	
	/**
	 * 将一位数字前补0,转为两位.
	 * @param arg
	 * 		数字字符串数组
	 * @return
	 * 		以两位为单位
	 */
	private String[] formatNum(String[] arg) {
		// A null or empty array is returned unchanged; null entries and entries already two or
		// more characters long are left as they are.
		if (arg == null || arg.length <= 0) {
			return arg;
		}
		for (int i = 0; i < arg.length; i++) {
			if (arg[i] != null && arg[i].length() == 1) {
				arg[i] = "0" + arg[i];
			}
		}
		return arg;
	}
	
	/**
	 * 将一位或两位数字前补0,转为三位.
	 * @param arg
	 * 		数字字符串数组
	 * @return
	 * 		以三位为单位
	 */
	private String[] formatNum2(String[] arg) {
		if (arg == null || arg.length <= 0) {
			return arg;
		}
		for (int i = 0; i < arg.length; i++) {
			if (arg[i] != null && arg[i].length() == 1) {
				arg[i] = "00" + arg[i];
			} else if (arg[i] != null && arg[i].length() == 2) {
				arg[i] = "0" + arg[i];
			}
		}
		return arg;
	}
	
	/**
	 * 用来显示日期选择组件.
	 */
	private class ActionListenerDateChooser implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {
			JComponent jcomp = (JComponent)e.getSource();
			// The chooser is set to the panel's current value before it opens; a date field that
			// cannot be parsed shows the error dialog first. The dialog's top-left corner is
			// placed near the centre of the button.
			dateChooser.setDate(getDate());
			dateChooser.showDialog(jcomp, jcomp.getWidth() / 2, jcomp.getHeight() / 2 - 1);
		}
		
	}
	
	public JFormattedTextField getJtextFieldDate() {
		return jtextFieldDate;
	}
	
	public JComboBox getJcomboHour() {
		return jcomboHour;
	}
	
	public JComboBox getJcomboMinute() {
		return jcomboMinute;
	}
	
	public JComboBox getJcomboSecond() {
		return jcomboSecond;
	}
	
	public JLabel getJlabelHour() {
		return jlabelHour;
	}
	
	public JLabel getJlabelMinute() {
		return jlabelMinute;
	}
	
	public JLabel getJlabelSecond() {
		return jlabelSecond;
	}
	
	public JLabel getJlabelTime() {
		return jlabelTime;
	}
	
	public JLabel getJlabelDate() {
		return jlabelDate;
	}
	
	public JLabel getJlabelMillisecond() {
		return jlabelMillisecond;
	}
	
	public JComboBox getJcomboMillisecond() {
		return jcomboMillisecond;
	}
	
	/**
	 * 设置该组件的显示模式.
	 * @param model
	 * 		显示模式: MODEL_DATE、MODEL_TIME 或 MODEL_DATE_TIME
	 */
	public void setVisibleModel(int model) {
		// An unknown mode value changes nothing.
		switch (model) {
			case MODEL_DATE:
				jlabelDate.setVisible(true);
				jlabelTime.setVisible(false);
				jlabelHour.setVisible(false);
				jlabelMinute.setVisible(false);
				jlabelSecond.setVisible(false);
				jlabelMillisecond.setVisible(false);
				
				jtextFieldDate.setVisible(true);
				jbtnDateChooser.setVisible(true);
				jcomboHour.setVisible(false);
				jcomboMinute.setVisible(false);
				jcomboSecond.setVisible(false);
				jcomboMillisecond.setVisible(false);
				break;
			
			case MODEL_TIME:
				jlabelDate.setVisible(false);
				jlabelTime.setVisible(true);
				jlabelHour.setVisible(true);
				jlabelMinute.setVisible(true);
				jlabelSecond.setVisible(true);
				jlabelMillisecond.setVisible(true);
				
				jtextFieldDate.setVisible(false);
				jbtnDateChooser.setVisible(false);
				jcomboHour.setVisible(true);
				jcomboMinute.setVisible(true);
				jcomboSecond.setVisible(true);
				jcomboMillisecond.setVisible(true);
				break;
			
			case MODEL_DATE_TIME:
				jlabelDate.setVisible(true);
				jlabelTime.setVisible(true);
				jlabelHour.setVisible(true);
				jlabelMinute.setVisible(true);
				jlabelSecond.setVisible(true);
				jlabelMillisecond.setVisible(true);
				
				jtextFieldDate.setVisible(true);
				jbtnDateChooser.setVisible(true);
				jcomboHour.setVisible(true);
				jcomboMinute.setVisible(true);
				jcomboSecond.setVisible(true);
				jcomboMillisecond.setVisible(true);
				break;
			default:
				break;
		}
	}
}
