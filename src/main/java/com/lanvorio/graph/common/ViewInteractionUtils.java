/*
 * Editing actions for a GViewer. Copy and paste go through ViewerCopyUtils with the viewer's data
 * container, undo and redo go to that container's UndoManager, and shiftPoint constrains a dragged
 * point to one axis.
 */
package com.lanvorio.graph.common;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graphcommon.ViewerCopyUtils;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class ViewInteractionUtils {
	/**
	 * 使当前的根内容被选中
	 * @param graphViewer
	 */
	public static void setRootSelected(GViewer graphViewer) {
		graphViewer.setElementsSelected(graphViewer.getDataContainer()
				.getRootElements());
	}
	
	public static void paste(GViewer viewer){
		ViewerCopyUtils.pasteElementsFromTarget(viewer.getDataContainer());
	}
	
	public static void copy(GViewer viewer){
		ViewerCopyUtils.clearTargerElements();
		ViewerCopyUtils.copyElementToTarget(viewer.getDataContainer(), viewer.getAllSelectedElements(), null);
		
	}
	
	public static void undo(GViewer viewer) {
		UndoManager undoManager = viewer.getDataContainer().getUndoManager();
		// When nothing can be undone the exception is swallowed, so the call does nothing; redo
		// below behaves the same way.
		try {
			undoManager.undo();
		} catch (CannotUndoException e) {
		}
	}

	public static void redo(GViewer viewer) {
		UndoManager undoManager = viewer.getDataContainer().getUndoManager();
		try {
			undoManager.redo();
		} catch (CannotRedoException e) {
		}
	}
	
	/**
	 * 按住shift键后，移动的点的变化，如果是水平移动，则y坐标保持不变；如果是竖直移动，x坐标保持不变
	 * 
	 * @param originPoint
	 *            水平竖直移动后的点
	 * @param destPoint
	 *            修改后的点
	 */
	public static void shiftPoint(Point originPoint, Point destPoint) {
		int changeX = originPoint.x - destPoint.x;
		int changeY = originPoint.y - destPoint.y;

		// Ties count as horizontal. Origin (10,10) with dest (15,12) gives changes -5 and -2, so
		// dest becomes (15,10). Dest (13,13) ties at -3 and also keeps y, becoming (13,10).
		if (Math.abs(changeX) >= Math.abs(changeY)) {
			// 水平移动,不改变y轴的坐标
			destPoint.y = originPoint.y;
		} else {
			// 竖直移动，不改变x轴的坐标
			destPoint.x = originPoint.x;
		}
	}
}
