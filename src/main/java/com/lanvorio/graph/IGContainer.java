/*
 * Element that holds child elements, adds them at an index, removes them and clears them.
 */
package com.lanvorio.graph;

import java.util.List;

public interface IGContainer extends IGElement{
	
	List getElements();
	
	List getElementsList();
	
	void addElement(IGElement element);
	
	void addElement(int index, IGElement element);
	
	void removeElement(IGElement element);
	
	void clearElements();
	
	
}
