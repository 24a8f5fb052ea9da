/*
 * UI class for time text elements; drawing is done by GNumberUI.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.ui.GNumberUI;

public class GTimeTextUI extends GNumberUI{

	public GTimeTextUI() {
	}
	
	public GTimeTextUI(GViewer viewer, GTimeText gTimeText){
		super(viewer, gTimeText);
	}
	
}
