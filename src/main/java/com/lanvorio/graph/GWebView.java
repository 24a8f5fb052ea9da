/*
 * Element that embeds a read-only JEditorPane, with no fill and a default size of 100x50. Its URL
 * is stored as the style value webview.url.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.object.DrawFill;

import javax.swing.JEditorPane;

public class GWebView extends GJComponent {
	
	public GWebView() {
		super();
		setDrawFill(DrawFill.NULL_DRAWFILL);
		init();
		
		JEditorPane web = new JEditorPane();
		web.setEditable(false);
		
		setJComponent(web);
	}
	
	private void init(){
		setWidth(100);
		setHeight(50);
	}
	
	public String getWebURL(){
		return getStyleStringValue("webview.url");
	}

	public void setWebURL(String webURL){
		putStyleValue("webview.url", webURL);
	}
	
	public String getUIClassID() {	
		return "GWebViewUI";
	}
	
	public int getType() {
		return GConst.TYPE_WEBVIEW;
	}

}
