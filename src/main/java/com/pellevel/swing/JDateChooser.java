/*
 * A month calendar component with month and year selectors over a 6×7 grid of day labels, shown
 * either in a modal dialog or in a popup menu. The constructor loads localized text, builds the
 * layout, paints the grid and only then registers listeners. Any change to the month combo or the
 * year spinner repaints the grid from those two controls. The calendar field holds the chosen date
 * and is changed only by setDate or a click on a day label. A click also closes the hosting popup
 * or dialog and notifies registered ChangeListeners.
 */
package com.pellevel.swing;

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

/**
 * 选择日期组件面板，弹出更改日期。
 * 
 */
public class JDateChooser extends JComponent {
	
	private static final long serialVersionUID = -2631588190950902317L;
	
	/**
	 * 组件测试.
	 */
	public static void main(String[] args) {
		// Shows the chooser inside a message dialog so it can be tried without a host application.
		JDateChooser dateChooser = new JDateChooser();
		JOptionPane.showMessageDialog(null, dateChooser);
	}
	
	/**
	 * 月份选择下拉框.
	 */
	private JComboBox jcomboBoxMonth = new JComboBox();
	/**
	 * 年份选择微调框模式.
	 */
	private SpinnerDateModel spinnerYearModel = new SpinnerDateModel();
	/**
	 * 初始日期.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * 上下微调框.
	 */
	private JSpinner jspinYear = new JSpinner();
	/**
	 * 当月日的面板.
	 */
	private JLabel[][] jlabelDays = new JLabel[6][7];
	/**
	 * 鼠标监听器.
	 */
	private MouseListenerOverBlue mouseListenerOverBlue = new MouseListenerOverBlue();
	/**
	 * 年份选择微调框标题说明.
	 */
	private static String SPINNER_YEAR;
	/**
	 * 日期选择组件说明.
	 */
	private static String LABEL_DATE;
	/**
	 * 提示框说明.
	 */
	private static String TITLE;
	/**
	 * 星期标题.
	 */
	private static String[] weekDays = new String[7];
	/**
	 * 月份内容.
	 */
	private static String[] monthes = new String[12];
	/**
	 * 今日颜色.
	 */
	private static Color colorToday = Color.pink;
	/**
	 * 鼠标移动到上时的颜色.
	 */
	private static Color colorMouseOver = Color.blue;
	/**
	 * 星期标题背景颜色.
	 */
	private static Color colorWeekDayBg = new Color(122, 150, 223);
	
	private static Color colorWeekDayFg = new Color(216, 228, 248);
	/**
	 * 默认边框.
	 */
	private static Border defaultLabelBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
	/**
	 * Created on the first showPopupMenu call and then reused, so this component is added to a
	 * menu only once.
	 */
	private JPopupMenu menu;
	
	/**
	 * 构造函数.
	 */
	public JDateChooser() {
		
		// The bundle is found by the runtime class name, so a subclass looks up a bundle under its
		// own name; a missing key makes getString throw and construction fail. The texts go into
		// static fields, so the last constructed instance sets them for every instance.
		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		SPINNER_YEAR = rb.getString("spinnerYear");
		LABEL_DATE = rb.getString("labelDate");
		TITLE = rb.getString("title");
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
		monthes[9] = rb.getString("labelOct");
		monthes[10] = rb.getString("labelNov");
		monthes[11] = rb.getString("labelDec");
		// The order matters: drawDays needs the labels that initLayout creates, and listeners are
		// added last so that selecting the initial month during layout does not trigger a repaint
		// before the grid exists.
		initLayout();
		drawDays();
		initEvents();
	}
	
	/**
	 * 获取当前选中的时间.
	 * @return
	 * 		当前选中的日期
	 */
	public Date getDate() {
		return calendar.getTime();
	}
	
	/**
	 * 设定当前选中的日期.
	 * @param date
	 * 		指定的时间
	 */
	public void setDate(Date date) {
		// The spinner and combo are moved to the new year and month as well, because drawDays
		// reads the year and month from those controls, not from calendar; the last call repaints
		// once both hold their new values.
		calendar.setTime(date);
		spinnerYearModel.setValue(date);
		jcomboBoxMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
		drawDays();
	}
	
