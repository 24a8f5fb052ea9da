/*
 * Shows a text element through a Swing text field and draws the element stroke over it.
 */
package com.lanvorio.graph.ui;

import com.lanvorio.graph.AbstractGElement;
import com.lanvorio.graph.GTextField;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.StringUtils;

import java.awt.Graphics2D;

import javax.swing.JTextField;

public class GTextFieldUI extends GJComponentUI {

  /**
   * Holds the last text pushed into the field; setText compares against it so the field's content
   * is replaced only when the model text changes, not on every repaint.
   */
  protected String ordText;

  public GTextFieldUI() {
  }

  public GTextFieldUI(GViewer viewer, GTextField element) {
    super(viewer, element);
  }

  protected void paintContent(Graphics2D graphics, AbstractGElement element) {
    super.paintContent(graphics, element);
    GTextField textField = (GTextField) element;
    setText(textField);
    paintShapeStroke(graphics, element);
  }

  protected void setText(GTextField textField) {
    String text = textField.getText();
    if (!StringUtils.isEqual(ordText, text)) {
      ordText = text;
      ((JTextField) jcomponent).setText(text);
    }
  }

}
