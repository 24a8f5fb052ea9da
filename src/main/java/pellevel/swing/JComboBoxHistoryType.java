/*
 * Combo box offering six history types stored as Short codes and shown through a renderer that
 * swaps each code for a localized label. i18n loads the labels into static fields from a bundle
 * named after the class, and the constructor runs it before installing the renderer.
 */
package pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class JComboBoxHistoryType extends JComboBox {
	private static final long serialVersionUID = 977328890051994215L;

	public static void main(String[] args) {
		JComboBoxHistoryType combo = new JComboBoxHistoryType();
		UtilUi.show(combo, 50, 40, "");
	}

	/**
	 * Public and static, this array sets the shared model order: span, sample, average, maximum,
	 * minimum, flow.
	 */
	public static Short[] defaultTypes = { new Short((short) 6), new Short((short) 5), new Short((short) 0),
			new Short((short) 1), new Short((short) 2), new Short((short) 3) };

	/**
	 * These are shared by all instances, so the last i18n call decides the labels.
	 */
	private static String HIS_SPAN;
	private static String HIS_SAMPLE;
	private static String HIS_AVG;
	private static String HIS_MAX;
	private static String HIS_MIN;
	private static String HIS_FLOW;

	ComboBoxRendererHistoryType render = new ComboBoxRendererHistoryType();

	public JComboBoxHistoryType() {
		super(defaultTypes);
		i18n();
		setRenderer(render);
	}

	public void i18n() {
		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		HIS_SPAN = rb.getString("hisSpan");
		HIS_SAMPLE = rb.getString("hisSample");
		HIS_MIN = rb.getString("hisMin");
		HIS_MAX = rb.getString("hisMax");
		HIS_FLOW = rb.getString("hisFlow");
		HIS_AVG = rb.getString("hisAvg");
	}

	class ComboBoxRendererHistoryType extends BasicComboBoxRenderer {
		private static final long serialVersionUID = 4624126040913831323L;

		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// The superclass call first sets text from the value. A code outside 6, 5 and 0 to 3
			// keeps that text, so Short 4 shows as 4.
			if (value != null) {
				Short sv = (Short) value;
				switch (sv) {
				case 6:
					setText(HIS_SPAN);
					break;
				case 5:
					setText(HIS_SAMPLE);
					break;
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
				}
			}
			return this;
		}
	}
}
