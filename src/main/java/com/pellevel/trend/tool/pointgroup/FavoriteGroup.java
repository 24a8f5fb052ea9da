/*
 * Named favorites folder holding points and nested groups; callers fill both by adding to the live
 * lists that the getters return.
 */
package com.pellevel.trend.tool.pointgroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FavoriteGroup {

	private List<FavoriteGroup> favoriteGroups = new Vector<FavoriteGroup>();
	private final List<FavoritePoint> favoriteDBPoints = new Vector<FavoritePoint>();
	private String name;

	public List<FavoritePoint> getFavoritePoints() {
		return this.favoriteDBPoints;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<FavoriteGroup> getFavoriteGroups() {
		return favoriteGroups;
	}

	/**
	 * Returns a new list of each point's global name, in point order.
	 */
	public List<String> getPointNames() {
		Vector<String> pointNames = new Vector<String>();
		for (FavoritePoint fp : this.favoriteDBPoints) {
			pointNames.add(fp.getGlobalName());
		}
		return pointNames;
	}

	/**
	 * Swaps in a new empty subgroup list; the point list stays as it is.
	 */
	public void removeAll() {
		this.favoriteGroups = new ArrayList<FavoriteGroup>();
	}
}
