/*
 * A numeric element tied to a named data point. Its point name, field name, value, info object and
 * trend point list are all stored in the style map under dashpoint keys. getText picks what to
 * show from the field name. For AV it formats the stored number. Otherwise it shows the info
 * object's text, or a question mark followed by the field name when no info is set.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.GConst;
import com.lanvorio.graph.GNumber;
import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.object.PointNamesList;
import com.lanvorio.graph.common.object.RectBounds;

import java.text.DecimalFormat;

/**
 * <p>
 * 点图元
 */
public class GDasPoint extends GNumber implements DCSSingleElement {

    private static final String DASPOINT_DEFAULT_TEXT = "##.##";

    /**
     * 返回数据库点名
     * @return 返回数据库点名
     */
    public String getDasPointName(){
           return getStyleStringValue("dashpoint.pointname");
    }

    /**
     * 设置盒子点名
     * @param name 盒子点名
     */
    public void setDasPointName(String name){
           putStyleValue("dashpoint.pointname", name);
    }

    /**
     * 返回点类型字段名
     * @return 返回点类型字段名
     */
    public String getDasPointFieldName(){
           return getStyleStringValue("dashpoint.pointfieldname");
    }

    /**
     * 设置点类型字段名
     * @param fieldName 点类型字段名
     */
    public void setDasPointFieldName(String fieldName){
           putStyleValue("dashpoint.pointfieldname", fieldName);
    }

    /**
     * 获得点的值
     * @return double
     */
    public double getValue(){
        Object obj = getStyleValue("dashpoint.value");
        // Only a stored Double is read, so any other type, such as a Float or Integer, or no value
        // at all returns 0.
        return(obj instanceof Double) ? ( (Double) obj).doubleValue() : 0;
    }

    /**
     * 设置点的值
     * @param value double
     */
    public void setValue(double value){
        // Always stored boxed as a Double so that getValue can read it back.
        putStyleValue("dashpoint.value", new Double(value));
    }

    /**
     * 获得点信息--点类型
     * @return Object
     */
    public Object getDasPointInfo(){
           return getStyleValue("dashpoint.info");
    }

    /**
     * 设置点信息--点类型
     */
    public void setDasPointInfo(Object info){
           putStyleValue("dashpoint.info", info);
    }

    //重写父类的方法
    public RectBounds getBounds()
    {
        // Bounds are computed by ElementUtils.getGTextBounds from this element and the stored
        // bounds.
        return ElementUtils.getGTextBounds(this, super.getBounds()) ;
    }

    public void setTrendPointNames(PointNamesList pnl){
           putStyleValue("dashpoint.trend.pointnames", pnl);
    }


    public PointNamesList getTrendPointNames(){
        // A null entry comes back as null, while any stored object that is not a PointNamesList
        // throws ClassCastException.
        return (PointNamesList)getStyleValue("dashpoint.trend.pointnames");
    }

    public String getText()
    {
        String fieldName = getDasPointFieldName();

        // AV is the only field whose text comes from the stored value, and unlike getValue it
        // accepts any Number type.
        if ("AV".equals(fieldName))
        {
            Object obj = getStyleValue("dashpoint.value");
            if (obj instanceof Number){
                double expressionresult = ( (Number) obj).doubleValue();
                DecimalFormat df = getNumberFormat();
                return df.format(expressionresult);
            }
            return DASPOINT_DEFAULT_TEXT;
        }

        Object info = getDasPointInfo();
        if(info == null){
               // For example, field name ST with no info gives ?ST, and a null field name gives
               // ?null.
               return "?"+fieldName;
        }
        return info.toString();
    }


    /**
     * 返回图元类型
     * @return int 类型为101
     */
    public int getType(){
           return GConst.TYPE_DASPOINT;
    }


    public String getUIClassURL(){
           return "com.lanvorio.ext.GDasPointUI";
    }

}
