/*
 * Lets a file chooser show only files with one extension, compared without regard to case, and
 * always shows directories so the user can still browse. getExtension takes the text after the
 * last dot of the bare file name.
 */
package pellevel.srd.common.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 按扩展名过滤的文件选择过滤器，目录总是显示。
 */
public class GBFileFilter extends FileFilter
{
	private String appendix;
	private String description;

	public GBFileFilter(String ext, String description)
	{
		this.appendix = ext;
		this.description = description;
	}

	public boolean accept(File f)
	{
		if (f.isDirectory())
			return true;
		String ext = getExtension(f);
		// A name with no usable extension gives null and is refused; with appendix "csv",
		// "Report.CSV" passes and "Report" does not.
		return ext != null && ext.equalsIgnoreCase(appendix);
	}

	public String getDescription()
	{
		return description;
	}

	/**
	 * 过滤器的扩展名，不带点
	 */
	public String getAppendix()
	{
		return appendix;
	}

	/**
	 * 文件名最后一个点之后的部分；没有扩展名时返回 null
	 */
	public static String getExtension(File f)
	{
		return getExtension(f.getName());
	}

	public static String getExtension(String s)
	{
		// Wrapping in File and taking getName drops any directory part, so a dot in a folder name
		// is never read as the extension.
		String name = new File(s).getName();
		int i = name.lastIndexOf('.');
		// i > 0 refuses a name whose only dot comes first, and the upper bound refuses a trailing
		// dot, so ".profile" and "data." both give null.
		if (i > 0 && i < name.length() - 1)
			return name.substring(i + 1);
		return null;
	}
}
