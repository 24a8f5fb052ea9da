package com.lanvorio.graphobfyscated.ser;

import com.lanvorio.graph.GDataContainer;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Placeholder until the .ser converter is in the build: it is the same job as
 * com.lanvorio.serconverter.OPToDrawConverter.converSer, which needs the editor's diagram model
 * (awt) and the other classes of this package. Until then a .ser page is refused with this
 * message.
 */
public class DiagramToContainer {
	public static void converSer(GDataContainer gdc, DataInputStream in) throws IOException {
		throw new IOException(".ser pages need the .ser converter (OPToDrawConverter), which is not in the build yet");
	}
}
