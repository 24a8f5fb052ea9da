/*
 * A Swing date picker: a month combo box and a year spinner choose which month a 6-by-7 grid of
 * day labels shows, and clicking a day stores that year, month and day in calendar, closes the
 * enclosing popup or dialog, and notifies ChangeListeners. drawDays repaints the grid from the
 * current UI year and month and is rerun by the spinner, the combo box, setDate and clicks. The
 * constructor loads texts into static fields from a ResourceBundle named after the class, then
 * builds the layout, draws once and wires events in that order. It can be shown in a new JDialog
 * or a reusable JPopupMenu.
 */
package com.pellevel.trend.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.EventListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JDateChooser extends JComponent {
	private static final long serialVersionUID = -2631588190950902317L;

	/**
	 * Quick manual check that shows a chooser inside a message dialog.
	 */
	public static void main(String[] args) {
		JDateChooser chooser = new JDateChooser();
		JOptionPane.showMessageDialog(null, chooser);
	}

	// month
	private JComboBox jcomboBoxMonth = new JComboBox();
	// year
	private SpinnerDateModel spinnerYearModel = new SpinnerDateModel();
	// day
	private Calendar calendar = Calendar.getInstance();
	// UI component
	private JSpinner jspinYear = new JSpinner();

	/**
	 * Day grid indexed as [week of month - 1][day of week - 1]; six Sunday-first rows hold any
	 * month.
	 */
	private JLabel jlabelDays[][] = new JLabel[6][7];

	private MouseListenerOverBlue mouseListenerOverBlue = new MouseListenerOverBlue();

	/**
	 * These static texts are overwritten by every constructor call, so all instances share the
	 * values loaded last.
	 */
	private static String SPINNER_YEAR;

	private static String LABEL_DATE;

	private static String TITLE;

	private static String[] weekDays = new String[7];

	private static String[] monthes = new String[12];

	private static Color colorToday = Color.pink;

	private static Color colorMouseOver = Color.blue;

	private static Color colorWeekDayBg = new Color(122, 150, 223);

	private static Color colorWeekDayFg = new Color(216, 228, 248);

	private static Border defaultLabelBorder = BorderFactory
			.createEmptyBorder(2, 2, 2, 2);

	/**
	 * Created on the first showPopupMenu call and reused afterwards.
	 */
	private JPopupMenu menu;

	public JDateChooser() {
		// The bundle's base name is this class's fully qualified name; getString throws
		// MissingResourceException if a key is absent.
		ResourceBundle rb = ResourceBundle
				.getBundle(getClass().getName());
		SPINNER_YEAR = rb.getString("spinnerYear");
		LABEL_DATE = rb.getString("labelDate");
		TITLE=rb.getString("title");
		weekDays[0] = rb.getString("labelSunday");
		weekDays[1] = rb.getString("labelMonday");
		weekDays[2] = rb.getString("labelTuesday");
		weekDays[3] = rb.getString("labelWednesday");
		weekDays[4] = rb.getString("labelThursday");
		weekDays[5] = rb.getString("labelFriday");
		weekDays[6] = rb.getString("labelSaturday");
		monthes[0] = rb.getString("labelJan");
		monthes[1] = rb.getString("labelFeb");
		monthes[2] = rb.getString("labelMar");
		monthes[3] = rb.getString("labelApr");
		monthes[4] = rb.getString("labelMay");
		monthes[5] = rb.getString("labelJun");
		monthes[6] = rb.getString("labelJu");
		monthes[7] = rb.getString("labelAug");
		monthes[8] = rb.getString("labelSep");
		monthes[9]= rb.getString("labelOct");
		monthes[10] = rb.getString("labelNov");
		monthes[11] = rb.getString("labelDec");

		// drawDays reads the combo box and spinner that initLayout sets up, and listeners are
		// added last so the initial selections in initLayout do not trigger redraws.
		initLayout();
		drawDays();
		initEvents();
	}

	/**
	 * Returns the date last clicked or set, not what the month and year controls currently show.
	 */
	public Date getDate() {
		return calendar.getTime();
	}

	/**
	 * Updating the spinner and combo box can fire their listeners and redraw early; the final
	 * drawDays call makes sure the grid matches the new date.
	 */
	public void setDate(Date date) {
		calendar.setTime(date);
		spinnerYearModel.setValue(date);
		jcomboBoxMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
		drawDays();
	}

	public void showDialog(Component invoker, int movex, int movey) {
		// The dialog is owned by the invoker's root window when that is a JDialog or Frame,
		// otherwise it has no owner.
		Window window = (Window) SwingUtilities.getRoot(invoker);
		JDialog dlg;
		if (window instanceof JDialog) {
			dlg = new JDialog((JDialog) window);
		} else if (window instanceof Frame) {
			dlg = new JDialog((Frame) window);
		} else {
			dlg = new JDialog();
		}
		dlg.setSize(getPreferredSize().width, getPreferredSize().height + 20);
		// Swing removes a component from its previous parent on add, so each call moves the
		// chooser into a fresh dialog.
		dlg.getContentPane().add(this);
		dlg.setTitle(TITLE);
		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Offsets are added to the invoker's screen position, e.g. invoker at (100, 200) with
		// movex 0 and movey 25 places the dialog at (100, 225).
		Point p = invoker.getLocationOnScreen();
		dlg.setLocation(p.x + movex, p.y + movey);
		dlg.setVisible(true);
	}

	public void showPopupMenu(Component invoker, int movex, int movey) {
		if (menu == null) {
			menu = new JPopupMenu();
			menu.setLightWeightPopupEnabled(false);
			menu.add(this);
			menu.setSize(getPreferredSize());
			Border border = UIManager.getBorder("InternalFrame.border");
			if (border != null)
				menu.setBorder(border);
		}
		// Here the offsets are relative to the invoker, as JPopupMenu.show expects.
		menu.show(invoker, movex, movey);
	}

	/**
	 * Listeners are notified only when the user clicks a day, not by setDate.
	 */
	public void addChangeListener(ChangeListener cl) {
		listenerList.add(ChangeListener.class, cl);
	}

	public void removeChangeListener(ChangeListener cl) {
		listenerList.remove(ChangeListener.class, cl);
	}

	private void initLayout() {
		// This preferred size also sizes the popup menu and the dialog.
		setPreferredSize(new Dimension(190, 220));
		setBorder( BorderFactory.createTitledBorder(LABEL_DATE));
		// 设置日历显示的上部
		JPanel jpanelNorth = new JPanel();
		Border marginBorder = BorderFactory.createEmptyBorder(0, 10, 6,12);
		jpanelNorth.setLayout(new GridLayout(1, 2, 12, 0));
		jpanelNorth.setBorder(marginBorder);
		jpanelNorth.add(jcomboBoxMonth);
		jpanelNorth.add(jspinYear);
		// 设置月份控件
		jcomboBoxMonth.setModel(new DefaultComboBoxModel(monthes));
		jcomboBoxMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
		// 设置年份控件
		spinnerYearModel.setCalendarField(Calendar.YEAR);
		spinnerYearModel.setValue(calendar.getTime());
		jspinYear.setMinimumSize(new Dimension(10, 10)); // 设置最小尺寸
		jspinYear.setModel(spinnerYearModel);
		// The bundle's spinnerYear text is used as the DateEditor format pattern.
		jspinYear.setEditor(new JSpinner.DateEditor(jspinYear, SPINNER_YEAR));

		// 设置日历显示的中部
		JPanel jpanelCenter = new JPanel();
		jpanelCenter.setBorder(BorderFactory.createLoweredBevelBorder());
		// 使用GridBag布局
		jpanelCenter.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		// 设置日历抬头（星期几）
		gbc.gridy = 0;
		for (int i = 0; i < weekDays.length; i++) {
			gbc.gridx = i;
			JLabel jlabelWeekDay = new JLabel(weekDays[i], JLabel.CENTER);
			jlabelWeekDay.setOpaque(true);
			jlabelWeekDay.setBackground(colorWeekDayBg);
			jlabelWeekDay.setForeground(colorWeekDayFg);
			jpanelCenter.add(jlabelWeekDay, gbc);
		}
		// 设置日历主体
		for (int i = 0; i < 6; i++) {
			gbc.gridy = i + 1;
			for (int j = 0; j < 7; j++) {
				gbc.gridx = j;
				JLabel jlabelDay = new JLabel(" ");
				jlabelDay.setHorizontalAlignment(JLabel.CENTER);
				jlabelDay.setOpaque(true);
				jlabelDay.addMouseListener(mouseListenerOverBlue);
				jpanelCenter.add(jlabelDay, gbc);
				jlabelDays[i][j] = jlabelDay;
			}
		}
		// 把两个panel放进去
		setLayout(new BorderLayout());
		add(jpanelNorth, BorderLayout.NORTH);
		add(jpanelCenter, BorderLayout.CENTER);

	}

	private void drawDays() {
		// 清空以前的日历
		for (int i = 0; i < jlabelDays.length; i++) {
			for (int j = 0; j < jlabelDays[i].length; j++) {
				JLabel jlabelDay = jlabelDays[i][j];
				jlabelDay.setText("");
				jlabelDay.setBorder(defaultLabelBorder);
				jlabelDay.setBackground(UIManager.getColor("Label.background"));
				jlabelDay.setFont(UIManager.getFont("Label.font"));
			}
		}
		// 画
		int selectedYear = getUIYear();
		int selectedMonth = getUIMonth();
		int dayInMonth = 1;
		// 设置到选中的时间
		Calendar calendarTemp = Calendar.getInstance();
		calendarTemp.setFirstDayOfWeek(Calendar.SUNDAY);
		calendarTemp.setMinimalDaysInFirstWeek(1);
		calendarTemp.set(Calendar.YEAR, selectedYear);
		calendarTemp.set(Calendar.MONTH, selectedMonth);
		calendarTemp.set(Calendar.DAY_OF_MONTH, dayInMonth);

		// 一直到下个月
		while (calendarTemp.get(Calendar.MONTH) == selectedMonth) {
			// 确属当月的时间
			int dayInWeek = calendarTemp.get(Calendar.DAY_OF_WEEK);
			int weekOfMonth = calendarTemp.get(Calendar.WEEK_OF_MONTH);
			// Example: a month starting on Wednesday puts the 1st at row 0, column 3 and Sunday
			// the 5th at row 1, column 0.
			JLabel jlabelDay = jlabelDays[weekOfMonth - 1][dayInWeek - 1];
			jlabelDay.setText(dayInMonth + "");
			// 下一天

			dayInMonth++;
			calendarTemp.set(Calendar.DAY_OF_MONTH, dayInMonth);
		}

		// Same week rules as calendarTemp, so the stored date's row and column match the grid.
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.setMinimalDaysInFirstWeek(1);
		// The stored day gets the lowered bevel border only while its own month is shown.
		if (selectedYear == calendar.get(Calendar.YEAR)
				&& selectedMonth == calendar.get(Calendar.MONTH)) {

			int selectedWeek = calendar.get(Calendar.WEEK_OF_MONTH);
			int selectedDayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
			JLabel jlabelSelected = jlabelDays[selectedWeek - 1][selectedDayInWeek - 1];
			jlabelSelected.setBorder(BorderFactory.createLoweredBevelBorder());
		}
		// 标记“今天”
		Calendar now = Calendar.getInstance();
		now.setFirstDayOfWeek(Calendar.SUNDAY);
		now.setMinimalDaysInFirstWeek(1);
		// Today is drawn pink and bold only when it falls in the shown month.
		if (now.get(Calendar.MONTH) == selectedMonth
				&& now.get(Calendar.YEAR) == selectedYear) {
			// 取得今天的行列号
			int toweek = now.get(Calendar.WEEK_OF_MONTH);
			int todayInWeek = now.get(Calendar.DAY_OF_WEEK);
			JLabel jlabelToday = jlabelDays[toweek - 1][todayInWeek - 1];
			jlabelToday.setBackground(colorToday);
			// 设置字体
			Font oldFont = jlabelToday.getFont();
			Font newFont = new Font(oldFont.getFontName(), Font.BOLD, oldFont
					.getSize());
			jlabelToday.setFont(newFont);
		}

	}

	private void initEvents() {
		// 当年份改变时
		jspinYear.getModel().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				drawDays();
			}
		});
		// 当月份改变时
		jcomboBoxMonth.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				drawDays();
			}
		});
	}

	/**
	 * Only the year of the spinner's Date is used.
	 */
	private int getUIYear() {
		Calendar calendarTemp = Calendar.getInstance();
		calendarTemp.setTime(spinnerYearModel.getDate());
		return calendarTemp.get(Calendar.YEAR);
	}

	/**
	 * Combo index 0 to 11 follows Calendar.MONTH numbering, where January is 0.
	 */
	private int getUIMonth() {
		return jcomboBoxMonth.getSelectedIndex();
	}

	/**
	 * One instance is shared by all 42 day labels and finds its label from the event source.
	 */
	private class MouseListenerOverBlue extends MouseAdapter {

		public MouseListenerOverBlue() {
			super();
		}

		public void mouseEntered(MouseEvent e) {
			JLabel jlabelDay = (JLabel) e.getSource();
			// Cells left blank by drawDays get no hover colour.
			if (jlabelDay.getText() == "")
				return;
			jlabelDay.setBackground(colorMouseOver);
		}

		public void mouseExited(MouseEvent e) {
			JLabel jlabelDay = (JLabel) e.getSource();
			if (jlabelDay.getText() == "")
				return;
			// On leaving today's cell the pink background comes back, matching drawDays; other
			// cells get the default background.
			Calendar now = Calendar.getInstance();
			if (now.get(Calendar.YEAR) == JDateChooser.this.getUIYear()
					&& now.get(Calendar.MONTH) == JDateChooser.this.getUIMonth()
					&& jlabelDay.getText().equalsIgnoreCase(
							now.get(Calendar.DAY_OF_MONTH) + "")) {
				jlabelDay.setBackground(colorToday);
			} else {
				jlabelDay.setBackground(UIManager.getColor("Label.background"));
			}
		}

		public void mousePressed(MouseEvent e) {
			JLabel jlabel = (JLabel) e.getSource();
			if (jlabel.getText() == "")
				return;
			// Day, year and month are set before the next read, when Calendar resolves the fields
			// together.
			int day = Integer.parseInt(jlabel.getText());
			calendar.set(Calendar.DAY_OF_MONTH, day);
			calendar.set(Calendar.YEAR, getUIYear());
			calendar.set(Calendar.MONTH, getUIMonth());

			// The redraw moves the selection border to the clicked day.
			drawDays();

			// Hides the popup when the chooser sits in one, otherwise disposes the dialog that is
			// the root pane's parent.
			Component menu = JDateChooser.this.getParent();
			if (menu instanceof JPopupMenu) {
				menu.setVisible(false);
			} else {
				Component dialog = JDateChooser.this.getRootPane().getParent();
				if (dialog instanceof Dialog) {
					((Dialog) dialog).dispose();
				}
			}
			// Listeners run after the container closes and can read the new value through getDate.
			ChangeEvent ce = new ChangeEvent(JDateChooser.this);
			fireStateChanged(ce);
		}
	}

	/**
	 * Listeners are called in the order getListeners returns; an exception in one stops the rest.
	 */
	private void fireStateChanged(ChangeEvent e) {
		EventListener listeners[] = listenerList
				.getListeners(ChangeListener.class);
		for (int i = 0; i < listeners.length; i++)
			((ChangeListener) listeners[i]).stateChanged(e);
	}
}
