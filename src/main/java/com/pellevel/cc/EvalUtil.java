/*
 * Helpers for the evaluators: regex scans for full names and f: calls, and running a JEXL script
 * only after its variables are checked against the context. The class also reads a point field
 * according to its value type. A pair of escape codecs builds the variable names and turns them
 * back into readable text for errors.
 */
package com.pellevel.cc;

import com.pellevel.cc.exception.UnCalculateScriptException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pellevel.net.DBPoint;
import pellevel.net.OPException;

import org.apache.commons.jexl2.JexlContext;
import org.apache.commons.jexl2.JexlEngine;
import org.apache.commons.jexl2.JexlException;
import org.apache.commons.jexl2.Script;

/**
 * 计算工具类
 * 
 */
public class EvalUtil {
	// 全名正则表达式:w3.trend.point.field
	private static final String REG_FULLNAME = "([a-zA-Z0-9[\u0391-\uffe5]_]+\\.){3}\\w{2}";
	// 函数名称正则表达式
	private static final String REG_FUNCNAME = "(f:)+[a-zA-Z]+";
	// 全名正则表达式
	private static final Pattern patternFullName = Pattern.compile(REG_FULLNAME);
	// 函数名称正则表达式
	private static final Pattern patternFuncName = Pattern.compile(REG_FUNCNAME);

	/**
	 * 匹配脚本中的点
	 * 
	 * @param script
	 * @return
	 */
	Map<String, Object> matchFullName(String script) {
		// Each match is three dot-terminated segments plus a two-character field. The map acts as
		// a set, so a repeated name gives one key with a null value.
		Matcher mcFullName = patternFullName.matcher(script);
		Map<String, Object> mapFullName2Value = new HashMap<String, Object>();
		while (mcFullName.find()) { // 循环匹配出所有的点名
			String fullName = mcFullName.group(); // 获取本脚本中的点名全名
			mapFullName2Value.put(fullName, null);
		}
		return mapFullName2Value;
	}

	/**
	 * 匹配脚本中的函数名称
	 * 
	 * @param script
	 * @return
	 */
	public Map<String, String> matchFuncName(String script) {
		Matcher mcFuncName = patternFuncName.matcher(script);
		Map<String, String> mapParam2FuncName = new HashMap<String, String>();
		while (mcFuncName.find()) { // 循环匹配出所有的函数名
			// 获取函数名称和参数点名
			String funcName = mcFuncName.group(); // 获取本脚本中的函数名称
			// 获取函数参数f:isTimeOut(dbch.point.as)中dbch.point.as并保存
			String param = script.substring(script.indexOf(funcName, mcFuncName.start())
					+ funcName.length() + 1);
			// The parameter starts one character past the function name, which skips the '(', and
			// is cut at the first ')' and then at the first ','. So f:packetbit(w3.p1.av,11) gives
			// w3.p1.av. A repeated parameter keeps only the last function name.
			int index = 0;
			if (param.indexOf(')') != -1) {
				index = param.indexOf(')');
				param = param.substring(0, index);
			}

			if (param.indexOf(',') != -1) {
				index = param.indexOf(',');
				param = param.substring(0, index);
			}
			mapParam2FuncName.put(param, funcName);
		}
		return mapParam2FuncName;
	}

	/**
	 * 判断是否存在函数f:function(w3.p1.av,12)
	 * 
	 * @param script
	 * @return
	 */
	public static boolean matchIsPacketBit(String script) {
		Matcher mcFuncName = patternFuncName.matcher(script);
		if (mcFuncName.find()) { // 存在函数返回true
			return true;
		}
		return false;
	}

