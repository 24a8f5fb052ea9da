/*
 * Wraps a raw List of point-name Strings and delegates its text form to ObjectUtils.
 */
package com.lanvorio.graph.common.object;

import com.lanvorio.graph.common.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应于 pointNamesListType 以及 element 中的 整个  pointNamesListType 部分
 */
public class PointNamesList {

    public List list ;
    
    public PointNamesList(){
        
        list = new ArrayList();
        
    }
    
    /**
     * Stores the caller's list reference itself, so later changes through either side are shared.
     */
    public PointNamesList(List list) {
        this.list = list;
    }
    
    public int getListSize(){
        return list.size();
    }

    /**
     * Throws ClassCastException if the element is not a String.
     */
    public String get(int index){
        return (String)list.get(index);
    }
    
    public List getList() {
        return list;
    }
    
    public String toString() {
        return this == null ? "" : ObjectUtils.pointNameList2String2(this);
    }
}
