/*
 * Base node of an equipment tree: each node holds a name, a parent and a list of children.
 * addSubEquipment links both ways by storing the child and pointing its parent back at this node.
 */
package pellevel.esw.model;

import java.util.ArrayList;

public abstract class AbstractEquipment implements Equipment{
	private String name;
	private Equipment parent;
	private ArrayList children;
	
	protected AbstractEquipment() {
		children = new ArrayList(20);
	}	
	public  AbstractEquipment(String eName) {
		this();
		this.name = eName;
	}
	
	public void addSubEquipment(Equipment subEquipment)
	{
		this.children.add(subEquipment);
		// Without this call the child's getParent would stay null. setChildren swaps the list but
		// leaves every parent link as it was.
		subEquipment.setParent(this);
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public Equipment getParent() {
		return parent;
	}
	public void setParent(Equipment parentEquipment) {
		this.parent = parentEquipment;
	}
	
	public ArrayList getChildren() {
		return children;
	}
	
	public void setChildren(ArrayList eChildren) {
		this.children = eChildren;
	}

	public String toString() {
		return name;
	}
	
}
