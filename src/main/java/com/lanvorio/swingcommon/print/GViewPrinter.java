/*
 * Draws a viewer's network onto the imageable area of a printed page, scaled from the viewer's
 * logical size. Landscape pages stretch width and height independently to fill the area. Portrait
 * pages scale both axes by the width ratio, keeping proportions. Any other orientation keeps scale
 * 1.
 */
package com.lanvorio.swingcommon.print;

import com.lanvorio.graph.GViewer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * <p> 进行打印作业的类</p>
 *
 */
public class GViewPrinter implements Printable {
	/*
	 * 需要打印的网络
	 */
	private GViewer gViewer;

	/**
	 * 创建进行打印作业的对象
	 * 
	 * @param gViewer 需要打印的网络
	 */
	public GViewPrinter(GViewer gViewer) {
		this.gViewer = gViewer;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.print.Printable#print(java.awt.Graphics,
	 *      java.awt.print.PageFormat, int)
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex)
			throws PrinterException {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		Dimension dim = this.gViewer.getLogicSize();
		double width = dim.getWidth();
		double height = dim.getHeight();

		// 将坐标系的平移到正好可以显示图
		double wi = pf.getImageableWidth();
		double hi = pf.getImageableHeight();

		double ix = pf.getImageableX();
		double iy = pf.getImageableY();

		double measure = 1;
		double rx = measure, ry = measure;

		// E.g. a 720x450 area for a 1440x600 logical size gives rx 0.5 and ry 0.75 in landscape,
		// or 0.5 for both in portrait.
		if (pf.getOrientation() == PageFormat.LANDSCAPE) {
			rx = wi / width;
			ry = hi / height;
		} else if (pf.getOrientation() == PageFormat.PORTRAIT) {
			// 按比例缩小
			rx = wi / width;
			ry = rx;
		}

		// Shifting the origin to the imageable corner keeps the drawing inside the margins; the
		// shift is undone after painting.
		g2.translate(ix, iy);
		gViewer.paintNetworkContent(g2, rx, ry, true, null);
		// 将坐标系复原
		g2.translate(-ix, -iy);
		// Only the first page index reports that the page exists.
		return pageIndex == 0 ? PAGE_EXISTS : NO_SUCH_PAGE;
	}
}
