/*
 * A static helper that writes a favorites root group to the same ".pg.xml" config file that
 * JPanelFavoriteDir loads from. It skips the save when the tree's root is a TreeNodeServerGroup.
 */
package com.pellevel.trend.tool.pointgroup.fd;

import com.pellevel.trend.tool.pointgroup.impl.SerializerXml;
import com.pellevel.util.UtilFile;

import java.io.File;
import java.text.MessageFormat;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTree;

public class UtilFavoriteGroup {
	
	/** 
	 * 
	 * 功能：保存收藏夹的分组信息到配置文件
	 * 
	 * @param jtree				树对象
	 * @param applicationName	应用名称，用于生成配置文件路径
	 * @param favoriteDir		根节点
	 */
	public static void saveTree(JTree jtree, String applicationName, TreeNodeFavoriteDir favoriteDir) {
		//树根对象是TreeNodeServerGroup时不保存
		if( !(jtree.getModel().getRoot() instanceof TreeNodeServerGroup) ) {
			String configFilePath = UtilFile.makeConfigFilePath(applicationName, ".pg.xml");
			File file = new File(configFilePath);
			try {
				// A null root node writes nothing.
				if (favoriteDir != null) {
					Logger.getAnonymousLogger().info("Save point group to:" + file.getPath());//"保存点组信息到文件："
					SerializerXml.saveToXmlFile(favoriteDir.getFavoriteGroup(),file);
				}
			} catch (Exception ex) {
				// In MessageFormat, a doubled single quote prints one literal quote, so the path
				// appears in quotes in the message.
				String msg = MessageFormat.format("Save point group file ''{0}'' fail:{1}", file.getPath(), ex.getMessage());
				Logger.getAnonymousLogger().warning(msg);
				ex.printStackTrace();
				// The failure is shown as a warning dialog over the tree, titled with the
				// application name. It is not rethrown.
				JOptionPane.showMessageDialog(jtree, msg, applicationName, JOptionPane.WARNING_MESSAGE);
			}
		}
	}
	
}
