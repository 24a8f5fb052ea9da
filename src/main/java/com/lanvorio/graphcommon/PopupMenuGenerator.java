/*
 * Builds the context popup menu shown for a given point object.
 */
package com.lanvorio.graphcommon;

import com.lanvorio.graph.common.object.Point;

import javax.swing.JPopupMenu;

public interface PopupMenuGenerator {
	JPopupMenu generatorPopupMenu(Point object);
}
