/*
 * Contract for tree nodes, with status codes for normal and alarm.
 */
package pellevel.esw.model;

public interface Equipment {
	
	public static final byte NORMAL = 0;
	public static final byte ALARM = 1;
	
	public abstract void setParent(Equipment parentEquipment);
	
}
