/*
 * Pairs writing an object as XML with reading its properties back from parsed nodes.
 */
package com.lanvorio.graph.xml;

import org.w3c.dom.NodeList;

public interface XMLable {

	public StringBuffer toXML(XMLExportContent content);
	public void parseXMLProperty(NodeList nodeList);
}
