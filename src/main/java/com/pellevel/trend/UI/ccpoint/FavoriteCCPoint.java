package com.pellevel.trend.UI.ccpoint;

import com.pellevel.trend.tool.pointgroup.FavoritePoint;

/**
 * A calculated point in a favorite group: the global name is its alias, the script is evaluated
 * over other points.
 */
public class FavoriteCCPoint extends FavoritePoint {

	private String script;

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

}