	/**
	 * 在指定元素的所在位置中显示指定坐标相对组件位置偏移量.
	 * @param invoker
	 * 		指定组件
	 * @param movex
	 * 		相对invoker横坐标
	 * @param movey
	 * 		相对invoker纵坐标
	 */
	public void showDialog(Component invoker, int movex, int movey) {
		// The dialog is owned by the invoker's top-level JDialog or Frame when there is one, so it
		// stays in front of that window.
		Window window = (Window)SwingUtilities.getRoot(invoker);
		JDialog dlg ;
		if (window instanceof JDialog) {
			dlg = new JDialog((JDialog)window);
		} else if (window instanceof Frame) {
			dlg = new JDialog((Frame)window);
		} else {
			dlg = new JDialog();
		}
		// Twenty pixels are added to the preferred height to make room for the dialog's title bar.
		dlg.setSize(getPreferredSize().width, getPreferredSize().height + 20);
		dlg.getContentPane().add(this);
		dlg.setTitle(TITLE);
		dlg.setModal(true);
		Point p = invoker.getLocationOnScreen();
		dlg.setLocation(p.x + movex, p.y + movey);
		// As a modal dialog, setVisible blocks here until a day click or the close button hides
		// it, after which the dialog is disposed.
		dlg.setVisible(true);
		dlg.dispose();
	}
	
	/**
	 * 弹出式菜单.
	 * 
	 * @param invoker
	 * @param movex
	 * @param movey
	 */
	public void showPopupMenu(Component invoker, int movex, int movey) {
		if (menu == null) {
			menu = new JPopupMenu();
			// A heavyweight popup is requested so the menu can extend past the bounds of its owner
			// window.
			menu.setLightWeightPopupEnabled(false);
			menu.add(this);
			menu.setSize(getPreferredSize());
			// The look and feel's internal-frame border is used only when it supplies one;
			// otherwise the menu keeps its default border.
			Border border = UIManager.getBorder("InternalFrame.border");
			if (border != null) {
				menu.setBorder(border);
			}
		}
		menu.show(invoker, movex, movey);
	}
	
	/**
	 * 添加自定义事件侦听器.
	 */
	public void addChangeListener(ChangeListener cl) {
		listenerList.add(ChangeListener.class, cl);
	}
	
	/**
	 * 移除用户侦听器.
	 */
	public void removeChangeListener(ChangeListener cl) {
		listenerList.remove(ChangeListener.class, cl);
	}
	
	/**
	 * 初始化组件界面布局.
	 */
	private void initLayout() {
		setPreferredSize(new Dimension(190, 220));
		// 整个组件的标题
		setBorder(BorderFactory.createTitledBorder(LABEL_DATE));
		// 月和年选择下拉框
		JPanel jpanelNorth = new JPanel();
		
		Border marginBorder = BorderFactory.createEmptyBorder(0, 10, 6, 12);
		jpanelNorth.setLayout(new GridLayout(1, 2, 12, 0));
		jpanelNorth.setBorder(marginBorder);
		jpanelNorth.add(jcomboBoxMonth);
		jpanelNorth.add(jspinYear);
		jcomboBoxMonth.setModel(new DefaultComboBoxModel(monthes));
		
		// The month index from Calendar is zero-based, matching the combo's order from January at
		// index 0.
		jcomboBoxMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
		
		// The spinner steps by whole years, and the date editor pattern from the bundle controls
		// how the year is shown.
		spinnerYearModel.setCalendarField(Calendar.YEAR);
		spinnerYearModel.setValue(calendar.getTime());
		
		jspinYear.setMinimumSize(new Dimension(10, 10));
		jspinYear.setModel(spinnerYearModel);
		jspinYear.setEditor(new JSpinner.DateEditor(jspinYear, SPINNER_YEAR));
		
		JPanel jpanelCenter = new JPanel();
		jpanelCenter.setBorder(BorderFactory.createLoweredBevelBorder());
		jpanelCenter.setLayout(new GridBagLayout());
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		
		gbc.gridy = 0;
		for (int i = 0; i < weekDays.length; i++) {
			gbc.gridx = i;
			JLabel jlabelWeekDay = new JLabel(weekDays[i], JLabel.CENTER);
			jlabelWeekDay.setOpaque(true);
			jlabelWeekDay.setBackground(colorWeekDayBg);
			jlabelWeekDay.setForeground(colorWeekDayFg);
			jpanelCenter.add(jlabelWeekDay, gbc);
		}
		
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
		setLayout(new BorderLayout());
		add(jpanelNorth, BorderLayout.NORTH);
		add(jpanelCenter, BorderLayout.CENTER);
	}
	
