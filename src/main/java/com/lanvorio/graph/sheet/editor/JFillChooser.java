/*
 * Edits a DrawFill with two color pickers, a fill-type combo box and a tabbed pane of pattern and
 * gradient pickers, shown in a modal BaseDialog. One static instance is created with the class and
 * reused. showDialog installs the given fill with setDrawFill, resets the tab panes with initUI
 * and, on confirm, returns the working fill held in the fill field, or null on cancel. The first
 * color picker reports to a FillColorHandler given this chooser. The other pickers use handlers
 * that read the fill with getFill, change one attribute and pass it back through setDrawFill, so
 * every control follows.
 */
package com.lanvorio.graph.sheet.editor;

import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.Handler;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graph.sheet.editor.fill.FillColorHandler;
import com.lanvorio.graph.sheet.editor.fill.GradientPane;
import com.lanvorio.graph.sheet.editor.fill.PatternPane;
import com.lanvorio.swingcommon.ColorPickerComponent;
import com.lanvorio.swingcommon.TableLayoutEx;
import com.lanvorio.swingcommon.dialog.BaseDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JFillChooser extends JComponent {
	private ColorPickerComponent colorPick;

	private ColorPickerComponent colorPick2;

	private PatternPane patternPane;

	private GradientPane gradientPane;

	private JTabbedPane tabbedPane = new JTabbedPane();

	private JComboBox fillTypeCB = new JComboBox(); //填充类型

	/**
	 * Working fill changed by the combo box and picker handlers; setDrawFill replaces it with a
	 * new DrawFill, and a confirmed dialog returns this object.
	 */
	private DrawFill fill;

	private Handler handler = new FillColorHandler(this);

	public JFillChooser() {
		installComponents();
		installListeners();
	}

	private void installListeners() {

	}

	private void installComponents() {
		colorPick = new ColorPickerComponent(null, 12, handler);

		// This handler, like the pattern and gradient ones, goes through the static chooser rather
		// than JFillChooser.this. It therefore edits the shared instance's fill whichever instance
		// owns the picker.
		colorPick2 = new ColorPickerComponent(null, 12, new Handler() {
			public Object handle(Object objValue) {
				if (objValue instanceof Color) {
					DrawFill fill = JFillChooser.chooser.getFill();
					fill.setColor2((Color) objValue);
					JFillChooser.chooser.setDrawFill(fill);
					JFillChooser.chooser.repaint();
				} // endif

				return null;
			}
		});

		// -2.0 = preferred size, -1.0 = fill
		TableLayoutEx tl = new TableLayoutEx(new double[] { -2.0, -1.0 }, new double[] {
				-2.0, -2.0, -2.0, -2.0 },
				5, 5);

		setLayout(tl);

		add(new JLabel(Core18NTranslator.getString("sheet.editor.fill.color1")), "0,0");
		add(colorPick, "1,0");
		add(new JLabel(Core18NTranslator.getString("sheet.editor.fill.color2")), "0,1");
		add(colorPick2, "1,1");
		add(new JLabel(Core18NTranslator.getString("sheet.editor.fill.type")), "0,2");
		add(fillTypeCB, "1,2");

		fillTypeCB.addItem(new FillType(DrawFill.NULL_TYPE));
		fillTypeCB.addItem(new FillType(DrawFill.COLOR_TYPE));
		fillTypeCB.addItem(new FillType(DrawFill.PATTERN_TYPE));
		fillTypeCB.addItem(new FillType(DrawFill.GRADIENT_TYPE));

		// Spans both columns of the fourth row, so the tabs take the full width.
		add(this.tabbedPane, "0,3,1,3");
		// The listener is added only after the items. Adding the first item to an empty combo box
		// selects it, and firing this handler then would reach a null fill and pane fields not yet
		// built. Later, setDrawFill's setSelectedItem can fire it, and by then the new fill is
		// already assigned.
		this.fillTypeCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				Object obj = JFillChooser.this.fillTypeCB.getSelectedItem();
				if (obj instanceof FillType) {
					int type = ((FillType) obj).getType();
					JFillChooser.this.fill.setType(type);
					initType(type);
				} // endif
			}
		});

		// A pattern click also switches the fill type to pattern, whatever the combo box showed.
		patternPane = new PatternPane(Color.WHITE, Color.RED, new Handler() {

			public Object handle(Object objValue) {

				if (objValue instanceof Integer) {
					int type = (Integer) objValue;
					DrawFill fill = JFillChooser.chooser.getFill();
					fill.setType(DrawFill.PATTERN_TYPE);
					fill.setPatternType(type);
					JFillChooser.chooser.setDrawFill(fill);
					JFillChooser.chooser.repaint();
				} // endif

				return null;
			}
		});
		tabbedPane.addTab(Core18NTranslator.getString("sheet.editor.fill.pattern"), patternPane);

		gradientPane = new GradientPane(Color.WHITE, Color.RED, new Handler() {
			public Object handle(Object objValue) {
				// The gradient pane reports an int array: element 0 is the gradient type and
				// element 1 its direction.
				if (objValue.getClass().isArray()) {
					int[] indx = (int[]) objValue;
					DrawFill fill = JFillChooser.chooser.getFill();
					fill.setType(DrawFill.GRADIENT_TYPE);
					fill.setGradientType(indx[0]);
					fill.setGradientDriection(indx[1]);
					JFillChooser.chooser.setDrawFill(fill);
					JFillChooser.chooser.repaint();
				} // endif

				return null;
			}
		});

		tabbedPane.addTab(Core18NTranslator.getString("sheet.editor.fill.gradient"), gradientPane);

		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ce) {
				Object obj = ce.getSource();
				if (obj instanceof JTabbedPane) {
					((JTabbedPane) obj).getSelectedComponent().requestFocus();
				}
			}
		});
	}

	/**
	 * Null and plain color fills disable the tabs. Pattern and gradient enable them, select tab 0
	 * or 1 to match the order the tabs were added, and mark the choice stored in fill. Any other
	 * type value leaves the tabs as they were.
	 */
	private void initType(int type) {
		switch (type) {
		case DrawFill.NULL_TYPE: {
			this.tabbedPane.setEnabled(false);
			break;
		}
		case DrawFill.COLOR_TYPE: {
			this.tabbedPane.setEnabled(false);
			break;
		}
		case DrawFill.PATTERN_TYPE: {
			this.tabbedPane.setEnabled(true);
			this.tabbedPane.setSelectedIndex(0);
			int pattern = this.fill.getPatternType();
			this.patternPane.setClick(pattern);
			break;
		}
		case DrawFill.GRADIENT_TYPE: {
			this.tabbedPane.setEnabled(true);
			this.tabbedPane.setSelectedIndex(1);
			int gt = this.fill.getGradientType();
			int gd = this.fill.getGradientDriection();
			this.gradientPane.setClick(gt, gd);
			break;
		}
		}
	}

	private static JFillChooser chooser = new JFillChooser();

	/**
	 * setDrawFill must run before initUI, because initUI reads the type from the fill that
	 * setDrawFill installs.
	 */
	public static DrawFill showDialog(Component comp, String title, DrawFill data) {
		JFillChooser.chooser.setDrawFill(data);
		JFillChooser.chooser.initUI();
		return JFillChooser.chooser.showRectBoundsDialog(comp, title);
	}

	public DrawFill showRectBoundsDialog(Component parent, String title) {

		BaseDialog dlg = BaseDialog.createDialog(parent, JFillChooser.chooser, title);

		if (dlg.ask()) {
			return getSelectedDrawFill();
		}

		return null;
	}

	/**
	 * Wraps the argument in a new DrawFill and then syncs both pickers, the type combo box and
	 * both panes' colors to it. The field is assigned first so that a combo-box event fired here
	 * already sees the new fill.
	 */
	public void setDrawFill(DrawFill fill) {
		this.fill = new DrawFill(fill);

		this.colorPick.setValue(this.fill.getColor());
		this.colorPick2.setValue(this.fill.getColor2());
		this.fillTypeCB.setSelectedItem(new FillType(this.fill.getType()));
		this.patternPane.setColors(this.fill.getColor(), this.fill.getColor2());
		this.gradientPane.setColors(this.fill.getColor(), this.fill.getColor2());
	}

	/**
	 * Clears the marks on both panes before initType re-marks only the pane for the current type,
	 * so no stale mark from a previous dialog stays on the other pane.
	 */
	private void initUI() {
		this.patternPane.clearClicked();
		this.gradientPane.clearClicked();
		initType(this.fill.getType());
		this.repaint();
	}

	/**
	 * Returns the working object itself; the next setDrawFill replaces the field with a new
	 * DrawFill, so later edits go to that new object.
	 */
	public DrawFill getSelectedDrawFill() {
		return this.fill;
	}

	public DrawFill getFill() {
		return this.fill;
	}
}
