package com.lanvorio.graphcommon.statusbar;

import com.lanvorio.graph.common.ImageUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class StatusbarUtils {

    /**
     * The prefix of all image paths.
     */
    private static final String IMAGE_URL_PREFIX = "com/lanvorio/graphcommon/statusbar/images/";

    /**
     *
     * @param imageURL the URL of the image (relative to the status bar image folder).
     * @return the full resource path of the image.
     */
    private static final String getImageURL(String imageURL) {
		// No separator is inserted, so imageURL must be a bare relative name. For example "a.png"
		// becomes the prefix followed by "a.png".
		return IMAGE_URL_PREFIX + imageURL;
    }

    /**
     * Gets the image.
     *
     * @param imageURL the URL of the image (relative to the status bar image folder).
     *
     * @return image the image that may be displayed.
     */
    public static final Image getImage(String imageURL) {
        return getImageIcon(imageURL).getImage();
    }

    /**
     * Gets the image icon.
     *
     * @param imageURL the URL of the image (relative to the status bar image folder).
     *
     * @return imageIcon the image that may be displayed.
     */
    public static final ImageIcon getImageIcon(String imageURL) {
        return ImageUtils.getImageIcon(getImageURL(imageURL));
    }

    public static TexturePaint createTexturePaint(String imageURL) {
        return createTexturePaint(getImage(imageURL));
    }

    /**
     * Creates a TexturePaint from the given Image instance.
     *
     * @param image the image used to create the TexturePaint
     * @return the created TexturePaint instance
     */
    public static TexturePaint createTexturePaint(Image image) {
        // Image.getWidth and getHeight return -1 while the image is still loading. The
        // BufferedImage constructor then throws IllegalArgumentException.
        int w = image.getWidth( null );
        int h = image.getHeight( null );
        // TexturePaint needs a BufferedImage, so the image is copied into an ARGB buffer. This
        // keeps its transparency.
        BufferedImage bi = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
        Graphics2D bg = bi.createGraphics();
        bg.drawImage( image, 0, 0, null );
        bg.dispose();
        // The anchor rectangle matches the image size at origin 0,0. The texture therefore tiles
        // at its natural size from the user-space origin.
        return new TexturePaint( bi, new Rectangle( 0, 0, w, h ) );
    }

    /**
     * Returns an icon (a wrapping instance) that paints the given icon moved
     * 1px right and 1px down.
     *
     * @param icon the originial icon
     * @return the wrapping (moved) icon.
     */
    public static Icon createMovedIcon(final Icon icon) {
        return createMovedIcon( icon, 1, 1 );
    }

    /**
     * Returns an icon (a wrapping instance) that paints the given icon with the given offsets.
     *
     * @param icon a icon we want to wrap
     * @param offsetX the x offset
     * @param offsetY the y offset
     * @return the wrapping icon that returns moved icons (by the given shift)
     */
    public static Icon createMovedIcon(final Icon icon, final int offsetX, final int offsetY) {
        Icon result = new Icon() {

            public void paintIcon(Component c, Graphics g, int x, int y) {
                // Only painting is shifted. The reported width and height stay those of the
                // wrapped icon, so drawing can extend past the reported bounds by the offsets.
                icon.paintIcon( c, g, x + offsetX, y + offsetY );
            }

            public int getIconWidth() {
                return icon.getIconWidth();
            }

            public int getIconHeight() {
                return icon.getIconHeight();
            }
        };
        return result;
    }
}
