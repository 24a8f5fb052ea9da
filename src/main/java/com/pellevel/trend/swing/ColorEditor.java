package com.pellevel.trend.swing;

/**
 * Colour cell editor of the trend's point table: a click on the cell opens the colour chooser
 * (the graph library's property-sheet editor).
 */
public class ColorEditor extends com.lanvorio.graph.sheet.editor.ColorEditor {

}
