/*
 * Builds a two-tab preferences panel: a settings tab with six titled groups and a properties tab
 * with the curve count. uiRefresh copies a Preference into the controls, and uiApply copies the
 * controls back into one. A caller therefore refreshes before showing the panel and applies after
 * the user accepts, with uiValidate checked in between. Several controls are disabled in the
 * constructor, so their values pass from refresh to apply unchanged. Spinner models bound the
 * numbers the user can enter.
 */
package com.pellevel.trend.preference;

import com.pellevel.swing.JComboBoxColor;
import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;

public class JTabbedPreference extends JTabbedPane {

	private static final long serialVersionUID = 5882553390909213817L;

	/**
	 * Initialises the look and feel, then shows the panel alone for inspection.
	 */
	public static void main(String[] args) {
		UtilUi.initUIManager();
		JTabbedPreference jtabbedPreference = new JTabbedPreference();
		UtilUi.showPack(jtabbedPreference, "");
	}

	/**
	 * Every label, tab title, border title and combo entry text is read from a bundle named after
	 * this class.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(JTabbedPreference.class.getName());

	// settings Tab
	JPanel jpanelSettings = new JPanel();
	/**
	 * Second tab; its only content is the curve count group pinned to the top.
	 */
	JPanel jpanelProperties = new JPanel();

	JPanel jpanelColor = new JPanel();
	JLabel jlabelBackGround = new JLabel(rb.getString("labelBackground"));
	JComboBoxColor jcomboBoxBackground = new JComboBoxColor();
	JLabel jlabelGridColor = new JLabel(rb.getString("labelGridColor"));
	JComboBoxColor jcomboBoxGridColor = new JComboBoxColor();

	JPanel jpanelRange = new JPanel();
	JCheckBox jcheckBoxRangeAdaptive = new JCheckBox(rb.getString("checkBoxRangeAdaptive"));
	JCheckBox jcheckBoxRangeZooming = new JCheckBox(rb.getString("checkBoxRangeZooming"));

	JPanel jpanelTime = new JPanel();
	JLabel jlabelBreakInterval = new JLabel(rb.getString("labelBreakInterval"));
	JLabel jlabelBreakIntervalUnit = new JLabel(rb.getString("labelBreakIntervalUnit"));
	/**
	 * Disabled in the constructor; its model allows 0 up to Integer.MAX_VALUE.
	 */
	JSpinner jspinnerBreakInterval = new JSpinner();

	JLabel jlabelTimeBasis = new JLabel(rb.getString("labelTimebasis"));
	/**
	 * Makes From and To mutually exclusive; uiRefresh selects To for time basis 1 and From for any
	 * other value.
	 */
	ButtonGroup bgFromTo = new ButtonGroup();
	JRadioButton jradioButtonFrom = new JRadioButton(rb.getString("radioButtonFrom"));
	JRadioButton jradioButtonTo = new JRadioButton(rb.getString("radioButtonTo"));

	JPanel jpanelGrid = new JPanel();
	JLabel jlabelAxisX = new JLabel(rb.getString("labelAxisX"));
	JSpinner jspinnerX = new JSpinner();
	JLabel jlabelAxisY = new JLabel(rb.getString("labelAxisY"));
	JSpinner jspinnerY = new JSpinner();
	JCheckBox jcheckBoxGridVisible = new JCheckBox(rb.getString("checkBoxGridVisible"));
	JLabel jlabelGridLine = new JLabel(rb.getString("labelGridLine"));
	ButtonGroup bgGrid = new ButtonGroup();

	JPanel jpanelFloat = new JPanel();
	JLabel jlabelAccuracy = new JLabel(rb.getString("labelAccuracy"));
	/**
	 * Entries 0 to 6 equal their indexes, so the stored accuracy is used directly as the selected
	 * index; a value outside 0–6 makes setSelectedIndex throw IllegalArgumentException.
	 */
	JComboBox jcomboBoxAccurancy = new JComboBox(new Integer[] { 0, 1, 2, 3, 4, 5, 6 });
	JLabel jlabelTransparency = new JLabel(rb.getString("labelTransparency"));
	JSlider jsliderTransparency = new JSlider();

