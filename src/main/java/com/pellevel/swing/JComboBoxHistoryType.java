/*
 * Combo box whose items are Short codes for history display styles, shown as localized labels. The
 * constructor fills the items from defaultTypes. i18n then loads the label strings into static
 * fields from a resource bundle named after the runtime class. The renderer maps each code to one
 * of those labels.
 */
package com.pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * 
 * 历史趋势记录样式选择下拉框<br>
 */
public class JComboBoxHistoryType extends JComboBox
{
	private static final long serialVersionUID = 977328890051994215L;

	public static void main(String[] args)
	{
		JComboBoxHistoryType combo = new JComboBoxHistoryType();
		UtilUi.show(combo, 50, 40, "");
	}

	/**
	 * The array order is the item order, and a code gets a label only if the renderer has a case
	 * for it. The array is public and static, so changing it affects every instance created
	 * afterwards.
	 */
	public static Short[] defaultTypes = new Short[] { new Short((short) 6), new Short((short) 5),
			new Short((short) 7), new Short((short) 0), new Short((short) 1), new Short((short) 2),
			new Short((short) 3) };

	// 时间间隔
	private static String HIS_SPAN;
	// 时刻采样
	private static String HIS_SAMPLE;
	// 历史点趋势
	private static String HIS_PLOT;

	private static String HIS_AVG;
	private static String HIS_MAX;
	private static String HIS_MIN;
	// 变化记录
	private static String HIS_FLOW;

	ComboBoxRendererHistoryType render = new ComboBoxRendererHistoryType();

	public JComboBoxHistoryType()
	{
		super(defaultTypes);
		// Runs before the renderer is set, so the static labels are filled before any item is
		// drawn.
		i18n();
		setRenderer(render);
	}

	public void i18n()
	{
		// The bundle name comes from the runtime class, so a subclass looks up its own bundle; a
		// missing bundle or key throws MissingResourceException.
		ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());
		// The labels are static, so each instance's i18n call overwrites them for every instance.
		HIS_SPAN = rb.getString("hisSpan");
		HIS_SAMPLE = rb.getString("hisSample");
		HIS_MIN = rb.getString("hisMin");
		HIS_MAX = rb.getString("hisMax");
		HIS_FLOW = rb.getString("hisFlow");
		HIS_AVG = rb.getString("hisAvg");
		HIS_PLOT = rb.getString("hisPlot");
	}

	class ComboBoxRendererHistoryType extends BasicComboBoxRenderer
	{
		private static final long serialVersionUID = 4624126040913831323L;

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			// The superclass call sets colors, font and the default text from value.toString();
			// the switch below only replaces the text.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value != null)
			{
				Short sv = (Short) value;

				// A code with no case keeps the text set by the superclass.
				switch (sv)
				{
					case 0:
						setText(HIS_AVG);
						break;
					case 1:
						setText(HIS_MAX);
						break;
					case 2:
						setText(HIS_MIN);
						break;
					case 3:
						setText(HIS_FLOW);
						break;

					case 5:
						setText(HIS_SAMPLE);
						break;
					case 6:
						setText(HIS_SPAN);
						break;
					case 7:
						setText(HIS_PLOT);
						break;
				}
			}

			return this;
		}
	}
}
