package com.pellevel.trend.tool.csv;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and files whose name ends with one of the extensions. An extension may be
 * given with or without its leading dot and may hold dots itself, such as ".pg.xml".
 */
public class FileNameExtensionFilter extends FileFilter {

	private final String description;
	private final String[] suffixes;

	public FileNameExtensionFilter(String description, String[] extensions) {
		this.description = description;
		suffixes = new String[extensions.length];
		for (int i = 0; i < extensions.length; i++) {
			String ext = extensions[i].toLowerCase(Locale.ENGLISH);
			suffixes[i] = ext.startsWith(".") ? ext : "." + ext;
		}
	}

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName().toLowerCase(Locale.ENGLISH);
		for (String suffix : suffixes) {
			if (name.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}

}
