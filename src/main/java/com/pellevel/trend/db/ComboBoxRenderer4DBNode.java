/*
 * Renders DBNode entries in a Swing combo box as plain text, replacing whatever text the base
 * renderer set. A null entry shows a localized label read from a resource bundle when the renderer
 * is built. Other entries show the node name or its description, as chosen through
 * setShowNameOrDesc.
 */
package com.pellevel.trend.db;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import pellevel.net.DBNode;

/**
 * 专门用于DBNode对象的ComboBox的Renderer
 * 可以在名字和描述之间转换
 * @see #setShowNameOrDesc(boolean)
 */
public class ComboBoxRenderer4DBNode extends BasicComboBoxRenderer{

	private static final long serialVersionUID = 3599882843866033288L;
	/**
	 * Static, so every instance shares it; each constructor reloads it through i18n.
	 */
	private static String LABEL_ALL_NODE;
	//是否显示名字而非描述
	boolean isPN = false;
	
	public ComboBoxRenderer4DBNode(){
		super();
		i18n();
	}
    
   @Override
   public Component getListCellRendererComponent(JList list,
                                                  Object value,// value to display
                                                  int index,// cell index
                                                  boolean isSelected,// is the cell selected
                                                  boolean cellHasFocus)// the list and the cell have the focus
   {
	   // The base call sets selection colors and font; its text is overwritten below.
	   super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
       // A non-null value that is not a DBNode throws ClassCastException here.
       DBNode node = (DBNode)value;
       String text = "";
       if (node==null){
    	   text = LABEL_ALL_NODE;
       }else if (isPN){
    	   text = node.getName();
       }else{    	   
    	   // Falls back to the name when the description is null or empty, so the cell never shows
    	   // a blank description.
    	   if(node.getDesc()==null||node.getDesc().equals("")){
    		   text = node.getName();
    	   }else{
    		   text = node.getDesc();
    	   }
       }
       setText(text);
       return this;
    }

	public void setShowNameOrDesc(boolean b) {
		isPN = b;
	}

	public boolean getShowNameOrDesc() {
		return isPN;
	}
	
	public void i18n(){
		// The bundle is looked up by the runtime class name, so a subclass needs its own bundle; a
		// missing bundle or key throws MissingResourceException from the constructor.
		LABEL_ALL_NODE = ResourceBundle.getBundle(getClass().getName()).getString("labelAllNode");
	}
}