	/**
	 * 计算单条表达式
	 * 
	 * @param jexl
	 *            计算引擎
	 * @param script
	 *            表达式脚本
	 * @param jc
	 *            计算环境
	 * @param isCalcReal
	 *            是否是实时计算
	 * @return 计算结果
	 * @throws OPException
	 */
	public Object invokeExpressionWithContext(JexlEngine jexl, String script, JexlContext jc, Boolean isCalcReal)
			throws OPException {
		Object obj = null;
		Script jexlScript = null;
		try {
			jexlScript = jexl.createScript(script);
			// JEXL reports each variable as a list of name parts, which are joined with $ for the
			// context lookup. The script runs only when every variable is bound or there are none;
			// otherwise it yields null outside realtime mode.
			Set<List<String>> set = jexl.getVariables(jexlScript);
			boolean hasMissingVariable = true;
			if (set.isEmpty())
				hasMissingVariable = false;
			for (List<String> list : set) {
				StringBuffer sbf = new StringBuffer();
				for (String string : list) {
					sbf.append(string).append('$');
				}
				String tmp = sbf.substring(0, sbf.length() - 1);
				if (jc.get(tmp) != null) {
					hasMissingVariable = false;
				} else {
					// In the non-realtime mode that stops the loop and the script is not run,
					// returning null.
					hasMissingVariable = true;
					// In realtime mode the first unbound name aborts the run, and the name is
					// decoded back to readable text by unicodeToGB.
					if (isCalcReal) {
						// 抛出异常并终止本表达式的运算
						throw new UnCalculateScriptException("未知的变量："
								+ unicodeToGB(tmp.replace('$', '\\')));
					} else {
						break;
					}
				}
			}
			if (hasMissingVariable) {
				obj = null;
			} else {
				obj = jexlScript.execute(jc);
			}
		} catch (JexlException ex) {
			// The message is cut at its first ':'. The text after the first quote, minus the last
			// character, becomes the error, and the text before the first space becomes the
			// position, so ":12 near 'x+'" gives position 12 and error x+. Without a ':' the whole
			// message is rethrown.
			String msg = ex.getMessage();
			System.out.println(msg);
			int index = msg.indexOf(':');
			if (index != -1) {
				msg = msg.substring(index);
				String error = msg.substring(msg.indexOf('\'') + 1,
						msg.length() - 1);
				String num = msg.substring(1, msg.indexOf(' '));
				throw new UnCalculateScriptException("位置：" + num + "附近出现错误："
						+ error);
			}
			throw new UnCalculateScriptException(msg);
		}
		return obj;
	}

	/**
	 * 根据点和字段名称获取该字段的合适类型值
	 * 
	 * @param point
	 * @return
	 * @throws OPException
	 */
	Object getValueByDBPoint(DBPoint point, String fieldName)
			throws OPException {
		Object obj = null;
		try {
			// 根据字段的值类型获取对应类型的值
			int valutType = point.getFieldTemplate().get(fieldName)
					.getValueType();
			// Codes 1, 2, 3 and 9 read an int, 4 and 7 a numeric value, and all others a string.
			// An OPException is printed and gives null; any other failure while looking up or
			// reading the field becomes UnCalculateScriptException.
			switch (valutType) {
			case 1:
			case 2:
			case 3:
			case 9: // 取整型值
				obj = point.getValueInt(fieldName);
				break;
			case 4:
			case 7: // 取数值
				obj = point.getValue(fieldName);
				break;
			default: // 其他类型取字符串值
				obj = point.getValueString(fieldName);
				break;
			}
		} catch (OPException e) {
			e.printStackTrace();
		} catch (Exception e) {
			throw new UnCalculateScriptException("字段" + fieldName + "不存在！");
		}
		return obj;
	}

	/**
	 * 汉字转换成unicode编码
	 * 
	 * @param str
	 * @return
	 */
	public static String toUnicode(String str) {
		char[] arChar = str.toCharArray();
		int iValue = 0;
		String uStr = "";

		// Codes up to 256 get a backslash plus unpadded hex, and larger ones get backslash-u plus
		// hex: '.' (46) becomes \2e and 'W' (87) becomes \57.
		for (int i = 0; i < arChar.length; i++) {
			iValue = str.charAt(i);
			if (iValue <= 256) {
				uStr += "\\" + Integer.toHexString(iValue);
			} else
				uStr += "\\u" + Integer.toHexString(iValue);
		}
		return uStr;
	}

	/**
	 * unicode编码转成汉字
	 * 
	 * @param s
	 * @return
	 */
	public static String unicodeToGB(String s) {
		StringBuffer sb = new StringBuffer();
		// The backslash and the letter u each act as delimiters, and every remaining token is read
		// as hex, so \57\33 decodes to W3.
		StringTokenizer st = new StringTokenizer(s, "\\u");
		while (st.hasMoreTokens()) {
			String tk = st.nextToken();
			sb.append((char) Integer.parseInt(tk, 16));
		}
		return sb.toString();
	}
}
