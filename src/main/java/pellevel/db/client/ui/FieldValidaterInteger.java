/*
 * Accepts a point when an integer field equals a keyword, and a null keyword accepts every point.
 * The keyword can be given as an Integer or as an RdtField.Value whose text is parsed to an
 * integer.
 */
package pellevel.db.client.ui;

import pellevel.db.client.model.IFieldValidater;
import pellevel.net.DBPoint;
import pellevel.net.OPException;
import pellevel.net.RdtField;

/**
 * IFieldValidater的实现，针对整数类型
 */
public class FieldValidaterInteger implements IFieldValidater {
    /**判断的关键字*/
    protected Integer keyWord;
    /**字段名*/
    protected String fieldName;

    /**
     * 判断dbpnt中指定的字段是否与keyWord中指定的值一致
     *
     * @param dbpnt 表格中选择的点对象
     * @return 如果keyWord为null或者字段fieldName的值与keyWord值一致则返回true，否则false
     */
    public boolean validate(DBPoint dbpnt) {
        if (keyWord == null) {
            return true;
        }
        try {
            // A field read that throws OPException has its stack trace printed, and the point is
            // rejected rather than accepted.
            return dbpnt.getValueInt(fieldName) == keyWord.intValue();
        } catch (OPException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 判断的关键字
     *
     * @return Object
     */
    public Object getKeyWord() {
        return keyWord;
    }

    /**
     * 判断的关键字
     *
     * @param keyWord Integer
     */
    public void setKeyWord(Integer keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * 字段名
     *
     * @return String
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * 字段名
     *
     * @param fieldName String
     */
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * 判断的关键字
     *
     * @param keyWord Object
     */
    public void setKeyWord(Object keyWord) {
        // Java picks this overload or the Integer one by the argument's static type; an Object
        // that is not null, an RdtField.Value or an Integer throws ClassCastException.
        if (keyWord == null) {
            this.keyWord = null;
            return;
        }
        if (keyWord instanceof RdtField.Value) {
            RdtField.Value value = (RdtField.Value)keyWord;
            // Value text that is not a decimal integer throws NumberFormatException and leaves the
            // previous keyword in place.
            this.keyWord = new Integer(Integer.parseInt(value.getValue()));
        } else {
            this.keyWord = (Integer) keyWord;
        }

    }
}
