package com.lanvorio.graphobfyscated.ser;

import com.lanvorio.serconverter.OPToDrawConverter;

/**
 * The viewer's name for the .ser converter: converSer(GDataContainer, InputStream).
 */
public class DiagramToContainer extends OPToDrawConverter {
}
