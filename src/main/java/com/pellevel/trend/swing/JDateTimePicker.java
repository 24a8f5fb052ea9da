/*
 * Builds a single-row date-and-time input panel: a formatted date field, a "..." button that opens
 * a JDateChooser popup, and hour, minute, second and millisecond spinners. setDate writes a Date
 * into the field and the spinners. getDate rebuilds a Date by parsing the field's text and then
 * overlaying each visible spinner, using zero for hidden ones. Spinner edits and popup selections
 * notify ChangeListeners registered on this panel through fireDateChanged, while the settingDate
 * flag suppresses spinner events during setDate. setVisibleModel switches between date-only,
 * time-only and combined layouts, which also changes what getDate returns.
 */
package com.pellevel.trend.swing;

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
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 日期时间选择组件(精确到毫秒)
 * 
 */
public class JDateTimePicker extends JPanel
{
	private static final long		serialVersionUID	= 8935915230810783561L;

	/**
	 * Height in pixels for the date field's minimum size, whose width is 80.
	 */
	static final int				COMPONENT_HEIGHT	= 18;

	protected JLabel				jlabelDate			= new JLabel();

	protected JLabel				jlabelTime			= new JLabel();

	protected JLabel				jlabelHour			= new JLabel();

	protected JLabel				jlabelMinute		= new JLabel();

	protected JLabel				jlabelSecond		= new JLabel();
	
	protected JLabel				jlabelMillisecond		= new JLabel();

	/**
	 * Shows dates in the default locale's date style; getDate parses this field's raw text with
	 * the static dateFormat, not through the field's value.
	 */
	protected JFormattedTextField	jtextFieldDate		= new JFormattedTextField(
																DateFormat.getDateInstance());

	/**
	 * Public so callers can attach listeners; the 0..23 bounds match Calendar.HOUR_OF_DAY, so
	 * setDate can copy that calendar field in directly.
	 */
	public final JSpinner			jspinnerHour		= new JSpinner(
																new SpinnerNumberModel(0, 0, 23,
																		1));

	public final JSpinner			jspinnerMinute		= new JSpinner(
																new SpinnerNumberModel(0, 0, 59,
																		1));

	public final JSpinner			jspinnerSecond		= new JSpinner(
																new SpinnerNumberModel(0, 0, 59,
																		1));
	
	public final JSpinner			jspinnerMillisecond		= new JSpinner(
																new SpinnerNumberModel(0, 0, 999,
																		1));

	protected JButton				jbtnDateChooser;

	protected JDateChooser			dateChooser;

	/**
	 * These two messages are static, so all instances share them and each constructor call
	 * overwrites them from the same bundles.
	 */
	private static String			MSG_DATE_FORMAT_ERROR;

	private static String			TITLE_ERROR;

	/**
	 * True only while setDate writes the spinners, so ActionListenerTimeChange does not fire
	 * events for those writes.
	 */
	private transient boolean		settingDate;

