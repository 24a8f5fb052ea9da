/*
 * Builds a blurred drop shadow from an image's alpha channel. createDropShadow copies the image
 * into an ARGB canvas padded by shadowSize on every side. applyShadow then overwrites that canvas
 * in place with a horizontal and then a vertical box blur, keeping only the blurred alpha tinted
 * with shadowColor and dropping the image's own colours. The three static settings are shared by
 * every call.
 */
package com.lanvorio.graphobfyscated;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class ShadowGenerator {
	static int shadowSize = 2;
	static Color shadowColor = Color.GRAY;
	static float shadowOpacity = 0.5f;
	public static BufferedImage createDropShadow(BufferedImage image) {
		// ARGB is required because applyShadow casts the raster buffer to DataBufferInt and reads
		// alpha from the top byte of each int.
		BufferedImage shadow = new BufferedImage(
				image.getWidth() + shadowSize * 2,
				image.getHeight() + 2 * shadowSize,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = shadow.createGraphics();

		g.drawImage(image, null, shadowSize, shadowSize);
		g.dispose();
		
		applyShadow(shadow);
		return shadow;
	}
	
	/**
     * Apply box-blur to an image.
     */
    protected static void applyShadow(BufferedImage bufferedImage) {
        final int dstWidth = bufferedImage.getWidth();
        final int dstHeight = bufferedImage.getHeight();
        // left and right split the shadowSize-wide window around each output pixel. With the
        // default size 2, left is 0 and right is 2, so output columns run from 0 to width minus 2.
        int left = (shadowSize - 1) >> 1;
        int right = shadowSize - left;
        final int xStart = left;
        final int xStop = dstWidth - right;
        final int yStart = left;
        final int yStop = dstHeight - right;

        final int shadowColorRgb = shadowColor.getRGB() & 0x00FFFFFF;
        final int[] alphas = new int[shadowSize];
        final int[] pixels = ((DataBufferInt) bufferedImage.getRaster().getDataBuffer()).getData();
        final int rightTimesStride = right * dstWidth;
        // Averages the window and scales it by opacity. With size 2 and opacity 0.5 the factor is
        // 0.25, so two fully opaque pixels (sum 510) give alpha 127.
        final float alphaFactor = shadowOpacity / shadowSize;

        // Do horizontal blur.
        for (int y = 0, bufferOffset = 0; y < dstHeight; bufferOffset = ++y * dstWidth) {
            int sum = 0;
            int alphaIndex = 0;

            for (int i = 0; i < shadowSize; i++, bufferOffset++) {
                int alpha = pixels[bufferOffset] >>> 24;
                alphas[i] = alpha;
                sum += alpha;
            }

            int dstIndex = bufferOffset - right;
            for (int x = xStart; x < xStop; x++, dstIndex++) {
                pixels[dstIndex] = ((int) (sum * alphaFactor) << 24) | shadowColorRgb;

                sum -= alphas[alphaIndex];
                int alpha = pixels[dstIndex + right] >>> 24;
                alphas[alphaIndex] = alpha;
                sum += alpha;

                if (++alphaIndex >= shadowSize) {
                    alphaIndex -= shadowSize;
                }
            }
        }

        // Do vertical blur.
        for (int x = 0, bufferOffset = 0; x < dstWidth; bufferOffset = ++x) {
            int sum = 0;
            int alphaIndex = 0;

            for (int i = 0; i < shadowSize; i++, bufferOffset += dstWidth) {
                int alpha = pixels[bufferOffset] >>> 24;
                alphas[i] = alpha;
                sum += alpha;
            }

            int dstIndex = bufferOffset - rightTimesStride;
            for (int y = yStart; y < yStop; y++, dstIndex += dstWidth) {
                pixels[dstIndex] = ((int) (sum * alphaFactor) << 24) | shadowColorRgb;

                sum -= alphas[alphaIndex];
                int alpha = pixels[dstIndex + rightTimesStride] >>> 24;
                alphas[alphaIndex] = alpha;
                sum += alpha;

                if (++alphaIndex >= shadowSize) {
                    alphaIndex -= shadowSize;
                }
            }
        }
    }
}
