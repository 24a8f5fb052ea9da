/*
 * Matches an integer field against free text that is either one number or a min-max range, with
 * null or All in any case matching every point.
 */
package pellevel.db.client.ui;

import pellevel.net.DBPoint;
import pellevel.net.OPException;

/**
 * 用于处理整数自由文本范围过滤的情况
 */
public class FieldValidaterIntegerRange extends FieldValidaterText {
    
    /**
     * 判断dbpnt中指定的字段是否满足关键字(例如:5-9)范围内
     *
     * @param dbpnt 表格中选择的点对象
     * @return 如果keyWord为null或"All"或者字段fieldName的值在keyWord描述的范围内则返回true，否则false
     */
    public boolean validate(DBPoint dbpnt) {
        if (keyWord == null || keyWord.equalsIgnoreCase("All")) {
            return true;
        }
        try {
            
            //解析范围
            int idx = keyWord.lastIndexOf('-');
            // Splitting at the last dash, and only when idx is above 0, keeps a leading minus as a
            // sign: "5-9" gives 5 and 9, "-3" is the single value -3, and "-9-5" gives -9 and 5.
            if (idx>0) {
                int minValue = Integer.parseInt(keyWord.substring(0, idx));
                int maxValue = Integer.parseInt(keyWord.substring(idx+1));
                // Both bounds are included: "5-9" accepts 5 to 9.
                return dbpnt.getValueInt(fieldName)>=minValue&&
                       dbpnt.getValueInt(fieldName)<=maxValue;   
            }else{
                int value = Integer.parseInt(keyWord);
                return dbpnt.getValueInt(fieldName)==value;
            }
        } catch (OPException ex) {
            ex.printStackTrace();
            return false;
        } catch (NumberFormatException ex) {
            // Unparsable text such as "5-" rejects every point without printing anything.
            return false;
        }
    }

    /**
     * 判断的关键字
     *
     * @param keyWord Object
     */
    public void setKeyWord(Object keyWord) {
        if (keyWord == null) {
            this.keyWord = null;
        } else if (keyWord instanceof String) {
            this.keyWord = (String)keyWord;
        } else {
            // Only keyWord is set here; validate in this class reads nothing else.
            this.keyWord = keyWord.toString();
        }
    }
}
