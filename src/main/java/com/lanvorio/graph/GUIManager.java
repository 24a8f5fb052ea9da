/*
 * Holds process-wide static UI defaults: a font, a color, insets, a shared date format and
 * calendar, an editing-mode flag and locale, plus a string-keyed map of default style values for
 * every element kind. Readers use typed getters that all funnel into one private get, which checks
 * the stored value's class against the requested type and throws on a mismatch; the primitive
 * getters turn a missing or null entry into false or zero. put replaces any entry at run time
 * without checking its type.
 */
package com.lanvorio.graph;

import com.lanvorio.ext.BarChartDataSet;
import com.lanvorio.ext.PieChartDataSet;
import com.lanvorio.ext.trend.TrendLineCollection;
import com.lanvorio.graph.common.ColorUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.PointNamesList;
import com.lanvorio.graph.common.object.RectBounds;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 界面管理类，提供界面的默认属性以及方法
 */
public class GUIManager {
	/**
	 * This same Font instance is also the default for "text.textfont".
	 */
	private static Font defaultFont = new Font("Dialog",Font.PLAIN,20);
	public static Color UIDefaultColor = Color.WHITE;
	public static Insets DefaultWindowInsets = new Insets(0, 0, 0, 0);
	public static String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Built once from DEFAULT_DATE_PATTERN at class initialization; assigning a new pattern string
	 * later does not change this formatter.
	 */
	public static SimpleDateFormat DefaultTimeFormat = new SimpleDateFormat(DEFAULT_DATE_PATTERN);
	/**
	 * One Calendar shared by all callers, so setting its time in one place changes it for every
	 * other user.
	 */
	public static final Calendar CALENDAR = Calendar.getInstance();
	
	/**
	 * Each get returns the stored instance itself, not a copy, so mutating a returned object
	 * changes the default seen by every later reader.
	 */
	private static final Map styleMap = new HashMap();
	
	static{
		// The image library, relative to the class path root: by default the root itself, where the
		// default image.url is found.
		styleMap.put("view.image.prefix","");
		styleMap.put("view.image.parse",true);
		styleMap.put("base.bounds",new RectBounds(0,0,0,0));
		styleMap.put("base.visible",Boolean.TRUE);
		// Keys stored with null read the same as missing keys: the object getters return null and
		// getBoolean, getInt and getFloat return false or zero.
		styleMap.put("base.geography",null);
		styleMap.put("base.layout.parent",null);
		styleMap.put("base.refresh.script",null);
		styleMap.put("base.mouseevent.script",null);
		styleMap.put("shape.stroke",new DrawStroke(1,0,Color.BLACK));
		styleMap.put("shape.fill",new DrawFill(DrawFill.COLOR_TYPE,Color.BLUE,Color.WHITE,0,0,0));
		styleMap.put("complexshape.closed",Boolean.TRUE);
		// Numeric types are fixed per key: these are Float, so getInt("rectangle.arcw") throws
		// IllegalStateException while getFloat returns 0.0.
		styleMap.put("rectangle.arcw",new Float(0));
		styleMap.put("rectangle.arch",new Float(0));
		styleMap.put("rectangle.3d",new Integer(0));
		styleMap.put("polyline.points",null);
		styleMap.put("arc.type",new Integer(1));
		styleMap.put("arc.start",new Float(0));
		styleMap.put("arc.extent",new Float(120));
		styleMap.put("text.textcontext","TEXT");
		styleMap.put("text.align",false);
		styleMap.put("text.textfont",defaultFont);
		styleMap.put("text.textcolor",Color.BLACK);
		styleMap.put("text.fill.visible",Boolean.FALSE);
		styleMap.put("text.stroke.visible",Boolean.FALSE);
		styleMap.put("component.jc",null);
		styleMap.put("image.url","com/lanvorio/graph/resource/images/image.png");
		styleMap.put("time.format",new Integer(4));
		styleMap.put("number.dotcount",new Integer(2));
		styleMap.put("number.digit",Boolean.FALSE);
		styleMap.put("number.science",Boolean.FALSE);
		styleMap.put("dashpoint.pointname",null);
		styleMap.put("dashpoint.pointfieldname","AV");
		styleMap.put("dashpoint.value",null);
		styleMap.put("dashpoint.info",null);
		styleMap.put("calcpoint.expression",null);
		styleMap.put("calcpoint.expressionresult",null);
		// The default value 50 sits halfway between the low limit 0 and the high limit 100 set
		// just below.
		styleMap.put("bar.value",new Float(50F));
		styleMap.put("bar.high.limit",new Float(100F));
		styleMap.put("bar.low.limit",new Float(0F));
		styleMap.put("bar.low.type",new Integer(0));
		styleMap.put("bar.value.fill",new DrawFill(DrawFill.COLOR_TYPE,Color.BLUE,Color.WHITE,0,0,0));
		styleMap.put("bar.back.fill",new DrawFill(DrawFill.COLOR_TYPE,Color.BLACK,Color.WHITE,0,0,0));
		styleMap.put("bar.direct",new Integer(0));
		// This entry is a Double while its limits are Float, so getFloat("dialchart.value")
		// throws; it has to be read through get and cast.
		styleMap.put("dialchart.value",new Double(0d));
		styleMap.put("dialchart.high.limit",new Float(100F));
		styleMap.put("dialchart.low.limit",new Float(0F));
		styleMap.put("dialchart.background.color",ColorUtils.stringToColor("#3276BC"));
		styleMap.put("dialchart.graduation.font",new Font("Dialog",Font.PLAIN,14));
		styleMap.put("dialchart.dotcount",new Integer(0));
		styleMap.put("dialchart.number.dotcount",new Integer(2));
		styleMap.put("dialchart.type",new Integer(0));
		styleMap.put("piechart.point.realtime",Boolean.FALSE);
		styleMap.put("chart.point.list",new PointNamesList());
		styleMap.put("piechart.point.listinfo",new PieChartDataSet());
		styleMap.put("pie.hollow.precent",new Float(0d));
		styleMap.put("piechart.legend.direction",new Integer(1));
		styleMap.put("piechart.graduation.font",new Font("Dialog",Font.PLAIN,14));
		styleMap.put("piechart.background.color",ColorUtils.stringToColor("#C0C0C0"));
		styleMap.put("piechart.type",new Integer(0));
		styleMap.put("piechart.style",new Integer(1));
		styleMap.put("barchart.point.realtime",Boolean.FALSE);
		styleMap.put("barchart.point.listinfo",new BarChartDataSet());
		styleMap.put("barchart.high.limit",new Float(100d));
		styleMap.put("barchart.low.limit",new Float(0d));
		styleMap.put("barchart.second.high.limit",new Float(100d));
		styleMap.put("barchart.second.low.limit",new Float(0d));
		styleMap.put("barchart.background.color",ColorUtils.stringToColor("#C0C0C0"));
		styleMap.put("barchart.graduation.font",new Font("Dialog",Font.PLAIN,14));
		styleMap.put("barchart.direction",new Integer(0));
		styleMap.put("barchart.type",new Integer(0));
		styleMap.put("barchart.style",new Integer(1));
		styleMap.put("grid.column",new Integer(5));
		styleMap.put("grid.row",new Integer(5));
		styleMap.put("grid.linestroke",new DrawStroke(1,0,Color.BLACK));
		styleMap.put("trend.list.trendpoints",new TrendLineCollection());
		styleMap.put("trend.inner.top.margin",new Integer(10));
		styleMap.put("trend.inner.bottom.margin",new Integer(40));
		styleMap.put("trend.inner.left.margin",new Integer(40));
		styleMap.put("trend.color.fillground",new Color(255,255,255));
		styleMap.put("trend.color.inborder",new Color(0,0,0));
		styleMap.put("trend.textfont",new Font("Dialog",Font.PLAIN,12));
		styleMap.put("trend.scale.min.left",new Integer(3));
		styleMap.put("trend.scale.max.left",new Integer(10));
		styleMap.put("trend.scale.min.right",new Integer(3));
		styleMap.put("trend.scale.max.right",new Integer(5));
		styleMap.put("trend.time.format",new Integer(4));
		styleMap.put("trend.axis.count",new Integer(4));
		styleMap.put("trend.grid.x.count",new Integer(5));
		styleMap.put("trend.grid.y.count",new Integer(10));
		styleMap.put("trend.grid.stroke",new DrawStroke(1,3,Color.BLACK));
		styleMap.put("trend.legend.singleWidth",new Integer(20));
		styleMap.put("trend.legend.location",new Integer(1));
		styleMap.put("trend.legend.style",new Integer(3));
	}
	
