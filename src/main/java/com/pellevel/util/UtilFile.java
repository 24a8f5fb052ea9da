/*
 * Builds paths to the user's configuration files under a folder in the home directory. The folder
 * is created before each path is returned.
 */
package com.pellevel.util;

import java.io.File;

/**
 * 用户配置文件路径：${user.home}/.pellevel/...
 */
public class UtilFile {
	/**
	 * Read once when the class loads, so later changes to user.home have no effect here.
	 */
	private static final String CONFIG_DIR = System.getProperty("user.home") + File.separator + ".pellevel";

	/**
	 * 应用的配置文件，如makeConfigFilePath("dataSnap",".pg.xml")为~/.pellevel/dataSnap/dataSnap.pg.xml
	 */
	public static String makeConfigFilePath(String appName, String ext) {
		return makePath(CONFIG_DIR + File.separator + appName, appName + ext);
	}

	/** 导出CSV时记录最后目录的属性文件 */
	public static String getCSVPathPropertyFile() {
		return makePath(CONFIG_DIR, "csvPath.properties");
	}

	/** 导出图片时记录最后目录的属性文件 */
	public static String getImagePathPropertyFile() {
		return makePath(CONFIG_DIR, "imagePath.properties");
	}

	/** 导出PDF时记录最后目录的属性文件 */
	public static String getPdfPathPropertyFile() {
		return makePath(CONFIG_DIR, "pdfPath.properties");
	}

	private static String makePath(String dir, String name) {
		// Also creates missing parent folders, so callers can open the file for writing straight
		// away.
		new File(dir).mkdirs();
		return dir + File.separator + name;
	}
}
