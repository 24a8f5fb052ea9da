package com.pellevel.trend.pdf;

import java.awt.Dimension;

import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * Stand-in for the PDF writer library's page: its size in points.
 */
public class PDFPage {

	private final PDRectangle mediaBox;

	PDFPage(PDRectangle mediaBox) {
		this.mediaBox = mediaBox;
	}

	public Dimension getDimension() {
		return new Dimension((int) mediaBox.getWidth(), (int) mediaBox.getHeight());
	}

	PDRectangle getMediaBox() {
		return mediaBox;
	}

}
