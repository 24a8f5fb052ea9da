package com.pellevel.trend.pdf;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Stand-in for the PDF writer library's print job (the library itself can't be had): a one-page
 * letter-size document. What is drawn on getGraphics(), in points from the top left corner, is
 * rendered at RESOLUTION pixels per point and written by PDFBox as the page's picture on end().
 */
public class PDFJob {

	private static final int RESOLUTION = 2;

	private final OutputStream out;
	private final PDFPage page = new PDFPage(PDRectangle.LETTER);
	private final BufferedImage canvas;
	private final Graphics2D graphics;

	public PDFJob(OutputStream out) {
		this.out = out;
		canvas = new BufferedImage(page.getDimension().width * RESOLUTION, page.getDimension().height * RESOLUTION,
				BufferedImage.TYPE_INT_RGB);
		graphics = canvas.createGraphics();
		graphics.setColor(java.awt.Color.WHITE);
		graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		graphics.scale(RESOLUTION, RESOLUTION);
	}

	public Graphics getGraphics() {
		return graphics.create();
	}

	public PDFPage getCurrentPage() {
		return page;
	}

	/**
	 * Writes the document to the stream; the stream stays open.
	 */
	public void end() throws IOException {
		graphics.dispose();
		try (PDDocument doc = new PDDocument()) {
			PDPage pdPage = new PDPage(page.getMediaBox());
			doc.addPage(pdPage);
			PDImageXObject image = LosslessFactory.createFromImage(doc, canvas);
			try (PDPageContentStream content = new PDPageContentStream(doc, pdPage)) {
				content.drawImage(image, 0, 0, page.getMediaBox().getWidth(), page.getMediaBox().getHeight());
			}
			doc.save(out);
		}
	}

}
