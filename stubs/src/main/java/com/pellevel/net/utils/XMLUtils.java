/*
 * Stand-in for a helper of the real-time database client library (com.pellevel.net), which
 * can't be had: parses an XML stream into a DOM document with the JDK parser.
 */
package com.pellevel.net.utils;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XMLUtils {

	/**
	 * @throws IllegalArgumentException when the stream can't be read or is not XML
	 */
	public static Document parse(InputStream in) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IllegalArgumentException("can not parse xml: " + e.getMessage(), e);
		}
	}
}
