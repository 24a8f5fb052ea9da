/*
 * Converts graph model objects (points, rectangle bounds, trend types and trend lines, group
 * variable maps, shape paths, pie and bar chart data, and point name lists) to delimited strings
 * and parses them back. It also has small emptiness, number-format and class-name helpers. Writers
 * and parsers come in pairs that share a separator scheme: "/" between entries, "," inside a point
 * or map entry, "," and blanks for shape segments, and "#" with "##" for chart records. Each
 * writer appends a separator after every record and strips the last one afterwards, which is why
 * it returns early on null or empty input. Most parsers skip or reject pieces whose field count is
 * wrong, while a non-numeric field throws NumberFormatException from its parse call.
 */
package com.lanvorio.graph.common;

import com.lanvorio.ext.BarChartData;
import com.lanvorio.ext.BarChartDataSet;
import com.lanvorio.ext.PieChartData;
import com.lanvorio.ext.PieChartDataSet;
import com.lanvorio.ext.trend.GTrendType;
import com.lanvorio.ext.trend.TrendLine;
import com.lanvorio.ext.trend.TrendLineCollection;
import com.lanvorio.graph.GUIManager;
import com.lanvorio.graph.common.enums.EnumTypeUtils;
import com.lanvorio.graph.common.object.GroupVarMap;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.PointNamesList;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.common.object.ShapeSegment;
import com.lanvorio.graph.common.object.ShapeSegmentArrayList;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 处理一些对象类型的转换
 */
public class ObjectUtils {
	/**
	 * "/" separates entries in most formats, and also the fields of a rectangle or trend type.
	 * COMMA splits a point's x from its y and a map key from its value. BLANK separates the
	 * coordinates within one shape segment.
	 */
	private static final String SPLIT = "/";
	private static final String BLANK = " ";
	private static final String COMMA = ",";
	
	/**
	 * Writes points as "x,y" pairs joined by "/", so (1,2) and (3,4) give "1,2/3,4". A null or
	 * empty list returns null, and an element that is not a Point makes the cast throw
	 * ClassCastException.
	 */
	public static String pointsToXMLString(ArrayList points){
		if (points == null || points.isEmpty()){
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		for (Iterator iterator = points.iterator(); iterator.hasNext();) {
			Point point = (Point) iterator.next();
			
			sb.append(point.x + COMMA + point.y + SPLIT);
		}
		// Removes the "/" appended after the last point; the empty case has already returned, so
		// there is always one to remove.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
	
	/**
	 * Reverses pointsToXMLString. Pieces that do not split into exactly two comma parts are
	 * skipped, so an empty string gives an empty list. A non-integer coordinate throws
	 * NumberFormatException, and a null string throws NullPointerException.
	 */
	public static List stringToPointList(String string){
		String[] xyString = string.split(SPLIT);
		List points = new ArrayList();
		
		for (int i = 0; i < xyString.length; i++) {
			String[] xyStrings = xyString[i].split(COMMA);
			if (xyStrings.length == 2) {
				Point point = new Point(Integer.parseInt(xyStrings[0]), Integer.parseInt(xyStrings[1]));
				points.add(point);
			}
		}
		
		return points;
	}
	
	/**
	 * Writes "x/y/width/height", the order stringToRectBounds reads back; null bounds give null.
	 */
	public static String rectBoundsToXMLString(RectBounds bounds) {
		if (bounds == null) {
			return null;
		}
		
		return bounds.getX() + SPLIT + bounds.getY() + SPLIT + bounds.getWidth() + SPLIT + bounds.getHeight();
	}
	
	/**
	 * Any count of "/" parts other than four returns null, so "0/0/100" gives null, while
	 * "0/0/100/50" passes 0, 0, 100 and 50 in order to the RectBounds constructor.
	 */
	public static RectBounds stringToRectBounds(String str){
		String[] strings = str.split(SPLIT);
		if (strings.length != 4) {
			return null;
		}
		
		return new RectBounds(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]),
				Integer.parseInt(strings[3]));
	}
	
	/**
	 * Display form: it divides the duration by 1000 and passes the end time through
	 * GUIManager.DefaultTimeFormat. Unlike trendTypeToXMLString, it does not keep the raw values
	 * that stringToTrendType parses as longs.
	 */
	public static String trendTypeToString(GTrendType trendType) {
		return trendType.getType() + SPLIT + trendType.getDuration() / 1000 + SPLIT
				+ GUIManager.DefaultTimeFormat.format(trendType.getEndTime());
	}
	
