/*
 * Orders strings by the GBK encoding of each character and, from that order, derives lowercase
 * initials for Chinese text. getCharCode turns one character into a signed number,
 * chineseCompareTo compares strings character by character with it, and getBeginCharacter compares
 * each character against fixed boundary characters to pick a letter.
 */
package com.pellevel.swing;

import java.io.UnsupportedEncodingException;

public class ZhHelper {

    public static int getCharCode(String s) {
        if (s == null || s.equals(""))
            return -1;
        // 按GBK编码取前几个字节计算字符码
        try {
            byte[] b = s.getBytes("GBK");
            int value = 0;
            // Up to three bytes count, each step multiplying by 100. Bytes are signed, so a GBK
            // double-byte character, whose lead byte is 0x81 or higher, gives a negative code
            // while ASCII gives a positive one. Example: bytes -80 and -95 give -80*100 + -95 =
            // -8095, and 'a' gives 97.
            for (int i = 0; i < b.length && i <= 2; i++) {
                value = value * 100 + b[i];
            }
            return value;

        } catch (UnsupportedEncodingException e) {
            // GBK is not among the charsets every JVM must provide; without it the result is -1,
            // as for empty input.
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 根据汉字的GB码, 比较两个中文的大小.
     * 
     * @return int类型的结果. 如：s1在s2前面，则返回一个小于0的数。
     */
    public static int chineseCompareTo(String s1, String s2) {
        // Both arguments must be non-null. When one string is a prefix of the other, the shorter
        // sorts first through the length difference.
        int len1 = s1.length();
        int len2 = s2.length();
        int n = Math.min(len1, len2);
        for (int i = 0; i < n; i++) {
            int s1_code = getCharCode(s1.charAt(i) + "");
            int s2_code = getCharCode(s2.charAt(i) + "");
            // Signs differ only when one character is single-byte and the other is double-byte.
            // The single-byte character sorts first, so the result is negative when s1 holds it and
            // positive when s2 holds it.
            if (s1_code * s2_code < 0)
                return s1_code > 0 ? -1 : 1;
            // Within the same byte width, the numeric codes give the order directly.
            if (s1_code != s2_code)
                return s1_code - s2_code;
        }

        return len1 - len2;
    }

    /** 取得给定汉字串的所有汉字拼音首字母，并转为小写 **/
    public static String getBeginCharacter(String res) {
        if (res == null) {
            return "";
        }
        String lowcaseStr = res.toLowerCase();
        String result = "";

        for (int i = 0; i < lowcaseStr.length(); i++) {
            String current = lowcaseStr.substring(i, i + 1);
            // Characters before the first boundary are kept: 'a' gives 97 against a negative code,
            // so the signs differ and the comparison returns -1. Characters after the last
            // boundary are dropped.
            if (chineseCompareTo(current, "啊") < 0) {
                result += current;
            } else if (chineseCompareTo(current, "啊") >= 0 && chineseCompareTo(current, "座") <= 0) {
                // Boundaries are tested from the highest down, so the first one the character
                // reaches decides its letter; there is no branch for i, u or v.
                if (chineseCompareTo(current, "匝") >= 0) {
                    result += "z";

                } else if (chineseCompareTo(current, "压") >= 0) {
                    result += "y";

                } else if (chineseCompareTo(current, "昔") >= 0) {
                    result += "x";

                } else if (chineseCompareTo(current, "挖") >= 0) {
                    result += "w";

                } else if (chineseCompareTo(current, "塌") >= 0) {
                    result += "t";

                } else if (chineseCompareTo(current, "撒") >= 0) {
                    result += "s";

                } else if (chineseCompareTo(current, "然") >= 0) {
                    result += "r";

                } else if (chineseCompareTo(current, "期") >= 0) {
                    result += "q";

                } else if (chineseCompareTo(current, "啪") >= 0) {
                    result += "p";

                } else if (chineseCompareTo(current, "哦") >= 0) {
                    result += "o";

                } else if (chineseCompareTo(current, "拿") >= 0) {
                    result += "n";

                } else if (chineseCompareTo(current, "妈") >= 0) {
                    result += "m";

                } else if (chineseCompareTo(current, "垃") >= 0) {
                    result += "l";

                } else if (chineseCompareTo(current, "喀") >= 0) {
                    result += "k";

                } else if (chineseCompareTo(current, "击") >= 0) {
                    result += "j";

                } else if (chineseCompareTo(current, "哈") >= 0) {
                    result += "h";

                } else if (chineseCompareTo(current, "噶") >= 0) {
                    result += "g";

                } else if (chineseCompareTo(current, "发") >= 0) {
                    result += "f";

                } else if (chineseCompareTo(current, "蛾") >= 0) {
                    result += "e";

                } else if (chineseCompareTo(current, "搭") >= 0) {
                    result += "d";

                } else if (chineseCompareTo(current, "擦") >= 0) {
                    result += "c";

                } else if (chineseCompareTo(current, "芭") >= 0) {
                    result += "b";

                } else if (chineseCompareTo(current, "啊") >= 0) {
                    result += "a";
                }
            }

        }

        return result;
    }

}