	/**
	 * 画出一个月的日期网格.
	 */
	private void drawDays() {
		// Every label is first reset to blank text, the empty border, the default background and
		// the default font, so no number, selection bevel or today highlight from the previous
		// month remains.
		for (int i = 0; i < jlabelDays.length; i++) {
			for (int j = 0; j < jlabelDays[i].length; j++) {
				JLabel jlabelDay = jlabelDays[i][j];
				jlabelDay.setText("");
				jlabelDay.setBorder(defaultLabelBorder);
				jlabelDay.setBackground(UIManager.getColor("Label.background"));
				// 还原标签的字体,避免之前今日所用的加粗字体残留在其他日期上
				jlabelDay.setFont(UIManager.getFont("Label.font"));
			}
		}
		
		int selectedYear = getUIYear();
		int selectedMonth = getUIMonth();
		int dayInMonth = 1;
		Calendar calendarTemp = Calendar.getInstance();
		// Sunday-first weeks with one minimal day make week 1 always contain the 1st; e.g. if the
		// 1st is a Saturday it lands in row 0, column 6, and the 2nd, a Sunday, starts row 1.
		calendarTemp.setFirstDayOfWeek(Calendar.SUNDAY);
		calendarTemp.setMinimalDaysInFirstWeek(1);
		calendarTemp.set(Calendar.YEAR, selectedYear);
		calendarTemp.set(Calendar.MONTH, selectedMonth);
		calendarTemp.set(Calendar.DATE, dayInMonth);
		
		// Stepping DATE past the month's last day rolls into the next month, which ends the loop.
		while (calendarTemp.get(Calendar.MONTH) == selectedMonth) {
			int dayInWeek = calendarTemp.get(Calendar.DAY_OF_WEEK);
			int weekOfMonth = calendarTemp.get(Calendar.WEEK_OF_MONTH);
			JLabel jlabelDay = jlabelDays[weekOfMonth - 1][dayInWeek - 1];
			jlabelDay.setText("" + dayInMonth);
			dayInMonth++;
			calendarTemp.set(Calendar.DATE, dayInMonth);
		}
		
		// The chosen date gets a lowered bevel only when the displayed month is that date's month.
		// calendar is switched to the same week rules first so its WEEK_OF_MONTH picks the same
		// row as the loop above.
		if (selectedYear == calendar.get(Calendar.YEAR) && selectedMonth == calendar.get(Calendar.MONTH)) {
			calendar.setFirstDayOfWeek(Calendar.SUNDAY);
			calendar.setMinimalDaysInFirstWeek(1);
			int selectedWeek = calendar.get(Calendar.WEEK_OF_MONTH);
			int selectedDayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
			JLabel jlabelSelected = jlabelDays[selectedWeek - 1][selectedDayInWeek - 1];
			jlabelSelected.setBorder(BorderFactory.createLoweredBevelBorder());
		}
		
		Calendar now = Calendar.getInstance();
		now.setFirstDayOfWeek(Calendar.SUNDAY);
		now.setMinimalDaysInFirstWeek(1);
		
		// Today gets the highlight colour and a bold copy of its font only when the displayed
		// month contains it.
		if (now.get(Calendar.MONTH) == selectedMonth && now.get(Calendar.YEAR) == selectedYear) {
			int toweek = now.get(Calendar.WEEK_OF_MONTH);
			int todayInWeek = now.get(Calendar.DAY_OF_WEEK);
			JLabel jlabelToday = jlabelDays[toweek - 1][todayInWeek - 1];
			jlabelToday.setBackground(colorToday);
			Font oldFont = jlabelToday.getFont();
			Font newFont = new Font(oldFont.getFontName(), Font.BOLD, oldFont.getSize());
			jlabelToday.setFont(newFont);
		}
	}
	
