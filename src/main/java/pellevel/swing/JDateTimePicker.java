/*
 * A panel that joins a date text field, a button that opens a JDateChooser dialog, and hour and
 * minute combo boxes whose items run 00–23 and 00–59 with zero padding. The date text uses the
 * default locale's date style. getDate parses that text and adds the selected hour and minute,
 * while setDate splits a Date back into text and combo selections. Picking a day in the chooser,
 * or changing the hour or minute, notifies this panel's change listeners. Typing in the text field
 * does not.
 */
package pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.Box;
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
 * <p>
 * Title: JDateTimePicker
 * </p>
 * <p>
 * Description: Date time Choose according to system Locale Default
 * </p>
 * <p>
 * 日期时间拾取器，将文本框和日期框结合到一块
 * </p>
 * 
 */

public class JDateTimePicker extends JPanel {
	private static final long serialVersionUID = 8935915230810783561L;

	public static void main(String[] args) {
		JDateTimePicker jdatePicker = new JDateTimePicker();
		UtilUi.showPack(jdatePicker,"");
	}
	//Component
	private JLabel jlabelDate = new JLabel();
	private JLabel jlabelTime = new JLabel();
	private JFormattedTextField jtextFieldDate = new JFormattedTextField(
			DateFormat.getDateInstance());
	/**
	 * These initializers call getHours and getMinutes before the constructor body runs. Those
	 * methods read no other fields, so the order of initialization does not affect them.
	 */
	private JComboBox<String> jcomboHour = new JComboBox<String>(getHours());
	private JComboBox<String> jcomboMinute = new JComboBox<String>(
			getMinutes());

	private JButton jbtnDateChooser;
	private JDateChooser dateChooser;
	
	//Text
	private static String MSG_DATE_FORMAT_ERROR;
	private static String TITLE_ERROR;
	
	public JDateTimePicker() {
		// Labels and the format-error message come from a bundle named after the class. The error
		// title comes from a shared bundle named "common". The static strings are reassigned by
		// each new instance.
		ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());
		jlabelDate.setText(rb.getString("labelDate"));
		jlabelTime.setText(rb.getString("labelTime"));
		jlabelDate.setHorizontalAlignment(JLabel.LEFT);
		MSG_DATE_FORMAT_ERROR=rb.getString("msgDateFormatError");
		// 从common取得公有Resource
		TITLE_ERROR = ResourceBundle.getBundle("common").getString("dialogTitleError");
		// The column count is the length of one formatted sample date, so the field's width
		// follows the locale's date style.
		jtextFieldDate.setColumns(getDateTextLength());//This method is just used to set columns ,but does not set the exact length.

		dateChooser = new JDateChooser();
		jtextFieldDate.setMinimumSize(new Dimension(100, 25));
		jbtnDateChooser = new JButton("...");
		jcomboHour.setBackground(Color.WHITE);
		jcomboMinute.setBackground(Color.WHITE);
		jbtnDateChooser.setMargin(new Insets(0, 3, 0, 3));
		jbtnDateChooser.addActionListener(new ActionListenerDateChooser());
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// add date label
		this.add(jlabelDate, gbc);
		// add date component
		gbc.weightx=1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		this.add(jtextFieldDate, gbc);
		gbc.weightx = 0.0;
		this.add(jbtnDateChooser, gbc);

		this.add(Box.createHorizontalStrut(3));

		// add time label
		this.add(jlabelTime, gbc);
		// add time component
		gbc.weightx = 0.2;
		this.add(jcomboHour, gbc);

		gbc.weightx = 0.2;
		this.add(jcomboMinute, gbc);
		
