/*
 * A list of tiles that can also be looked up by source URL.
 */
package com.lanvorio.gis.tile;

import java.util.ArrayList;

public class TileArrayList extends ArrayList<Tile> {
	public Tile get(String imageString) {
		if (imageString == null) {
			return null;
		}
		// A linear scan returns the first tile whose src equals the string, or null.
		for (Tile tile : this) {
			if (imageString.equals(tile.src)) {
				return tile;
			}
		}
		return null;
	}

}
