package com.lanvorio.graph.sheet.editor;

/**
 * l2fprod的字体选择器，showDialog(Component, String, Font)取消时返回null
 */
public class JFontChooser extends com.l2fprod.common.swing.JFontChooser {
}
