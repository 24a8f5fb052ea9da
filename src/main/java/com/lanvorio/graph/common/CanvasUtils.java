/*
 * Painting helpers for a GViewer. They create per-element UI objects by reflection, measure how
 * far the drawn elements extend, and paint the background and elements under a scale while
 * restoring the Graphics2D state afterwards. paintGViewerContent wraps paintCustomViewer. Its
 * callback sizes the background from getViewerPhysicalSize, then paints elements in two passes,
 * GUnder elements first so the rest draw over them. Text centering and numeral drawing through one
 * shared Numeral instance are also provided.
 */
package com.lanvorio.graph.common;

import com.pellevel.net.log.OPLogger;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GUnder;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.IGContainer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.object.DataIteratorHandler;
import com.lanvorio.graph.common.object.Filter;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.ui.GElementUI;
import com.lanvorio.graph.ui.viewer.GBackGround;
import com.lanvorio.graphobfyscated.canvas.PaintCallback;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * 画布工具类，在画布中常用的工具类<br/>
 * 
 */
public class CanvasUtils {
	
	/** 序号 */
	private static final Numeral NUMERAL = new Numeral();
	
	/**
	 * 获取GElement所对应的GElementUI对象
	 * 
	 * @param viewer GViewer对象
	 * @param element IGElement对象
	 * 
	 * @return
	 * @see GElementUI
	 */
	public static final GElementUI getElementUI(GViewer viewer,
			IGElement element) {
		// The parameter types passed are GViewer and the element's exact runtime class. Any
		// failure is logged and null is returned instead of an exception.
		Class cla = element.getClass();
		Class[] pts = new Class[] { GViewer.class, cla };
		Object[] args = new Object[] { viewer, element };
		try {
			return (GElementUI) ReflectUtils
					.createInstance(element.getUIClassURL(), pts, args);
		} catch (Exception e) {
			OPLogger.error(e);

			return null;
		}
	}

	/**
	 * 获取画布的物理大小
	 * 
	 * @param viewer GViewer对象
	 * 
	 * @return
	 * @see Rectangle
	 */
	public static Rectangle getViewerPhysicalSize(GViewer viewer) {
		// Uses checkBackGround true, so the background's minimum size also bounds the result.
		return getViewerPhysicalSize(viewer, true);
	}

	/**
	 * 获取画布的物理大小
	 * 
	 * @param viewer GViewer对象
	 * @param checkBackGround 是否考虑背景图片
	 * 
	 * @return
	 * @see Rectangle
	 */
	public static Rectangle getViewerPhysicalSize(GViewer viewer,
			boolean checkBackGround) {
		// Width and height start at 0 and only grow to the largest right and bottom edge, so they
		// are measured from the origin, not from x and y. x and y start at Integer.MAX_VALUE and
		// drop to the smallest left and top edge. Example: bounds (10,20,30,40) and (50,5,10,10)
		// give x=10, y=5, width=max(40,60)=60, height=max(60,15)=60. With no element bounds, x and
		// y stay Integer.MAX_VALUE.
		int width = 0;
		int height = 0;
		int x = Integer.MAX_VALUE;
		int y = Integer.MAX_VALUE;

		GDataContainer dataCell = viewer.getDataContainer();
		if (checkBackGround) {
			GBackGround backGround = dataCell.getBackGround();
			if (backGround != null) {
				Rectangle size = backGround.getMinSize();
				int backWidth = size.width;
				int backHeight = size.height;

				// The background can only raise width and height. It never changes x or y.
				width = width > backWidth ? width : backWidth;
				height = height > backHeight ? height : backHeight;
			}
		}

		for (IGElement element : (List<IGElement>) dataCell.getAllElements()) { // 获取画布上所有的子图形对象
			// Only non-container elements contribute bounds.
			if (!(element instanceof IGContainer)) { // 容器类型不考虑在内
				// 获取当前元素所对应的UI对象
				GElementUI ui = viewer.getElementUI(element);
				Shape shape = ui.getDrawShape(); // 获取当前元素的Shape对象
				if (shape != null) {
					Rectangle bounds = shape.getBounds(); // 获取Shape的包围矩形对象
					if (bounds != null) {
						int maxX = bounds.x + bounds.width;
						if (width < maxX)
							width = maxX;

						if (x > bounds.x)
							x = bounds.x;

						int maxY = bounds.y + bounds.height;
						if (height < maxY)
							height = maxY;

						if (y > bounds.y)
							y = bounds.y;
					}
				}
			}
		}

		// 设置大小
		return new Rectangle(x, y, width, height);
	}

