/*
 * Edits a RectBounds through four integer fields, x, y, width and height, laid out as label/field
 * rows in a modal BaseDialog. The static showDialog loads the given bounds into a single instance
 * created once with the class, then runs showRectBoundsDialog. That method returns a new
 * RectBounds built from the four fields on confirm, or null on cancel. Because the instance is
 * reused, each call's fields start from the bounds passed in, not from the previous edit.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.swingcommon.TableLayoutEx;
import com.lanvorio.swingcommon.dialog.BaseDialog;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class JBoundsChooser extends JComponent {
	private IntegerTextField xf;

	private IntegerTextField yf;

	private IntegerTextField wf;

	private IntegerTextField hf;

	public JBoundsChooser() {
		installComponents();
		installListeners();
	}

	private void installListeners() {

	}

	private void installComponents() {
		this.xf = new IntegerTextField();
		this.yf = new IntegerTextField();
		this.wf = new IntegerTextField();
		this.hf = new IntegerTextField();

		this.xf.setColumns(10);
		this.yf.setColumns(10);
		this.wf.setColumns(10);
		this.hf.setColumns(10);

		// -2.0 = preferred size, -1.0 = fill
		TableLayoutEx tl = new TableLayoutEx(
				new double[] { -2.0, -1.0 },
				new double[] { -2.0, -2.0,
						-2.0, -2.0 }, 5,
				5);
		setLayout(tl);

		add(new JLabel(Core18NTranslator.getString("sheet.editor.bounds.x")),
				"0,0");
		add(this.xf, "1,0");
		add(new JLabel(Core18NTranslator.getString("sheet.editor.bounds.y")),
				"0,1");
		add(this.yf, "1,1");
		add(new JLabel(Core18NTranslator.getString("sheet.editor.bounds.w")),
				"0,2");
		add(this.wf, "1,2");
		add(new JLabel(Core18NTranslator.getString("sheet.editor.bounds.h")),
				"0,3");
		add(this.hf, "1,3");
	}

	private static final JBoundsChooser chooser = new JBoundsChooser();

	public static RectBounds showDialog(Component comp, String title,
			RectBounds data) {
		JBoundsChooser.chooser.setRectBounds(data);
		return JBoundsChooser.chooser.showRectBoundsDialog(comp, title);
	}

	public RectBounds showRectBoundsDialog(Component parent, String title) {

		BaseDialog dlg = BaseDialog.createDialog(parent,
				JBoundsChooser.chooser, title);

		if (dlg.ask()) {
			return getSelectedRectBounds();
		}

		return null;
	}

	/**
	 * data must not be null, since each getter is called on it directly. All four fields are
	 * overwritten, so no value from an earlier dialog remains.
	 */
	public void setRectBounds(RectBounds data) {
		xf.setText(data.getX());
		yf.setText(data.getY());
		wf.setText(data.getWidth());
		hf.setText(data.getHeight());
	}

	public RectBounds getSelectedRectBounds() {
		// An empty field reads as 0 through IntegerTextField.getValue, so clearing the width field
		// gives a width of 0.
		return new RectBounds(xf.getValue(), yf.getValue(), wf.getValue(), hf.getValue());
	}
}
