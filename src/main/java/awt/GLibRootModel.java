/*
 * Forms the top of the library tree: a named list of GLibNodeModel entries whose toString returns
 * the name. setData empties the previous vector before adopting the given one.
 */
package awt;

import java.util.Vector;

public class GLibRootModel {
	private String name;
	private Vector nodeList;
	
	public GLibRootModel(String name) {
		this.name = name;
		nodeList = new Vector();
	}

	public void setData(Vector data) {
		if (nodeList != null) {
			nodeList.clear();
			nodeList = null;
		}
		nodeList = data;
	}

	public Vector getData() {
		return nodeList;
	}
	    
	public void add(GLibNodeModel model) {
		nodeList.add(model);
	}

	public int size() {
		return nodeList.size();
	}
	    
	public void clear() {
		nodeList.clear();
	}

	public String toString() {
		return name;
	}
}
