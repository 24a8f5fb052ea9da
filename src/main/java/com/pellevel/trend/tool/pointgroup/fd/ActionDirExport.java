/*
 * Swing action that writes the favourite group held by the injected directory node to an XML file
 * chosen in a save dialog. The chosen name is forced to end in ".pg.xml" and the user is asked
 * before an existing file is overwritten. Any exception during the check or the save is shown as
 * an error dialog instead of propagating. The directory node and tree must be set through the
 * setters before the action fires.
 */
package com.pellevel.trend.tool.pointgroup.fd;

import com.pellevel.trend.db.Constants;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.impl.SerializerXml;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * 导出
 */
public class ActionDirExport extends AbstractAction {
	

	private static final long serialVersionUID = -2672283005739468870L;
	
	private ResourceBundle rb = ResourceBundle.getBundle(ActionDirExport.class.getName());
	
	/**
	 * Created lazily from Constants on the first export and then reused, so the chooser keeps the
	 * folder it was last in.
	 */
	private JFileChooser jfileChooser;
	
	private TreeNodeFavoriteDir favoriteDir;
	
	private JTree jtree;
	
	/**
	 * 构造函数
	 */
	public ActionDirExport() {
		ImageIcon iconTreeExport = new ImageIcon(getClass().getClassLoader().getResource("image/treeExport.gif"));
		this.putValue(Action.SMALL_ICON, iconTreeExport);
		this.putValue(Action.NAME,rb.getString("actionExport"));
		this.putValue(Action.SHORT_DESCRIPTION,rb.getString("actionExportDesc"));
	}
	

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if(jfileChooser == null) {
			jfileChooser = Constants.getJFileChooserPointGroup();
		}
		
		int result = 0;
		Component rootPane = SwingUtilities.getRoot(jtree);
		
		//弹出选择导出文件
		result = jfileChooser.showSaveDialog(rootPane);
        if (result == JFileChooser.APPROVE_OPTION) {
        	String fileName = jfileChooser.getSelectedFile().getPath();
        	// The check is case-insensitive: "plant.PG.XML" is kept, while "plant.xml" becomes
        	// "plant.xml.pg.xml".
        	if(!fileName.toLowerCase().endsWith(".pg.xml")){
        		fileName += ".pg.xml";
        	}
    		try {
    			// The chooser's file is replaced so that the existence check and the save both use
    			// the suffixed name.
    			jfileChooser.setSelectedFile(new File(fileName));
    			// An existing file is overwritten only if the user picks OK.
    			if(jfileChooser.getSelectedFile().exists()){
    				// The full path is substituted into the shared message pattern.
    				String msg = MessageFormat.format(Constants.MSG_FILE_EXIST, jfileChooser.getSelectedFile().getPath());
    				result=JOptionPane.showConfirmDialog(rootPane,msg,Constants.DIALOG_TITLE_INFO,JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE); 
    				if(result!=JOptionPane.OK_OPTION){
    					return;
    				}
    			}
    			FavoriteGroup fg = favoriteDir.getFavoriteGroup();
    			// The directory's FavoriteGroup object is handed whole to the serializer.
    			SerializerXml.saveToXmlFile(fg, jfileChooser.getSelectedFile());
    		}catch (Exception e1) {
				JOptionPane.showMessageDialog(rootPane, e1.getMessage(),Constants.DIALOG_TITLE_ERROR,JOptionPane.ERROR_MESSAGE);
			}
	   }
	}

	/**
	 * @return the favoriteDir
	 */
	public TreeNodeFavoriteDir getFavoriteDir() {
		return favoriteDir;
	}

	/**
	 * @param favoriteDir the favoriteDir to set
	 */
	public void setFavoriteDir(TreeNodeFavoriteDir favoriteDir) {
		this.favoriteDir = favoriteDir;
	}

	/**
	 * @return the jtree
	 */
	public JTree getJTree() {
		return jtree;
	}

	/**
	 * @param jtree the jtree to set
	 */
	public void setJTree(JTree jtree) {
		this.jtree = jtree;
	}
}