		dateChooser.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// setValue formats the picked date through the field's own date formatter before
				// listeners are told.
				jtextFieldDate.setValue(dateChooser.getDate());
				fireDateChanged();
			}
		});
		jcomboHour.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireDateChanged();
			}
		});
		jcomboMinute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireDateChanged();
			}
		});
		// The panel starts at the current date and time. Because this runs after the combo
		// listeners are attached, the combo selections can fire fireDateChanged, though no outside
		// listener exists yet.
		setDate(new Date());
	}
	
	static DateFormat dateFormat = DateFormat.getDateInstance();
	/**
	 * 获得日期
	 * 
	 * @return Date
	 */
	public Date getDate()
	{
		//1 将文本转换成Date
		Calendar cal  = Calendar.getInstance();
		Date temp;
		
		try {
			// When the text does not parse, an error dialog shows the bad text, and the fields are
			// reset to the current date and time. The combos then already hold the current hour
			// and minute when the next lines read them.
			temp= dateFormat.parse(jtextFieldDate.getText());
		} catch (ParseException e) {
			String msg=MessageFormat.format(MSG_DATE_FORMAT_ERROR, jtextFieldDate.getText());
			JOptionPane.showMessageDialog(SwingUtilities.getRoot(JDateTimePicker.this),
					msg,
					TITLE_ERROR,
					JOptionPane.ERROR_MESSAGE);
			temp = new Date();
			this.setDate(new Date());
		}
		cal.setTime(temp);
		// Combo indexes equal the hour and minute, because the items run 00 upward in order.
		// Seconds are zeroed, and milliseconds stay zero after a successful date-only parse.
		cal.set(Calendar.HOUR_OF_DAY, jcomboHour.getSelectedIndex());
		cal.set(Calendar.MINUTE, jcomboMinute.getSelectedIndex());
		cal.set(Calendar.SECOND, 0);
		return cal.getTime();
	}
	/**
	 * 设置日期
	 * @param date Date
	 */
	public void setDate(Date date) {
		// "HH" and "mm" produce two-digit strings that match the padded combo items exactly, for
		// example 7:05 gives "07" and "05". Each selection change can fire a combo action and
		// notify the listeners.
		SimpleDateFormat formatterHour = new SimpleDateFormat("HH");
		String strHour = formatterHour.format(date);
		jcomboHour.setSelectedItem(strHour);

		SimpleDateFormat formatterMinute = new SimpleDateFormat("mm");
		String strMinute = formatterMinute.format(date);
		jcomboMinute.setSelectedItem(strMinute);
		String strDate = dateFormat.format(date);
	
		jtextFieldDate.setText(strDate);
	}
	/**
	 * 获得日期label值
	 * @return The Date Label's text;
	 */
	public String getTextDateLabel() {
		return jlabelDate.getText();
	}
	/**
	 * 设置日期标题
	 * @param title the title you want to set to the date label
	 */
	public void setTextDateLabel(String title) {
		jlabelDate.setText(title);
	}
	/**
	 * 获得时间标题
	 * @return The Time Label's text
	 */
	public String getTextTimeLabel() {
		return jlabelTime.getText();
	}
	/**
	 * 设置时间标签
	 * @param text The Text to set the label 
	 */
	public void setTextTimeLabel(String text) {
		jlabelTime.setText(text);
	}

	/**
	 * 添加监听器
	 * 
	 * @param listener
	 */
	public void addChangeListener(ChangeListener listener) {
		listenerList.add(ChangeListener.class, listener);
	}

	/**
	 * 删除监听器
	 * 
	 * @param listener
	 */
	public void removeChangeListener(ChangeListener listener) {
		listenerList.remove(ChangeListener.class, listener);
	}

	/**
	 * 触发事件
	 */
	private void fireDateChanged() {
		ChangeEvent changeEvent = new ChangeEvent(this);
		Object[] listeners = (Object[]) listenerList
				.getListeners(ChangeListener.class);
		for (int i = 0; i < listeners.length; i++) {
			((ChangeListener) listeners[i]).stateChanged(changeEvent);
		}
	}

	/**
	 * 得到小时数组
	 * 
	 * @return String 00-23
	 */
	private String[] getHours() {
		// Builds "0" to "23" and pads them to two digits, so index i holds hour i.
		String[] hours = new String[24];
		for (int i = 0; i < 24; i++) {
			hours[i] = String.valueOf(i);
		}
		return formatNum(hours);
	}

	/**
	 * 得到分钟数据
	 * 
	 * @return String
	 */
	private String[] getMinutes() {
		String[] minutes = new String[60];
		for (int i = 0; i < 60; i++) {
			minutes[i] = String.valueOf(i);
		}
		return formatNum(minutes);
	}

	/**
	 * 格式化数字
	 * 
	 * @param arg
	 *            String[]
	 * @return String[]
	 */
	private String[] formatNum(final String[] arg) {
		// Pads single-character entries with a leading zero in place and returns the same array,
		// so "7" becomes "07" and "12" is unchanged. Null entries are skipped, and a null or empty
		// array is returned as it is.
		if (arg != null && arg.length > 0) {
			for (int i = 0; i < arg.length; i++) {
				if (arg[i] != null && arg[i].length() == 1) {
					arg[i] = "0" + arg[i];
				}
			}
			return arg;
		}

		return arg;
	}

	/**
	 * <p>
	 * Title:ActionListenerDateChooser
	 * </p>
	 */
	private class ActionListenerDateChooser implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			JComponent jcomp = (JComponent) e.getSource();
			// The chooser is loaded from getDate, which can show the format-error dialog first.
			// The dialog then opens at the button's center, measured from its top-left corner.
			dateChooser.setDate(getDate());
			dateChooser.showDialog(jcomp, jcomp.getWidth()/2, jcomp.getHeight()/2-1);
		}
	}
	private int getDateTextLength(){
		Calendar cal = Calendar.getInstance();
		cal.set(2009, 12, 12);
		// The result is the character count of one sample date formatted in the default locale's
		// date style.
		return DateFormat.getDateInstance().format(cal.getTime()).length();
	}

}
