package com.lanvorio.graph.common;

import com.lanvorio.graphobfyscated.StrokeUtils;
import com.lanvorio.graphobfyscated.interaction.CanvasMarker;

import java.awt.Stroke;

import javax.swing.event.MouseInputAdapter;

/**
 * 自定义MouseInputAdapter扩展类
 * 
 */
public abstract class AbstractGMouseInputAdapter extends MouseInputAdapter
		implements CanvasMarker {

	/** 拖拽线笔刷 */
	protected static final Stroke DragStroke = StrokeUtils.getStroke(11, 1);

}
