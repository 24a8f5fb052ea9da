/*
 * Reloads areas that reference another graph. Each GArea with a non-empty graph URL has its
 * current elements removed from the container. The page resolved from that URL is then read into
 * the container under that area. Read failures are logged and not rethrown.
 */
package com.lanvorio.graph.common;

import com.pellevel.net.log.OPLogger;
import com.pellevel.net.utils.ResourceUtils;
import com.lanvorio.graph.GArea;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graphcommon.GraphConfig;

import java.util.ArrayList;

/**
 * 区域工具类<br/>
 *
 */
public class AreaUtils {
	
	/**
	 * 区域引用
	 * 
	 * @param cell
	 */
	public static void inputZXML(GDataContainer cell) {
		// Iterates over a copy because the nested call removes and adds elements in the same
		// container.
		for (IGElement element : new ArrayList<IGElement>(cell.getAllElements())) {
			if (element instanceof GArea) {
				GArea area = (GArea) element;
				String graphURL = area.getGraphURL();
				if (!StringUtils.isEmpty(graphURL)) {
					inputZXML(cell, area, graphURL);
				}
			}
		}
	}
	
	/**
	 * 区域引用
	 * 
	 * @param cell
	 * @param area
	 * @param graphURL
	 */
	public static void inputZXML(GDataContainer cell, GArea area, String graphURL) {
		// Copies the area's elements before removing them so removal does not walk a list it is
		// changing.
		cell.removeElements(new ArrayList<IGElement>(area.getElements()));
		String pageURL = GraphConfig.getPageURL(graphURL);
		try {
			cell.inputZXML(ResourceUtils.getAbsoluteResourceStream(pageURL), true, area);
		} catch (Exception e) {
			OPLogger.error(e);
		}
	}

}
