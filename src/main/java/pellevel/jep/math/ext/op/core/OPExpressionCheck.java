/*
 * Validates a tokenized point expression in two passes. checkAtoms runs the general atom checks of
 * MathExpressionCheck plus this class's own table of allowed neighbouring marks. checkPellevelAtom
 * then splits each point atom's name into a global point name, a field and an optional ON/OFF
 * value. It looks the point up through OPNetwork and replaces the atom's text with an OPPoint.
 * Each check fails by returning false after writing the bad atom's span into errorRange and
 * appending to errorMessage, which OPJEP.parse turns into a ParseJEPException.
 */
package pellevel.jep.math.ext.op.core;

import java.util.Vector;

import pellevel.jep.ExpressionAtom;
import pellevel.jep.atom.Range;
import pellevel.jep.math.core.MathExpressionCheck;
import pellevel.jep.math.ext.op.atom.OPPoint;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;

public final class OPExpressionCheck {

	public static boolean checkAtoms (
			                 Vector expAtoms ,
			                 Range errorRange ,
			                 StringBuffer errorMessage) {

		boolean isCheckOK = false;

		// The checks run in this order and the first one that fails ends the method, so only its
		// range and message are filled.
		isCheckOK = MathExpressionCheck.isAtomLicit(expAtoms ,
																  errorRange ,
				                                                  errorMessage
				                                                  );
		if (!isCheckOK) {
			return false;
		}

		isCheckOK = MathExpressionCheck.isExpressionFirstAtomLicit(
				                                       expAtoms ,
					                                   errorRange ,
					                                   errorMessage
					                                   );
		if (!isCheckOK) {
			return false;
		}

		isCheckOK = MathExpressionCheck.isExpressionLastAtomLicit(
										  expAtoms ,
					                      errorRange ,
					                      errorMessage
					                     );
		if (!isCheckOK) {
			return false;
		}

		// Neighbouring marks are checked against licitPellevelAtomSequence, the table that admits
		// point atoms (mark M).
		isCheckOK = isExpressionPellevelAtomSequenceLicit(
									expAtoms ,
					                errorRange ,
					                errorMessage
				                    );
		if (!isCheckOK) {
			return false;
		}

		isCheckOK = MathExpressionCheck.isExpressionFunctionAtomLicit(
									expAtoms ,
					                errorRange ,
					                errorMessage
               	                    );
		if (!isCheckOK) {
			return false;
		}

		isCheckOK = MathExpressionCheck.isCommaLicit(
									expAtoms ,
					                errorRange ,
					                errorMessage
				                   );

		if (!isCheckOK) {
			return false;
		}

		return true;
	}

	/**
	 * OPJEP.parse calls this only after checkAtoms passes, because it looks points up through
	 * OPNetwork and rewrites atoms.
	 */
	public static boolean checkPellevelAtom (
			                 Vector expAtoms ,
			                 Range errorRange ,
			                 StringBuffer errorMessage
			                 ) {
		boolean isCheckOK = false;
		isCheckOK = isExpressionPellevelPointAtomLicit(
				                                expAtoms ,
							                    errorRange ,
							                    errorMessage
							                    );
		if (!isCheckOK) {
			return false;
		}
		return true;
	}

