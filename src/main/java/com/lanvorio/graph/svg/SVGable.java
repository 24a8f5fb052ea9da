package com.lanvorio.graph.svg;

/**
 * Used for conversion to SVG-format
 */
public interface SVGable {
	/**
	 * Implementations return the SVG fragment that describes themselves.
	 */
	StringBuffer toSVG();
	
}
