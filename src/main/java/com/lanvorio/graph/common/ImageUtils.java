/*
 * Loads images from resource streams, optionally caching them by name, and renders images to
 * files. Export starts at exportToFile, which falls back to png for any format not in the
 * supported list, appends that extension to the file name unless it already ends in a supported
 * one, opens an ImageIO output stream and hands it to exportToTarget. exportToTarget allocates a
 * BufferedImage sized to the bounds, lets the IImageExportor paint into it through a Graphics2D,
 * and writes the result with ImageIO. Two static fields are shared by all callers: the image
 * cache, read and written only inside a synchronized method, and the lazily built list of
 * supported format names.
 */
package com.lanvorio.graph.common;

import com.pellevel.net.utils.ResourceUtils;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DirectColorModel;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.IntBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.ImageIcon;

/**
 * 图象处理帮助类
 */
public class ImageUtils {

    /**
     * Used only by getImageByCaches and keyed by resource name; a null value records a load that
     * failed, and that load is retried on the next request.
     */
    private static Map<String, Image> imagesMap = new HashMap<String, Image>();

    /**
     * Returns null both when the resource is not found and when ImageIO cannot decode it. A read
     * error is printed rather than thrown, and once the stream was opened it is closed in every
     * case, with close errors ignored.
     */
    public static Image getImage(String strResourceFileName) {
        InputStream inputStream = ResourceUtils
                .getResourceStream(strResourceFileName);
        if (inputStream == null)
            return null;

        try {
            return ImageIO.read(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }

        return null;
    }

    /**
     * Wraps a freshly loaded image that does not come from the cache; null is returned as is,
     * because an ImageIcon is only built around an image that actually loaded.
     */
    public synchronized static ImageIcon getImageIcon(
            String strSourceFileName) {

        Image image = getImage(strSourceFileName);
        if (image == null)
            return null;

        return new ImageIcon(image);
    }

    public synchronized static Image getImageByCaches(
            String strSourceFileName) {

        Image image = imagesMap.get(strSourceFileName);
        // A miss, or a name whose earlier load failed and was stored as null, triggers a new
        // getImage call that overwrites the entry, so only successful loads are reused.
        if (image == null) {
            image = getImage(strSourceFileName);
            imagesMap.put(strSourceFileName, image);
        }

        return image;
    }


    /**
     * 寻找某一个对象(Object)在数组(Object[])中的第一个位置, 如果不在其中, 则返回 -1.
     *
     * @param ary Object[] 待搜寻的数组.
     * @param obj Object 待定位的对象.
     * @return int 如果对象位于数组之中, 则返回数组下标, 否则返回 -1.
     */
    @SuppressWarnings("rawtypes")
    public static int indexOf(Object[] ary, Object obj) {
        if (ary == null) {
            return -1;
        }

        // Identity is tested first, so a null obj finds the first null element; non-null pairs are
        // then compared with equals. A null array counts as not found.
        for (int i = 0; i < ary.length; i++) {
            if (ary[i] == obj) {
                return i;
            }

            if (ary[i] != null && obj != null) {
                if (ary[i].equals(obj)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Built once, on the first call to getSupportableFormatNames, and handed directly to every
     * caller, so all callers share this same list.
     */
    private static List supportableFormatNames = null;

    /**
     * 取所有支持的图象格式
     *
     * @return List<String>
     */
    public static List getSupportableFormatNames() {

        if (supportableFormatNames == null) {
            supportableFormatNames = new ArrayList();
            // Keeps only those of jpg, bmp, png, tif and jpeg that some installed ImageIO writer
            // reports under exactly that name, in that order. For example, with no tif writer
            // present the list is jpg, bmp, png, jpeg.
            String[] formatNames = ImageIO.getWriterFormatNames();
            String[] imgs = new String[]{"jpg", "bmp", "png", "tif", "jpeg"};
            for (int i = 0; i < imgs.length; i++) {
                // 转换成小写
                String imgItem = imgs[i].toLowerCase();
                if (indexOf(formatNames, imgItem) >= 0) {
                    if (!supportableFormatNames.contains(imgItem)) {
                        supportableFormatNames.add(imgItem);
                    }
                }
            }
        }

        return supportableFormatNames;
    }

    /**
     * 根据文件名后缀取得图象格式名，如果不支持则返回默认值
     *
     * @param strFileNameExt String
     * @return String
     */
    public static String ensureFormatName(String strFileNameExt) {
        List formatNames = getSupportableFormatNames();
        // The lookup is exact and case-sensitive: "jpg" is kept, while "JPG", "gif" or null all
        // become "png".
        if (formatNames.contains(strFileNameExt)) {
            return strFileNameExt;
        }

        return "png";
    }

    /**
     * 自动加上后缀
     *
     * @return String
     */
    private static String getFormatedFileName(String strFileName,
                                              String strExtName) {

        // Example with strExtName "png": "chart" has no dot and becomes "chart.png", and "data.v1"
        // has the unsupported extension "v1" and becomes "data.v1.png". When jpg is supported,
        // "Chart.JPG" is returned unchanged because its lowercased extension matches, even though
        // it differs from strExtName.
        int nDotIndex = strFileName.lastIndexOf(".");
        if ((nDotIndex >= 0) && !strFileName.endsWith(".")) {

            String extension = strFileName.substring(nDotIndex + 1)
                    .toLowerCase();

            if (getSupportableFormatNames().contains(extension)) {
                return strFileName;
            }
        }

        return strFileName + "." + strExtName;
    }

    /**
     * 导出图象
     *
     * @param fileName 图象文件名
     * @param imgExporter 辅助对象， 来实现图象的绘制
     * @param imgFormatName 图象格式名
     * @param boundWidth 输出图象的宽度
     * @param boundHeight 输出图象的高度
     * @param mappingFileName 内存映射时使用的文件名
     * @return boolean
     * @throws Exception
     */

    public static boolean exportToFile(String fileName,
                                       IImageExportor imgExporter, String imgFormatName, int boundWidth,
                                       int boundHeight, String mappingFileName) throws Exception {

        // The format is normalised before the file name so that the extension appended next is the
        // format that is actually written.
        imgFormatName = ImageUtils.ensureFormatName(imgFormatName);
        fileName = ImageUtils.getFormatedFileName(fileName, imgFormatName);

        ImageOutputStream os = null;
        try {
            os = ImageIO.createImageOutputStream(new File(fileName));
            if (mappingFileName == null) {
                // A missing mapping name defaults to the output name plus ".tmp", for example
                // "chart.png.tmp"; here it is only passed on to exportToTarget.
                mappingFileName = fileName + ".tmp";
            }
            ImageUtils.exportToTarget(os, imgExporter, imgFormatName,
                    boundWidth, boundHeight, mappingFileName);
            // True is returned only after the write has finished. Any failure propagates
            // unchanged, and the stream is closed either way, with close errors ignored.
            return true;
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {

                }
            }
        }
    }

    public static int getImageType(String _strImgType) {
        // Only png keeps an alpha channel (ARGB); every other format, compared case-insensitively,
        // gets opaque RGB pixels. In exportToFile, ensureFormatName runs first, so the argument
        // there is always a supported lowercase name or "png".
        return "png".equalsIgnoreCase(_strImgType)
                ? BufferedImage.TYPE_INT_ARGB
                : BufferedImage.TYPE_INT_RGB;
    }

    /**
     * 导出图像的核心函数
     *
     * @param os 输出流， 为 null 时不输出
     * @param imgExporter 绘图辅助类, 所有绘制的入口, 外部需要实现绘制函数.
     * @param imgFormatName 导出的图象格式，必须是ImageIO支持的格式
     * @param boundWidth 宽度
     * @param boundHeight 高度
     * @param mappingFileName 内存映射文件的名称
     * @throws Exception
     */

    public static void exportToTarget(ImageOutputStream os,
                                      IImageExportor imgExporter, String imgFormatName, int boundWidth,
                                      int boundHeight, String mappingFileName) throws Exception {

        File f = null;
        RandomAccessFile rf = null;
        FileChannel fc = null;
        MappedByteBuffer mbb = null;
        try {
            BufferedImage bi;
            try {
                // The pixel type follows the format through getImageType, and the painter later
                // receives these same bounds. Non-positive bounds make the BufferedImage
                // constructor throw IllegalArgumentException.
                bi = new BufferedImage(boundWidth, boundHeight,
                        getImageType(imgFormatName));
            } catch (OutOfMemoryError oome) {
                throw oome;
            }

            if (bi == null) {
                if (mappingFileName == null) {
                    mappingFileName = System.getProperty("java.io.tmpdir")
                            + System.currentTimeMillis();
                }

                f = new File(mappingFileName);
                try {
                    rf = new RandomAccessFile(f, "rw");
                    fc = rf.getChannel();

                    mbb = fc.map(FileChannel.MapMode.READ_WRITE, 0, 2 * 3
                            * boundWidth * boundHeight);

                    IntBuffer ib = mbb.asIntBuffer();

                    GDataBuffer db = new GDataBuffer(DataBuffer.TYPE_INT, 3
                            * boundWidth * boundHeight);
                    db.setWrBuf(ib);

                    ColorModel cm = new DirectColorModel(32, 0xff0000,
                            0x00ff00, 0x0000ff, 0xff000000);

                    SampleModel sm = cm.createCompatibleSampleModel(boundWidth,
                            boundHeight);

                    WritableRaster wr = new GWritableRaster(sm, db, new Point(
                            0, 0));

                    bi = new BufferedImage(cm, wr, true, null);
                } catch (OutOfMemoryError oome) {
                    throw new OutOfMemoryError();
                }
            }

            // The graphics context is disposed before the write, so all painting has finished and
            // its resources are released before the pixels are encoded.
            Graphics2D g = bi.createGraphics();
            imgExporter.paint(g, boundWidth, boundHeight);
            g.dispose();

            // The instanceof test is false for null, so passing a null stream only paints the
            // image and encodes nothing.
            if (os instanceof ImageOutputStream) {
                ImageIO.write(bi, imgFormatName, os);
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            // The channel, the file and the mapping file are closed and deleted only when they
            // were opened; otherwise they stay null and each step is skipped.
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException ex1) {
                }
            }
            if (rf != null) {
                rf.close();
            }

            if (f != null) {
                f.delete();
            }
        }
    }
}
