/*
 * Shows a web page element through a Swing editor pane, loading the page when the element's URL
 * changes and drawing the element stroke on top.
 */
package com.lanvorio.graph.ui;

import com.pellevel.net.log.OPLogger;
import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.GWebView;
import com.lanvorio.graph.common.StringUtils;

import java.awt.Graphics2D;
import java.io.IOException;

import javax.swing.JEditorPane;

public class GWebViewUI extends GJComponentUI {

  private String ordURL;

  public GWebViewUI() {
  }

  public GWebViewUI(GViewer viewer, GWebView element) {
    super(viewer, element);
  }

  protected void paintContent(Graphics2D graphics, AbstractGElement element) {
    super.paintContent(graphics, element);

    GWebView gcomponent = (GWebView) element;
    String webURL = gcomponent.getWebURL();
    if (!StringUtils.isEqual(ordURL, webURL)) {
      // ordURL is updated before loading, so a URL that fails to load is logged once and not
      // retried on every repaint until the URL changes.
      ordURL = webURL;
      JEditorPane pane = (JEditorPane) jcomponent;
      try {
        pane.setPage(webURL);
      } catch (IOException e) {
        OPLogger.error("url " + webURL + " is not exist.", e);
      }
    }
    paintShapeStroke(graphics, element);
  }

}
