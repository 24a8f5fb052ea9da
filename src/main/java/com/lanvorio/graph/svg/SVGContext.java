/*
 * Empty class: it declares no fields, methods or constructors.
 */
package com.lanvorio.graph.svg;

public class SVGContext {
}
