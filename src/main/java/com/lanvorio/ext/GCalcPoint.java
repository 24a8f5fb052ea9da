/*
 * A numeric element that shows the result of an expression. The expression and its result are both
 * kept in the style map under calcpoint keys. getText shows a fixed placeholder until an
 * expression is set and a numeric result is stored, and then formats the result with the inherited
 * number format. Bounds are taken from ElementUtils.getGTextBounds.
 */
package com.lanvorio.ext;

import com.lanvorio.graph.GConst;
import com.lanvorio.graph.GNumber;
import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.RectBounds;

import java.text.DecimalFormat;

/**
 * <p>
 * 计算点图元
 */
public class GCalcPoint extends GNumber {

       /**
        * Placeholder text shown when there is no expression or no numeric result.
        */
       private static final String CALCPOINT_DEFAULT_TEXT = "888.88";

       /**
        * 返回计算点表达式
        * @return expression 返回计算点表达式
        */
       public String getExpression(){
              return getStyleStringValue("calcpoint.expression");
       }

       /**
        * 设置计算点表达式
        * @param expression 计算点表达式
        */
       public void setExpression(String expression){
              putStyleValue("calcpoint.expression", expression);
       }

       /**
        * 得到计算点表达式运算后数值
        * @return float 计算点表达式运算后数值
        */
       public float getExpressionResult(){
              return getStyleFloatValue("calcpoint.expressionresult");
       }

       /**
        * 设置计算点表达式运算后数值
        * @param result 运算结果数值
        */
       public void setExpressionResult(float result){
              putStyleValue("calcpoint.expressionresult", result);
       }

       //重写父类的方法
       public RectBounds getBounds()
       {
           // Passes this element and the stored bounds to ElementUtils.getGTextBounds and returns
           // what it gives.
           return ElementUtils.getGTextBounds(this, super.getBounds()) ;
       }


       public String getText()
       {
           if (StringUtils.isEmpty(getExpression()))
               return CALCPOINT_DEFAULT_TEXT;

           Object obj = getStyleValue("calcpoint.expressionresult");
           // The raw style value is checked as a Number, so a missing or non-numeric result falls
           // back to the placeholder instead of being formatted.
           if (obj instanceof Number){
               float expressionresult = ( (Number) obj).floatValue();
               DecimalFormat df = getNumberFormat();
               return df.format(expressionresult);
           }
           return CALCPOINT_DEFAULT_TEXT;
       }


       /**
        * 返回图元类型
        * @return int 类型为103
        */
       public int getType(){
              return GConst.TYPE_CALCPOINT;
       }

       public String getUIClassURL(){
              // Fully qualified name of the UI class paired with this element.
              return "com.lanvorio.ext.GCalcPointUI";
       }

}
