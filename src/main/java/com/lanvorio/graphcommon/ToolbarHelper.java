/*
 * Fills a Swing toolbar from an XML resource. Each button element under an editbar child of a
 * toolbar element names a button class and an action class. Both are created by reflection and
 * joined through ButtonUtils. The action is built with the window as its only constructor
 * argument, so every button acts on that window.
 */
package com.lanvorio.graphcommon;

import com.pellevel.net.log.OPLogger;
import com.pellevel.net.utils.ResourceUtils;
import com.pellevel.net.utils.XMLUtils;
import com.lanvorio.graph.common.ReflectUtils;

import java.io.InputStream;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ToolbarHelper {
	/**
	 * Passed to ButtonUtils for every button; nothing in this class changes it from false.
	 */
	private static boolean textVisible = false;
	
	public static void buildToolbar(AbstractGraphWindow gwin, JToolBar toobar,String uri){
		InputStream is = ResourceUtils.getRelativeResourceStream(uri);
		Document doc = XMLUtils.parse(is);		
		// getElementsByTagName finds toolbar elements at any depth, in document order; only their
		// direct editbar children are read, with the tag matched ignoring case.
		NodeList nodes = doc.getElementsByTagName("toolbar");
		for(int i=0;i<nodes.getLength();i++){
			Node node = nodes.item(i);
			NodeList nodeList = node.getChildNodes();
			for(int j=0;j<nodeList.getLength();j++){
				Node nodeTemp = nodeList.item(j);
				if (!(nodeTemp instanceof Element)) continue;
				Element elementTemp = (Element)nodeTemp;
				if(!"editbar".equalsIgnoreCase(nodeTemp.getNodeName())) continue;
				addButtons(elementTemp,toobar,gwin);
			}
		}
	}
	
	private static void addButtons(Node node, JToolBar toobar,AbstractGraphWindow gwin) {
		Object[] params = new Object[]{gwin};
		
		NodeList nodeList = node.getChildNodes();
		for(int i=0;i<nodeList.getLength();i++){
			Node nodeTemp = nodeList.item(i);
			if(!(nodeTemp instanceof Element)) continue;
			Element elementTemp = (Element)nodeTemp;
			if (!"button".equalsIgnoreCase(elementTemp.getTagName())) continue;
			String buttonClassName = elementTemp.getAttribute("class");
			String actionName = elementTemp.getAttribute("actionclass");
			try{
				// The button class needs a no-argument constructor; the action class needs a
				// constructor whose parameter type is AbstractGraphWindow.GViewerWindowClass, fed
				// from params.
				AbstractButton aButton = (AbstractButton)ReflectUtils.createInstance(buttonClassName,null,null);
				AbstractEditerAction action = (AbstractEditerAction)ReflectUtils.createInstance(actionName,AbstractGraphWindow.GViewerWindowClass,params);
				ButtonUtils.buildButton(aButton,action.getText(),action.getIcon(),action,textVisible);
				toobar.add(aButton);
			}catch(Exception ex){
				OPLogger.error(ex);
			}
		}
	}
}
