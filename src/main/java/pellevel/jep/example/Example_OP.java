/*
 * Connects to the host named by the host system property, defaulting to localhost, and parses one
 * point expression once. It then loops forever, evaluating the expression each second and printing
 * the string result, the numeric value and the log. A parse failure prints the message and exits
 * with status 0.
 */
package pellevel.jep.example;

import pellevel.jep.EvaluateJEPException;
import pellevel.jep.ExpressionFactory;
import pellevel.jep.ExpressionI;
import pellevel.jep.ParseJEPException;
import pellevel.net.OPNetwork;

public class Example_OP {

	public static void main(String[] args) {

		OPNetwork.getNetwork(System.getProperty("host", "localhost"));
		String opExpStr = "W3.UNIT2.10LCA52AA001DVA4.bit5";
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
				// If evaluation throws, result and value keep the previous pass's values, or null
				// on the first pass, and those are printed.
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

}
