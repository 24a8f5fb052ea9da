/*
 * Runs a fixed list of math expressions through the factory. Each one is created, evaluated, its
 * log printed and its result shown. Parse and evaluation errors are printed to standard error with
 * the index and text, and the loop moves on to the next entry.
 */
package pellevel.jep.example;

import pellevel.jep.EvaluateJEPException;
import pellevel.jep.ExpressionFactory;
import pellevel.jep.ExpressionI;
import pellevel.jep.ParseJEPException;

public class Example_Math {

	public static void main(String[] args) {
		// The list mixes functions, arithmetic, a logical operator, a random term, division by
		// zero and a large power, so both results and error messages appear.
		String[] mathExpStr = {
				"max(-4,4,50,56,117)",
				"min(-4,4,50,56,117)",
				"abs((3-4))",
				"(3 + 4) * 6",
				"(5 + 3) / (3 - 2)",
				"sin(60) - (40 - (1 && 0)) ",
				"(sin(60) * (5 + 3) % 2) / (45 / abs(-3)) -  (5.5 * random(100)) ",
				"3/0",
				"-3/0",
				"20^345%20"
			};
			int pointExpsSize = mathExpStr.length;
			ExpressionI mathexp;
			String result;
			for (int i = 0; i < pointExpsSize; i++) {
				try {
					mathexp=ExpressionFactory.createMathExpression(mathExpStr[i],true);
					result=mathexp.evaluate();
					mathexp.printResultLog();
					System.out.println(mathExpStr[i] + " --> getResult():" + result);
				} catch (EvaluateJEPException e) {
					System.err.println(i + ". " + mathExpStr[i]+ " --> Evaluate "+ e.getMessage());
				} catch(ParseJEPException e){
					System.err.println(i + ". " + mathExpStr[i]+ " --> Input "+ e.getMessage());
				}
			}
	}


}
