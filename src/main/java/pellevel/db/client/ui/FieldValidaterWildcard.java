/*
 * Accepts a point when the upper-cased field text matches any comma-separated keyword as a
 * LikeRegex pattern. Each keyword is first padded with * on both ends so it can match anywhere in
 * the text.
 */
package pellevel.db.client.ui;

import pellevel.db.client.model.PointAccess;
import pellevel.net.DBPoint;

/**
 * 用于处理文本通配符("*")过滤的情况
 */
public class FieldValidaterWildcard extends FieldValidaterText {
    /*正则表达式*/
    LikeRegex[] likeRegexes;

    /**
     * 判断dbpnt中指定的字段是否满足关键字(例如:*A_*B*)范围内
     *
     * @param dbpnt 表格中选择的点对象
     * @return 如果keyWords为null或者字段fieldName的值匹配其中一个关键字则返回true，否则false
     */
    public boolean validate(DBPoint dbpnt) {
        String text = PointAccess.getFieldValueText(fieldName, dbpnt).toUpperCase();
        if (keyWords != null) {
            for (int i = 0; i < keyWords.length; i++) {
                // keyWords and likeRegexes are built together in setKeyWord, so index i in each
                // refers to the same keyword.
                if (likeRegexes[i].compare(text)) {
                    return true;
                }
            }
        } else { 
            return true;
        }
        return false;

    }

    /**
     * 判断的关键字
     *
     * @param keyWord Object
     */
    public void setKeyWord(Object keyWord) {
        this.keyWord = ((String) keyWord).toUpperCase();
        // Both arrays are reset first, so an empty keyword leaves them null and validate then
        // accepts every point.
        this.keyWords = null;
        this.likeRegexes = null;
        if (keyWord==null||keyWord.equals("")) {
            return;
        }

        this.keyWords = this.keyWord.split(",");
        this.likeRegexes = new LikeRegex[this.keyWords.length];
        for (int i=0; i<keyWords.length; i++) {
            // Padding turns "A_" into "*A_*" and leaves "*B*" as it is; the padded form is also
            // stored back into keyWords.
            keyWords[i] = checkKeyWord(keyWords[i]);
            this.likeRegexes[i] = new LikeRegex(keyWords[i], new Character('\\'));
        }

    }
    /**
     * A blank segment comes back as an empty string without stars.
     */
    String checkKeyWord(String keyWord) {
        if (keyWord == null) {
            return keyWord;
        }
        keyWord = keyWord.trim();
        if ("".equals(keyWord)) {
            return keyWord;

        }
        if (!keyWord.startsWith("*")) {
            keyWord = "*" + keyWord;
        }
        if (!keyWord.endsWith("*")) {
            keyWord = keyWord + "*";
        }
        return keyWord;
    }

}
