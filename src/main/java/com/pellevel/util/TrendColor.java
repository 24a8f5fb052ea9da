/*
 * Supplies curve colours for charts from a cyclic palette that can be replaced. It can pick the
 * first palette colour not already in use and derive contrasting text and highlight colours. It
 * also inverts the pixels of a BufferedImage through getPixels and setPixels, provides an
 * RGBImageFilter that scales each channel, and holds shared icons built from embedded byte arrays
 * when the class loads.
 */
package com.pellevel.util;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RGBImageFilter;
import java.awt.image.WritableRaster;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * 曲线颜色
 * 
 * @see Color
 */
public class TrendColor {
	/**
	 * The default palette has 16 entries; setColors can swap in another array, and both
	 * getCurveColor and setInsertColor read whichever array is current.
	 */
	private static Color[] curveColor = { Color.red, Color.yellow,
			Color.GREEN, new Color(102, 102, 225), Color.cyan, Color.magenta,
			Color.white, new Color(128, 64, 0), Color.pink,
			new Color(153, 204, 0), Color.orange, new Color(204, 255, 255),
			new Color(105, 93, 97), new Color(0, 235, 163),
			new Color(133, 64, 255), new Color(255, 153, 0) };

	public void setCurveColor() {

	}
	
	public static Color getCurveColor(int index) {
		// Indexes past the end wrap around, e.g. with 16 colours index 18 returns entry 2.
		if(index>=curveColor.length)
			index = index %curveColor.length;
		return curveColor[index];
	}

	public static Color setInsertColor(Vector colorVect) {

		if (colorVect == null)
			return getCurveColor(0);

		// This is the fallback when every palette colour is already present: the colour at the
		// vector's size, wrapped.
		Color insertColor = getCurveColor(colorVect.size());
		boolean isExist = false;

		for (int i = 0; i < curveColor.length; i++) {
			Color arrayColor = getCurveColor(i);
			// isExist is reset on each comparison, and a match breaks out of the loop, so after
			// the loop it is true only if this colour is in the vector. An empty vector leaves it
			// false, so the first colour is chosen. Example: {red, yellow} returns GREEN.
			for (int n = 0; n < colorVect.size(); n++)
				if (arrayColor.equals(colorVect.get(n))) {
					isExist = true;
					break;
				} else {
					isExist = false;
				}
			if (!isExist) {
				insertColor = arrayColor;
				break;
			}
		}
		return insertColor;
	}

	public static Color getTextColor(Color backColor) {

		int r = backColor.getRed();
		int g = backColor.getGreen();
		int b = backColor.getBlue();

		// Only red and green decide: yellow (255,255,0) gets black text, and blue (0,0,255) gets
		// white text.
		if (r <= 240 && g <= 240)
			return Color.white;
		else
			return Color.black;

	}

	public static Color getAlphaColor(Color backColor) {

		int r = backColor.getRed();
		int g = backColor.getGreen();
		int b = backColor.getBlue();

		// Dark colours with red or green under 25 are lightened by 100 per channel, capped at 255,
		// so blue becomes (100,100,255). Other dark colours give gray. Bright colours lose 25 of
		// red and green, so red becomes (230,0,0).
		if (r <= 240 && g <= 240)
			if (r < 25 || g < 25)
				return new Color(Math.min(r + 100, 255), Math.min(g + 100, 255),
						Math.min(b + 100, 255));
			else
				return Color.GRAY;
		else
			return new Color(Math.max(r - 25, 0), Math.max(g - 25, 0), b);

	}

	/**
	 * The image must be a BufferedImage, because getPixels and setPixels cast it. It is changed in
	 * place, and the same object is returned.
	 */
	public static Image effect_negative(Image src) {
		int srcW = src.getWidth(null);
		int srcH = src.getHeight(null);
		int[] srcPixels = getPixels(src);

		int r = 0;
		int g = 0;
		int b = 0;
		int a = 0;

		for (int i = 0; i < srcH; i++) {
			for (int ii = 0; ii < srcW; ii++) {
				int argb = srcPixels[ii + i * srcW];
				// The shift sign-extends alpha values of 128 and above, but a << 24 discards those
				// extra bits, so alpha comes back unchanged while each colour channel becomes 255
				// minus itself.
				a = ((argb & 0xff000000) >> 24);
				r = 255 - ((argb & 0x00ff0000) >> 16);
				g = 255 - ((argb & 0x0000ff00) >> 8);
				b = 255 - ((argb & 0x000000ff));
				srcPixels[ii + i * srcW] = (a << 24 | r << 16 | g << 8 | b)
						& 0xFFFFFFFF;
			}
		}

		setPixels((BufferedImage) src, 0, 0, srcW, srcH, srcPixels);

		return src;
	}

