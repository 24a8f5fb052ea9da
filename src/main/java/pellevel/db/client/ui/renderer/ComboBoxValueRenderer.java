/*
 * Renders combo-box items for parameter values, and turns RdtField.Value entries into readable
 * labels. The constructor fills descMap, which maps type codes to localized names read from the
 * class's resource bundle. Unless showValueOrDesc is set, a value whose description matches a code
 * is shown with the mapped name instead. Null items render as "ALL", and any other object uses its
 * toString.
 */
package pellevel.db.client.ui.renderer;

import java.awt.Component;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import pellevel.net.RdtField;

/**
 * 
 * 该类用于配置参数时，变量属性Value显示
 * -- 针对接点的描述
 * -- 针对下拉列表的描述
 * -- Value的枚举，Range
 * -- COMBO BOX方式
 * -- 默认对象，发现是Value新类型，请加入。showValueOrDesc
 * 
 */

public class ComboBoxValueRenderer extends BasicComboBoxRenderer {

	private static final long serialVersionUID = -1157906733828882198L;
	
	/**
	 * The bundle is loaded as part of field initialisation, before the constructor body reads the
	 * type names from it. A missing key makes getString throw MissingResourceException, so
	 * construction fails.
	 */
	ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
	/**
	 * 是否直接显示Value的原始描述，默认优先使用资源中定义的描述
	 */
	boolean showValueOrDesc= false;

	String fieldName = "";
	
	/**
	 * Keys are the raw description strings of values, and the entries are the localized type
	 * names.
	 */
	HashMap descMap = new HashMap();

	public ComboBoxValueRenderer() {
		super();
		descMap.put("AX", rb.getString("typeAX"));
		descMap.put("DX", rb.getString("typeDX"));
		descMap.put("I2", rb.getString("typeI2"));
		descMap.put("I4", rb.getString("typeI4"));
		descMap.put("R8", rb.getString("typeR8"));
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
			// 指定为ALL
			label = "ALL";
		} else if (value instanceof RdtField.Value) {
			RdtField.Value val = ((RdtField.Value)value);
			// With the flag set, the raw description is shown even when a mapped name exists.
			if (showValueOrDesc) {
				label = val.getDesc();
			} else {
				// 否则使用定义的描述
				if (descMap.get(val.getDesc()) != null) {
					label = (String)descMap.get(val.getDesc());
				} else {
					label = val.getDesc();
				}
			}
		} else {
			label = value.toString();
		}
		
		setText(label);
	    return this;
	}

	public void setShowValueOrDesc(boolean b) {
		showValueOrDesc = b;
	}
	
	public boolean getShowValueOrDesc() {
		return showValueOrDesc;
	}


	/**
	 * The field name is only stored and returned here; rendering does not read it.
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
	public String getFieldName() {
		return fieldName;
	}
}