	public JDateTimePicker()
	{
		// Loads a bundle named after this class's fully qualified name; a missing bundle or key
		// throws MissingResourceException and construction fails.
		ResourceBundle rb = ResourceBundle.getBundle(JDateTimePicker.class.getName());
		this.jlabelDate.setText(rb.getString("labelDate"));
		this.jlabelTime.setText(rb.getString("labelTime"));
		JDateTimePicker.MSG_DATE_FORMAT_ERROR = rb.getString("msgDateFormatError");
		JDateTimePicker.TITLE_ERROR = ResourceBundle.getBundle("common")
		 .getString("dialogTitleError");
		this.jlabelHour.setText(rb.getString("labelHour"));
		this.jlabelMinute.setText(rb.getString("labelMinute"));
		this.jlabelSecond.setText(rb.getString("labelSecond"));
		this.jlabelMillisecond.setText(rb.getString("labelMillisecond"));
		// 日期选择器
		this.dateChooser = new JDateChooser();
		// 日期文本框,设置最小尺寸
		this.jtextFieldDate.setMinimumSize(new Dimension(80,JDateTimePicker.COMPONENT_HEIGHT));
		// 日期选择的JButton
		this.jbtnDateChooser = new JButton("...");
		// Zero margins keep the "..." button compact beside the date field.
		this.jbtnDateChooser.setMargin(new Insets(0, 0, 0, 0));
		this.jbtnDateChooser.addActionListener(new ActionListenerDateChooser());

		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// RELATIVE with a fixed gridy of 0 puts each added component in the next column of one
		// row, in the order of the add calls.
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = 0;

		this.add(this.jlabelDate, gbc);

		// Only the date field gets weight and fill, so it takes any extra width; weight and fill
		// are reset before the remaining components are added.
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.BOTH;

		this.add(this.jtextFieldDate, gbc);

		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;

		this.add(this.jbtnDateChooser, gbc);

		this.add(this.jlabelTime, gbc);

		this.add(this.jspinnerHour, gbc);
		this.add(this.jlabelHour, gbc);
		this.add(this.jspinnerMinute, gbc);
		this.add(this.jlabelMinute, gbc);
		this.add(this.jspinnerSecond, gbc);
		this.add(this.jlabelSecond, gbc);
		this.add(this.jspinnerMillisecond, gbc);
		this.add(this.jlabelMillisecond, gbc);
		// One listener instance is shared by all four spinners, so any spinner change fires the
		// same panel event.
		ActionListenerTimeChange timeChange = new ActionListenerTimeChange();
		this.jspinnerHour.addChangeListener(timeChange);
		this.jspinnerMinute.addChangeListener(timeChange);
		this.jspinnerSecond.addChangeListener(timeChange);
		this.jspinnerMillisecond.addChangeListener(timeChange);
		// 日期选择事件发生后，更新日期字段
		this.dateChooser.addChangeListener(new ChangeListener()
		{
			@SuppressWarnings("boxing")
			public void stateChanged(ChangeEvent e)
			{
				// Copies the popup's date into the field but leaves the spinners alone, so the
				// chosen time of day is kept.
				JDateTimePicker.this.jtextFieldDate.setValue(JDateTimePicker.this.dateChooser.getDate());
				fireDateChanged();
			}
		});
		// 初始化为当前整点时间
		Calendar cal = Calendar.getInstance();
		// Truncates to the current whole hour, e.g. 14:37:12.345 becomes 14:00:00.000.
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		this.setDate(cal.getTime());
		
		// Only these three unit labels start hidden; the spinners stay visible, so getDate uses
		// their values until setVisibleModel changes that.
		this.jlabelHour.setVisible(false);
		this.jlabelMinute.setVisible(false);
		this.jlabelSecond.setVisible(false);
	}

	/**
	 * Shared by setDate and getDate so that formatting and parsing use the same pattern.
	 */
	static DateFormat	dateFormat	= DateFormat.getDateInstance();
	
	/**
	 * Cache filled lazily, once, by getMillisecond.
	 */
	static String[] milliseconds;

	/**
	 * 获取选定的日期时间
	 * 
	 * @return Date 日期时间
	 */
	public Date getDate()
	{
		Calendar cal = Calendar.getInstance();
		Date temp;
		try
		{
			// Only the day taken from this parse is kept; every time field is overwritten below.
			temp = JDateTimePicker.dateFormat.parse(this.jtextFieldDate.getText());
		}
		catch (ParseException e)
		{
			// The message pattern receives the rejected text as argument {0}.
			String msg = MessageFormat.format(JDateTimePicker.MSG_DATE_FORMAT_ERROR,
					this.jtextFieldDate.getText());
			JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), msg,
					JDateTimePicker.TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
			// Falls back to the present moment and also resets the field and spinners to it, so
			// the visible spinner values read below belong to now rather than to the user's
			// earlier entry.
			temp = new Date();
			this.setDate(new Date());
		}
		cal.setTime(temp);
		// Each time field comes from its spinner only when that spinner is visible, and is zero
		// otherwise; for example, with all spinners visible at 9, 30, 15 and 250, the parsed day
		// is returned at 09:30:15.250.
		if (this.jspinnerHour.isVisible())
		{
			cal.set(Calendar.HOUR_OF_DAY, ((Integer) this.jspinnerHour.getValue()).intValue());
		}
		else
		{
			cal.set(Calendar.HOUR_OF_DAY, 0);
		}

