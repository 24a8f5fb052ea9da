package com.lanvorio.graph.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils
{
	/**
	 * Get the extension of a file.
	 */
	public static String getExtension(File f)
	{
		if (f != null)
		{
			return FileUtils.getExtension(f.getName());
		}
		return null;
	}

	/**
	 * Get the extension of a file.
	 */
	public static String getExtension(String fileName)
	{
		if (!StringUtils.isEmpty(fileName))
		{
			int i = fileName.lastIndexOf('.');

			// A dot at index 0 or at the end gives no extension. The result is lowercased, e.g.
			// "Map.SVG" gives "svg".
			if (i > 0 && i < fileName.length() - 1)
			{
				return fileName.substring(i + 1).toLowerCase();
			}
		}
		return null;
	}

	/**
	 * Get the name of a file without its extension.
	 */
	public static String getFileName(String fileName)
	{
		if (!StringUtils.isEmpty(fileName))
		{
			int i = fileName.lastIndexOf('.');

			// Same dot rule: "a.b.c" gives "a.b", while ".cfg" and "name." are returned whole.
			if (i > 0 && i < fileName.length() - 1)
			{
				return fileName.substring(0, i);
			}
			return fileName;
		}
		return null;
	}

	/**
	 * Get the name of a file.
	 */
	public static String getAFileName(String fileName)
	{
		if (!StringUtils.isEmpty(fileName))
		{
			// Splits only on the platform File.separator. With none present, index -1 returns the
			// whole string.
			int index = fileName.lastIndexOf(File.separator);
			return fileName.substring(index + 1);
		}
		return null;
	}

	/**
	 * 取得url的文件名
	 */
	public static String getURLFileName(String strURL)
	{
		// Splits only on a backslash, whatever the platform.
		int index = strURL.lastIndexOf("\\");
		if (index >= 0)
		{
			return strURL.substring(index + 1);
		}
		return strURL;
	}

	/**
	 * Returns the contents of the file in a byte array.
	 */
	public static byte[] getBytesFromFile(File file) throws IOException
	{
		InputStream is = new FileInputStream(file);
		try
		{

		// Get the size of the file
		long length = file.length();

		// Create the byte array to hold the data
		byte[] bytes = new byte[(int) length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// The array is sized from file.length() up front. Reading loops until the array is full or
		// the stream ends.
		while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0)
		{
			offset += numRead;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length)
		{
			throw new IOException("Could not completely read file " + file.getName());
		}

		// Return bytes; the stream is closed below
		return bytes;
		}
		finally
		{
			is.close();
		}
	}

	/**
	 * 删除文件夹（含子文件夹）
	 */
	public static boolean deleteDir(File dir)
	{
		// Deletes depth-first and stops at the first failure, which can leave a partial tree. A
		// plain file is just deleted.
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			if (children == null)
			{
				return false;
			}
			for (int i = 0; i < children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
				{
					return false;
				}
			}
		}
		// 目录此时为空，可以删除
		return dir.delete();
	}
}
