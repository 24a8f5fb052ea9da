/*
 * Access to an element's initial, current and supporting data, each held as an untyped Object.
 */
package com.lanvorio.graph;

public interface DataElement {
	
	void setInitData(Object data);

	Object getInitData();

	void setData(Object dat);

	Object getData();

	void setSupportData(Object supportdata);

	Object getSupportData();

}
