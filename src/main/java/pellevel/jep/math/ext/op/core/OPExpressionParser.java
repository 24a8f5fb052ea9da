/*
 * Splits an expression string into ExpressionAtoms, each tagged with a one-character mark plus its
 * start position and length in the original text. parseToAtoms tries numbers, point names,
 * variables, functions, operators, parentheses and commas in that order, taking the first match. A
 * character that matches none of them becomes a one-character G atom. mgPointMatch finds point
 * names, and its dot-count rule depends on OPJEP's shared expression type.
 */
package pellevel.jep.math.ext.op.core;

import java.util.Vector;

import pellevel.jep.ExpressionAtom;
import pellevel.jep.math.atom.Function;
import pellevel.jep.math.atom.Operator;
import pellevel.jep.math.atom.Variable;
import pellevel.jep.math.core.MathExpressionParser;
import pellevel.jep.math.core.MathParenthesisCheck;
import pellevel.jep.math.ext.op.OPJEP;

public final class OPExpressionParser {

	public static Vector parseToAtoms (String exp , Vector variables , Vector operators , Vector functions) {

		Vector expAtoms = new Vector();
		// True right after a number, point, variable, function name or ')'. Then a number starting
		// with + or - is not read as a signed number, so in 3-2 the minus goes to the operator
		// branch.
		boolean noParserDecimal = false;

		int position = 0;

		while (!exp.equals("")) {
			// Leading blanks are added to position before trimming, so positions keep pointing
			// into the untrimmed input: in '  5' the number starts at 2.
			position = position + (exp.length() - exp.trim().length());
			exp = exp.trim();
			int atomLen = 0;

			atomLen = MathExpressionParser.decimalMatch(exp);
			if ((atomLen > 0 && !noParserDecimal) || (atomLen > 0 && (exp.charAt(0) != '-' && exp.charAt(0) != '+'))) {
				String valueStr = exp.substring(0 , atomLen);
				Double valueDouble = new Double(MathExpressionParser.stringToDouble(valueStr));
				expAtoms.addElement(new ExpressionAtom(valueDouble , 'D' , position , atomLen));

				exp = exp.substring(atomLen);
				noParserDecimal = true;
				position = position + atomLen;
				continue;
			}

			//pellevel pointName 匹配
			if ((atomLen = mgPointMatch(exp)) > 0) {
				String pointName = exp.substring(0 , atomLen);
				expAtoms.addElement(new ExpressionAtom(pointName , 'M' , position , atomLen));
				exp = exp.substring(atomLen);
				noParserDecimal = true;
				position = position + atomLen;
				continue;
			}

			Variable v = MathExpressionParser.variableMatch(exp , variables);
			if (v != null) {
				atomLen = v.getName().length();
				expAtoms.addElement(new ExpressionAtom(v , 'V' , position , atomLen));
				exp = exp.substring(atomLen);
				noParserDecimal = true;
				position = position + atomLen;
				continue;
			}

			Function f = MathExpressionParser.functionMatch(exp , functions);
			if (f != null) {
				atomLen = f.getName().length();
				expAtoms.addElement(new ExpressionAtom(f , 'F' , position , atomLen));
				exp = exp.substring(atomLen);
				noParserDecimal = true;
				position = position + atomLen;
				continue;
			}

			Operator operator = MathExpressionParser.operatorMatch(exp ,
					                                               operators);
			if (operator != null) {
				atomLen = operator.getName().length();
				expAtoms.addElement(new ExpressionAtom(operator ,
						                               'P' ,
						                               position ,
						                               atomLen
				                                      ));

				exp = exp.substring(atomLen);
				noParserDecimal = false;
				position = position + atomLen;
				continue;
			}

			boolean parenthesisState = MathParenthesisCheck.isOpenParenthesis(exp.charAt(0));
			if (parenthesisState) {
				String valueStr = exp.substring(0 , 1);
				expAtoms.addElement(new ExpressionAtom(valueStr , '(' , position , 1));
				exp = exp.substring(1);
				noParserDecimal = false;
				position++;
				continue;
			}

			parenthesisState = MathParenthesisCheck.isCloseParenthesis(exp.charAt(0));
			if (parenthesisState) {
				// 分析')'括号
				String valueStr = exp.substring(0 , 1);
				expAtoms.addElement(new ExpressionAtom(valueStr , ')' , position , 1));
				exp = exp.substring(1);
				noParserDecimal = true;
				position++;
				continue;
			}

			if (exp.charAt(0) == ',') {
				//分析','
				String valueStr = ",";
				expAtoms.addElement(new ExpressionAtom(valueStr , 'Z' , position , 1));
				exp = exp.substring(1);
				noParserDecimal = false;
				position++;
				continue;
			}

			// Each pass of the loop consumes at least one character, so the loop always ends.
			expAtoms.addElement(new ExpressionAtom(
					                               exp.substring(0 , 1) ,
					                               'G' ,
					                               position ,
					                               1
			                                      ));

			noParserDecimal = false;

			//截取一个表达式元素
			exp = exp.substring(1);
			position = position + 1;
		}

		return expAtoms;
	}

	/**
	 * Returns the length of the leading run of point-name characters when that run forms a point
	 * name, else 0. Two dots in a row or a trailing dot give 0. The client type needs three or
	 * four dots and the server type exactly two. For ST1.DEV.P1.IV+1 the run stops at '+' with
	 * three dots, so client mode returns 13.
	 */
	private static int mgPointMatch (String exp) {
		int dotCount = 0;
		int expLen = exp.length();
		boolean isLookDot = false;

		int i;
		for (i = 0; i < expLen; i++) {
			char c = exp.charAt(i);
			if (!isPoint(c)) {
				break;
			}
			else if (c == '.') {
				dotCount++;
				if (isLookDot) {
					return 0;
				}
				else {
					isLookDot = true;
				}
			}
			else {
				isLookDot = false;
			}
		}
		if (i == 0 || (i != 0 && exp.charAt(i - 1) == '.')) {
			return 0;
		}

		if(OPJEP.getEX_TYPE().equals(OPJEP.ClientEX)){
			if (dotCount != 3 && dotCount != 4) {
				return 0;
			}
		}else if(OPJEP.getEX_TYPE().equals(OPJEP.ServerEX)){
			if (dotCount != 2) {//Server只有2个“.”
				return 0;
			}
		}
		return i;
	}

	private static boolean isPoint (char c) {
		/*
		 * magus点名称中所含合法字符
		 */
		if ( !Character.isLetter(c)	&& !Character.isDigit(c)
						  //也许其他设备的实例点名称中也包含“-”
				&&          c != '.'  &&        c != ':'      &&  c != '_' && c != '-'     ) {
			return false;
		}
		return true;
	}


}
