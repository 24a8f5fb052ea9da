/*
 * Shortens a dotted point name with exactly three parts to its last part; other names pass through
 * unchanged.
 */
package pellevel.util;

public class UtilDBPoint{
	public static String getShortPointName(String pointName){
		String []pns=pointName.split("\\.");
		if(pns.length==3) return pns[2];
		return pointName;
	}
}
