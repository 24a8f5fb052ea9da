package com.lanvorio.graph;

import com.lanvorio.graph.xml.XMLExportContent;

import java.util.ArrayList;
import java.util.List;

public class GLink extends GPolyLine implements GUnder {

	private IGElement from;
	
	private IGElement to;
	
	/**
	 * The endpoints are set only here and have no setters. Null is not rejected.
	 */
	public GLink(IGElement from, IGElement to) {
		this.from = from;
		this.to = to;
	}
	
	/**
	 * A link read from XML: its ends are not saved, so it keeps the line saved in its points.
	 */
	public GLink() {
	}
	
	/**
	 * The line between the centres of the ends is saved as the points.
	 */
	public StringBuffer toXML(XMLExportContent xmlContent) {
		if (from != null && to != null) {
			List points = new ArrayList();
			points.add(from.getCenterPoint());
			points.add(to.getCenterPoint());
			getStyleProperties().put("polyline.points", points);
		}
		return super.toXML(xmlContent);
	}
	
	public IGElement getFrom() {
		return from;
	}

	
	public IGElement getTo() {
		return to;
	}

	
	public int getType() {
		return GConst.TYPE_LINK;
	}

	public String getUIClassID() {
		return "GLinkUI";
	}
	
	public String toString() {
		return "GLink from=" + from + ",to=" + to + ".";
	}
}
