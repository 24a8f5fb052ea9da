/*
 * Tests strings for emptiness, null-aware equality, and integer, float or "0x" hexadecimal form,
 * and escapes text for XML. getXMLString maps each character through xmlEscape, writing a line
 * break as the two characters backslash and n. getXmlAttribute turns those pairs back into line
 * breaks.
 */
package com.lanvorio.graph.common;

import java.util.regex.Pattern;

/**
 * 字符串处理方法
 */
public class StringUtils {

    public final static String integer16Start = "0x";
    
    public final static String INTEGER_REGEX = "^\\d+$";
    
    public final static String FLOAT_CHARACTER_REGEX = "[\\-\\.0-9]";
    
    public final static String FLOAT_REGEX = "^[\\-\\+]?\\d+(\\.\\d*)?|\\.\\d+$";
    
    public final static Pattern FLOAT_PATTERN = Pattern.compile(FLOAT_REGEX);

    
    /**
     * 判断一个字符串是否为空或者空串
     * @param str
     * @return
     */
    public static final boolean isEmpty(String str){
    	// Whitespace-only strings count as empty because of the trim.
    	return str == null || "".equals(str.trim());
    }
    
    /**
     * 判断两个字符串是否相等，考虑了null值的问题
     * @param str1
     * @param str2
     * @return
     */
    public static final boolean isEqual(String str1, String str2){
        if (str1 == str2){
            return true;
        }
        else if (str1 == null && str2 == null){
            return true;
        }
        else if (str1 != null){
            return str1.equals(str2);
        }
        else{
            return false;
        }
    }
    
    /**
     * 判断一个字符串是否为整形
     * @param str
     * @return
     */
    public final static boolean isInteger(String str){
    	if (isEmpty(str)){
    		return false;
    	}
    	else if (str.matches(INTEGER_REGEX)){
    		return true;
    	}
    	else{
    		return false;
    	}
    }
    
    public static boolean isDouble(String str) {
        if (isEmpty(str)) {
            return false;
        }
        else {
            // matches() must consume the whole string, and isEmpty's trim is not applied here, so
            // " 5" is false. "5." and ".5" are true, but "-.5" and "1e3" are false.
            return FLOAT_PATTERN.matcher(str).matches();
        }
    }
    
    /**
     * 判断一个字符是否为浮点型值中的一个字符，包括'.','-',数字
     * @param str
     * @return
     */
    public final static boolean isFloatCharacter(String str){
    	if (isEmpty(str)){
    		return false;
    	}
    	else if (str.matches(FLOAT_CHARACTER_REGEX)){
    		return true;
    	}
    	else{
    		return false;
    	}
    }
    
    /**
     * 判断一个字符串是否为浮点型
     * @param str
     * @return
     */
    public final static boolean isFloat(String str){
        if (isEmpty(str)) {
            return false;
        }
        else {
            return FLOAT_PATTERN.matcher(str).matches();
        }
    }

    /**
     * 获取以0x开头的16进制字符串中的数值部分
     * @param str
     * @return
     */
    private static final String getInteger16Value(String str){
    	if (isEmpty(str)){
    		return null;
    	}
    	if (!str.startsWith(integer16Start)){
    		return null;
    	}
    	// Only a lowercase "0x" prefix is recognised, so "0X1F" gives null.
    	return str.substring(2);
    }
    
    public final static int getInteger16(String str){
    	String temp = getInteger16Value(str);
    	if (temp != null){
    		// "0x1F" gives 31. Non-hex digits, or a value beyond int range such as "0xFFFFFFFF",
    		// throw NumberFormatException.
    		return Integer.parseInt(temp, 16);
    	}
    	else{
    		// Integer.MIN_VALUE marks a string without the "0x" prefix.
    		return Integer.MIN_VALUE;
    	}
    }
    
    public static final String getXMLString(String s) {
        char[] ac = s.toCharArray();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < ac.length; i++) {
            stringBuffer.append(StringUtils.xmlEscape(ac[i]));
        }
        return stringBuffer.toString();
    }

    public static String xmlEscape(char c) {
        if (c == '&')
            return "&amp;";
        else if (c == '<')
            return "&lt;";
        else if (c == '>')
            return "&gt;";
        else if(c == '\n')
        	return "\\n";			//xml文件编辑的时候换行
        else if (c == '"')
            return "&quot;";
        else if (c == '\'')
            return "&apos;";
        else
            return String.valueOf(c);
    }
    
    public static String getXmlAttribute(String srcStr){
    	if (!isEmpty(srcStr)){
    		// Every backslash-n pair becomes a line break, including one typed literally in the
    		// original text. Entities such as "&amp;" are left unchanged.
    		return srcStr.replace("\\n", "\n");
    	}
    	return srcStr;
    }
}
