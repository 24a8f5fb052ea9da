/*
 * Declares a single hook that turns a graph element into some produced object.
 */
package com.lanvorio.graph.ui.viewer;

import com.lanvorio.graph.IGElement;

public interface Generater {

	public Object generate(IGElement element);
}
