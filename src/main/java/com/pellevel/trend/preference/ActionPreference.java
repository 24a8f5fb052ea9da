/*
 * Swing action that opens a tabbed preferences dialog and pushes the accepted values into the
 * shared configuration and, when one is set, a trend panel. actionPerformed loads the held
 * Preference into the JTabbedPreference and repeats the confirm dialog until validation passes or
 * the user cancels. On acceptance it copies the controls back into the Preference. Curve count and
 * background then go to ConfigXml, while grid, transparency, scaling and time basis reach the
 * panel only after setJpanelTrend has supplied one.
 */
package com.pellevel.trend.preference;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.util.ConfigXml;
import com.pellevel.util.UtilUi;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class ActionPreference extends AbstractAction {

	private static final long serialVersionUID = 4140922361410299536L;

	/**
	 * Puts the action on a bare toolbar so the dialog can be tried on its own.
	 */
	public static void main(String[] args) {
		ActionPreference actionPreference = new ActionPreference();
		JToolBar jtoolBar = new JToolBar();
		jtoolBar.add(actionPreference);
		UtilUi.showPack(jtoolBar, "");
	}

	private ResourceBundle rb = ResourceBundle.getBundle(ActionPreference.class.getName());
	/**
	 * Public and kept across invocations, so the dialog reopens showing the last applied values.
	 */
	public Preference preference = new Preference();

	private ImageIcon imageIcon = new ImageIcon(ActionPreference.class.getResource("weave.png"));
	private JTabbedPreference jtabbedPreference = new JTabbedPreference();
	private JPanelTrend jpanelTrend;

	public ActionPreference() {
		putValue(Action.NAME, rb.getString("name"));
		putValue(Action.SHORT_DESCRIPTION, rb.getString("desc"));
		putValue(Action.SMALL_ICON, imageIcon);
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// If the event source is not a Component, root stays null and JOptionPane places the
		// dialog without an owner.
		Component root = null;
		if (source instanceof Component) {
			Component comp = (Component) source;
			root = SwingUtilities.getRoot(comp);
		}
		jtabbedPreference.uiRefresh(preference);
		// Shows the dialog again while OK is pressed but validation fails; Cancel or closing the
		// dialog returns without applying.
		while (true) {
			if (JOptionPane.showConfirmDialog(root, jtabbedPreference, rb.getString("name"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
				return;
			if (jtabbedPreference.uiValidate()) {
				jtabbedPreference.uiApply(preference);
				break;
			}
		}
		// The curve count is stored in ConfigXml before setMaxCurvesAndColor is called.
		ConfigXml.maxCurves = preference.getCurveCount();
		CanvasTrend.setMaxCurvesAndColor();

		ConfigXml.trendBackColor = preference.getBackground();
		// Without a trend panel set through setJpanelTrend, only the shared configuration is updated.
		if (jpanelTrend == null)
			return;
		jpanelTrend.canvasTrend.background = preference.getBackground();
		jpanelTrend.canvasTrend.painterGrid.gridColor = preference.getGridColor();

		// The X axis count feeds the grid row count and the Y axis count feeds the column count.
		jpanelTrend.canvasTrend.gridRowCount = preference.getAxisCountX();
		jpanelTrend.canvasTrend.gridColumnCount = preference.getAxisCountY();
		jpanelTrend.canvasTrend.gridTableShow = preference.isGridVisible();

		// Converts percent to a fraction: transparency 30 builds "0.3f", which Float.parseFloat
		// accepts despite the trailing f and reads as 0.3.
		String s = (preference.getTransparency() / 100.0) + "f"; //$NON-NLS-1$
		jpanelTrend.canvasTrend.transparent = Float.parseFloat(s);

		// The time basis is passed as stored: 0 for From, 1 for To.
		jpanelTrend.autoScaleFlag = preference.isRangeAdaptive();
		jpanelTrend.beginOrEndFlag = preference.getTimeBasis();
		jpanelTrend.canvasTrend.updateCurves();
		jpanelTrend.canvasTrend.repaint();
	}

	public JPanelTrend getJpanelTrend() {
		return jpanelTrend;
	}

	public void setJpanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}

}
