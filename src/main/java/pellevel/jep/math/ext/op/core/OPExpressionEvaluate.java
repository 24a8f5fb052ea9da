/*
 * Turns each point atom (mark M) in a parsed list into a number atom (mark D) by reading the
 * current value of its resolved point. The list is edited in place, and OPJEP.evaluate then hands
 * that same list to the plain math evaluator. Every M atom must already hold an OPPoint, set
 * during parsing.
 */
package pellevel.jep.math.ext.op.core;

import java.util.Vector;

import pellevel.jep.ExpressionAtom;
import pellevel.jep.math.ext.op.atom.OPPoint;
import pellevel.net.DBPoint;
import pellevel.net.OPException;

public final class OPExpressionEvaluate {

	public static void opAtomToDoubleAtom(Vector expAtoms) throws OPException{

		int expAtomsLen = expAtoms.size();

		for(int i=0;i<expAtomsLen;i++){
			ExpressionAtom opAtom = (ExpressionAtom) expAtoms.elementAt(i);

			char mark = opAtom.getMark();
			if(mark == 'M'){

				double result = 0.0;

				OPPoint mgPoint = (OPPoint) opAtom.getAtom();
				DBPoint dbPoint = mgPoint.getDbpoint();
				String mgPointField = mgPoint.getPointField();
				int mgPointFieldType = mgPoint.getPointFieldType();

				if(mgPointFieldType == OPPoint.FLOAT){//浮点型
					result = dbPoint.getValueFloat(mgPointField);
				}
				else if(mgPointFieldType == OPPoint.INT){//整型
					int resultINT = dbPoint.getValueInt(mgPointField);

					// DS and AS test one bit against the expected state. Raw value 4 with ON2
					// gives 4 & (1 << 2) = 4, the bit is set and matches ON, so the result is 1;
					// OFF2 on the same value gives 0.
					if (mgPointField.equals("DS") || mgPointField.equals("AS")) {
						int[] mgPointFieldValue = mgPoint.getPointFieldValue();
						resultINT = (resultINT & (1 << mgPointFieldValue[1]));
						if (resultINT != 0) {
							resultINT = 1;
						}
						if (mgPointFieldValue[0] == resultINT) {
							result = 1;
						}
						else if (mgPointFieldValue[0] != resultINT) {
							result = 0;
						}
					}
					else {
						result = resultINT;
					}
				}
				else if(mgPointFieldType == OPPoint.Function){
						if(mgPointField.equals("MAX")){
						}else if(mgPointField.equals("MIN")){
						}
					}
				else if( mgPointFieldType == OPPoint.Custom){
						//	自定义部分
						if(mgPointField.startsWith("BIT")){
							//  BIT
							int bit_number = Integer.parseInt(mgPointField.substring("BIT".length()));
							// BIT3 reads bit 3 of the point's value cast to int: 10 (binary 1010)
							// & 8 is 8, so the result is 1.
							int bit_number_result = 1 << bit_number;

							int p_result = (int)dbPoint.getValue();

							int bit_result = p_result & bit_number_result;
							bit_result = p_result & bit_number_result;

							if(bit_result != 0){
								result = 1;
							}else{
								result = 0;
							}
						}

					}

				// Also stored on the OPPoint, whose toString shows it; the replacement atom keeps
				// the source position and length for error spans.
				mgPoint.setPointValue(result);

				ExpressionAtom newAtom = new ExpressionAtom(new Double(result) ,
														    'D' ,
														    opAtom.getPosition() ,
														    opAtom.getLength()
														    );
				expAtoms.setElementAt(newAtom, i);
			}
		}
	}

}
