/*
 * Lets a canvas marker drop whatever its handlers have remembered.
 */
package com.lanvorio.graphobfyscated.interaction;

/**
 * 画布标记接口...可定义本身的标记方式...
 */
public interface CanvasMarker {
	
	public void clearHandlerMemory();
}
