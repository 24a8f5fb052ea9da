/*
 * Converts DrawFill fill settings to and from a slash-separated text form, and applies them to a
 * Graphics2D as a solid colour, a tiled pattern or a linear gradient. stringToDrawFill reads back
 * what getDrawFillString writes. setGraphicsFill and fill choose the paint by fill type, using
 * fillPattern and fillGradient, and set it as g's current colour or paint, so any fill must happen
 * before another paint is set on g. fillElementUI chains the two steps and fills only when
 * setGraphicsFill returns the shape.
 */
package com.lanvorio.graphobfyscated;

import com.lanvorio.graph.common.ColorUtils;
import com.lanvorio.graph.common.object.DrawFill;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

public class FillUtils {
	/**
	 * A colour string that contained this separator would split into more than six fields, and
	 * stringToDrawFill would then return null.
	 */
	private static final String SPLIT = "/";
	/**
	 * Writes six fields in the order type, colour, colour2, patternType, gradientType, direction,
	 * which is the order stringToDrawFill reads them back in; a null fill gives null.
	 */
	public static final String getDrawFillString(DrawFill drawFill) {
		if(drawFill != null) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(drawFill.getType()).append(SPLIT);
			String color = ColorUtils.getColorHexString(drawFill.getColor());
			String color2 = ColorUtils.getColorHexString(drawFill.getColor2());
			stringBuffer.append(color).append(SPLIT).append(color2).append(SPLIT)
			.append(drawFill.getPatternType()).append(SPLIT).append(drawFill.getGradientType())
			.append(SPLIT).append(drawFill.getGradientDriection());
			return stringBuffer.toString();
		}
		return null;
	}
	
	/**
	 * Uses the same layout without both colours, so it has four fields; stringToDrawFill returns
	 * null for this form because it needs six.
	 */
	public static final String getDrawFillStringWithoutColor(DrawFill drawFill) {
		if(drawFill != null) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(drawFill.getType()).append(SPLIT)
			.append(drawFill.getPatternType()).append(SPLIT).append(drawFill.getGradientType())
			.append(SPLIT).append(drawFill.getGradientDriection());
			return stringBuffer.toString();
		}
		return null;
	}
	
	/**
	 * Builds a DrawFill only when there are exactly six fields and returns null otherwise. A null
	 * str throws, and a non-numeric type, pattern, gradient or direction field throws
	 * NumberFormatException.
	 */
	public static DrawFill stringToDrawFill(String str) {
		String[] datas = str.split(SPLIT);
		if(datas.length == 6) {
			return new DrawFill(Integer.parseInt(datas[0]), ColorUtils.stringToColor(datas[1]), ColorUtils.stringToColor(datas[2]), 
					Integer.parseInt(datas[3]), Integer.parseInt(datas[4]), Integer.parseInt(datas[5]));
		}
		
		return null;
	}
	
	/**
	 * 使用Graphics2D填充
	 * @param g
	 * @param drawFill
	 * @param shape
	 */
	public static final void fillElementUI(Graphics2D g, DrawFill drawFill, Shape shape) {
		// When nothing should be drawn, setGraphicsFill returns null, so the fill is skipped.
		shape = setGraphicsFill(g, drawFill, shape);
		if(shape != null) {
			g.fill(shape);
		}
	}
	
	/**
	 * Sets g's colour or paint from drawFill and returns shape only when a fill should follow. The
	 * no-fill type, unknown types and a solid fill with no first colour all return null. Pattern
	 * and gradient fills always return shape, even when patternType or the gradient pair matches
	 * no case and g keeps its previous paint.
	 */
	public static final Shape setGraphicsFill(Graphics2D g, DrawFill drawFill, Shape shape) {
		boolean isFill = true;
		int type = drawFill.getType();
		Color firstColor = drawFill.getColor();
		switch (type) {
		case DrawFill.NULL_TYPE: {
			isFill = false;
			break;
		}
		case DrawFill.COLOR_TYPE: {
			if(firstColor != null) {
				g.setColor(firstColor);
				isFill = true;
			} else
				isFill = false;
			break;
		}
		case DrawFill.PATTERN_TYPE: {
			Color secondColor = drawFill.getColor2();
			int patternType = drawFill.getPatternType();
			fillPattern(g, patternType, firstColor, secondColor);
			break;
		}
		case DrawFill.GRADIENT_TYPE: {
			Color secondColor = drawFill.getColor2();
			int gradientType = drawFill.getGradientType();
			int drection = drawFill.getGradientDriection();
			// The gradient is fitted to the shape's bounding box, so shape must not be null for
			// this type.
			Rectangle rect = shape.getBounds();
			
			fillGradient(g, gradientType, drection, firstColor, secondColor, rect);
			break;
		}
		default: {
			isFill = false;
			break;
		}
		}
		
		if(isFill)
			return shape;
		else
			return null;
	}
	
	/**
	 * Fills shape in one call from separate settings instead of a DrawFill. Unlike setGraphicsFill
	 * it has no no-fill case, so the no-fill type and unknown types fall to default and draw
	 * nothing.
	 */
	public static final void fill(final Graphics2D g, final Shape shape, final int fillType, 
			final Color firstColor, final Color secondColor, 
			final int patternType, final int gradientType, final int drection) {
		switch (fillType) {
		case DrawFill.COLOR_TYPE: {
			if(firstColor != null) {
				g.setColor(firstColor);
				g.fill(shape);
			}
			break;
		}
		case DrawFill.PATTERN_TYPE: {
			fillPattern(g, patternType, firstColor, secondColor);
			g.fill(shape);
			break;
		}
		case DrawFill.GRADIENT_TYPE: {
			fillGradient(g, gradientType, drection, firstColor, secondColor, shape.getBounds());
			g.fill(shape);
			break;
		}
		default: {
			break;
		}
		}
	}
	
	/**
	 * Each case paints a small tile with a firstColor background and secondColor lines, diagonals
	 * or dots. It then sets a TexturePaint anchored at the user-space origin, so the tile repeats
	 * across whatever is filled next. Tile size sets the spacing: case 0 draws the top row of a
	 * 5x5 tile, giving horizontal lines every 5 pixels, while case 3 does the same on a 2x2 tile
	 * for lines every 2 pixels. An unmatched patternType leaves g unchanged.
	 */
	public static final void fillPattern(Graphics2D g, int patternType, Color firstColor, Color secondColor) {
		BufferedImage bi = null;
		Graphics2D big = null;
		switch (patternType) {
		case 0: {
			bi = new BufferedImage(5,5,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 5, 5);
			big.setColor(secondColor);
			big.drawLine(0, 0, 5, 0);
			// The anchor rectangle matches the tile size, so the tile repeats at its own size
			// without scaling.
			Rectangle r = new Rectangle(0 ,0 ,5 ,5);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 1: {
			bi = new BufferedImage(5,5,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 5, 5);
			big.setColor(secondColor);
			big.drawLine(0, 0, 0, 5);
			Rectangle r = new Rectangle(0 ,0 ,5 ,5);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 2: {
			bi = new BufferedImage(5,5,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 5, 5);
			big.setColor(secondColor);
			big.drawLine(0, 0, 5, 0);
			big.drawLine(0, 0, 0, 5);
			Rectangle r = new Rectangle(0 ,0 ,5 ,5);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 3: {
			bi = new BufferedImage(2 ,2 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 2, 2);
			big.setColor(secondColor);
			big.drawLine(0, 0, 2, 0);
			Rectangle r = new Rectangle(0 ,0 ,2 ,2);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 4: {
			bi = new BufferedImage(2 ,2 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 2, 2);
			big.setColor(secondColor);
			big.drawLine(0, 0, 0, 2);
			Rectangle r = new Rectangle(0 ,0 ,2 ,2);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 5: {
			bi = new BufferedImage(3 ,3 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 3, 3);
			big.setColor(secondColor);
			big.drawLine(0, 0, 3, 0);
			big.drawLine(0, 0, 0, 3);
			Rectangle r = new Rectangle(0 ,0 ,3 ,3);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 6: {
			bi = new BufferedImage(8 ,8, BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 8, 8);
			big.setColor(secondColor);
			// The stroke runs from the bottom-left to the top-right corner of the 8x8 tile, so
			// neighbouring tiles join into continuous diagonal lines.
			big.drawLine(0, 7, 7, 0);
			Rectangle r = new Rectangle(0 ,0 ,8 ,8);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 7: {
			bi = new BufferedImage(8 ,8 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 8, 8);
			big.setColor(secondColor);
			big.drawLine(0, 0, 8, 8);
			Rectangle r = new Rectangle(0 ,0 ,8 ,8);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 8: {
			bi = new BufferedImage(8 ,8 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 8, 8);
			big.setColor(secondColor);
			big.drawLine(0, 8, 8, 0);
			big.drawLine(0, 0, 8, 8);
			Rectangle r = new Rectangle(0 ,0 ,8 ,8);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 9: {
			bi = new BufferedImage(4 ,4 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 4, 4);
			big.setColor(secondColor);
			big.drawLine(0, 3, 3, 0);
			Rectangle r = new Rectangle(0 ,0 ,4 ,4);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 10: {
			bi = new BufferedImage(4 ,4 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 4, 4);
			big.setColor(secondColor);
			big.drawLine(0, 0, 4, 4);
			Rectangle r = new Rectangle(0 ,0 ,4 ,4);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 11: {
			bi = new BufferedImage(5 ,5 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 5, 5);
			big.setColor(secondColor);
			big.drawLine(0, 5, 5, 0);
			big.drawLine(0, 0, 5, 5);
			Rectangle r = new Rectangle(0 ,0 ,5 ,5);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 12: {
			// The 10x5 tile holds one rising and one falling stroke side by side, which forms a
			// zigzag along each row of tiles.
			bi = new BufferedImage(10 ,5 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 10, 5);
			big.setColor(secondColor);
			big.drawLine(0, 4, 4, 0);
			big.drawLine(5, 0, 10, 5);
			Rectangle r = new Rectangle(0 ,0 ,10 ,5);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 13: {
			bi = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 10, 10);
			big.setColor(secondColor);
			// Horizontal lines sit at rows 0 and 5. The vertical segments are at x 0 in the top
			// half and x 5 in the bottom half, so each row of cells is offset by half a cell, like
			// brickwork.
			big.drawLine(0, 0, 10, 0);
			big.drawLine(0, 5, 10, 5);
			big.drawLine(0, 0, 0, 5);
			big.drawLine(5, 5, 5, 10);
			Rectangle r = new Rectangle(0 ,0 ,10 ,10);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 14: {
			bi = new BufferedImage(10 ,10 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 10, 10);
			big.setColor(secondColor);
			big.drawLine(0, 0, 5, 0);
			big.drawLine(5, 5, 10, 5);
			Rectangle r = new Rectangle(0 ,0 ,10 ,10);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 15: {
			bi = new BufferedImage(10 ,10 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 10, 10);
			big.setColor(secondColor);
			big.drawLine(0, 0, 0, 5);
			big.drawLine(5, 5, 5, 10);
			Rectangle r = new Rectangle(0 ,0 ,10 ,10);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 16: {
			bi = new BufferedImage(8 ,8 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 8, 8);
			big.setColor(secondColor);
			// Two secondColor dots per 8x8 tile, at (0,0) and (4,4), stagger the dots from row to
			// row.
			big.fillOval(0, 0, 1, 1);
			big.fillOval(4, 4, 1, 1);
			Rectangle r = new Rectangle(0 ,0 ,8 ,8);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		case 17: {
			bi = new BufferedImage(4 ,4 ,BufferedImage.TYPE_INT_RGB);
			big = bi.createGraphics();
			big.setColor(firstColor);
			big.fillRect(0 ,0, 4, 4);
			big.setColor(secondColor);
			big.fillOval(0, 0, 1, 1);
			big.fillOval(2, 2, 1, 1);
			Rectangle r = new Rectangle(0 ,0 ,4 ,4);
			g.setPaint(new TexturePaint(bi, r));
			break;
		}
		}
	}
	
	/**
	 * fillType picks the axis across the bounding box: 0 is vertical, 1 horizontal, 2 top-left to
	 * bottom-right and 3 bottom-left to top-right. Direction 0 runs from firstColor to secondColor
	 * along that axis, and 1 reverses it. Directions 2 and 3 use a cyclic gradient that reaches
	 * the other colour at the box midpoint and mirrors back, with 3 swapping the colours. For
	 * example, rect x=10, width=100, fillType 1, direction 2 gives firstColor at 10, secondColor
	 * at 60 and firstColor again at 110. Unmatched values leave g's paint unchanged.
	 */
	public static final void fillGradient(Graphics2D g, int fillType, int drection, Color firstColor, Color secondColor, Rectangle rect) {
		int leftX = rect.x;
		int topY = rect.y;
		int rightX = rect.x + rect.width;
		int bottomY = rect.y + rect.height;
		
		switch(fillType) {
		case 0: {
			switch(drection) {
			case 0: {
				g.setPaint(new GradientPaint(leftX, topY, firstColor, leftX, bottomY, secondColor));
				break;
			}
			case 1: {
				g.setPaint(new GradientPaint(leftX, bottomY, firstColor, leftX, topY, secondColor));
				break;
			}
			case 2: {
				g.setPaint(new GradientPaint(leftX, topY, firstColor, leftX, topY + rect.height/2, secondColor, true));
				break;
			}
			case 3: {
				g.setPaint(new GradientPaint(leftX, topY, secondColor, leftX, topY + rect.height/2, firstColor, true));
				break;
			}
			}
			break;
		}
		case 1: {
			switch(drection) {
			case 0: {
				g.setPaint(new GradientPaint(leftX, topY, firstColor, rightX, topY, secondColor));
				break;
			}
			case 1: {
				g.setPaint(new GradientPaint(rightX, topY, firstColor, leftX, topY, secondColor));
				break;
			}
			case 2: {
				g.setPaint(new GradientPaint(leftX, topY, firstColor, leftX + rect.width/2, topY, secondColor, true));
				break;
			}
			case 3: {
				g.setPaint(new GradientPaint(leftX, topY, secondColor, leftX + rect.width/2, topY, firstColor, true));
				break;
			}
			}
			break;
		}
		case 2: {
			switch(drection) {
			case 0: {
				g.setPaint(new GradientPaint(leftX, topY, firstColor, rightX, bottomY, secondColor));
				break;
			}
			case 1: {
				g.setPaint(new GradientPaint(rightX, bottomY, firstColor, leftX, topY, secondColor));
				break;
			}
			case 2: {
				g.setPaint(new GradientPaint(leftX, topY, firstColor, leftX + rect.width/2, topY + rect.height/2, secondColor, true));
				break;
			}
			case 3: {
				g.setPaint(new GradientPaint(leftX, topY, secondColor, leftX + rect.width/2, topY + rect.height/2, firstColor, true));
				break;
			}
			}
			break;
		}
		case 3: {
			switch(drection) {
			case 0: {
				g.setPaint(new GradientPaint(leftX, bottomY, firstColor, rightX, topY, secondColor));
				break;
			}
			case 1: {
				g.setPaint(new GradientPaint(rightX, topY, firstColor, leftX, bottomY, secondColor));
				break;
			}
			case 2: {
				g.setPaint(new GradientPaint(leftX, bottomY, firstColor, leftX + rect.width/2, topY + rect.height/2, secondColor, true));
				break;
			}
			case 3: {
				g.setPaint(new GradientPaint(leftX, bottomY, secondColor, leftX + rect.width/2, topY + rect.height/2, firstColor, true));
				break;
			}
			}
			break;
		}
		}
	}
}