	public static String trendTypeToXMLString(GTrendType trendType) {
		return trendType.getType() + SPLIT + trendType.getDuration() + SPLIT + trendType.getEndTime();
	}
	
	/**
	 * Expects exactly three "/" parts, read as an int type and long duration and end time; any
	 * other count returns null.
	 */
	public static GTrendType stringToTrendType(String str){
		String[] strings = str.split(SPLIT);
		if (strings.length != 3) {
			return null;
		}
		
		return new GTrendType(Integer.parseInt(strings[0]), Long
				.parseLong(strings[1]), Long.parseLong(strings[2]));
	}
	
	/**
	 * Joins each line's toXMLString() with "/", the separator stringToTrendLineCollection splits
	 * on first. Null or empty input gives "", not null.
	 */
	public static String trendLineCollectionToXMLString(TrendLineCollection trendLineCollection) {
		if (trendLineCollection == null || trendLineCollection.isEmpty()) {
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0 ; i < trendLineCollection.size(); i++) {
			TrendLine trendLine = trendLineCollection.get(i);
			sb.append(trendLine.toXMLString() + SPLIT);
		}
		sb.deleteCharAt(sb.length() - 1);
		
		return sb.toString();
	}
	
	public static TrendLineCollection stringToTrendLineCollection(String str){
		String[] strings = str.split(SPLIT);
		TrendLineCollection trendLineCollection = new TrendLineCollection();
		
		for (int i = 0; i < strings.length; i++) {
			// Each entry needs six "##"-separated fields: name, field, high, low, color and width. A
			// single field makes the whole result null.
			String[] temps = strings[i].split("##");
			if (temps.length == 1) {
				return null;
			}
			
			String pointName = temps[0];
			String field = temps[1];
			// An entry with two to five fields reaches a missing index and throws
			// ArrayIndexOutOfBoundsException rather than returning null.
			double high = Double.parseDouble(temps[2]);
			double low = Double.parseDouble(temps[3]);
			Color color = ColorUtils.stringToColor(temps[4]);
			int lineWidth = Integer.parseInt(temps[5]);
			
			TrendLine trendLine = new TrendLine(pointName, field, high, low, color, lineWidth);
			trendLineCollection.add(trendLine);
		}
		
		return trendLineCollection;
	}
	
	/**
	 * Returns only the point names joined by "/", or "" for null or empty input.
	 * pieChartDataSetToString and barChartDataSetToString below follow the same pattern for their
	 * data sets.
	 */
	public static String trendLineCollectionToString(TrendLineCollection trendLineCollection) {
		if (trendLineCollection == null || trendLineCollection.isEmpty()) {
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0 ; i < trendLineCollection.size(); i++) {
			TrendLine trendLine = trendLineCollection.get(i);
			sb.append(trendLine.getPointName() + SPLIT);
		}
		sb.deleteCharAt(sb.length() - 1);
		
		return sb.toString();
	}
	
	/**
	 * PieChartDataSet转换为字符串
	 * @param pieChartDS
	 * @return
	 */
	public static String pieChartDataSetToString(PieChartDataSet pieChartDS) {
		if (pieChartDS == null || pieChartDS.isEmpty()) {
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0 ; i < pieChartDS.getSize(); i++) {
			PieChartData pieChartData = pieChartDS.get(i);
			sb.append(pieChartData.getPointName() + SPLIT);
		}
		sb.deleteCharAt(sb.length() - 1);
		
		return sb.toString();
	}
	
	public static String barChartDataSetToString(BarChartDataSet barChartDS) {
		if (barChartDS == null || barChartDS.isEmpty()) {
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0 ; i < barChartDS.getSize(); i++) {
			BarChartData barChartData = barChartDS.get(i);
			sb.append(barChartData.getPointName() + SPLIT);
		}
		sb.deleteCharAt(sb.length() - 1);
		
		return sb.toString();
	}
	
	/**
	 * Writes "key,value" entries joined by "/" in the key set's iteration order, looking each
	 * value up by the key's string form. Null or empty input gives "".
	 */
	public static String groupVarMapToXMLString(GroupVarMap grpVarMap){
		if (grpVarMap == null || grpVarMap.isEmpty()) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		for (Iterator iterator = grpVarMap.keySet().iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			sb.append(key + COMMA + grpVarMap.get(key.toString()) + SPLIT);
		}
		
		sb.deleteCharAt(sb.length() -1);
		return sb.toString();
	}
	
