/*
 * Writes a JavaBean object graph to an XML file with XMLEncoder and reads the first object back
 * with XMLDecoder.
 */
package com.pellevel.util;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UtilBean {
	public static void saveToXmlFile(Object obj, File f) throws IOException {
		FileOutputStream fos = new FileOutputStream(f);
		XMLEncoder en = new XMLEncoder(fos);
		en.writeObject(obj);
		en.flush();
		// Closing the encoder also closes the stream under it.
		en.close();
		fos.close();
	}

	public static Object loadFromXmlFile(File f) throws FileNotFoundException {
		FileInputStream fis = new FileInputStream(f);
		XMLDecoder de = new XMLDecoder(fis);
		try {
			return de.readObject();
		} finally {
			de.close();
		}
	}
}
