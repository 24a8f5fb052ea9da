/*
 * Wraps a raw List of shape segments and renders it as a size prefix plus XML.
 */
package com.lanvorio.graph.common.object;

import com.lanvorio.graph.common.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条 ShapeSegmentjType 对应 一个 ShapeSegmentArrayList
 */
public class ShapeSegmentArrayList {

    public List list;
    
    public ShapeSegmentArrayList(){
        
        this.list = new ArrayList();
        
    }
    
    /**
     * Keeps the given list reference rather than copying it.
     */
    public ShapeSegmentArrayList(List list) {
        this.list = list;
    }
    
    public int getListSize(){
        return list.size();
    }
    
    public String toString() {
        // Output is "size:N:" followed by the XML from ObjectUtils.
        return "size:"+this.getListSize()+":" + ObjectUtils.shapeSegmentArrayListToXMLString(this); 
    }
}
