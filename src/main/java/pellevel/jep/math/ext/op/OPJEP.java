/*
 * Drives the point dialect. parse checks the input and its parentheses, tokenizes with
 * OPExpressionParser, and in server mode prefixes each point name. It then runs the syntax checks
 * of OPExpressionCheck, followed by its point checks, which resolve every point. evaluate swaps
 * point atoms for their current numbers and passes the list to the plain math evaluator. EX_TYPE
 * and EXPart_SERVER are static, so every caller shares them. The tokenizer also reads EX_TYPE, so
 * both must be set before parsing.
 */
package pellevel.jep.math.ext.op;

import java.util.Vector;

import pellevel.jep.ExpressionAtom;
import pellevel.jep.JEP;
import pellevel.jep.ParseJEPException;
import pellevel.jep.atom.Range;
import pellevel.jep.math.MathJEP;
import pellevel.jep.math.core.MathExpressionEvaluate;
import pellevel.jep.math.core.MathParenthesisCheck;
import pellevel.jep.math.ext.op.core.OPExpressionCheck;
import pellevel.jep.math.ext.op.core.OPExpressionEvaluate;
import pellevel.jep.math.ext.op.core.OPExpressionParser;
import pellevel.net.OPException;

public final class OPJEP {

	public static final String ServerEX = "服务器端表达式";
	public static final String ClientEX = "客户端表达式";
	/**
	 * Client mode is the default; in server mode the tokenizer accepts point names with two dots
	 * instead of three or four.
	 */
	static String EX_TYPE = ClientEX;
	static String EXPart_SERVER = "";  //主要用与服务器端表达式的标识符加入

	public static void setEX_TYPE(String exType){
		// Only the two constants above are accepted and any other string throws; a null argument
		// throws NullPointerException from equals.
		if(!exType.equals(ServerEX) && !exType.equals(ClientEX)){
			throw new IllegalArgumentException("参数 类型 不存在！");
		}
		OPJEP.EX_TYPE = exType;
	}
	public static String getEX_TYPE(){
		return OPJEP.EX_TYPE;
	}

	/**
	 * 设置服务器端表达式的标识符前导字符串
	 * @param part_SERVER
	 */
	public static void setEXPart_SERVER(String part_SERVER) {
		OPJEP.EXPart_SERVER = part_SERVER;
	}

	/**
	 * 表达式分析
	 * @param pointExpStr
	 * @return
	 * @throws ParseJEPException
	 */
	public static Vector parse (String pointExpStr) throws ParseJEPException {

		boolean isCheckOK = false;

		JEP.expStr_InputCheck(pointExpStr);

		//括号匹配检查
		if (!MathParenthesisCheck.isValidParenthesis(pointExpStr)) {
			throw new ParseJEPException("MathError: parenthesis no match");
		}
		//--------------------End Of Parenthesis Check-------------------

		//表达式转化为表达式元素链表
		Vector expAtoms = OPExpressionParser.parseToAtoms(
													pointExpStr ,
					                                 MathJEP.variables ,
					                                 MathJEP.operators  ,
					                                 MathJEP.functions
					                                 );

		//服务器端的实时库表达式
		if(EX_TYPE.equals(ServerEX)){
			String newOPExpStr = "";
			for(int i=0;i<expAtoms.size();i++){
				ExpressionAtom expAtom = (ExpressionAtom) expAtoms.elementAt(i);
				// Server names carry two dots, so the prefix supplies the leading part: with
				// prefix ST1, DEV.P1.IV becomes ST1.DEV.P1.IV, the four-part form the point check
				// needs.
				if(expAtom.getMark() == 'M'){
					String pointName = (String)expAtom.getAtom();
					pointName = EXPart_SERVER+"."+pointName;//与服务器端表达式的标识符加入
					expAtom.setAtom(pointName);
				}
				newOPExpStr += expAtom.getAtom();
			}
			System.out.println(newOPExpStr);
		}

		/*
		 * 否则为默认客户端表达式
		 */

		Range errorRange 	= new Range();
		StringBuffer errorMessage = new StringBuffer();

		//表达式元素链表的合法性检测
		isCheckOK = OPExpressionCheck.checkAtoms(expAtoms ,
				                                 errorRange ,
				                                 errorMessage);
		if ( !isCheckOK) {
			throw new ParseJEPException(errorMessage + "\t" + errorRange);
		}

		// Runs only once the syntax checks pass, and replaces each point atom's name with a
		// resolved OPPoint that evaluate depends on.
		isCheckOK = OPExpressionCheck.checkPellevelAtom(expAtoms , errorRange  , errorMessage);


		if ( !isCheckOK) {
			throw new ParseJEPException(errorMessage + "\t" + errorRange);
		}

		return expAtoms;
	}

	public static Vector evaluate (Vector expAtoms) throws OPException {

		OPExpressionEvaluate.opAtomToDoubleAtom(expAtoms);

		return MathExpressionEvaluate.evaluate(expAtoms);
	}
}
