/*
 * Rewrites variable names inside a group's elements according to the group's variable map.
 * eachGroupVarMap applies each key of the map to each top-level element. eachGroupChildren handles
 * one element by its type, recursing through eachGroup into nested groups, and then rewrites that
 * element's refresh script. Point names on GDasPoint and GBar are replaced whole, while text on
 * GText and refresh scripts have only the matched part replaced.
 */
package com.lanvorio.graphcommon;

import com.lanvorio.ext.GBar;
import com.lanvorio.ext.GDasPoint;
import com.lanvorio.graph.GGroup;
import com.lanvorio.graph.GText;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.GroupVarMap;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TemplatesUtils {
	
	/** 按模板变量映射替换组内元件中的变量  **/
	public static void eachGroupVarMap(GGroup ggroup){
		List gEls = ggroup.getElements();
		GroupVarMap gvm = ggroup.getGroupVarMap();
		Set keys = gvm.keySet();

		// Nothing changes when the group has no elements or the map has no keys.
		if(ObjectUtils.isCollectionEmpty(gEls)) return;
		if(ObjectUtils.isCollectionEmpty(keys)) return;
		// Keys are applied one after another over the whole tree, so a name already rewritten by
		// an earlier key can be matched again by a later key.
		for(Iterator iti = keys.iterator();iti.hasNext();){
			String oldName = (String)iti.next();
			String newName = gvm.get(oldName);
			for(Iterator itk = gEls.iterator();itk.hasNext();){
				IGElement gelement = (IGElement)itk.next();
				eachGroupChildren(oldName,newName,gelement);
			}
		}
	}
	
	
	private static void eachGroup(GGroup ggroup,String oldName,String newName){
		List gEls = ggroup.getElements();
		if(ObjectUtils.isCollectionEmpty(gEls)) return;
		for(Iterator itk = gEls.iterator();itk.hasNext();){
			IGElement gelement = (IGElement)itk.next();
			eachGroupChildren(oldName,newName,gelement);
		}
	}

	/**
	 * With oldName "A" and newName "B": a point named "A.x" becomes "B", a text "A+1" becomes
	 * "B+1", and a refresh script "get(A)" becomes "get('B')". Matching is a plain substring test,
	 * so "A" also matches inside "CA".
	 */
	public static void eachGroupChildren(String oldName,String newName, IGElement gelement) {
		if(gelement instanceof GDasPoint){
			GDasPoint gdppt = (GDasPoint)gelement;
			String pntName = gdppt.getDasPointName();
			if (!StringUtils.isEmpty(pntName) && pntName.indexOf(oldName)>=0) {
				gdppt.setDasPointName(newName);
			}
		}else if(gelement instanceof GBar){
			GBar gbar = (GBar)gelement;
			String pntName = gbar.getDasPointName();
			if (!StringUtils.isEmpty(pntName) && pntName.indexOf(oldName)>=0) {
				gbar.setDasPointName(newName);
			}
		}else if(gelement instanceof GText){
			GText gtext = (GText)gelement;
			String text = gtext.getText();
			if (!StringUtils.isEmpty(text) && text.indexOf(oldName)>=0) {
				gtext.setText(text.replace(oldName, newName));
			}
		}else if(gelement instanceof GGroup){
			GGroup group = (GGroup)gelement;
			eachGroup(group,oldName,newName);
		}
		String refreshScript = gelement.getRefreshScript();
		if(!StringUtils.isEmpty(refreshScript)){
			// Only here is newName wrapped in single quotes, and every occurrence of oldName in
			// the script is replaced.
			gelement.setRefreshScript(refreshScript.replace(oldName, "'"+newName+"'"));
		}
	}
}