	/**
	 * 画布的绘制
	 * 
	 * @param g
	 * @param scaleX
	 * @param scaleY
	 * @param callback
	 * @see PaintCallback
	 */
	public static final void paintCustomViewer(final Graphics2D g,
			final double scaleX, final double scaleY,
			final PaintCallback callback) {
		// 绘图对象
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// All of this state is captured before scaling, so the callback may change it freely. The
		// antialiasing hint set above is part of the captured hints and stays on afterwards. Each
		// value is restored below unless it was null.
		Composite composite = g.getComposite();
		Shape clip = g.getClip();
		Paint paint = g.getPaint();
		Stroke stroke = g.getStroke();
		Font font = g.getFont();
		Color foreground = g.getColor();
		Color background = g.getBackground();
		RenderingHints hints = g.getRenderingHints();
		AffineTransform transform = g.getTransform();

		/* 画布缩放 */
		g.scale(scaleX, scaleY);
		callback.paint();
		g.scale(1 / scaleX, 1 / scaleY);

		if (composite != null) {
			g.setComposite(composite);
		}

		// Restoring the saved transform replaces whatever the callback left, including rounding
		// from the inverse scale above.
		if (transform != null) {
			g.setTransform(transform);
		}

		if (clip != null) {
			g.setClip(clip);
		}

		if (stroke != null) {
			g.setStroke(stroke);
		}

		if (paint != null) {
			g.setPaint(paint);
		}

		if (font != null) {
			g.setFont(font);
		}

		if (foreground != null) {
			g.setColor(foreground);
		}

		if (background != null) {
			g.setBackground(background);
		}
		
		if (hints != null) {
			g.setRenderingHints(hints);
		}
	}

	/**
	 * 自定义的画布绘制方法
	 * 
	 * @param network
	 * @param g
	 * @param scaleX
	 * @param scaleY
	 * @param condition
	 * @param filter
	 * @see Filter
	 */
	public static final void paintGViewerContent(final GViewer network, Graphics g, 
			double scaleX, double scaleY, final boolean condition, final Filter filter) {
		final Graphics2D g2d = (Graphics2D) g;
		/* 画布重绘 */
		paintCustomViewer(g2d, scaleX, scaleY, new PaintCallback() {
			@Override
			public void paint() {
				// Measured on every paint, so the background always covers the elements' right and
				// bottom edges. Only width and height are used here.
				Rectangle size = getViewerPhysicalSize(network);				
				GBackGround background = network.getDataContainer().getBackGround();
				/* 背景绘制 */
				background.setCurrentSize(size.width, size.height);
				background.paint(g2d);
				/* 图元绘制 */
				paintElements(network, g2d, condition, filter); 
			}
		});
	}
	
	/**
	 * 图元的绘制
	 * 
	 * @param viewer
	 * @param g
	 * @param condition
	 * @param filter
	 * @see Filter
	 */
	private static final void paintElements(final GViewer viewer,
			final Graphics2D g, final boolean condition, final Filter filter) {
		GDataContainer dataContainer = viewer.getDataContainer();
		
		// Two passes over the root elements. The first paints only GUnder elements and the second
		// paints all others, so GUnder elements always end up beneath. A filter returning false
		// skips the element in both passes, and a null filter paints everything.
		dataContainer.iteratorRoot(new DataIteratorHandler() {
			@Override
			public void handle(IGElement element) {
				if (filter != null && !filter.filt(element))
					return;
				
				if (element instanceof GUnder) {
					viewer.getElementUI(element).paint(g);
				}
			}
		});
		
		dataContainer.iteratorRoot(new DataIteratorHandler() {
			@Override
			public void handle(IGElement element) {
				if (filter != null && !filter.filt(element))
					return;
				
				if (!(element instanceof GUnder)) {
					viewer.getElementUI(element).paint(g);
				}
			}
		});
	}
	
	/**
	 * 在指定区域内居中绘制文字
	 * 
	 * @param g2d
	 * @param bounds
	 * @param text
	 * @param foreground
	 * @param font
	 */
	public static final void drawString(final Graphics2D g2d, 
			RectBounds bounds, String text, Color foreground, Font font) {
		g2d.setFont(font);
		FontMetrics fm = g2d.getFontMetrics();
		// Centering uses integer division. Example: bounds (0,0,100,30), text width 40, ascent 12,
		// descent 4 give x = (100-40)/2 = 30 and baseline y = (30-16)/2 + 12 = 19.
		int width = SwingUtilities.computeStringWidth(fm, text);
		int ascent = fm.getAscent();
		int height = ascent + fm.getDescent();
		
		int x = bounds.getX();
		int y = bounds.getY();
		x = x + (bounds.getWidth() - width) / 2;
		y = y + (bounds.getHeight() - height) / 2 + ascent;
		
		g2d.setColor(foreground);
		g2d.drawString(text, x, y);	
	}
	
	/**
	 * 绘制序号
	 * 
	 * @param g
	 * @param text
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static final void drawNumeral(final Graphics g, String text, int x, int y, int width, int height) {
		// 绘制序号
		NUMERAL.draw(g, text, x, y, width, height);
	}

}
