/*
 * Gathers shared UI constants: localized dialog titles, messages and labels, fixed marker strings,
 * file extensions, and the names of config files that store default directories. The localized
 * strings are all read from a resource bundle named after this class while the class initializes.
 * Each getJFileChooser method builds its JFileChooserRecall on the first call and returns that
 * same object afterwards. Each chooser is tied to one path config file and one extension filter,
 * so its settings and any state left by earlier dialogs carry over to the next use.
 */
package com.pellevel.trend.db;

import com.pellevel.trend.swing.JFileChooserRecall;
import com.pellevel.trend.tool.csv.FileNameExtensionFilter;

import java.util.ResourceBundle;

import javax.swing.JFileChooser;

public class Constants {
	/**
	 * Loaded during class initialization; a missing bundle or any missing key read below fails
	 * initialization, and then no constant of this class can be used.
	 */
	static ResourceBundle rb = ResourceBundle.getBundle(Constants.class.getName());
	public static final String UNKNOWN = "???";
	public static final String ERROR = "error";
	public static final String NONE = "N/A";
	public static final String UNSUPPORT = "unsupport";
	
	/**
	 * These localized fields are assigned once at class load, so a later change of the default
	 * locale does not refresh them.
	 */
	public static String DIALOG_TITLE_PROPERTY = rb.getString("dialogTitleProperty");
	public static String DIALOG_TITLE_NOTE = rb.getString("dialogTitleNote");
	public static String DIALOG_TITLE_ERROR = rb.getString("dialogTitleError");
	public static String DIALOG_TITLE_INFO = rb.getString("dialogTitleInfo");
	public static String DIALOG_TITLE_HELP = rb.getString("dialogTitleHelp");
	public static String DIALOG_TITLE_WARNING = rb.getString("dialogTitleWarning");
	
	public static String MSG_FILE_EXIST = rb.getString("msgFileExist");
	public static String MSG_REMOVE_ENSURE = rb.getString("msgRemoveEnsure");
	public static String MSG_ACCESS_DENIED = rb.getString("msgAccessDenied");
	
	public static String EXPORT = rb.getString("export");
	public static String IMPORT = rb.getString("import");
	public static String IMPORT_DESC = rb.getString("importDesc");
	
	//Label 为list显示的标识
	public static final String LABEL_ERROR = "@#$error";
	public static final String LABEL_UNKNOWN = "n/a";

	/** 服务器分组文件默认路径的配置文件 */
	public static final String SERVER_GROUP_PATH_FILE = "serverGroup.path";

	/** 点分组文件默认路径的配置文件 */
	public static final String POINT_GROUP_PATH_FILE = "pointGroup.path";
	
	/**动态导出的默认路径的配置文件*/
	public static final String DATA_EXPORT_PATH_FILE = "dataExport.path";
	
	/**静态导出的默认路径的配置文件*/
	public static final String STATIC_EXPORT_PATH_FILE = "staticExport.path";
	
	/**服务器分组的扩展名*/
	public static final String SERVER_GROUP_FILE_EXTENSION = ".sg.xml";
	
	/**点分组的扩展名*/
	public static final String POINT_GROUP_FILE_EXTENSION = ".pg.xml";
	
	/**二进制数据的扩展名*/
	public static final String DATA_OP_FILE_EXTENSION = ".op";
	
	/**二进制数据的扩展名*/
	public static final String DATA_OPF_FILE_EXTENSION = ".opf";
			
	/**xml数据的扩展名*/
	public static final String DATA_XML_FILE_EXTENSION = ".xml";
	
	/**csv数据的扩展名*/
	public static final String DATA_CSV_FILE_EXTENSION = ".csv";
	
	/**txt数据的扩展名*/
	public static final String DATA_TXT_FILE_EXTENSION = ".txt";
	
	/**支持的op文件名过滤*/
	private static JFileChooserRecall jfileChooserOP = null;
	
	/**支持的csv文件名过滤*/
	private static JFileChooserRecall jfileChooserCSV = null;
	
	/**支持的xml文件名过滤*/
	private static JFileChooserRecall jfileChooserXML = null;
	
	/**支持的txt文件名过滤*/
	private static JFileChooserRecall jfileChooserTXT = null;
	
	/**支持的服务器分组文件名过滤*/
	private static JFileChooserRecall jfileChooserSG = null;
	
	/**支持的点分组文件名过滤*/
	private static JFileChooserRecall jfileChooserPG = null;
	
	/**INI文件扩展名*/
	public static final String DATA_TXT_I_FILE_EXTENSION = ".ini";
	
