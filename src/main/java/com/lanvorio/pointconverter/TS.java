/*
 * Prints each digit in "1a2b3a" that is followed by 'a', here 1 and 3; the lookahead keeps 'a' out
 * of the match.
 */
package com.lanvorio.pointconverter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TS {

	public static void main(String[] args) {
		Pattern p=Pattern.compile("(\\d)(?=a)");
		Matcher m=p.matcher("1a2b3a");
		while(m.find()){
			System.out.println(m.group());
		}
	}
}
