/*
 * Refills a combo box model with the choices for one field. The list holds a leading null entry,
 * then channel numbers 0 to 25 for CP or the range values that the field's metadata defines.
 */
package pellevel.db.client.ui;

import javax.swing.DefaultComboBoxModel;

import pellevel.net.OPNetwork;
import pellevel.net.RdtField;

/**
 * 表格中字段下拉列表model
 */
public class ComboBoxModelField extends DefaultComboBoxModel {
    private static final long serialVersionUID = -1788264185128633137L;

    String fieldName;

    /**
     * getFieldName
     *
     * @return String
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * setFieldName
     *
     * @param fieldName String
     */
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
        removeAllElements();
        //因为绝大多数字段是姓名、描述、值这样多变的内容，增加null对象
        //使得自由文本框无效时也有提示信息
        addElement(null);

        // The metadata lookup runs before the CP test, but CP is handled first, so its 26 integers
        // win even if metadata defines CP; a field with neither keeps only the null entry.
        RdtField field = OPNetwork.getNetwork().getMetaData().
                         getCoalitionHiberarchy(3).get(fieldName);
        if (fieldName.equals("CP")) { //感应同步器通道号
            for (int i = 0; i < 26; i++) {
                addElement(new Integer(i));
            }
            return;
        } else if (field != null) { //其他标准字段有rdt定义可选值
            RdtField.Value[] values = field.getRangeValue();
            for (int i = 0; i < values.length; i++) {
                addElement(values[i]);
            }
            return;
        }
    }
}
