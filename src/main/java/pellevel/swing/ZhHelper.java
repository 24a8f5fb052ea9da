/*
 * Turns text into lowercase letters by ranking each character against a fixed ladder of boundary
 * characters, using the character's GBK bytes as its sort key. getCharCode folds those bytes into
 * an int, chineseCompareTo orders strings by those ints, and getBeginCharacter compares each
 * character with the ladder from the highest rung down.
 */
package pellevel.swing;

import java.io.UnsupportedEncodingException;

public class ZhHelper {
    /**
     * 获取单个字符的编码数字
     * @param single
     * @return
     */
    public static int getCharCode(String single) {
        if (single == null || single.equals("")) {
            return -1;
        }
        try {
            // Java bytes are signed, so a byte of 0x80 or above is negative. A GBK double-byte
            // character starts with such a byte and gets a negative code, while an ASCII character
            // gets its positive value; for example, "A" gives 65.
            byte[] b = single.getBytes("GBK");
            int value = 0;
            // Folds at most the first three bytes as value*100 + byte.
            for (int i = 0; i < b.length && i <= 2; i++) {
                value = value * 100 + b[i];
            }
            return value;
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset prints the trace and falls through to -1, the same result as
            // null or empty input.
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 比较两个汉字的大小
     * @param Str1
     * @param Str2
     * @return
     */
    public static int chineseCompareTo(String Str1, String Str2) {
        // Compares position by position up to the shorter length; neither argument may be null.
        int len1 = Str1.length();
        int len2 = Str2.length();
        int n = Math.min(len1, len2);
        int s1_code, s2_code;
        for (int i = 0; i < n; i++) {
            s1_code = getCharCode(Str1.charAt(i) + "");
            s2_code = getCharCode(Str2.charAt(i) + "");
            // When exactly one code is negative, the single-byte character sorts first, whichever
            // argument holds it.
            if (s1_code * s2_code < 0) {
                //编码符号不同时（汉字与非汉字）非汉字在前
                return s1_code > 0 ? -1 : 1;
            }
            if (s1_code != s2_code) {
                // When the signs match, the character with the larger code sorts later.
                return s1_code - s2_code;
            }
        }
        // If the strings are equal up to the shorter length, the shorter one comes first, and
        // equal strings give 0.
        return len1 - len2;
    }

    /**
     * 获取该字符串的首字符组成的字母顺序字符串
     * @param res
     * @return
     */
    public static String getBeginCharacter(String res) {
        if (res == null) {
            return "";
        }
        // Lower-casing first makes ASCII letters come out lowercase, like the letters appended for
        // other characters.
        String lowcaseStr = res.toLowerCase();
        String result = "";
        for (int i = 0; i < lowcaseStr.length(); i++) {
            String current = lowcaseStr.substring(i, i + 1);

            // Characters with a positive code, such as ASCII letters and digits, sort below the
            // first boundary because its code is negative, so they are copied through unchanged;
            // for example, "ab1" stays "ab1".
            if (chineseCompareTo(current, "啊") < 0) {
                result = result + current;
            } else if (chineseCompareTo(current, "啊") >= 0
                    && chineseCompareTo(current, "座") <= 0) {
                // Checked from the highest boundary down, so each character gets the letter of the
                // highest boundary it reaches. No rung yields i, u or v, and characters past the
                // last boundary match neither branch and are dropped.
                if (chineseCompareTo(current, "匝") >= 0) {
                    result = result + "z";
                } else if (chineseCompareTo(current, "压") >= 0) {
                    result = result + "y";
                } else if (chineseCompareTo(current, "昔") >= 0) {
                    result = result + "x";
                } else if (chineseCompareTo(current, "挖") >= 0) {
                    result = result + "w";
                } else if (chineseCompareTo(current, "塌") >= 0) {
                    result = result + "t";
                } else if (chineseCompareTo(current, "撒") >= 0) {
                    result = result + "s";
                } else if (chineseCompareTo(current, "然") >= 0) {
                    result = result + "r";
                } else if (chineseCompareTo(current, "期") >= 0) {
                    result = result + "q";
                } else if (chineseCompareTo(current, "啪") >= 0) {
                    result = result + "p";
                } else if (chineseCompareTo(current, "哦") >= 0) {
                    result = result + "o";
                } else if (chineseCompareTo(current, "拿") >= 0) {
                    result = result + "n";
                } else if (chineseCompareTo(current, "妈") >= 0) {
                    result = result + "m";
                } else if (chineseCompareTo(current, "垃") >= 0) {
                    result = result + "l";
                } else if (chineseCompareTo(current, "喀") >= 0) {
                    result = result + "k";
                } else if (chineseCompareTo(current, "击") >= 0) {
                    result = result + "j";
                } else if (chineseCompareTo(current, "哈") >= 0) {
                    result = result + "h";
                } else if (chineseCompareTo(current, "噶") >= 0) {
                    result = result + "g";
                } else if (chineseCompareTo(current, "发") >= 0) {
                    result = result + "f";
                } else if (chineseCompareTo(current, "蛾") >= 0) {
                    result = result + "e";
                } else if (chineseCompareTo(current, "搭") >= 0) {
                    result = result + "d";
                } else if (chineseCompareTo(current, "擦") >= 0) {
                    result = result + "c";
                } else if (chineseCompareTo(current, "芭") >= 0) {
                    result = result + "b";
                } else if (chineseCompareTo(current, "啊") >= 0) {
                    result = result + "a";
                }
            }
        }
        return result;
    }
}
