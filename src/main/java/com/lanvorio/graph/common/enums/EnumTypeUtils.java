/*
 * Holds fixed lookup tables of EnumType entries, each pairing an integer code with a display label
 * for drawing and chart properties, plus one label-to-code search. Every table is a static final
 * array built at class load. getEnumTypeIndex walks a table and returns the code of the first
 * label that matches, ignoring case. Some tables are declared Object[] but are created as
 * EnumType[], so a cast to EnumType[] succeeds before they are searched.
 */
package com.lanvorio.graph.common.enums;

import com.lanvorio.graph.common.object.EnumType;

//-----------------------
//Digit enum
//-----------------------
public class EnumTypeUtils {

	/**
	 * Single-element array holding the class object of EnumType[].
	 */
	public final static Class[] ENUMTYPECLASS = {EnumType[].class};
	public final static EnumType[] Rect_Is3D={
		      new EnumType(0,"No"),
		      new EnumType(1,"Yes")};
	public final static EnumType[] Arc_Type={
		      new EnumType(0,"Open"),
		      new EnumType(1,"Chord"),
		      new EnumType(2,"Pie")};
	public final static EnumType[] Trend_Type={
		      new EnumType(0,"Current"),
		      new EnumType(1,"Zero to Zero")};
	public final static EnumType[] Trend_Time_Format={
			new EnumType(0,"mm:ss"),
			new EnumType(1,"mm"),
			new EnumType(2,"HH"),
			new EnumType(3,"HH:mm:ss"),
			new EnumType(4,"yyyy-MM-dd HH:mm:ss"),
			new EnumType(5,"yyyy-MM-dd"),
			new EnumType(6,"yyyy-M-d"),
			new EnumType(7,"MM-dd"),
			new EnumType(8,"MM-dd-yy"),
			new EnumType(9,"E")};
	/**
	 * Declared Object[] but the runtime array is EnumType[]; here the code -1 is assigned to a
	 * label, not used as a miss marker.
	 */
	public final static Object[] Trend_Legend_Location=new EnumType[]{
		new EnumType(-1,"no"),
		new EnumType(0,"east"),
		new EnumType(1,"south")};
	public final static Object[] Trend_Legend_Style=new EnumType[]{
		new EnumType(0,"no"),
		new EnumType(1,"description"),
		new EnumType(2,"unit"),
		new EnumType(3,"description + unit")};
	public final static EnumType[] Dial_Type={
		      new EnumType(0,"All"),
		      new EnumType(1,"Half"),
		      new EnumType(2,"Less")};
	
	public final static Object[] Bar_Direction=new EnumType[]{
		new EnumType(0,"Up"),
		new EnumType(1,"Down"),
		new EnumType(2,"Left"),
		new EnumType(3,"Right")};	
	
	public final static Object[] BarChart_Title_Position=new EnumType[]{
		new EnumType(0,"Left"),
		new EnumType(1,"Center"),
		new EnumType(2,"Right")};
	
	public final static Object[] BarChart_Direction=new EnumType[]{
		new EnumType(0,"Vertical"),
		new EnumType(1,"Horizontal")};
	
	public final static Object[] BarChart_Type=new EnumType[]{
		new EnumType(0,"Standard"),
		new EnumType(1,"Whirlwind"),
		new EnumType(2,"Accumulation")};
	
	public final static Object[] BarChart_Style=new EnumType[]{
		new EnumType(0,"Null"),
		new EnumType(1,"Default"),
		new EnumType(2,"Infographics"),
		new EnumType(3,"Dark"),
		new EnumType(4,"Gray"),
		new EnumType(5,"Helianthus")};
	
	public final static Object[] PieChart_Title_Position=new EnumType[]{
			new EnumType(0,"Left"),
			new EnumType(1,"Center"),
			new EnumType(2,"Right")};
	
	public final static Object[] Pie_Legend_Direction=new EnumType[]{
		new EnumType(0,"Up"),
		new EnumType(1,"Down"),
		new EnumType(2,"Left"),
		new EnumType(3,"Right")};
	
	public final static Object[] PieChart_Type=new EnumType[]{
		new EnumType(0,"Standard"),
		new EnumType(1,"Annulus"),
		new EnumType(2,"Cake tu")};
	
	public final static Object[] PieChart_Style=new EnumType[]{
		new EnumType(0,"Null"),
		new EnumType(1,"Default"),
		new EnumType(2,"Infographics"),
		new EnumType(3,"Dark"),
		new EnumType(4,"Gray"),
		new EnumType(5,"Helianthus")};
	
	
	/**
	 * Linear search comparing upper-cased labels; for example, Arc_Type with "pie" gives "PIE"
	 * equal to "PIE" and returns 2. An empty table, or no match, returns -1.
	 */
	public final static int getEnumTypeIndex(EnumType[] enums,String value)
	{
		for(int m=0;m<enums.length;m++)
		{
			EnumType enumType = enums[m];
			// A null value throws NullPointerException on toUpperCase before any comparison is
			// made.
			if(value.toUpperCase().equals(enumType.getString().toUpperCase()))
			{
				return enumType.getIndex();
			}
		}
		
		return -1;
	}
}
