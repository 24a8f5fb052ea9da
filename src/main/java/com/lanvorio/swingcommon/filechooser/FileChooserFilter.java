/*
 * Lets a Swing file chooser show directories plus files whose extension is in a lowercase list,
 * and builds the label shown for the filter. Extensions come in through the constructors or
 * addExtension. getDescription builds the label on first use and caches it in fullDescription.
 * Every setter that affects the label clears that cache, so the next call rebuilds it.
 */
package com.lanvorio.swingcommon.filechooser;

import com.lanvorio.graph.common.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * <p>
 * 可定制的文件过滤类
 * </p>
 *
 */
public class FileChooserFilter extends FileFilter {

    /**
     * Extensions stored lowercase in insertion order; duplicates are kept and appear twice in the
     * label, and the first entry is what getCurrentExtension returns.
     */
    private List filters = null;

    private String description = null;

    /**
     * Cached result of getDescription; null means it must be rebuilt on the next call.
     */
    private String fullDescription = null;

    private boolean useExtensionsInDescription = true;

    /**
     * 创建一个文件过滤器
     */
    public FileChooserFilter() {
        filters = new ArrayList();
    }

    /**
     * 使用一个扩展名创建一个文件过滤器
     *
     * @param extension 该文件过滤器使用的扩展名
     */
    public FileChooserFilter(String extension) {
        this(extension, null);
    }

    /**
     * 使用一个扩展名和一个描述创建一个文件过滤器
     *
     * @param extension   该文件过滤器使用的扩展名
     * @param description 该文件过滤器的描述
     */
    public FileChooserFilter(String extension, String description) {
        // this() runs first so the list exists before addExtension writes to it; a null extension
        // or description is skipped, leaving an empty list or no description.
        this();
        if (extension != null) {
            addExtension(extension);
        }
        if (description != null) {
            setDescription(description);
        }
    }

    /**
     * 使用一个扩展名列表创建一个新的文件过滤器
     *
     * @param filters 该文件过滤器使用的扩展名数组
     */
    public FileChooserFilter(String[] filters) {
        this(filters, null);
    }

    /**
     * 使用一个扩展名列表和一个描述创建一个新的文件过滤器
     *
     * @param filters     该文件过滤器使用的扩展名数组
	 * @param description 该文件过滤器的描述
	 */
	public FileChooserFilter(String[] filters, String description) {
		this();
		// The array must not be null and none of its entries may be null, since addExtension
		// lowercases each one.
		for (int i = 0; i < filters.length; i++) {
			// 添加文件过滤
			addExtension(filters[i]);
		}
		if (description != null) {
			setDescription(description);
		}
	}

	/**
	 * 如果文件应该显示在在文件浏览窗口，则返回真
	 * 
	 * @param file 需要判断是否显示的文件
	 * @return 如果文件应该显示则返回真
	 * @see javax.swing.filechooser.FileFilter#accept(File)
	 */
	public boolean accept(File file) {
		if (file != null) {
			// Directories are accepted whatever their name so the user can still navigate into
			// them.
			if (file.isDirectory()) {
				return true;
			}
			String extension = FileUtils.getExtension(file);
			// A null extension rejects the file; otherwise the extension must equal one of the
			// stored lowercase entries exactly.
			if (extension != null && filters.contains(extension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 为该文件过滤添加一个文件类型
	 * 
	 * @param extension 指定的文件类型
	 */
	public void addExtension(String extension) {
		// Clearing the cache makes the next getDescription include this extension.
		filters.add(extension.toLowerCase());
		fullDescription = null;
	}

	/**
	 * 返回文件过滤器的描述
	 * 
	 * @return 文件过滤器的描述
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	public String getDescription() {
		if (fullDescription == null) {
			// With no description the extension list is shown even when the flag is off, so the
			// label is never null. For description "Images" with png and jpg this builds "Images
			// (.png.jpg)"; with no description it builds "(.png.jpg)".
			if (description == null || isExtensionListInDescription()) {
				fullDescription = description == null ? "(" : description
						+ " (";
				// 创建描述
				Iterator it = filters.iterator();
				while (it.hasNext()) {
					fullDescription += "." + (String) it.next();
				}
				fullDescription += ")";
			} else {
				fullDescription = description;
			}
		}
		return fullDescription;
	}

	/**
	 * 设置文件过滤器的描述
	 * 
	 * @param description 文件过滤器的描述
	 */
	public void setDescription(String description) {
		this.description = description;
		fullDescription = null;
	}

	/**
	 * 设置文件过滤器的描述中是否包含各种扩展列表
	 * 
	 * @param b 是否包含
	 */
	public void setExtensionListInDescription(boolean b) {
		useExtensionsInDescription = b;
		fullDescription = null;
	}

	/**
	 * 判断文件过滤的描述中是否包含各种扩展列表
	 * 
	 * @return 如果包含则为真
	 */
	public boolean isExtensionListInDescription() {
		return useExtensionsInDescription;
	}

	/**
	 * Returns the first extension added, or null when none were added.
	 */
	public String getCurrentExtension() {
		if (!filters.isEmpty()) {
			return (String) filters.get(0);
		}
		return null;
	}
}