	/**
	 * magus点元素合法性
	 * @param expAtoms
	 * @param errorRange
	 * @param errorMessage
	 * @return
	 */
	private static boolean isExpressionPellevelPointAtomLicit (
                                   Vector expAtoms ,
						           Range errorRange ,
						           StringBuffer errorMessage
						          ) {
		/*
		 * 不合法，立即返回
		 * 合法，直至全部元素检测完
		 */
		boolean isValid = true;
		int expAtomsSize = expAtoms.size();

		for (int i = 0; i < expAtomsSize; i++) {
			ExpressionAtom expAtom = (ExpressionAtom)
			                         expAtoms.elementAt(i);

			// Only point atoms are examined. The name is upper-cased before splitting, so the
			// field match ignores case and the lookup always uses the upper-case name.
			if (expAtom.getMark() == 'M') {
				String pointName = (String) expAtom.getAtom();

				pointName = pointName.toUpperCase();

				//匹配点字段和点字段值
				String[] data = pointName.split("\\.");
				// Fewer than four dot-separated parts means there is no field; for example
				// ST1.DEV.P1 splits into three parts and fails here.
				if (data.length < 4) {
					errorRange.setBeginIndex(expAtom.getPosition());
					errorRange.setEndIndex(expAtom.getPosition() + expAtom.getLength());
					errorMessage.append("OPError: pellevel point's PointFieldType is unkown !");
					return false;
				}

				// The first three parts form the global point name and the fourth is the field, so
				// ST1.DEV.P1.IV gives ST1.DEV.P1 and IV; a fifth part, if present, is the ON/OFF
				// value.
				pointName = data[0] + "." + data[1] + "." + data[2];

				//点字段类型
				String pField = data[3] ;

				// The field must appear in OPPoint's float, int or function lists, or match BIT
				// followed by digits; anything else gives UNKOWN and the atom is rejected.
				int mgPointFieldType = matchMGPointFieldType(pField);
				if (mgPointFieldType == OPPoint.UNKOWN) {
					isValid = false;
					errorRange.setBeginIndex(expAtom.getPosition());
					errorRange.setEndIndex(expAtom.getPosition() + expAtom.getLength());
					errorMessage.append("OPError: pellevel point's PointFieldType is unkown !");
					return false;
				}

				// A name that resolves to no point fails, with the upper-cased name in the
				// message.
				DBPoint dbPoint = OPNetwork.getPointByGlobalName(pointName);
				if (dbPoint == null) {
					errorRange.setBeginIndex(expAtom.getPosition());
					errorRange.setEndIndex(expAtom.getPosition() + expAtom.getLength());
					errorMessage.append("OPError: pellevel point " + pointName + " is not exist !");
					return false;
				}
				OPPoint mgPoint = new OPPoint(pointName , dbPoint , pField , mgPointFieldType);


				/**
				 * 如果有联动字段，取得联动字段值
				 */
				if (data.length == 5) {
					if (pField.equals("DS") || pField.equals("AS")) {
						int[] mgPointFieldValue = matchMGPointFieldValue(data[4]);
						if (mgPointFieldValue == null) {
							isValid = false;
							errorRange.setBeginIndex(expAtom.getPosition());
							errorRange.setEndIndex(expAtom.getPosition() + expAtom.getLength());
							errorMessage.append("OPError: pellevel point's FieldValue is ONn or OFFn (condition: 0 >= n <= 15) !");
							return false;
						}
						mgPoint.setPointFieldValue(mgPointFieldValue);
					}
					else {
						isValid = false;
						errorRange.setBeginIndex(expAtom.getPosition());
						errorRange.setEndIndex(expAtom.getPosition() + expAtom.getLength());
						errorMessage.append("OPError: pellevel point's PointField only (DS or AS) hold PointFieldValue ");
						return false;
					}
				}
				else {
					//	判断字段类型
					if (pField.equals("DS") || pField.equals("AS")) {
						isValid = false;
						errorRange.setBeginIndex(expAtom.getPosition());
						errorRange.setEndIndex(expAtom.getPosition() + expAtom.getLength());
						errorMessage.append("OPError: pellevel point's PointFieldType is DS or AS , PointFieldValue is must !");
						return false;
					}
				}

				//重新设值
				expAtom.setAtom(mgPoint);
			}
		}

		return isValid;
	}

	/**
	 * 对ON和OFF的 匹配
	 */
	private static int[] matchMGPointFieldValue (String mgPointFieldValue) {
		// Returns {1, n} for ONn and {0, n} for OFFn with n in 0..15; for example, OFF12 gives {0,
		// 12}. Other prefixes or n out of range give null. Missing or non-numeric n, such as ONA,
		// also gives null.
		int[] MGPointFieldValue = new int[2];
		int n = 0;
		try {
			if (mgPointFieldValue.startsWith("ON")) {
				n = Integer.parseInt(mgPointFieldValue.substring(2));
				MGPointFieldValue[0] = 1;
			}
			else if (mgPointFieldValue.startsWith("OFF")) {
				n = Integer.parseInt(mgPointFieldValue.substring(3));
				MGPointFieldValue[0] = 0;
			}
			else {
				return null;
			}
		}
		catch (NumberFormatException e) {
			return null;
		}
		if (n >= 0 && 15 >= n) {
			MGPointFieldValue[1] = n;
			return MGPointFieldValue;
		}
		else {
			return null;
		}
	}

