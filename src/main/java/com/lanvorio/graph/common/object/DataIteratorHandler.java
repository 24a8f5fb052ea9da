/*
 * Callback interface receiving one IGElement per handle call.
 */
package com.lanvorio.graph.common.object;

import com.lanvorio.graph.IGElement;

public interface DataIteratorHandler {
	public void handle(IGElement element);
}
