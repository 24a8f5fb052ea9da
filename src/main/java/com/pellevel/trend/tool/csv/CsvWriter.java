package com.pellevel.trend.tool.csv;

import java.nio.charset.Charset;

/**
 * CSV writer of the trend's data export (javacsv).
 */
public class CsvWriter extends com.csvreader.CsvWriter {

	public CsvWriter(String fileName, char delimiter, Charset charset) {
		super(fileName, delimiter, charset);
	}

}