	/**支持的ini文件名过滤*/
	private static JFileChooserRecall jfileChooserTXT_I = null;
	
	/**
	 * Filter description is built by joining "OP", the localized word for file, and the pattern
	 * text. The filter accepts both .op and .opf names through literal strings rather than the
	 * extension constants.
	 */
	public static JFileChooser getJFileChooserOP() {
		if (jfileChooserOP == null) {
			jfileChooserOP = new JFileChooserRecall();
			// Same config file as the CSV, XML and TXT choosers.
			jfileChooserOP.setConfigFile(STATIC_EXPORT_PATH_FILE);
			FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
					"OP" + rb.getString("file") + "(*.op | *.opf)",
					new String[] {".op", ".opf"});
			jfileChooserOP.setFileFilter(fileFilter);
			
		}
		return jfileChooserOP;
	}
	
	/**
	 * Accepts only names ending in DATA_CSV_FILE_EXTENSION; other choosers are built the same lazy
	 * way with their own description key.
	 */
	public static JFileChooser getJFileChooserCSV() {
		if (jfileChooserCSV == null) {
			jfileChooserCSV = new JFileChooserRecall();
			jfileChooserCSV.setConfigFile(STATIC_EXPORT_PATH_FILE);
			FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
					rb.getString("fileDescCSV"),
					new String[] {DATA_CSV_FILE_EXTENSION});
			jfileChooserCSV.setFileFilter(fileFilter);
		}
		return jfileChooserCSV;
	}
	
	/**
	 * Uses the same fileDescXML description that the server-group and point-group choosers reuse.
	 */
	public static JFileChooser getJFileChooserXML() {
		if (jfileChooserXML == null) {
			jfileChooserXML = new JFileChooserRecall();
			jfileChooserXML.setConfigFile(STATIC_EXPORT_PATH_FILE);
			FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
					rb.getString("fileDescXML"),
					new String[]{DATA_XML_FILE_EXTENSION});
			jfileChooserXML.setFileFilter(fileFilter);
		}
		return jfileChooserXML;
	}
	
	public static JFileChooser getJFileChooserTXT() {
		if (jfileChooserTXT == null) {
			jfileChooserTXT = new JFileChooserRecall();
			jfileChooserTXT.setConfigFile(STATIC_EXPORT_PATH_FILE);
			FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
					rb.getString("fileDescTXT"),
					new String[] {DATA_TXT_FILE_EXTENSION});
			jfileChooserTXT.setFileFilter(fileFilter);
		}
		return jfileChooserTXT;
	}
	
	/**
	 * Stores its directory under SERVER_GROUP_PATH_FILE. The filter only accepts names ending in
	 * .sg.xml even though its description is the generic XML one.
	 */
	public static JFileChooser getJFileChooserServerGroup() {
		if (jfileChooserSG == null) {
			jfileChooserSG = new JFileChooserRecall();
			jfileChooserSG.setConfigFile(SERVER_GROUP_PATH_FILE);
			FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
					rb.getString("fileDescXML"),
					new String[] {SERVER_GROUP_FILE_EXTENSION});
			jfileChooserSG.setFileFilter(fileFilter);
		}
		return jfileChooserSG;
	}
	
	/**
	 * Point-group chooser: its own config file and the .pg.xml extension, with the generic XML
	 * description.
	 */
	public static JFileChooser getJFileChooserPointGroup() {
		if (jfileChooserPG == null) {
			jfileChooserPG = new JFileChooserRecall();
			jfileChooserPG.setConfigFile(POINT_GROUP_PATH_FILE);
			FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
					rb.getString("fileDescXML"),
					new String[] {POINT_GROUP_FILE_EXTENSION});
			jfileChooserPG.setFileFilter(fileFilter);
		}
		return jfileChooserPG;
	}
	/**OP库名*/
	public static final String OPDB_NAME = "W3";
	
	/**
	 * The only chooser tied to DATA_EXPORT_PATH_FILE; it filters on the .ini extension.
	 */
	public static JFileChooser getJFileChooserTXT_I() {
		if (jfileChooserTXT_I == null) {
			jfileChooserTXT_I = new JFileChooserRecall();
			jfileChooserTXT_I.setConfigFile(DATA_EXPORT_PATH_FILE);
			FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
					rb.getString("fileDescINI"),
					new String[] {DATA_TXT_I_FILE_EXTENSION});
			jfileChooserTXT_I.setFileFilter(fileFilter);
		}
		return jfileChooserTXT_I;
	}
}
