/*
 * Extends the file chooser so that the last approved path is kept in a properties file between
 * runs. setConfigFile must run before approveSelection. It creates the properties cache and loads
 * any stored path into the selection. approveSelection writes the new path into the cache and
 * rewrites the same file in full.
 */
package com.pellevel.swing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

/*************************************************
 * 记住最后一次读写的目录
 * 
 *************************************************/
public class JFileChooserRecall extends JFileChooser
{
	private static final long serialVersionUID = 3950411075448559577L;
	Logger log = Logger.getLogger(this.getClass().getName());

	/**
	 * 配置文件
	 */
	File configFile;

	/**
	 * Property key under which the last path is stored and read back.
	 */
	String key = "CURRENT_PATH";

	/**
	 * 配置文件内容的缓存
	 */
	Properties properties;

	public File getConfigFile()
	{
		return configFile;
	}

	public void setConfigFile(String filePath)
	{
		this.configFile = new File(filePath);
		properties = new Properties();
		// A missing file is not an error: the cache stays empty and no selection is set until the
		// first approval saves one.
		if (configFile.exists() == true)
		{
			try (FileInputStream in = new FileInputStream(configFile))
			{
				properties.load(in);
				String path = properties.getProperty(key);
				if (path != null)
				{
					this.setSelectedFile(new File(path));
				}
				log.info("load JFileChooser Dir from :" + configFile.getAbsolutePath());
			}
			catch (IOException ex)
			{
				// A read failure is only printed, and the chooser goes on with whatever the cache
				// holds.
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void approveSelection()
	{
		// The parent runs first, so the approval goes through even if saving below fails.
		super.approveSelection();
		File file = this.getSelectedFile();
		if (false == file.isDirectory())
		{
			properties.setProperty(key, file.getPath());
		}
		else
		{
			properties.setProperty(key, file.getAbsolutePath() + File.separatorChar
				+ file.getName());
		}
		// Store writes the whole cache, so any other keys loaded from the file are written back
		// too.
		try (FileOutputStream out = new FileOutputStream(configFile))
		{
			properties.store(out, "");
			log.info("save JFileChooser Dir to :" + configFile.getAbsolutePath());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