	/**
	 * 取得当前图像的像素信息
	 * 
	 * @param src
	 * @return
	 */
	public static int[] getPixels(Image src) {
		int w = src.getWidth(null);
		int h = src.getHeight(null);

		// The pixels are packed ARGB ints in row-major order with scan width w, so pixel (x, y) is
		// at x + y * w.
		int[] pixels = new int[w * h];
		// Image限制转为BufferedImage
		((BufferedImage) src).getRGB(0, 0, w, h, pixels, 0, w);

		return pixels;
	}

	/**
	 * 设置图像的像素
	 * 
	 * @param img
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param pixels
	 */
	public static void setPixels(BufferedImage img, int x, int y, int w, int h,
			int pixels[]) {
		// A null array or a zero width or height makes this a no-op; an array shorter than w * h
		// is rejected before any write.
		if (pixels == null || w == 0 || h == 0) {
			return;
		} else if (pixels.length < w * h) {
			throw new IllegalArgumentException("pixels array "
					+ "must have a length" + " >= w*h");
		}

		int imageType = img.getType();
		// For these two types the raster elements are packed ints, so the array is stored as-is;
		// other types go through setRGB, which converts each pixel to the image's colour model.
		if (imageType == BufferedImage.TYPE_INT_ARGB
				|| imageType == BufferedImage.TYPE_INT_RGB) {
			WritableRaster raster = img.getRaster();
			raster.setDataElements(x, y, w, h, pixels);
		} else {
			img.setRGB(x, y, w, h, pixels, 0, w);
		}
	}

	/**
	 * This is a non-static inner class, so creating it needs a TrendColor instance.
	 */
	public class ColorComponentScaler extends RGBImageFilter {
		private double redMultiplier;
		private double greenMultiplier;
		private double blueMultiplier;

		private int newRed;
		private int newGreen;
		private int newBlue;
		private Color color;
		private Color newColor;

		public ColorComponentScaler(double rm, double gm, double bm) {
			super();
			// Lets RGBImageFilter apply filterRGB to the palette entries of indexed-colour images
			// instead of to every pixel.
			this.canFilterIndexColorModel = true;
			redMultiplier = rm;
			greenMultiplier = gm;
			blueMultiplier = bm;
		}

		private int multColor(int colorComponent, double multiplier) {
			int mcc;
			// newColorComponent must be between 0 and 255, inclusive.
			// first step, multiply color component by a decimal value.
			// then calculated a color component with the new value.
			mcc = (int) (colorComponent * multiplier);
			// Clamps the scaled channel, e.g. 200 * 1.5 = 300 becomes 255.
			if (mcc < 0)
				mcc = 0;
			else if (mcc > 255)
				mcc = 255;
			return mcc;
		}

		public int filterRGB(int x, int y, int argb) {
			// Create a Color object to handle the red, green and blue
			// components of the color.
			color = new Color(argb);
			newBlue = multColor(color.getBlue(), blueMultiplier);
			newGreen = multColor(color.getGreen(), greenMultiplier);
			newRed = multColor(color.getRed(), redMultiplier);
			newColor = new Color(newRed, newGreen, newBlue);
			return newColor.getRGB();
		} // end method filterRGB()
	}

	/**
	 * Each byte array is turned into an icon by ImageIcon below and is not used anywhere else.
	 */
	final static byte[] _UpBytes = new byte[] { 71, 73, 70, 56, 57, 97,
			10, 0, 5, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 1,
			0, 44, 0, 0, 0, 0, 10, 0, 5, 0, 64, 2, 12, -116, 3, 112, -104, -19,
			-26, -46, 98, -14, -60, 22, 10, 0, 59, 0 };

	final static byte[] _DownBytes = new byte[] { 71, 73, 70, 56, 57,
			97, 10, 0, 5, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0,
			0, 1, 0, 44, 0, 0, 0, 0, 10, 0, 5, 0, 64, 2, 11, -124, -113, -95,
			97, -69, -40, 20, 60, 46, -87, 2, 0, 59 };

