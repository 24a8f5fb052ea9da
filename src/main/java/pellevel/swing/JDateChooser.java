/*
 * A Swing calendar component for picking one day: a month combo box and a year spinner choose
 * which month is shown, and a 6×7 grid of labels under a weekday header row shows that month's
 * days. The constructor reads all label text from a resource bundle named after the class, then
 * builds the layout and draws the days, and only then attaches the listeners that redraw the grid
 * when the month or year changes. The selected date lives in the calendar field. Clicking a day
 * cell updates it, redraws the grid, closes the enclosing popup menu or dialog, and notifies the
 * registered change listeners.
 */
package pellevel.swing;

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
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * <p>
 * Title: JDateChooser
 * 
 * </p>
 * <p>
 * Description: Date Chooser Component accoding to swing mechanism
 * </p>
 * <p>
 * 基于SWING机制进行开发
 * </p>
 * 
 */

public class JDateChooser extends JComponent {
	private static final long serialVersionUID = -2631588190950902317L;

	/**
	 * Demo entry point that shows a chooser inside a message dialog.
	 */
	public static void main(String[] args) {
		JDateChooser chooser = new JDateChooser();
		JOptionPane.showMessageDialog(null, chooser);
	}

	private JComboBox<String> jcomboBoxMonth = new JComboBox<String>();
	private SpinnerDateModel spinnerYearModel = new SpinnerDateModel();
	/**
	 * Holds the selected date that getDate returns. Only setDate and a click on a day cell change
	 * it, so moving to another month or year without clicking leaves it as it was.
	 */
	private Calendar calendar = Calendar.getInstance();
	private JSpinner jspinYear = new JSpinner();
	/**
	 * Six week rows by seven weekday columns are enough. With Sunday-first weeks and a one-day
	 * minimal first week, a 31-day month that starts on a Saturday puts the 1st in row 1 and the
	 * 30th and 31st in row 6.
	 */
	private JLabel[][] jlabelDays = new JLabel[6][7];
	private MouseListenerOverBlue mouseListenerOverBlue = new MouseListenerOverBlue();
	/**
	 * These strings and arrays are static but are assigned by every constructor call, so all
	 * instances share whatever the most recently built chooser loaded.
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
	private static Border defaultLabelBorder = BorderFactory.createEmptyBorder(
			2, 2, 2, 2);
	/**
	 * Created on the first call to showPopupMenu and reused by later calls.
	 */
	private JPopupMenu menu;

	public JDateChooser() {
		// The bundle is looked up by the runtime class name, so a subclass needs its own bundle. A
		// key that is missing makes getString throw MissingResourceException.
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

		// initLayout must run before drawDays because it creates the day labels and sets up the
		// month and year models that drawDays reads. initEvents comes last so that the model setup
		// inside initLayout cannot start drawDays while the grid still holds null labels.
		initLayout();

		drawDays();

		initEvents();

	}

	/**
	 * 获得日期
	 * 
	 * @return Date
	 */
	public Date getDate() {
		return calendar.getTime();
	}

	/**
	 * 设置日期
	 * 
	 * @param date
	 */
	public void setDate(Date date) {
		// Moving the spinner and the combo box makes the grid show the date's month. Their
		// listeners may redraw in between, while year and month are briefly out of step, so the
		// final drawDays redraws with both updated.
		calendar.setTime(date);
		spinnerYearModel.setValue(date);
		jcomboBoxMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
		drawDays();
	}

