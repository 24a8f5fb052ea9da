/*
 * Resolves an image library directory from the "view.image.prefix" setting, lets the user pick an
 * image and returns its path relative to that directory, offering to copy outside files into it,
 * and loads images by that relative name. The static initializer and each later lookup run
 * resetImageChooser, which sets the shared imageFile and points the shared chooser at it.
 * getGraphImageURL produces the names that getGraphImage later resolves against the same
 * directory.
 */
package com.lanvorio.graph.common;

import com.pellevel.net.log.OPLogger;
import com.pellevel.net.utils.ResourceUtils;
import com.lanvorio.graph.GUIManager;
import com.lanvorio.graph.i18n.Core18NTranslator;
import com.lanvorio.graphcommon.DataFileChooser;
import com.lanvorio.swingcommon.dialog.ErrorDialog;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class ImageURLUtils
{
	public static final DataFileChooser chooser = DataFileChooser.getImageInstance();
	public static final String imageLibURL = GUIManager.getString("view.image.prefix");
	private static File imageFile;
	static
	{
		ImageURLUtils.resetImageChooser();
	}

	/**
	 * The path is found through ResourceUtils first and under the classpath root otherwise; any
	 * exception is logged and imageFile keeps its earlier value.
	 */
	private static final void resetImageChooser()
	{
		if (ImageURLUtils.imageLibURL != null)
		{
			try
			{
				String path = ResourceUtils.getRelativeResourceRealPath(ImageURLUtils.imageLibURL);
				if (path != null)
				{
					ImageURLUtils.imageFile = new File(path);
					ImageURLUtils.chooser.setCurrentDirectory(ImageURLUtils.imageFile);
				}
				else
				{
					path = new File(new File(ImageURLUtils.class.getResource("/").toURI()), ImageURLUtils.imageLibURL).getPath();
					if (path != null)
					{
						ImageURLUtils.imageFile = new File(path);
						ImageURLUtils.chooser.setCurrentDirectory(ImageURLUtils.imageFile);
					}
				}
			}
			catch (Exception e)
			{
				OPLogger.error(e);
			}
		}
	}

	public static final String getGraphImageURL(Component parent)
	{
		ImageURLUtils.resetImageChooser();
		int returnVal = ImageURLUtils.chooser.showOpenDialog(parent);
		File retFile = ImageURLUtils.chooser.getSelectedFile();
		// Returns null when the dialog is cancelled, no library directory is known, the user
		// declines the copy, a same-named file exists, or the copy fails.
		if (retFile != null && returnVal == JFileChooser.APPROVE_OPTION)
		{
			String imagePath = retFile.getPath();
			String basicImagePath = "";
			if (ImageURLUtils.imageFile == null)
			{
				return null;
			}
			try
			{
				basicImagePath = ImageURLUtils.imageFile.getCanonicalPath();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Example: library /lib/img and selection /lib/img/a/b.png return "a/b.png".
			if (imagePath.startsWith(basicImagePath + File.separator))
			{
				return imagePath.substring(basicImagePath.length() + 1);
			}
			else
			{
				int option = JOptionPane.showConfirmDialog(parent, Core18NTranslator.getString("lib.image.copy"), UIManager.getString("OptionPane.titleText"), JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.YES_OPTION)
				{
					String aFileName = FileUtils.getAFileName(imagePath);
					String targetFileName = basicImagePath + File.separator + aFileName;
					File f = new File(targetFileName);
					if (f.exists())
					{
						JOptionPane.showMessageDialog(parent, Core18NTranslator.getString("lib.image.samefile"));
					}
					else
					{
						try
						{
							ResourceUtils.copyFile(imagePath, targetFileName);
							// A copied file is stored at the library root, so only its bare name
							// is returned.
							return aFileName;
						}
						catch (IOException e)
						{
							ErrorDialog.showError("无法复制该图片资源.", e);
						}
					}
				}
			}
		}
		return null;
	}

	public static final BufferedImage getGraphImage(String fileName)
	{
		// Lazily resolves the library directory if it was not found at class load.
		if (ImageURLUtils.imageFile == null)
		{
			ImageURLUtils.resetImageChooser();
		}
		String _fileName = fileName;
		if (ImageURLUtils.imageFile != null && !StringUtils.isEmpty(ImageURLUtils.imageFile.getPath()))
		{
			_fileName = new File(ImageURLUtils.imageFile, fileName).getPath();
		}
		// 加载图片
		if (ImageURLUtils.imageFile != null)
		{
			try (InputStream in = new FileInputStream(_fileName))
			{
				if (in == null)
				{
					return null;
				}
				// ImageIO.read returns null when no registered reader can decode the data; read
				// errors print the path and also give null.
				return ImageIO.read(in);
			}
			catch (IOException e)
			{
				System.out.println(_fileName);
			}
		}

		return null;
	}

	/**
	 * 图片不存在时使用的缺省图片
	 */
	public static final BufferedImage getImageNotExist()
	{
		// Loads the bundled placeholder image from the classpath, returning null if reading fails.
		try (InputStream inputStream = ResourceUtils.getRelativeResourceStream("com/lanvorio/graph/resource/images/image-not-exist.png"))
		{
			return ImageIO.read(inputStream);
		}
		catch (IOException e)
		{
			OPLogger.error(e);
		}
		return null;
	}

}
