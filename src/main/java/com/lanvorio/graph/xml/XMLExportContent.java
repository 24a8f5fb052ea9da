/*
 * Carries export options and hands out group reference names during one XML export, remembering
 * which name each group ID received.
 */
package com.lanvorio.graph.xml;

import com.lanvorio.graph.IGElement;

import java.util.HashMap;
import java.util.Map;

public class XMLExportContent {

	private boolean enableName;
	private boolean enableBackGround;
	private int refIndex;
	private Map groupRefMap;

	public XMLExportContent(boolean enableName,boolean enableBackGround){
		this.enableName = enableName; 
		this.enableBackGround = enableBackGround;
		this.groupRefMap = new HashMap();
	}

	public boolean isEnableName() {
		return enableName;
	}
	public void setEnableName(boolean enableName) {
		this.enableName = enableName;
	}
	public synchronized String getNextRefName(IGElement group) {
		// Names run g_0, g_1 and so on per instance; a second call for the same group ID replaces
		// its stored name.
		String result = "g_"+(refIndex++);
		this.groupRefMap.put(group.getID(), result);
		return result;
	}
	/**
	 * Returns null for a group that has not been given a name yet.
	 */
	public synchronized String getRefName(IGElement group) {
		return (String)groupRefMap.get(group.getID());
	}
	
}
