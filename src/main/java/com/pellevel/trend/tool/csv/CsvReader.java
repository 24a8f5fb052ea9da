/*
 * Reads CSV rows from a stream in the given charset through the javacsv reader.
 */
package com.pellevel.trend.tool.csv;

import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * CSV reader (javacsv).
 */
public class CsvReader extends com.csvreader.CsvReader {

	public CsvReader(InputStream inputStream, Charset charset) {
		super(inputStream, charset);
	}

}
