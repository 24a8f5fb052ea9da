/*
 * Accepts directories, and files whose lowercased name ends with one of the given extensions. The
 * constructor stores each extension in lowercase with one leading dot.
 */
package pellevel.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 按扩展名过滤文件，扩展名可带或不带前导点，如"csv"或".pg.xml"
 */
public class FileNameExtensionFilter extends FileFilter {
	private String description;
	private String[] extensions;

	public FileNameExtensionFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = new String[extensions.length];
		for (int i = 0; i < extensions.length; i++) {
			String ext = extensions[i].toLowerCase();
			// The added dot stops "csv" from matching a name like "notcsv". Matching on the name's
			// suffix lets multi-part extensions such as ".pg.xml" work.
			this.extensions[i] = ext.startsWith(".") ? ext : "." + ext;
		}
	}

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		// Both sides are lowercase, so case never matters.
		String name = f.getName().toLowerCase();
		for (String ext : extensions) {
			if (name.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
