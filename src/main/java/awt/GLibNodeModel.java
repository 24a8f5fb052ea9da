/*
 * Groups GLibLeafModel entries under a name with an editable flag, forming the middle level
 * between GLibRootModel and the leaves. setData clears the old vector in place before adopting the
 * new one.
 */
package awt;

import java.util.Vector;

public class GLibNodeModel {
	private String name;
	private boolean editable;
	private Vector libList;
	   
	public GLibNodeModel(String name,boolean flag) {
		this.name = name;
		editable = flag;
		libList = new Vector();        
	}

	public void setData(Vector data) {
		if (libList != null) {
			libList.clear();
			libList = null;
		}
		libList = data;
	}

	public Vector getData() {
		return libList;
	}
	    
	public void add(GLibLeafModel model) {
		libList.add(model);
	}
	
	public int size() {
		return libList.size();
	}
	    
	public void clear() {
		libList.clear();
	}
	public boolean isEditable() {
		return editable;
	}

	public String toString() {
		return name;
	}
}