	/**
	 * Keeps only entries that split into exactly two comma parts. For example, "a,1/b,2" yields
	 * keys a and b. "c,1,2" is dropped, and so is "d,", because split removes the trailing empty
	 * value.
	 */
	public static GroupVarMap stringToGroupVarMap(String str){
		String[] strings = str.split(SPLIT);
		GroupVarMap map = new GroupVarMap();
		
		for (int i = 0; i < strings.length; i++) {
			String[] temps = strings[i].split(COMMA);
			if (temps.length == 2) {
				map.put(temps[0], temps[1]);
			}
		}
		
		return map;
	}
	
	/**
	 * Casting to int truncates toward zero, so (2.7, -2.7) becomes (2, -2).
	 */
	public static Point parsePoint(Point2D originalPoint) {
		return new Point((int) originalPoint.getX(), (int) originalPoint.getY());
	}
	
	public static Point parsePoint(java.awt.Point originalPoint) {
		return new Point(originalPoint.x, originalPoint.y);
	}
	
	/**
	 * Null counts as empty in these three checks, so callers need no separate null test.
	 */
	public static boolean isArrayEmpty(Object[] objects){
		return objects == null || objects.length == 0;
	}
	
	public static boolean isCollectionEmpty(Collection obj){
		return obj == null || obj.isEmpty();
	}
	
	public static boolean isMapEmpty(Map obj){
		return obj == null || obj.isEmpty();
	}
	
	/**
	 * Takes the text after the last "." of the binary name, so a nested class yields
	 * "Outer$Inner". For a class in the default package, lastIndexOf gives -1 and the whole name
	 * is returned.
	 */
	public static String getClassSimpleName(Class clazz){
		String tmpString = clazz.getName();
		return tmpString.substring(tmpString.lastIndexOf(".") + 1);
	}
	
	/**
	 * Precisions 1 to 5 fix the fraction digits: mandatory zeros in plain mode ("#0.00" turns
	 * 3.14159 into "3.14") and optional digits in scientific mode ("0.##E0" turns 1234.5 into
	 * "1.23E3"). Precision 0 means no fraction in plain mode but up to fifteen digits in
	 * scientific mode. Any other value falls back to two decimals or fifteen digits, and each call
	 * builds a new DecimalFormat.
	 */
	public static final DecimalFormat getFormatString(int precision,
			boolean scientificEnable) {
		String formatString;
		if (scientificEnable == true) {
			switch (precision) {
			case 0:
				formatString = "0.###############E0";
				break;
			case 1:
				formatString = "0.#E0";
				break;
			case 2:
				formatString = "0.##E0";
				break;
			case 3:
				formatString = "0.###E0";
				break;
			case 4:
				formatString = "0.####E0";
				break;
			case 5:
				formatString = "0.#####E0";
				break;
			default:
				formatString = "0.###############E0";
				break;
			}
			return (new DecimalFormat(formatString));
		} else {
			switch (precision) {
			case 0:
				formatString = "#0";
				break;
			case 1:
				formatString = "#0.0";
				break;
			case 2:
				formatString = "#0.00";
				break;
			case 3:
				formatString = "#0.000";
				break;
			case 4:
				formatString = "#0.0000";
				break;
			case 5:
				formatString = "#0.00000";
				break;
			default:
				formatString = "#0.00";
				break;
			}
			return (new DecimalFormat(formatString));
		}
	}
	
	/**
	 * A negative type returns null. A type past the end of EnumTypeUtils.Trend_Time_Format throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getTimePattern(int type){
		if (type < 0) return null;
		return EnumTypeUtils.Trend_Time_Format[type].getString();
	}
	
	/**
	 * Encodes each segment as a letter plus blank-separated coordinates, ending with ",", so a
	 * moveTo at (0,0) then a lineTo at (10,5) give "M0 0,L10 5". Segment types other than 0 to 3
	 * add nothing, and a null or empty list returns null.
	 */
	public static String shapeSegmentArrayListToXMLString(ShapeSegmentArrayList shapeSegments){
		// Reads the list field directly, so a null shapeSegments argument throws
		// NullPointerException before the emptiness check.
		List list = shapeSegments.list;
		if (list == null || list.isEmpty()) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ShapeSegment shapeSegment = (ShapeSegment) iterator.next();
			
			// 0: moveTo, 1: lineTo, 2: quadTo, 3: cubicTo
			switch (shapeSegment.type) {
			case 0:
				sb.append("M" + shapeSegment.x + BLANK + shapeSegment.y + COMMA);
				break;
			case 1:
				sb.append("L" + shapeSegment.x + BLANK + shapeSegment.y + COMMA);
				break;
			case 2:
				sb.append("Q" + shapeSegment.x + BLANK + shapeSegment.y + BLANK + 
						shapeSegment.x2 + BLANK + shapeSegment.y2 + COMMA);
				break;
			case 3:
				sb.append("C" + shapeSegment.x + BLANK + shapeSegment.y + BLANK + 
						shapeSegment.x2 + BLANK + shapeSegment.y2 + BLANK + 
						shapeSegment.x3 + BLANK + shapeSegment.y3 + COMMA);
				break;
			default:
				break;
			}
		}
		// Drops the comma that follows the last segment.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
	
