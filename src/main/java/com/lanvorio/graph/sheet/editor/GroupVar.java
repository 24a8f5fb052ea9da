/*
 * Holds one key/value pair of a group-variable map and shows it as "key = value". Two pairs are
 * equal only when both key and value match, so the same key with another value counts as a
 * different pair.
 */
package com.lanvorio.graph.sheet.editor;

public class GroupVar {
	public String key;
	public String value;

	public GroupVar(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public String getDisplay() {
		return key + " = " + value;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		
		if (!(obj instanceof GroupVar)) return false;
		
		GroupVar that = (GroupVar)obj;
		
		if (this.key.equals(that.key) && this.value.equals(that.value)) return true;
		
		return false;
	}
}
