/*
 * Interface for components that store and return a change-script string.
 */
package com.lanvorio.graph;

public interface GStateComponent {

	public abstract void setChangeScript(String changeScript);

	public abstract String getChangeScript();
	
}