	/**
	 * 将PieChartDataSet对象以字符串输出
	 * @param pieChartDataSet
	 * @return
	 */
	public static String pieChartDataSetToXMLString(PieChartDataSet pieChartDataSet) {
		// Returns null, not "", when there is no data, unlike pieChartDataSetToString.
		if (pieChartDataSet == null || pieChartDataSet.getSize() == 0) {
			return null;
		}
		List list = pieChartDataSet.getData();
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			PieChartData pieData = (PieChartData) list.get(i);
			float temp = pieData.getValue();
			
			// Fields are joined by "#" and records by "##", e.g. "p1#desc#12.5#hex##p2#...".
			sb.append(pieData.getPointName() + SPLIT_STRING + pieData.getDesc() + SPLIT_STRING + temp + SPLIT_STRING + ColorUtils.getColorHexString(pieData.getCurveColor()) + SPLIT_STRING2);
		}
		// Two deletions remove the "##" that follows the last record.
		sb.deleteCharAt(sb.length() - 1);
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
	
	/**
	 * Field and record separators of the chart strings. "##" is two field separators in a row,
	 * which lets the chart parsers split on "#" alone.
	 */
	private static final String SPLIT_STRING = "#";
	private static final String SPLIT_STRING2 = "##";
	/**
	 * 将BarChartDataSet对象以字符串输出
	 * @param barChartDataSet
	 * @return
	 */
	public static String barChartDataSetToXMLString(BarChartDataSet barChartDataSet) {
		// Same layout as the pie form, but each record holds two values: the first and second
		// entries of getValues(). stringToBarChartDataSet reads them back as its top and base
		// values.
		if (barChartDataSet == null || barChartDataSet.getSize() == 0) {
			return null;
		}
		List list = barChartDataSet.getData();
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			BarChartData barData = (BarChartData) list.get(i);
			// Only the first two entries are written; an array shorter than two throws
			// ArrayIndexOutOfBoundsException.
			Float[] temp = barData.getValues();
			
			sb.append(barData.getPointName() + SPLIT_STRING + barData.getDesc() + SPLIT_STRING + temp[0] + SPLIT_STRING + 
					temp[1] + SPLIT_STRING + ColorUtils.getColorHexString(barData.getCurveColor()) + SPLIT_STRING2);
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
	
	/**
	 * Reverses shapeSegmentArrayListToXMLString: it splits at commas, the first character of each
	 * piece picks the segment type case-insensitively, and the rest is split at blanks. A piece
	 * with an unknown letter or the wrong coordinate count is skipped (the counts are two for M
	 * and L, four for Q and six for C). An empty piece, as from an empty input string, makes
	 * substring(0, 1) throw StringIndexOutOfBoundsException.
	 */
	public static ShapeSegmentArrayList stringToSegmentArrayList(String shapeSegmentStr){
		String[] strings = shapeSegmentStr.split(COMMA);
		ArrayList<ShapeSegment> list = new ArrayList<ShapeSegment>();
		
		// 0: moveTo, 1: lineTo, 2: quadTo, 3: cubicTo
		for (int i = 0; i < strings.length; i++) {
			String tmpString = strings[i];
			String shapeSegmentType = tmpString.substring(0, 1);
			String[] pointsString = tmpString.substring(1, tmpString.length()).
				split(BLANK);
			if ("L".equalsIgnoreCase(shapeSegmentType)) {
				if (pointsString.length == 2) {
					ShapeSegment temp = new ShapeSegment(1, Integer.parseInt(pointsString[0]), Integer.parseInt(pointsString[1]));
					list.add(temp);
				}
			}else if ("C".equalsIgnoreCase(shapeSegmentType)) {
				if (pointsString.length == 6) {
					// The constructor takes the first point; the control points of a C or Q
					// segment are set on the fields afterwards.
					ShapeSegment temp = new ShapeSegment(3, Integer.parseInt(pointsString[0]), Integer.parseInt(pointsString[1]));
					temp.x2 = Integer.parseInt(pointsString[2]);
					temp.y2 = Integer.parseInt(pointsString[3]);
					temp.x3 = Integer.parseInt(pointsString[4]);
					temp.y3 = Integer.parseInt(pointsString[5]);
					list.add(temp);
				}
			}else if ("M".equalsIgnoreCase(shapeSegmentType)) {
				if (pointsString.length == 2) {
					ShapeSegment temp = new ShapeSegment(0, Integer.parseInt(pointsString[0]), Integer.parseInt(pointsString[1]));
					list.add(temp);
				}
			}else if ("Q".equalsIgnoreCase(shapeSegmentType)) {
				if (pointsString.length == 4) {
					ShapeSegment temp = new ShapeSegment(2, Integer.parseInt(pointsString[0]), Integer.parseInt(pointsString[1]));
					temp.x2 = Integer.parseInt(pointsString[2]);
					temp.y2 = Integer.parseInt(pointsString[3]);
					list.add(temp);
				}
			}
		}
		return new ShapeSegmentArrayList(list);
	}
	
	/**
	 * 字符串转换为PieChartDataSet对象
	 * @param str
	 * @return
	 */
	public static PieChartDataSet stringToPieChartDataSet(String str){
		// Split on "#" alone: a record is its four fields, name, desc, value and color, and the empty
		// field inside the "##" before the next one, so an empty desc keeps its place.
		String[] temps = str.split(SPLIT_STRING, -1);
		PieChartDataSet pieChartDataSet = new PieChartDataSet();
		
		// "a#d1#1.5#c1##b#d2#2#c2" splits into nine tokens (a, d1, 1.5, c1, an empty one, b, d2,
		// 2, c2). At i=0 the first record is read; i=5 passes 8 < 9 and reads the second; i=10
		// stops. The i + 3 bound keeps the color index in range even though the last record has no
		// trailing empty token, and an empty string yields no records.
		for (int i = 0; i + 3 < temps.length; i += 5) {
			String pointName = temps[i];
			String desc = temps[i + 1];
			float value = Float.parseFloat(temps[i + 2]);
			Color color = ColorUtils.stringToColor(temps[i + 3]);
			
			pieChartDataSet.add(new PieChartData(pointName, desc, value, color));
		}
		
		return pieChartDataSet;
	}
	
	public static BarChartDataSet stringToBarChartDataSet(String str){
		// Split on "#" alone, as for the pie: five fields, name, desc, top, base and color, and the
		// empty one of the "##".
		String[] temps = str.split(SPLIT_STRING, -1);
		BarChartDataSet barDS = new BarChartDataSet();
		
		// With six tokens per record and the i + 4 bound, eleven tokens give records at i=0 and
		// i=6. An empty string yields one token and so an empty data set.
		for (int i = 0; i + 4 < temps.length; i += 6) {
			String pointName = temps[i];
			String desc = temps[i + 1];
			float topValue = Float.parseFloat(temps[i + 2]);
			float baseValue = Float.parseFloat(temps[i + 3]);
			Color color = ColorUtils.stringToColor(temps[i + 4]);
			
			barDS.add(new BarChartData(pointName, desc, topValue, baseValue, color));
		}
		
		return barDS;
	}
	
	/**
	 * Joins the names with line breaks and removes the final "\n", so ["a","b"] gives "a\nb" and
	 * an empty list gives "".
	 */
	public static String pointNameList2String(PointNamesList pointNamesList){
		if (pointNamesList == null){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<pointNamesList.getListSize();i++){
			sb.append(pointNamesList.get(i)+"\n");
		}if (pointNamesList.getListSize()>0){
			sb.replace(sb.length()-1, sb.length(), "");
		}
		return sb.toString();
	}
	
	/**
	 * Same as pointNameList2String but comma-separated, the form stringToPointNamesList splits.
	 */
	public static String pointNameList2String2(PointNamesList pointNamesList){
		if (pointNamesList == null){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<pointNamesList.getListSize();i++){
			sb.append(pointNamesList.get(i)+",");
		}if (pointNamesList.getListSize()>0){
			sb.replace(sb.length()-1, sb.length(), "");
		}
		return sb.toString();
	}
	
	/**
	 * split drops trailing empty strings, so "a,b," gives [a, b], while "" gives one empty name.
	 * Arrays.asList wraps the split array as a fixed-size list.
	 */
	public static PointNamesList stringToPointNamesList(String pointNames){
		List pointNameList = Arrays.asList(pointNames.split(","));
		return new PointNamesList(pointNameList);
	}
}
