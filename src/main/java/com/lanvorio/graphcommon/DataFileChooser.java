/*
 * Provides five shared JFileChooser instances, one per purpose: opening xml/zxml, opening
 * xml/zxml/ser, saving, images and svg. The extension filters are static, built once in the static
 * initializer and shared by every instance. The private constructor picks a purpose's filters from
 * a type code. Each synchronized getter builds its chooser on the first call and returns that same
 * object afterwards, so the directory and selection left by one use are still there at the next.
 */
package com.lanvorio.graphcommon;

import com.lanvorio.swingcommon.filechooser.FileChooserFilter;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**打开/保存图形对话框，其中保存对话框中包括xml文件过滤器
 */
public class DataFileChooser extends JFileChooser {
    /**
     * Type codes, passed only by the getters below to the private constructor.
     */
    private static final int OPEN = 0;
    private static final int OPENALL = 1;
    private static final int SAVE = 2;
    private static final int IMAGE = 3;
    private static final int SVG = 4;
    public static final String dataFileTypes_xml = "xml";
    public static final String dataFileTypes_zxml = "zxml";
    public static final String dataFileTypes_ser = "ser";
    public final static String dataFileTypes_svg = "svg";
    public final static String dataFileTypes_jpg = "jpg";
    public final static String dataFileTypes_png = "png";
    public final static String dataFileTypes_bmp = "bmp";
    public final static String dataFileTypes_gif = "gif";

    /**
     * These filters are static and mutable, so adding an extension to one changes it for every
     * chooser that uses it.
     */
    public final static FileChooserFilter XML_FILE_FILTER = new FileChooserFilter();		//新建文件用
    public final static FileChooserFilter ZXML_FILE_FILTER = new FileChooserFilter();		//新建文件用
    public final static FileChooserFilter OPEN_XML_FILE_FILTER = new FileChooserFilter();		//打开文件用
    public final static FileChooserFilter OPEN_ALL_FILE_FILTER = new FileChooserFilter();		//打开文件用
    public final static FileChooserFilter SVG_FILE_FILTER = new FileChooserFilter();
    public final static FileChooserFilter JPG_FILE_FILTER = new FileChooserFilter();
    public final static FileChooserFilter PNG_FILE_FILTER = new FileChooserFilter();
    public final static FileChooserFilter BMP_FILE_FILTER = new FileChooserFilter();
    /**
     * Unlike the FileChooserFilter fields, this filter is complete at construction and lists gif,
     * which has no filter of its own.
     */
    public final static FileNameExtensionFilter IMG_FILE_FILTER = new FileNameExtensionFilter("JPG/PNG/BMP/GIF", "jpg", "png", "bmp", "gif");
    static {
        XML_FILE_FILTER.addExtension(dataFileTypes_xml);
        XML_FILE_FILTER.setDescription("xml Files");
        ZXML_FILE_FILTER.addExtension(dataFileTypes_zxml);
        ZXML_FILE_FILTER.setDescription("zxml Files");
        // The open filter accepts both xml and zxml; OPEN_ALL accepts the same two plus ser.
        OPEN_XML_FILE_FILTER.addExtension(dataFileTypes_xml);
        OPEN_XML_FILE_FILTER.addExtension(dataFileTypes_zxml);
        OPEN_XML_FILE_FILTER.setDescription("xml,zxml Files");
        OPEN_ALL_FILE_FILTER.addExtension(dataFileTypes_xml);
        OPEN_ALL_FILE_FILTER.addExtension(dataFileTypes_zxml);
        OPEN_ALL_FILE_FILTER.addExtension(dataFileTypes_ser);
        OPEN_ALL_FILE_FILTER.setDescription("xml,zxml,ser Files");
        //image limit of DataFileTypes
        SVG_FILE_FILTER.addExtension(dataFileTypes_svg);
        SVG_FILE_FILTER.setDescription("svg Files");
        JPG_FILE_FILTER.addExtension(dataFileTypes_jpg);
        JPG_FILE_FILTER.setDescription("jpg Files");
        PNG_FILE_FILTER.addExtension(dataFileTypes_png);
        PNG_FILE_FILTER.setDescription("png Files");
        BMP_FILE_FILTER.addExtension(dataFileTypes_bmp);
        BMP_FILE_FILTER.setDescription("bmp Files");

    }

    /**
     * Each setFileFilter call replaces the current filter, so where several are set, the last one
     * stays current.
     */
    private DataFileChooser(int type) {
        switch (type) {
            case OPEN:
                this.setFileFilter(OPEN_XML_FILE_FILTER);
                break;
            case OPENALL:
                this.setFileFilter(OPEN_ALL_FILE_FILTER);
                break;
            case SAVE:
                this.setFileFilter(XML_FILE_FILTER);
                // Leaves the zxml filter current on the save chooser.
                this.setFileFilter(ZXML_FILE_FILTER);
                break;
            case IMAGE:
                this.setFileFilter(BMP_FILE_FILTER);
                this.setFileFilter(JPG_FILE_FILTER);
                this.setFileFilter(PNG_FILE_FILTER);
                // The combined image filter, set last, becomes the current filter.
                this.setFileFilter(IMG_FILE_FILTER);
                break;
            case SVG:
                this.setFileFilter(SVG_FILE_FILTER);
                break;
            // Unreached from this class, since every getter passes a listed code; it would leave
            // the chooser's default filter in place.
            default:
                break;
        }
    }
    /**
     * Each is created lazily, one per type code, and never reset once set.
     */
    private static DataFileChooser openInstance = null;
    private static DataFileChooser openAllInstance = null;
    private static DataFileChooser saveInstance = null;
    private static DataFileChooser imageInstance = null;
    private static DataFileChooser svgInstance = null;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance; later calls
     * return that same chooser.
     */
    public synchronized static DataFileChooser getOpenInstance() {
        if (openInstance == null) {
            openInstance = new DataFileChooser(OPEN);
        }

        return openInstance;
    }

    public synchronized static DataFileChooser getOpenAllInstance() {
        if (openAllInstance == null) {
            openAllInstance = new DataFileChooser(OPENALL);
        }

        return openAllInstance;
    }

    public synchronized static DataFileChooser getSaveInstance() {

        if (saveInstance == null) {
            saveInstance = new DataFileChooser(SAVE);
        }

        return saveInstance;
    }

    public synchronized static DataFileChooser getImageInstance() {

        if (imageInstance == null) {
            imageInstance = new DataFileChooser(IMAGE);
        }

        return imageInstance;
    }

    public synchronized static DataFileChooser getSVGInstance() {

        if (svgInstance == null) {
            svgInstance = new DataFileChooser(SVG);
        }

        return svgInstance;
    }
}