	/**
	 * 添加事件.
	 */
	private void initEvents() {
		// A spinner step or a month selection repaints the grid without changing calendar;
		// calendar changes only on a day click.
		jspinYear.getModel().addChangeListener(new ChangeListener() {
			
			public void stateChanged(ChangeEvent e) {
				drawDays();
			}
			
		});
		jcomboBoxMonth.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				drawDays();
			}
			
		});
	}
	
	/**
	 * 获取面板所设定年.
	 */
	private int getUIYear() {
		Calendar calendarTemp = Calendar.getInstance();
		// The spinner holds a full date, so only its YEAR field is taken.
		calendarTemp.setTime(spinnerYearModel.getDate());
		return calendarTemp.get(Calendar.YEAR);
	}
	
	/**
	 * 获取面板所设定月.
	 */
	private int getUIMonth() {
		return jcomboBoxMonth.getSelectedIndex();
	}
	
	private class MouseListenerOverBlue extends MouseAdapter {
		/**
		 * 鼠标进入.
		 */
		public void mouseEntered(MouseEvent e) {
			JLabel jlabelDay = (JLabel)e.getSource();
			// Blank cells outside the month ignore hover and clicks.
			if (jlabelDay.getText() == "") {
				return;
			}
			jlabelDay.setBackground(colorMouseOver);
		}
		
		/**
		 * 鼠标移开,顺便判断是否是今日.
		 */
		public void mouseExited(MouseEvent e) {
			JLabel jlabelDay = (JLabel)e.getSource();
			
			if (jlabelDay.getText() == "") {
				return;
			}
			
			Calendar now = Calendar.getInstance();
			
			// When the pointer leaves, today's label gets its highlight colour back; every other
			// label returns to the default background.
			if (now.get(Calendar.YEAR) == getUIYear() && now.get(Calendar.MONTH) == getUIMonth()
					&& jlabelDay.getText().equalsIgnoreCase("" + now.get(Calendar.DATE))) {
				jlabelDay.setBackground(colorToday);
			} else {
				jlabelDay.setBackground(UIManager.getColor("Label.background"));
			}
		}
		
		/**
		 * 鼠标按下时选定该日期.
		 */
		public void mousePressed(MouseEvent e) {
			JLabel jlabel = (JLabel)e.getSource();
			
			if (jlabel.getText() == "") {
				return;
			}
			
			// The label text is the day number, and the year and month come from the selectors, so
			// the click selects that day of the displayed month.
			int day = Integer.parseInt(jlabel.getText());
			calendar.set(Calendar.DATE, day);
			calendar.set(Calendar.YEAR, getUIYear());
			calendar.set(Calendar.MONTH, getUIMonth());
			drawDays();
			
			// The component closes its own host: the popup menu when it is the direct parent,
			// otherwise the dialog that holds its root pane; hiding the dialog lets the blocked
			// showDialog call return.
			Component menu = JDateChooser.this.getParent();
			if (menu instanceof JPopupMenu) {
				menu.setVisible(false);
			} else {// 不在JPopupMenu中时,若显示于对话框中则隐藏对话框
				Component dialog = JDateChooser.this.getRootPane().getParent();
				if (dialog instanceof Dialog) {
					dialog.setVisible(false);
				}
			}
			
			ChangeEvent ce = new ChangeEvent(JDateChooser.this);
			fireStateChanged(ce);
		}
	}
	
	/**
	 * 激发日期选择变化事件侦听器.
	 * 
	 * @param e
	 * 		事件
	 */
	private void fireStateChanged(ChangeEvent e) {
		// Listeners are taken from the inherited listenerList and are called in its array order.
		EventListener[] listeners = listenerList.getListeners(ChangeListener.class);
		for (int i = 0; i < listeners.length; i++) {
			((ChangeListener)listeners[i]).stateChanged(e);
		}
	}
}