	JPanel jpanelType = new JPanel();
	JLabel jlabelHistoryType = new JLabel(rb.getString("labelType"));
	/**
	 * The history type is stored as the index here: 0 for the plot entry, 1 for the sample entry.
	 */
	JComboBox jcomboBoxHistoryType = new JComboBox(new String[] { rb.getString("plot"), rb.getString("sample") });
	JLabel jlabelInterval = new JLabel(rb.getString("labelInterval"));
	JSpinner jspinnerInterval = new JSpinner();
	/**
	 * The interval unit is stored as an index in the order second, minute, hour.
	 */
	JComboBox jcomboBoxIntervalUnit = new JComboBox(new String[] { rb.getString("unitSecond"), rb.getString("unitMinute"), rb.getString("unitHour") });

	// properties Tab
	JPanel jpanelGeneralPro = new JPanel();
	JLabel jlabelCurveCount = new JLabel(rb.getString("labelCurveCount"));
	/**
	 * Bounded 0 to 32 by the model set in the constructor.
	 */
	JSpinner jspinnerCurveCount = new JSpinner();

	public JTabbedPreference() {
		// Tab order follows the add calls, and the icon indexes below depend on it: 0 is settings,
		// 1 is properties.
		add(rb.getString("titleSettings"), jpanelSettings);
		add(rb.getString("titleProperties"), jpanelProperties);
		setIconAt(0, new ImageIcon(getClass().getResource("tool.png")));
		setIconAt(1, new ImageIcon(getClass().getResource("curves.png")));
		Border borderColor = BorderFactory.createTitledBorder(rb.getString("titleColor"));
		Border borderTime = BorderFactory.createTitledBorder(rb.getString("titleTime"));
		Border borderFloat = BorderFactory.createTitledBorder(rb.getString("titleFloat"));
		Border borderRange = BorderFactory.createTitledBorder(rb.getString("titleRange"));
		Border borderGrid = BorderFactory.createTitledBorder(rb.getString("titleGrid"));
		Border borderType = BorderFactory.createTitledBorder(rb.getString("titleType"));
		Border borderGeneralPro = BorderFactory.createTitledBorder(rb.getString("titleGeneralPro"));
		jpanelColor.setBorder(borderColor);
		jpanelTime.setBorder(borderTime);
		jpanelFloat.setBorder(borderFloat);
		jpanelRange.setBorder(borderRange);
		jpanelGrid.setBorder(borderGrid);
		jpanelType.setBorder(borderType);
		jpanelGeneralPro.setBorder(borderGeneralPro);
		// Filled row by row: Color and Range, then Time and Grid, then Float and Type.
		jpanelSettings.setLayout(new GridLayout(3, 2));
		jpanelSettings.add(jpanelColor);
		jpanelSettings.add(jpanelRange);
		jpanelSettings.add(jpanelTime);
		jpanelSettings.add(jpanelGrid);
		jpanelSettings.add(jpanelFloat);
		jpanelSettings.add(jpanelType);
		jpanelProperties.setLayout(new BorderLayout());
		jpanelProperties.add(jpanelGeneralPro, BorderLayout.NORTH);

		GridBagConstraints gbc;
		// Shared by every group: 5 pixels on the top and left only, none on the bottom or right.
		Insets insets = new Insets(5, 5, 0, 0);

		jpanelColor.setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.insets = insets;
		gbc.gridx = 0;
		// With gridx fixed and gridy RELATIVE, each component goes below the last one in its
		// column, so the two labels and the two combos pair up on rows 0 and 1.
		gbc.gridy = GridBagConstraints.RELATIVE;
		jpanelColor.add(jlabelBackGround, gbc);
		jpanelColor.add(jlabelGridColor, gbc);
		// Only the combo column stretches, which keeps the labels at their natural width.
		gbc.gridx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1; // extra space
		jpanelColor.add(jcomboBoxBackground, gbc);
		jpanelColor.add(jcomboBoxGridColor, gbc);

		jpanelTime.setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.insets = insets;
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Row 0 holds the break interval label, spinner and unit label; row 1 holds the time basis
		// label and the two radio buttons.
		jpanelTime.add(jlabelBreakInterval, gbc);
		jpanelTime.add(jlabelTimeBasis, gbc);
		gbc.gridx = 1;
		gbc.weightx = 1;
		// The spinner spans columns 1–2, so it sits above both radio buttons.
		gbc.gridwidth = 2;
		jpanelTime.add(jspinnerBreakInterval, gbc);
		// Weight is reset so the radio buttons and unit label do not take extra width from the
		// spinner.
		gbc.weightx = 0;
		gbc.gridwidth = 1;
		// Sets an explicit row because the From button must go on row 1 under the spinner rather
		// than follow RELATIVE placement.
		gbc.gridy = 1;
		jpanelTime.add(jradioButtonFrom, gbc);
		gbc.gridx = 2;
		jpanelTime.add(jradioButtonTo, gbc);
		gbc.gridx = 3;
		// Puts the unit label back on row 0, to the right of the two-column spinner.
		gbc.gridy = 0;
		jpanelTime.add(jlabelBreakIntervalUnit, gbc);
		bgFromTo.add(jradioButtonFrom);
		bgFromTo.add(jradioButtonTo);

		jpanelFloat.setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.insets = insets;
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		jpanelFloat.add(jlabelAccuracy, gbc);
		jpanelFloat.add(jlabelTransparency, gbc);
		gbc.gridx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1; // extra space
		jpanelFloat.add(jcomboBoxAccurancy, gbc);
		jpanelFloat.add(jsliderTransparency, gbc);

		jpanelRange.setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.insets = insets;
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		// WEST anchoring with weightx 1 left-aligns the check boxes inside a column that takes the
		// full width.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1; // extra space
		jpanelRange.add(jcheckBoxRangeAdaptive, gbc);
		jpanelRange.add(jcheckBoxRangeZooming, gbc);

		jpanelGrid.setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.insets = insets;
		// gridx and gridy keep their RELATIVE defaults, so the four components fill row 0 from
		// left to right.
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		jpanelGrid.add(jlabelAxisX, gbc);
		jpanelGrid.add(jspinnerX, gbc);
		jpanelGrid.add(jlabelAxisY, gbc);
		jpanelGrid.add(jspinnerY, gbc);
		// Starts row 1, where the label and check box again fill from column 0.
		gbc.gridy = 1;
		jpanelGrid.add(jlabelGridLine, gbc);
		jpanelGrid.add(jcheckBoxGridVisible, gbc);

		jpanelType.setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.insets = insets;
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		jpanelType.add(jlabelHistoryType, gbc);
		jpanelType.add(jlabelInterval, gbc);
		gbc.gridx = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		jpanelType.add(jcomboBoxHistoryType, gbc);
		jpanelType.add(jspinnerInterval, gbc);
		// Column 2 receives an empty label first, which pads row 0 so the unit combo lands on row
		// 1 beside the interval spinner.
		gbc.gridx = 2;
		gbc.weightx = 0;
		jpanelType.add(new JLabel(), gbc);
		jpanelType.add(jcomboBoxIntervalUnit, gbc);

		// Left-aligned flow keeps the label and spinner together at the tab's top left.
		jpanelGeneralPro.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpanelGeneralPro.add(jlabelCurveCount);
		jpanelGeneralPro.add(jspinnerCurveCount);

		// Integer models make getValue return Integer, which the casts in uiApply depend on. The
		// initial values (8, 56, 0, 5, 10) are replaced on each uiRefresh.
		jspinnerCurveCount.setModel(new SpinnerNumberModel(8, 0, 32, 1));
		jspinnerBreakInterval.setModel(new SpinnerNumberModel(56, 0, Integer.MAX_VALUE, 1));
		jspinnerInterval.setModel(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
		jspinnerX.setModel(new SpinnerNumberModel(5, 0, 100, 1));
		jspinnerY.setModel(new SpinnerNumberModel(10, 0, 100, 1));

		// These six controls cannot be edited, so uiApply writes back exactly what uiRefresh
		// loaded.
		jspinnerBreakInterval.setEnabled(false);
		jcomboBoxHistoryType.setEnabled(false);
		jspinnerInterval.setEnabled(false);
		jcomboBoxIntervalUnit.setEnabled(false);
		jcheckBoxRangeZooming.setEnabled(false);
		jcomboBoxAccurancy.setEnabled(false);
	}

	/**
	 * Must run before the panel is shown, because nothing else syncs the controls with a
	 * Preference.
	 */
	public void uiRefresh(Preference pref) {
		jcheckBoxGridVisible.setSelected(pref.isGridVisible());
		jcheckBoxRangeAdaptive.setSelected(pref.isRangeAdaptive());
		jcheckBoxRangeZooming.setSelected(pref.isRangeZooming());
		// Index-based setters assume the stored accuracy, interval unit and history type are valid
		// indexes of their combos.
		jcomboBoxAccurancy.setSelectedIndex(pref.getAccuracy());
		jcomboBoxBackground.setSelectedColor(pref.getBackground());
		jcomboBoxGridColor.setSelectedColor(pref.getGridColor());
		jcomboBoxIntervalUnit.setSelectedIndex(pref.getIntervalUnit());
		jcomboBoxHistoryType.setSelectedIndex(pref.getHistoryType());
		jspinnerBreakInterval.setValue(pref.getBreakInterval());
		jspinnerCurveCount.setValue(pref.getCurveCount());
		jspinnerInterval.setValue(pref.getInterval());
		jspinnerX.setValue(pref.getAxisCountX());
		jspinnerY.setValue(pref.getAxisCountY());
		jsliderTransparency.setValue(pref.getTransparency());
		// Selecting a model through the group also deselects the other button, keeping exactly one
		// selected.
		bgFromTo.setSelected((pref.getTimeBasis() == 1 ? jradioButtonTo : jradioButtonFrom).getModel(), true);
	}

	/**
	 * Writes every control, disabled ones included, into the given Preference, overwriting all
	 * fields this panel shows.
	 */
	public void uiApply(Preference pref) {
		pref.setGridVisible(jcheckBoxGridVisible.isSelected());
		pref.setRangeAdaptive(jcheckBoxRangeAdaptive.isSelected());
		pref.setRangeZooming(jcheckBoxRangeZooming.isSelected());
		pref.setAccuracy(jcomboBoxAccurancy.getSelectedIndex());
		pref.setBackground(jcomboBoxBackground.getSelectedColor());
		pref.setGridColor(jcomboBoxGridColor.getSelectedColor());
		pref.setIntervalUnit(jcomboBoxIntervalUnit.getSelectedIndex());
		pref.setHistoryType(jcomboBoxHistoryType.getSelectedIndex());
		// These casts assume the spinners still hold Integer values, as their integer models
		// ensure.
		pref.setBreakInterval((Integer) jspinnerBreakInterval.getValue());
		pref.setCurveCount((Integer) jspinnerCurveCount.getValue());
		pref.setInterval((Integer) jspinnerInterval.getValue());
		pref.setAxisCountX((Integer) jspinnerX.getValue());
		pref.setAxisCountY((Integer) jspinnerY.getValue());
		pref.setTransparency(jsliderTransparency.getValue());
		// Any state other than From selected, including no selection, stores time basis 1.
		if (jradioButtonFrom.isSelected()) {
			pref.setTimeBasis(0);
		} else {
			pref.setTimeBasis(1);
		}
	}

	/**
	 * Always returns true, so in ActionPreference the first OK press is accepted.
	 */
	public boolean uiValidate() {
		return true;
	}

}
