/*
 * Accepts a point when the upper-cased text of one field contains any of the comma-separated
 * keywords, each trimmed before the search; until a keyword is set, every point matches.
 */
package pellevel.db.client.ui;

import pellevel.db.client.model.IFieldValidater;
import pellevel.db.client.model.PointAccess;
import pellevel.net.DBPoint;

/**
 * IFieldValidater的实现，针对文本判断
 */
public class FieldValidaterText implements IFieldValidater {
    /**字段名*/
    protected String fieldName;
    /**判断的关键字*/
    protected String keyWord;
    /**关键字组*/
    protected String[] keyWords;

    /**
     * 判断dbpnt中指定的字段是否包含关键字或者包含关键词组中其中一个
     *
     * @param dbpnt 表格中选择的点对象
     * @return 包含关键字或者包含关键词组中其中一个则返回true，否则false
     */
    public boolean validate(DBPoint dbpnt) {
        String text = PointAccess.getFieldValueText(fieldName, dbpnt).toUpperCase();
        if (keyWords != null) {
            for (int i = 0; i < keyWords.length; i++) {
                // Keywords are upper-cased in setKeyWord, so matching ignores case: "ab, cd"
                // becomes AB and CD, and text XCDY matches.
                if (text.indexOf(keyWords[i].trim()) >= 0) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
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
     * @return Object
     */
    public Object getKeyWord() {
        return this.keyWord;
    }

    /**
     * 判断的关键字
     *
     * @param keyWord Object
     */
    public void setKeyWord(Object keyWord) {
        this.keyWord = ((String)keyWord).toUpperCase();
        // String.split drops trailing empty parts but keeps leading or middle ones, so ",A" yields
        // an empty keyword that indexOf finds in any text.
        this.keyWords = this.keyWord.split(",");
    }
}