	/**
	 * Tries the float list, then int, then function names, then custom patterns, and returns the
	 * first type found. The comparisons are exact and case-sensitive, which works because the
	 * caller upper-cases the field first.
	 */
	private static int matchMGPointFieldType (String pointField) {
		int len = OPPoint.pointFieldFloat.length;

		// 浮点字段
		for (int i = 0; i < len; i++) {
			String tmp = OPPoint.pointFieldFloat[i];
			if (pointField.equals(tmp)) {
				return OPPoint.FLOAT;
			}
		}

		// 整形字段
		len = OPPoint.pointFieldInt.length;
		for (int i = 0; i < len; i++) {
			String tmp = OPPoint.pointFieldInt[i];
			if (pointField.equals(tmp)) {
				return OPPoint.INT;
			}

		}

		//	聚集点的未处理
		//	MAX或MIN
		len = OPPoint.pointFieldFunction.length;
		for (int i = 0; i < len; i++) {
			String tmp = OPPoint.pointFieldFunction[i];
			if (pointField.equals(tmp)) {
				return OPPoint.Function;
			}
		}

		//	自定义
		len = OPPoint.pointFieldCustom.length;
		for (int i = 0; i < len; i++) {
			String tmp = OPPoint.pointFieldCustom[i];
			// the prefix and then the number, as BIT3
			if (pointField.matches(tmp + "\\d+")) {
				return OPPoint.Custom;
			}
		}

		return OPPoint.UNKOWN;
	}

	/**
	 * 合法的MG点元素序列
	 */
	final static String licitPellevelAtomSequence[] = {
	    "DP" , "D)" , "DZ" ,
		"BP" , "B)" , "BZ" ,
		"HP" , "H)" , "HZ" ,
		"OP" , "O)" , "OZ" ,
		"MP" , "M)" , "MZ" ,
		"VP" , "V)" , "VZ" ,
	        "F(" ,
		"PD" , "PB" , "PH" , "PO" , "PM" , "PV" , "PF" , "P(" ,  "((" ,
		"(D" , "(B" , "(H" , "(O" , "(M" , "(V" , "(F" ,
		")P" , "))" , ")Z" ,
		"ZD" , "ZB" , "ZH" , "ZO" , "ZM" , "ZV" , "ZF" ,  "Z("
	};

	/**
	 * Checks every adjacent pair of atom marks against licitPellevelAtomSequence; for example, 'M'
	 * followed by ')' forms "M)". With fewer than two atoms there is no pair, so it passes. The
	 * error span is the second atom of the failing pair.
	 */
	protected static boolean isExpressionPellevelAtomSequenceLicit (Vector expAtoms , Range errorRange , StringBuffer errorMessage) {
		/*
		 * 不合法立即返回
		 * 合法直至全部元素检测完
		 */
		boolean isValid = true;
		// A two-character buffer reused for each pair; both slots are overwritten before each
		// lookup.
		StringBuffer sequenceStr = new StringBuffer("  ");

		for (int i = 0; i < expAtoms.size() - 1; i++) {
			ExpressionAtom expAtom_1 = (ExpressionAtom) expAtoms.elementAt(i);
			ExpressionAtom expAtom_2 = (ExpressionAtom) expAtoms.elementAt(i + 1);

			sequenceStr.setCharAt(0, expAtom_1.getMark());
			sequenceStr.setCharAt(1, expAtom_2.getMark());

			// A pair missing from the table stops the scan, including any pair with a G atom. For
			// example, F then D forms FD, which is not listed, so a function name must be followed
			// by '('.
			isValid = isAtomMagusequenceLicit(sequenceStr.toString());
			if (!isValid) {
				errorRange.setBeginIndex(expAtom_2.getPosition());
				errorRange.setEndIndex(expAtom_2.getPosition() + expAtom_2.getLength());
				errorMessage.append(MathExpressionCheck.errorAtomSequence(sequenceStr.toString()));
				break;
			}
		}
		return isValid;
	}

	/**
	 * Linear search for an exact match of the two-mark string.
	 */
	private static boolean isAtomMagusequenceLicit (String sequenceStr) {
		boolean isValid = false;
		int len = licitPellevelAtomSequence.length;
		String licitAtom = "";

		for (int i = 0; i < len; i++) {
			licitAtom = licitPellevelAtomSequence[i];

			if (licitAtom.equals(sequenceStr)) {
				isValid = true;
				break;
			}
		}
		return isValid;
	}



}
