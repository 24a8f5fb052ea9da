/*
 * Pairs a numeric limit-source code with its display text; BarPropertiesWindow uses code 0 for the
 * bar's own limits and 1 for the bound point's.
 */
package awt;

public class BarLimitType {
	private int typeInt;
	private  String des;
	public BarLimitType(int typeInt,String des){
		this.typeInt = typeInt;
		this.des = des;
	}
	public int getTypeInt() {
		return typeInt;
	}
	public void setTypeInt(int typeInt) {
		this.typeInt = typeInt;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}	
}