	final static byte[] _BackBytes = new byte[] { 71, 73, 70, 56, 57,
			97, 10, 0, 5, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0,
			0, 1, 0, 44, 0, 0, 0, 0, 10, 0, 5, 0, 64, 2, 59, 0 };

	final static byte[] _LeftBytes = new byte[] { -119, 80, 78, 71, 13,
			10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 18, 0, 0, 0, 17,
			8, 2, 0, 0, 0, 95, 56, 107, -82, 0, 0, 0, 105, 73, 68, 65, 84, 120,
			-38, -67, -46, -79, 14, -128, 32, 12, -124, -31, 123, -1, 7, -16,
			-11, 28, 28, 29, 28, 28, 77, -44, 38, 94, 26, 60, 10, -79, 12, -2,
			9, 11, -27, -101, 40, -90, -95, 96, 103, 78, 70, -74, 37, 35, -69,
			-110, 125, 98, 0, 98, 118, 54, 122, -116, 37, -9, 100, 71, -108,
			27, 75, 70, 100, 123, 85, 105, 44, -103, -110, -83, -17, -60, 88,
			-14, -128, 108, -87, 18, 41, -45, -34, 119, -105, 50, -2, -18, -42,
			54, -72, -52, 49, -105, 105, -42, -37, -55, 127, -39, 64, 55, -125,
			92, -60, -57, -79, 2, 102, 116, 0, 0, 0, 0, 73, 69, 78, 68, -82,
			66, 96, -126 };

	final static byte[] _RightBytes = new byte[] { -119, 80, 78, 71,
			13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 18, 0, 0, 0,
			17, 8, 2, 0, 0, 0, 95, 56, 107, -82, 0, 0, 0, 104, 73, 68, 65, 84,
			120, -38, -67, -46, 49, 14, -128, 32, 12, -123, -31, -34, -1, 0,
			94, -49, -127, -47, -63, -127, -111, 4, 109, -30, -117, -95, -48,
			-38, -76, -125, 95, -62, -58, 63, -11, -47, -106, 66, -4, -10, 32,
			100, 103, 16, -78, 43, -56, -52, -120, -56, -49, -70, -12, 100,
			-84, 27, -112, 53, -23, -51, 88, -45, 32, -85, -46, -104, -79, -70,
			64, 118, 72, 83, -58, -90, 15, -56, -118, 52, 101, 101, -95, -97,
			123, -52, -66, -50, 109, 101, -50, 74, -44, -52, 31, 87, 114, -109,
			-1, 102, 9, 55, 65, 78, -60, -57, 27, -118, -99, -118, 0, 0, 0, 0,
			73, 69, 78, 68, -82, 66, 96, -126 };
	/**
	 * These icons are built once when the class loads, and the getters return the same shared
	 * instances.
	 */
	static ImageIcon _UpImage = new ImageIcon(_UpBytes);
	static ImageIcon _DownImage = new ImageIcon(_DownBytes);
	static ImageIcon _LeftImage = new ImageIcon(_LeftBytes);
	static ImageIcon _RightImage = new ImageIcon(_RightBytes);
	static ImageIcon _BackImage = new ImageIcon(_BackBytes);

	public static Color parseToColor(String c) throws NumberFormatException {
		// Parsing as long lets eight-digit strings fit. Color(int) keeps only the low 24 bits, so
		// "80FF0000" and "FF0000" both give red.
		return new Color((int) Long.parseLong(c, 16));
	}

	/**
	 * Change curveColor to another colors.
	 * 
	 * @param colors
	 */
	public static void setColors(Color[] colors) {
		// The array is stored by reference, so later changes to the caller's array change the
		// palette.
		curveColor = colors;
	}

	/**
	 * Returns the DownImage.
	 * 
	 * @return ImageIcon
	 */
	public static final ImageIcon getDownImage() {
		return _DownImage;
	}

	/**
	 * Returns the UpImage.
	 * 
	 * @return ImageIcon
	 */
	public static final ImageIcon getUpImage() {
		return _UpImage;
	}

	/**
	 * Returns the LeftImage.
	 * 
	 * @return ImageIcon
	 */
	public static final ImageIcon getLeftImage() {
		return _LeftImage;
	}

	/**
	 * Returns the RightImage.
	 * 
	 * @return ImageIcon
	 */
	public static final ImageIcon getRightImage() {
		return _RightImage;
	}

	/**
	 * Returns the BackImage.
	 * 
	 * @return ImageIcon
	 */
	public static final ImageIcon getBackImage() {
		return _BackImage;
	}

}
