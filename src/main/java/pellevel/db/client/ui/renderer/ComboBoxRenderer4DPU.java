/*
 * Renders combo-box items by their toString text, and shows a localized "all" label for a null
 * item. The label is static and is rewritten by every constructor through i18n, based on the JVM
 * default locale.
 */
package pellevel.db.client.ui.renderer;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class ComboBoxRenderer4DPU extends BasicComboBoxRenderer {

	private static final long serialVersionUID = 6442368571039641813L;
	
	private static String ALL_DPU;

	public ComboBoxRenderer4DPU() {
		super();
		i18n();
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	@SuppressWarnings("rawtypes")
	public Component getListCellRendererComponent(JList list, 
												  Object value,
												  int index,
												  boolean isSelected,
												  boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		String label = "";
		if (value == null) {
			// 指定为所有DPU工程
			label = ALL_DPU;
		} else {
			label = value.toString();
		}
		
		setText(label);
	    return this;
	}
	
	/**
	 * 设置多语言
	 */
	public void i18n() {
		// Only the language code is compared, so any Chinese locale (zh, whatever the country)
		// gets "全部" and every other language gets "ALL".
		if ((Locale.getDefault() != null) &&
			(Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.CHINA.getLanguage()))) {
			ALL_DPU = "全部";
		} else {
			ALL_DPU = "ALL";
		}
	}
}