	/**
	 *  绘制模式标识(false:运行;true:编辑)
	 */
	public static boolean ModeEditer = false;
	
	public static Locale UILocale = Locale.US;

	public static Object get(String key){
		return get(key, null);
	}
	
	public static String getString(String key){
		return (String) get(key, String.class);
	}
	
	public static Point getPoint(String key){
		return (Point) get(key, Point.class);
	}
	
	public static Color getColor(String key){
		return (Color) get(key, Color.class);
	}
	
	public static boolean getBoolean(String key){
		// Example: getBoolean("text.align") returns the stored false, and an unknown key also
		// returns false instead of throwing.
		Object o = get(key, Boolean.class);
		return o instanceof Boolean ? ((Boolean)o).booleanValue():false;
	}
	
	public static Font getFont(String key){
		return (Font) get(key, Font.class);
	}
	
	public static int getInt(String key){
		// getInt("grid.column") returns 5; an absent key or null entry returns 0.
		Object o = get(key, Integer.class);
		return o instanceof Integer ? ((Integer)o).intValue():0;
	}
	
	public static float getFloat(String key){
		Object o = get(key, Float.class);
		return o instanceof Float ? ((Float)o).floatValue():0;
	}
	
	/**
	 * A null type skips the check, which lets the public get(String) return any value;
	 * isAssignableFrom also accepts subclasses of the requested type.
	 */
	private static Object get(String key, Class type){
		Object o = styleMap.get(key);
		if(o != null && type != null && ! type.isAssignableFrom(o.getClass())){
			throw new IllegalStateException("\nValue with key '"+key+
					"' in TUIManager should be instance of "+type+"\n" +
					"actually the value is: "+o+", an instance of "+o.getClass());
		}
		return o;
	}
	
	public static void put(String key, Object value){
		// Nothing is checked on write; storing an Integer under a Float key makes the next
		// getFloat on that key throw.
		styleMap.put(key, value);
	}
}