	/**
	 * 显示为对话框
	 * 
	 * @param invoker
	 * @param movex
	 * @param movey
	 */
	public void showDialog(Component invoker, int movex, int movey) {
		JDialog dlg;
		// The new dialog is owned by the invoker's top-level dialog or frame when there is one,
		// which keeps it tied to that window. Otherwise it is an unowned dialog. Every call builds
		// a new dialog.
		Window window = (Window) SwingUtilities.getRoot(invoker);
		if (window instanceof JDialog) {
			dlg = new JDialog((JDialog) window);
		} else if (window instanceof Frame) {
			dlg = new JDialog((Frame) window);
		} else {
			dlg = new JDialog();
		}
		dlg.setSize(this.getPreferredSize().width,
				this.getPreferredSize().height + 20);
		// A Swing component has only one parent, so adding the chooser here takes it out of any
		// earlier dialog or popup.
		dlg.getContentPane().add(this);
		dlg.setTitle(TITLE);
		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The invoker must be showing on screen, otherwise getLocationOnScreen throws. The offsets
		// are measured from the invoker's top-left corner.
		Point p = invoker.getLocationOnScreen();
		dlg.setLocation(p.x + movex, p.y + movey);
		dlg.setVisible(true);
	}

	/**
	 * 显示时间选择为弹出式菜单
	 * 
	 * @param invoker
	 * @param movex
	 * @param movey
	 */
	public void showPopupMenu(Component invoker, int movex, int movey) {
		// The menu is built once. Later calls only show it again at the new position.
		if (menu == null) {
			menu = new JPopupMenu();
			// A heavyweight popup window lets the chooser draw over heavyweight components.
			menu.setLightWeightPopupEnabled(false);
			menu.add(this);
			menu.setSize(getPreferredSize());

			Border border = UIManager.getBorder("InternalFrame.border");
			if (border != null)
				menu.setBorder(border);
		}

		menu.show(invoker, movex, movey);
	}

