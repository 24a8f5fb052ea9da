/*
 * A dial gauge element built on the image element. Its point name, dial type, value, limits, unit
 * text, graduation font and two digit counts all live in the style map. It starts at 300 by 300.
 * It caches a DecimalFormat built from the decimal digit count and rebuilds it only when that
 * count changes.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.GConst;
import com.lanvorio.graph.GImage;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.RectBounds;

import java.awt.Font;
import java.text.DecimalFormat;

/**
 * <p>
 * 仪表盘图元
 */
public class GDialChart extends GImage implements DCSSingleElement{

       private DecimalFormat format;
       /**
        * Starts at -1, so the first getNumberFormat call rebuilds the format unless the stored
        * count is also -1.
        */
       private int dot =-1;

       public GDialChart() {
              init();
       }

       private void init(){
              // Default size set during construction, with the origin at 0,0.
              setBounds(new RectBounds(0, 0, 300, 300));
       }

       public DecimalFormat getNumberFormat(){
              int dc = getDotCount();
              // Rebuilds only when the digit count differs from the last one used. If the count
              // moves from 2 to 3, dot becomes 3 and a new format is made.
              if(dc != dot){
                     dot = dc;
                     format = ObjectUtils.getFormatString(dc, false);
              }
              // Covers a first call where the stored count already equals dot, which would
              // otherwise leave format null.
              if(format == null){
                     format = ObjectUtils.getFormatString(dc, false);
              }
              return format;
       }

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

       public void setDialType(int type){
              // Types above 2 are ignored and the stored type stays as it was. Lower values are
              // stored as given.
              if(type > 2){
                     return ;
              }
              putStyleValue("dialchart.type", type);
       }
       public int getDialType(){
              return getStyleIntValue("dialchart.type");
       }

       public double getValue(){
              // Reads the stored value through its string form, so a Double, a Float or a numeric
              // String all parse.
              return Double.parseDouble(getStyleValue("dialchart.value").toString());
       }
       public void setValue(double val){
              putStyleValue("dialchart.value", val);
       }

       public void setLowLimit(float val){
              // Limits are stored as Float and read back with getStyleFloatValue.
              putStyleValue("dialchart.low.limit", new Float(val));
       }

       public void setHighLimit(float val){
              putStyleValue("dialchart.high.limit", new Float(val));
       }

       public void setEUText(String text){
              putStyleValue("dialchart.eu.text", text);
       }

       public Font getGraduationFont(){
              return (Font)getStyleValue("dialchart.graduation.font");
       }

       public void setGraduationFont(Font font){
              putStyleValue("dialchart.graduation.font", font);
       }


       public float getLowLimit(){
              return getStyleFloatValue("dialchart.low.limit");
       }

       public float getHighLimit(){
              return getStyleFloatValue("dialchart.high.limit");
       }

       public String getEUText(){
              return getStyleStringValue("dialchart.eu.text");
       }

       /**
        * 获得小数字位数
        *
        * @return int
        */
       public int getDotCount() {
              return getStyleIntValue("dialchart.dotcount");
       }

       /**
        * 获得整数字位数
        *
        * @return int
        */
       public int getNumberDotCount() {
              return getStyleIntValue("dialchart.number.dotcount");
       }

       public void setDotCount(int count) {
              // Counts above 5 are capped at 5. Smaller counts, including negative ones, are
              // stored unchanged, and the cached format picks up the change on its next use.
              if(count > 5){
                     count = 5;
              }
              putStyleValue("dialchart.dotcount", count);
       }

       /**
        * 设置整数字位数
        *
        * @param count int
        */
       public void setNumberDotCount(int count) {
              // Uses the same cap of 5 as setDotCount. This count does not affect the cached
              // format.
              if(count > 5){
                     count = 5;
              }
              putStyleValue("dialchart.number.dotcount", count);
       }

       public String getUIClassURL(){
              return "com.lanvorio.ext.GDialChartUI";
       }
       public int getType() {
              return GConst.TYPE_DIAL_CHART;
       }
}
