/*
 * Polls one point expression every second, like the plain point example, but first runs the
 * expression's atoms through opAtomToDoubleAtom. That method reads each point atom's field
 * straight from its database point, stores the number on the point and puts a numeric atom in its
 * place in the list.
 */
package pellevel.jep.example;

import java.util.Vector;

import pellevel.jep.EvaluateJEPException;
import pellevel.jep.ExpressionAtom;
import pellevel.jep.ExpressionFactory;
import pellevel.jep.ExpressionI;
import pellevel.jep.ParseJEPException;
import pellevel.jep.math.ext.op.atom.OPPoint;
import pellevel.net.DBPoint;
import pellevel.net.OPException;
import pellevel.net.OPNetwork;

public class Example_OP_History {

	public static void main(String[] args) {

		OPNetwork.getNetwork(System.getProperty("host", "localhost"));
		String opExpStr = "W3.unit1.10LAC12CT111.AV + 10000 * (sin(60) + W3.UNIT1.10LAC12CT111.AV)";
		ExpressionI opExp = null;
		String result = null;
		Double value=null;
		try {
			opExp = ExpressionFactory.createOPExpression(opExpStr,true);
		} catch (ParseJEPException e) {
			System.err.println(e.getMessage());
			System.exit(0);
		}

		while (true) {
			try {
				// The Vector constructor copies the list shallowly, so setElementAt changes only
				// the copy while the atom and point objects are shared.
				opAtomToDoubleAtom(new Vector(opExp.getExpressionAtoms()));
			} catch (OPException e2) {
				e2.printStackTrace();
			}
			try {
				opExp.evaluate();
				result = opExp.getResult();
				value = opExp.getValue();
			} catch (EvaluateJEPException e) {
				System.err.println(e.getMessage());
			}

			System.out.println("String : "+result);
			System.out.println("Double : "+value);
			opExp.printResultLog();

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
			

	}
	
	public static void opAtomToDoubleAtom(Vector expAtoms) throws OPException{
		int expAtomsLen = expAtoms.size();
		for (int i = 0; i < expAtomsLen; i++) {
			ExpressionAtom opAtom = (ExpressionAtom) expAtoms.elementAt(i);
			char mark = opAtom.getMark();
			if (mark == 'M') {
				// Any field that matches none of the branches below leaves result at 0.
				double result=0;
				OPPoint mgPoint = (OPPoint) opAtom.getAtom();
				DBPoint dbPoint = mgPoint.getDbpoint();
				String mgPointField = mgPoint.getPointField();
				int mgPointFieldType = mgPoint.getPointFieldType();
				if (mgPointFieldType == OPPoint.FLOAT) {
							result = dbPoint.getValueFloat(mgPointField);
						} else if (mgPointFieldType == OPPoint.INT) {
							int resultINT =	dbPoint.getValueInt(mgPointField);
							// For DS or AS, element 1 of the field value is the bit index and
							// element 0 is the expected bit. For example, 32 with {1,5} gives 32 &
							// (1<<5) = 32, which becomes 1, so it matches and result is 1.0.
							if (mgPointField.equals("DS")||mgPointField.equals("AS")) {
								// compare the selected status bit with the expected bit value
								int[] mgPointFieldValue = mgPoint.getPointFieldValue();
								resultINT = resultINT & (1<<mgPointFieldValue[1]);
								if(resultINT!=0) resultINT=1;

								if (mgPointFieldValue[0]== resultINT)
									result = 1.0;
								else if (mgPointFieldValue[0] != resultINT)
									result = 0.0;
							}
						} else if (mgPointFieldType == OPPoint.Function) {
							if (mgPointField.equals("MAX"))
								;
							else if (mgPointField.equals("MIN"))
								;
						}
				mgPoint.setPointValue(result);
				// The new 'D' atom keeps the old atom's position and length, so it takes the same
				// place in the expression.
				ExpressionAtom newAtom = new ExpressionAtom(new Double(result), 'D', opAtom.getPosition(), opAtom.getLength());
				expAtoms.setElementAt(newAtom, i);
			}
		}
	}

}
