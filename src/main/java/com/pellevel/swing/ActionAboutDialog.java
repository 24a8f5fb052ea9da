package com.pellevel.swing;

import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

import pellevel.srd.common.gui.CommonContext;

/**
 * 显示公司信息的相关对话框.
 * 
 * <p>
 * <b>说明:</b>action的名称与图标如下<br>
 * Action.NAME 默认为 "公司信息"  <br>
 * Action.SMALL_ICON 默认为 "image/about.png" <br>
 */
public class ActionAboutDialog extends AbstractAction 
{
	private static final long serialVersionUID = -6245821060042046455L;

	/**
	 * 版本信息properties文件中构建号的键名.
	 * 
	 * <p>此文件中应至少包含以下内容: 
	 * <pre>
	 * build.number = 01
	 * </pre>
	 */
	public static final String FILE_BUILD_NUMBER = "build.number";
	
	static Logger log = Logger.getLogger(ActionAboutDialog.class.getName());
	
	/**
	 * Read-only pane holding the text built by refreshText; it stays empty until a setter or
	 * setBuildNumberFile has run.
	 */
	private JTextPane jtpAbout = new JTextPane();
				
	private String projectName = "";
	private int version = 1;
	private int buildNumber = 0;
	
	/**
	 * 默认构造器.
	 */
	public ActionAboutDialog() 
	{				
		jtpAbout.setEditable(false);		

		// getBundle throws MissingResourceException when no bundle named after the class is found.
		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
				
		putValue(Action.NAME, rb.getString("actionName")); //$NON-NLS-1$
		
		ImageIcon iconAbout = new ImageIcon(
				getClass().getClassLoader().getResource("image/about.png")); //$NON-NLS-1$
		putValue(Action.SMALL_ICON, iconAbout);
	}

	/**
	 * 构造器
	 * @param projectName 项目名称，如 "vModeler3d"
	 * @param version 版本号,如 "3"
	 * @param buildNumberFile 包含 buildNumber 的属性文件的 url.
	 */
	public ActionAboutDialog(String projectName, int version,URL buildNumberFile) {
		this();
		this.projectName = projectName;
		this.version = version;
		
		// Always refreshes the text, even when the URL is null, so this constructor never leaves
		// the pane empty.
		setBuildNumberFile(buildNumberFile);
	}
		
	/**
	 * 显示描述信息的Dialog.
	 * 
	 */
	public void actionPerformed(ActionEvent e) 
	{
		log.info("显示公司信息:" + CommonContext.isAboutDialogDisplay()); //$NON-NLS-1$ //$NON-NLS-2$
		
		if (CommonContext.isAboutDialogDisplay())
		{
			// The dialog title is the action name, a space and the project name.
			JOptionPane.showMessageDialog(null, jtpAbout, getValue(Action.NAME)+" " +projectName , JOptionPane.PLAIN_MESSAGE);
		}
	}

	/**
	 * 返回项目名称.
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * 设置项目名称.
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
		
		refreshText();
	}

	/**
	 * 返回版本信息.
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * 设置版本
	 */
	public void setVersion(int version) {
		this.version = version;
		
		refreshText();
	}

	/**
	 * 返回构建号.
	 */
	public int getBuildNumber() {
		return buildNumber;
	}

	/**
	 * 设置构建号
	 */
	public void setBuildNumber(int buildNumber) {
		this.buildNumber = buildNumber;
		
		refreshText();
	}

	/**
	 * 设置版本号文件.
	 * 包含构建号信息的属性文件。如 "build.properties".
	 */
	public void setBuildNumberFile(URL buildNumberFile) {
		
		try {
			if (buildNumberFile != null)
			{
				Properties ps = new Properties();
				
				log.info("version infomation:"+buildNumberFile.getPath());
				InputStream in = buildNumberFile.openStream();
				try {
					ps.load(in);
				} finally {
					in.close();
				}
				
				String buildNumberStr = ps.getProperty(FILE_BUILD_NUMBER);			
				// A missing key keeps the current build number, and a value like "01" parses to 1.
				if (buildNumberStr != null)
				{
					buildNumber = Integer.parseInt(buildNumberStr);
				}
			}
		} catch (Exception e) {
			log.warning("Open stream exception at: '"+buildNumberFile.getPath()+"' ."+e.getMessage());
		} 
		
		refreshText();		
	}
	
	//私有的方法,产生显示内容.
	private void refreshText()
	{
		String desc = "\tName   :\t"+ projectName +"\n"; //$NON-NLS-1$ //$NON-NLS-2$
		// E.g. version 3 and build 12 give "3.12"; build 1 gives "3.1", since the number is not
		// zero-padded.
		desc += "\tVersion:\t"+ version +"." + buildNumber +"\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		desc += "Copyright(C) 2002-"+Calendar.getInstance().get(Calendar.YEAR)+" Pellevel Technology China ."; //$NON-NLS-1$ //$NON-NLS-2$
		jtpAbout.setText(desc);
		// Matches the label background so the pane reads like plain text in the dialog.
		jtpAbout.setBackground(UIManager.getColor("Label.background")); //$NON-NLS-1$
	}
}
