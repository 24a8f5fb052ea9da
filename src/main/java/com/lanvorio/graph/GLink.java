package com.lanvorio.graph;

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
	
	public IGElement getFrom() {
		return from;
	}

	
	public IGElement getTo() {
		return to;
	}

	
	public int getType() {
		return 20;
	}

	public String getUIClassID() {
		return "GLinkUI";
	}
	
	public String toString() {
		return "GLink from=" + from + ",to=" + to + ".";
	}
}