		if (this.jspinnerMinute.isVisible())
		{
			cal.set(Calendar.MINUTE, ((Integer) this.jspinnerMinute.getValue()).intValue());
		}
		else
		{
			cal.set(Calendar.MINUTE, 0);
		}

		if (this.jspinnerSecond.isVisible())
		{
			cal.set(Calendar.SECOND, ((Integer) this.jspinnerSecond.getValue()).intValue());
		}
		else
		{
			cal.set(Calendar.SECOND, 0);
		}
		
		if (this.jspinnerMillisecond.isVisible())
		{
			cal.set(Calendar.MILLISECOND, ((Integer) this.jspinnerMillisecond.getValue()).intValue());
		}
		else
		{
			cal.set(Calendar.MILLISECOND, 0);
		}

		return cal.getTime();
	}

	/**
	 * 更新显示的日期时间
	 * 
	 * @param date
	 *            Date 日期时间
	 */
	@SuppressWarnings("boxing")
	public void setDate(Date date)
	{
		// The date text and the four spinner values are split from the same Date using a
		// default-time-zone Calendar.
		String strDate = JDateTimePicker.dateFormat.format(date);
		this.jtextFieldDate.setText(strDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int millisecond = calendar.get(Calendar.MILLISECOND);
		// Set before the spinner writes so their change events are swallowed, and cleared in
		// finally even if a setValue throws.
		this.settingDate = true;
		try
		{
			// Autoboxing supplies Integer values, matching the model type that getDate casts back.
			this.jspinnerHour.setValue(hour);
			this.jspinnerMinute.setValue(minute);
			this.jspinnerSecond.setValue(second);
			this.jspinnerMillisecond.setValue(millisecond);
		}
		finally
		{
			this.settingDate = false;
		}
	}

	/**
	 * 取得日期TextField的标题
	 * 
	 * @return String 日期TextField的标题
	 */
	public String getTextDateLabel()
	{
		return this.jlabelDate.getText();
	}

	/**
	 * 设置日期TextField的标题
	 * 
	 * @param title
	 *            String 日期TextField的标题
	 */
	public void setTextDateLabel(String title)
	{
		this.jlabelDate.setText(title);
	}

	/**
	 * 取得时间label的标题
	 * 
	 * @return String 时间label的标题
	 */
	public String getTextTimeLabel()
	{
		return this.jlabelTime.getText();
	}

	/**
	 * 设置时间label的标题
	 * 
	 * @param text
	 *            String 时间label的标题
	 */
	public void setTextTimeLabel(String text)
	{
		this.jlabelTime.setText(text);
	}

	/**
	 * 注册监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public void addChangeListener(ChangeListener listener)
	{
		// Uses the EventListenerList inherited from JComponent.
		this.listenerList.add(ChangeListener.class, listener);
	}

	/**
	 * 取消监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public void removeChangeListener(ChangeListener listener)
	{
		this.listenerList.remove(ChangeListener.class, listener);
	}

	/**
	 * 发送日期时间变化事件
	 */
	private void fireDateChanged()
	{
		EventListener[] list;

		// A single event, with this panel as its source, goes to every registered ChangeListener
		// in the order returned by getListeners.
		ChangeEvent changeEvent = new ChangeEvent(this);
		list = this.listenerList.getListeners(ChangeListener.class);
		for (int i = 0; i < list.length; i++)
		{
			((ChangeListener) list[i]).stateChanged(changeEvent);
		}
	}

	/**
	 * 获取小时的选单
	 * 
	 * @return 返回存放小时的数组
	 */
	private String[] getHours()
	{
		// Produces "00" to "23" by padding single digits through formatNum.
		String[] hours = new String[24];

		for (int i = 0; i < 24; i++)
		{
			hours[i] = String.valueOf(i);
		}
		return this.formatNum(hours);
	}

	/**
	 * 获取分钟的选单
	 * 
	 * @return 返回存放分钟的数组
	 */
	private String[] getMinutes()
	{
		String[] minutes = new String[60];

		for (int i = 0; i < 60; i++)
		{
			minutes[i] = String.valueOf(i);
		}
		return this.formatNum(minutes);
	}
	
	private String[] getMillisecond()
	{
		// Built on the first call only; formatNum2 pads the array in place, so the cache holds
		// "000" to "999".
		if(milliseconds==null){
			milliseconds = new String[1000];
			for (int i = 0; i < 1000; i++)
			{
				milliseconds[i] = String.valueOf(i);
			}
			this.formatNum2(milliseconds);
		}
		return milliseconds;
	}

	/**
	 * 格式化数字成字符串
	 * 
	 * @param items
	 *            选单
	 * @return 返回处理后的选单
	 */
	private String[] formatNum(String[] items)
	{
		// Pads one-character entries with a single leading zero in place and returns the same
		// array; a null or empty array and null entries pass through unchanged.
		if (items != null && items.length > 0)
		{
			for (int i = 0; i < items.length; i++)
			{
				if (items[i] != null && items[i].length() == 1)
				{
					items[i] = "0" + items[i];
				}
			}
			return items;
		}
		return items;
	}
	
	/**
	 * Pads to three characters in place: "7" becomes "007", "42" becomes "042", and
	 * three-character entries stay as they are.
	 */
	private String[] formatNum2(String[] items)
	{
		if (items != null && items.length > 0)
		{
			for (int i = 0; i < items.length; i++)
			{
				if (items[i] != null && items[i].length() == 1)
				{
					items[i] = "00" + items[i];
				}
				else if (items[i] != null && items[i].length() == 2)
				{
					items[i] = "0" + items[i];
				}
			}
			return items;
		}
		return items;
	}

	/**
	 * 监听器，日期选择器
	 */
	private class ActionListenerDateChooser implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JComponent jcomp = (JComponent) e.getSource();
			// Seeds the popup with the current field and spinner values; a bad field text makes
			// getDate show its error dialog first.
			JDateTimePicker.this.dateChooser.setDate(JDateTimePicker.this.getDate());
			// Anchors the popup at the button's centre, one pixel higher.
			JDateTimePicker.this.dateChooser.showDialog(jcomp, jcomp.getWidth() / 2, jcomp
					.getHeight() / 2 - 1);
		}
	}

	/**
	 * 获取日期字段的长度
	 * 
	 * @return int 返回日期字段的长度
	 */
	private int getDateTextLength()
	{
		// Measures how long the locale's formatted date text is for a fixed sample date.
		Calendar cal = Calendar.getInstance();
		cal.set(2009, 12, 12);
		return DateFormat.getDateInstance().format(cal.getTime()).length();
	}

	/**
	 * 时间改变，触发日期时间改变事件
	 */
	private class ActionListenerTimeChange implements ActionListener, ChangeListener
	{
		/**
		 * Fires with no check of settingDate; only the ChangeListener path checks that flag.
		 */
		public void actionPerformed(ActionEvent e)
		{
			JDateTimePicker.this.fireDateChanged();
		}

		public void stateChanged(ChangeEvent e)
		{
			// Skips events caused by setDate's own spinner writes.
			if (!JDateTimePicker.this.settingDate)
			{
				JDateTimePicker.this.fireDateChanged();
			}
		}
	}

	/**
	 * 取得日期TextField，可用于自定义任务
	 * 
	 * @return the jtextFieldDate
	 */
	public JFormattedTextField getJtextFieldDate()
	{
		// Returns the live field, so any text set on it is what getDate later parses.
		return this.jtextFieldDate;
	}

	/**
	 * 取得小时label，可用于自定义任务
	 * 
	 * @return the jlabelHour
	 */
	public JLabel getJlabelHour()
	{
		return this.jlabelHour;
	}

	/**
	 * 取得分钟label，可用于自定义任务
	 * 
	 * @return the jlabelMinute
	 */
	public JLabel getJlabelMinute()
	{
		return this.jlabelMinute;
	}

	/**
	 * 取得秒label，可用于自定义任务
	 * 
	 * @return the jlabelSecond
	 */
	public JLabel getJlabelSecond()
	{
		return this.jlabelSecond;
	}

	/**
	 * 取得时间label，可用于自定义任务
	 * 
	 * @return the jlabelTime
	 */
	public JLabel getJlabelTime()
	{
		return this.jlabelTime;
	}

	/**
	 * 取得日期label，可用于自定义任务
	 * 
	 * @return the jlabelDate
	 */
	public JLabel getJlabelDate()
	{
		return this.jlabelDate;
	}

	// 组件可视模式
	public static final int	MODEL_DATE		= 0;

	/**
	 * These constants are the accepted arguments of setVisibleModel; any other value changes
	 * nothing.
	 */
	public static final int	MODEL_TIME		= 1;

	public static final int	MODEL_DATE_TIME	= 2;

	/**
	 * @return the jlabelMillisecond
	 */
	public JLabel getJlabelMillisecond()
	{
		return this.jlabelMillisecond;
	}

	/**
	 * 根据组件模式设置组件的可视属性
	 * 
	 * @param model
	 *            可视模式
	 * @see JDateTimePicker#MODEL_DATE
	 * @see JDateTimePicker#MODEL_DATE_TIME
	 * @see JDateTimePicker#MODEL_TIME
	 */
	public void setVisibleModel(int model)
	{
		// Visibility drives getDate: after MODEL_DATE all four spinners are hidden, so getDate
		// returns the parsed day at 00:00:00.000.
		switch (model)
		{
			case MODEL_DATE :
			{
				this.jlabelDate.setVisible(true);

				this.jlabelTime.setVisible(false);
				this.jlabelHour.setVisible(false);
				this.jlabelMinute.setVisible(false);
				this.jlabelSecond.setVisible(false);

				this.jtextFieldDate.setVisible(true);
				this.jbtnDateChooser.setVisible(true);

				this.jspinnerHour.setVisible(false);
				this.jspinnerMinute.setVisible(false);
				this.jspinnerSecond.setVisible(false);
				this.jspinnerMillisecond.setVisible(false);
			}
				break;
			// Time-only mode hides the date field, but getDate still takes the day from that
			// field's text.
			case MODEL_TIME :
			{
				this.jlabelDate.setVisible(false);

				this.jlabelTime.setVisible(true);
				this.jlabelHour.setVisible(true);
				this.jlabelMinute.setVisible(true);
				this.jlabelSecond.setVisible(true);

				this.jtextFieldDate.setVisible(false);
				this.jbtnDateChooser.setVisible(false);

				this.jspinnerHour.setVisible(true);
				this.jspinnerMinute.setVisible(true);
				this.jspinnerSecond.setVisible(true);
				this.jspinnerMillisecond.setVisible(true);
			}
				break;
			case MODEL_DATE_TIME :
			{
				this.jlabelDate.setVisible(true);

				this.jlabelTime.setVisible(true);
				this.jlabelHour.setVisible(true);
				this.jlabelMinute.setVisible(true);
				this.jlabelSecond.setVisible(true);

				this.jtextFieldDate.setVisible(true);
				this.jbtnDateChooser.setVisible(true);

				this.jspinnerHour.setVisible(true);
				this.jspinnerMinute.setVisible(true);
				this.jspinnerSecond.setVisible(true);
				this.jspinnerMillisecond.setVisible(true);
			}
		}
	}
}