	/**
	 * 添加改变监听器
	 * 
	 * @param cl
	 *            ChangeListener
	 */
	public void addChangeListener(ChangeListener cl)
	{
		// Listeners added here are notified only when a day cell is clicked, not by setDate or by
		// browsing months.
		listenerList.add(ChangeListener.class, cl);
	}
	/**
	 * 移除改变监听器
	 * @param cl ChangeListener
	 */
	public void removeChangeListener(ChangeListener cl){
		listenerList.remove(ChangeListener.class, cl);
	}
	/**
	 * init the layout for this control
	 */
	private void initLayout() {
		// This fixed preferred size also sets the size of the dialog and of the popup menu.
		setPreferredSize(new Dimension(185, 210));
		setBorder(BorderFactory.createTitledBorder(LABEL_DATE));
		// JPanel for date operation
		JPanel jpanelNorth = new JPanel();
		Border marginBorder = BorderFactory.createEmptyBorder(0, 10, 6, 12);
		jpanelNorth.setLayout(new GridLayout(1, 2, 12, 0));
		jpanelNorth.setBorder(marginBorder);
		jpanelNorth.add(jcomboBoxMonth);
		jpanelNorth.add(jspinYear);
		// Combo indexes 0 to 11 line up with Calendar.MONTH values, so getUIMonth can return the
		// selected index directly.
		jcomboBoxMonth.setModel(new DefaultComboBoxModel<String>(monthes));
		jcomboBoxMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
		// The spinner steps by whole years. Its value is still a full Date, and only its year is
		// read back by getUIYear.
		spinnerYearModel.setCalendarField(Calendar.YEAR);
		spinnerYearModel.setValue(calendar.getTime());
		jspinYear.setMinimumSize(new Dimension(10, 10)); // Make size looks
															// smaller
		jspinYear.setModel(spinnerYearModel);
		jspinYear.setEditor(new JSpinner.DateEditor(jspinYear, SPINNER_YEAR));

		// JPanel for days
		JPanel jpanelCenter = new JPanel();
		jpanelCenter.setBorder(BorderFactory.createLoweredBevelBorder());
		jpanelCenter.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;

		// Construct Weekday JLabel
		gbc.gridy = 0; // first line
		// The weekday names are Sunday first, matching the DAY_OF_WEEK − 1 column index that
		// drawDays uses.
		for (int i = 0; i < weekDays.length; i++) {
			gbc.gridx = i;
			JLabel jlabelWeekDay = new JLabel(weekDays[i], JLabel.CENTER);
			jlabelWeekDay.setOpaque(true);
			jlabelWeekDay.setBackground(colorWeekDayBg);
			jlabelWeekDay.setForeground(colorWeekDayFg);
			jpanelCenter.add(jlabelWeekDay, gbc);
		}
		// Construct JLabels for days
		for (int i = 0; i < 6; i++) {
			// Grid rows 1 to 6 hold jlabelDays[0] to jlabelDays[5], below the header row.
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

		// Add all to this
		this.setLayout(new BorderLayout());
		this.add(jpanelNorth, BorderLayout.NORTH);
		this.add(jpanelCenter, BorderLayout.CENTER);
	}

	/**
	 * clear All the day JLabels and display all days according to date
	 */
	private void drawDays() {
		// Clear all days
		for (int i = 0; i < jlabelDays.length; i++) {
			// Every cell is reset to empty text, the default border, background and font first, so
			// the marks for the previous month's today and selection do not stay behind.
			for (int j = 0; j < jlabelDays[i].length; j++) {
				JLabel jlabelDay = jlabelDays[i][j];
				jlabelDay.setText("");
				jlabelDay.setBorder(defaultLabelBorder);
				jlabelDay.setBackground(UIManager.getColor("Label.background"));
				jlabelDay.setFont(UIManager.getFont("Label.font"));
			}
		}

		// 取得年月
		int selectedYear = getUIYear();
		int selectedMonth = getUIMonth();
		// draw days according month and year
		int dayInMonth = 1;
		// Sunday-first weeks with a one-day minimal first week make WEEK_OF_MONTH equal 1 for the
		// week holding the 1st, which maps to row 0. For a month starting on a Wednesday, the 1st
		// goes to [0][3] and the 5th, a Sunday, goes to [1][0].
		Calendar calendarTemp = Calendar.getInstance();
		calendarTemp.setFirstDayOfWeek(Calendar.SUNDAY);
		calendarTemp.setMinimalDaysInFirstWeek(1);
		calendarTemp.set(Calendar.YEAR, selectedYear);
		calendarTemp.set(Calendar.MONTH, selectedMonth);
		calendarTemp.set(Calendar.DAY_OF_MONTH, dayInMonth);
		// The loop ends through the calendar's lenient rollover. Setting the day past the month's
		// length, for example 31 in a 30-day month, moves to the next month's 1st, so MONTH no
		// longer matches.
		while (calendarTemp.get(Calendar.MONTH) == selectedMonth) {

			int dayInWeek = calendarTemp.get(Calendar.DAY_OF_WEEK);
			int weekOfMonth = calendarTemp.get(Calendar.WEEK_OF_MONTH);
			JLabel jlabelDay = jlabelDays[weekOfMonth - 1][dayInWeek - 1];
			jlabelDay.setText(dayInMonth + "");

			++dayInMonth;
			calendarTemp.set(Calendar.DAY_OF_MONTH, dayInMonth);
		}

		// The lowered bevel marks the selected day only when the shown month and year are the
		// selected date's. Setting the same week rules on calendar makes its WEEK_OF_MONTH follow
		// the grid's row scheme.
		if (selectedYear == calendar.get(Calendar.YEAR)
				&& selectedMonth == calendar.get(Calendar.MONTH)) {
			calendar.setFirstDayOfWeek(Calendar.SUNDAY);
			calendar.setMinimalDaysInFirstWeek(1);
			int toweek = calendar.get(Calendar.WEEK_OF_MONTH);
			int todayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
			JLabel jlabelSelected = jlabelDays[toweek - 1][todayInWeek - 1];
			jlabelSelected
					.setBorder(BorderFactory.createLoweredBevelBorder());
		}

		// draw "Today"
		Calendar now = Calendar.getInstance();
		now.setFirstDayOfWeek(Calendar.SUNDAY);
		now.setMinimalDaysInFirstWeek(1);
		if (now.get(Calendar.MONTH) == selectedMonth
				&& now.get(Calendar.YEAR) == selectedYear) {
			int toweek = now.get(Calendar.WEEK_OF_MONTH);
			int todayInWeek = now.get(Calendar.DAY_OF_WEEK);
			JLabel jlabelToday = jlabelDays[toweek - 1][todayInWeek - 1];
			jlabelToday.setBackground(colorToday);

			Font oldFont = jlabelToday.getFont();
			Font newFont = new Font(oldFont.getFontName(), Font.BOLD,
					oldFont.getSize());
			jlabelToday.setFont(newFont);
		}
	}

	/**
	 * 年月发生改变的监听器
	 */
	private void initEvents() {
		// This model is spinnerYearModel, installed in initLayout, so every year step redraws the
		// grid.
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
	 * 获得当前年
	 * 
	 * @return int
	 */
	private int getUIYear() {
		Calendar calendarTemp = Calendar.getInstance();
		calendarTemp.setTime(spinnerYearModel.getDate());
		return calendarTemp.get(Calendar.YEAR);
	}

	/**
	 * 获得当前月
	 * 
	 * @return int
	 */
	private int getUIMonth() {
		return jcomboBoxMonth.getSelectedIndex();

	}

	/**
	 * <p>
	 * Title: MouseListenerOverBlue
	 * </p>
	 */

	private class MouseListenerOverBlue extends MouseAdapter {
		/**
		 * Turns a hovered day cell blue. Cells that drawDays left with empty text hold no day and
		 * are ignored.
		 */
		public void mouseEntered(MouseEvent e) {
			JLabel jlabelDay = (JLabel) e.getSource();
			if (jlabelDay.getText() == "")// empty cell, no day
				return;
			jlabelDay.setBackground(colorMouseOver);
		}

		public void mouseExited(MouseEvent e) {
			JLabel jlabelDay = (JLabel) e.getSource();
			if (jlabelDay.getText() == "")
				return;
			// judge "Today"
			Calendar now = Calendar.getInstance();
			// On exit, the cell gets the today color back if it shows today's day number in the
			// shown month, otherwise the default background. The selection bevel is a border, so
			// hovering never touches it.
			if (now.get(Calendar.YEAR) == getUIYear()
					&& now.get(Calendar.MONTH) == getUIMonth()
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
			// Day, year and month are all set before any field is read, so the calendar does not
			// normalize in between. For example, a date of January 31 followed by a click on 28
			// after browsing to February gives February 28.
			int day = Integer.parseInt(jlabel.getText());
			calendar.set(Calendar.DAY_OF_MONTH, day);
			calendar.set(Calendar.YEAR, getUIYear());
			calendar.set(Calendar.MONTH, getUIMonth());
			drawDays();
			// hide the enclosing popup menu or dialog
			Component menu = JDateChooser.this.getParent();
			if (menu instanceof javax.swing.JPopupMenu) {
				menu.setVisible(false);
			} else {
				Component dialog = JDateChooser.this.getRootPane().getParent();
				if (dialog instanceof Dialog) {
					((Dialog) dialog).dispose();
				}
			}
			// 状态改变
			ChangeEvent ce = new ChangeEvent(JDateChooser.this);
			// Listeners are notified after the popup or dialog has been closed.
			JDateChooser.this.fireStateChanged(ce);
		}

	}

	/**
	 * 
	 * <p>
	 * Title: fireStateChanged
	 * </p>
	 * 
	 * @param ce
	 *            ChangeEvent
	 */

	private void fireStateChanged(ChangeEvent ce) {
		// Each registered ChangeListener gets the same event, in the order returned by
		// getListeners.
		Object[] listeners = (Object[]) listenerList
				.getListeners(ChangeListener.class);
		for (int i = 0; i < listeners.length; i++) {
			((ChangeListener) listeners[i]).stateChanged(ce);
		}
	}

	/**
	 * A combo box that installs NewComboUI every time its look and feel is updated.
	 */
	public class NewJComboBox extends JComboBox {
		private static final long serialVersionUID = -1123731293870982237L;

		public void updateUI() {
			this.setUI(new NewComboUI());
		}
	}

	public class NewComboUI extends BasicComboBoxUI {
		/**
		 * Returns a JDateChooserBasic built on this UI's combo box as the popup.
		 */
		protected ComboPopup createPopup() {
			return new JDateChooserBasic(this.comboBox);

		}
	}
}
