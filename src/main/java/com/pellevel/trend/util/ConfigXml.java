/*
 * Loads trend display settings from config/trend.xml under the program's home directory into
 * public static fields that the rest of the trend code reads directly. Each element is looked up
 * by tag name anywhere in the document, and a field keeps its built-in default when its element is
 * missing or has no text. Constructing a ConfigXml runs the load. Time-span choices are appended
 * to actionSpanNotes, taken either from FixedItem elements or from six defaults. Errors are
 * printed and swallowed, and a bad value stops the settings after it while earlier ones stay
 * applied.
 */
package com.pellevel.trend.util;

import com.pellevel.trend.preference.Preference;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import pellevel.srd.common.gui.CommonContext;
import pellevel.srd.common.gui.OSUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 读取trend.xml 配置文件
 */
public class ConfigXml {

	/**
	 * Appended to the home path after a trailing slash is removed, so it must begin with a
	 * separator.
	 */
	public static String cfgPath = "/config/trend.xml";
	/** 趋势线能显示的曲线的最大数 */
	public static int maxCurves = 8;
	/** 程序的运行路径 */
	public static String currentDir = OSUtil.getHomePath(CommonContext.argMap);
	/** 背景色透明度 */
	public static float transparent = 0.5f;
	/** 趋势界面标题 */
	public static String trendTitle = "";
	/** 趋势画布颜色 */
	public static Color trendBackColor = Color.BLACK;

   public static Preference preference = new Preference();
	
	public static DecimalFormat decimalFormat = null;
	
	public static SimpleDateFormat ymdhmsFormat = new SimpleDateFormat(
	 "yyyy-MM-dd HH:mm:ss");

	public static Font arialFont = new Font("宋体", Font.PLAIN, 12);
	/** 是否显示提示框 */
	public static boolean isShowTip  =false;
	/** 是否显示多个趋势界面 */
	public static boolean isShowMoreTrend = false;
	/** 是否显示计算测点 */
	public static boolean isShowCalculationPoints = false;
	/**关闭趋势窗口时是否显示保存提示选择框 */
	public static boolean isShowSaveTipInTrendClose = false;
	
	/** 用于判断角色窗口是否  替换浮动面板 false：不替换，默认 ，true：替换*/
	public static boolean windowReplaceFloatWin = false;
	
	/** 用于判断趋势图中的坐标轴数字显示是否采用压缩格式：false:表示不压缩，true压缩*/
	public static boolean trendPicCompression = true;
	
	/**数据显示格式*/
	public static int NumberFormat = -1;
	
	/**断点的时间间隔*/
	public static  int  breakpointInterval= 65;
	/**
 	 * 左侧导航栏显示位置
	 */
	public static int leftPaneLocation = 140;
	
	/**
	 *	分辨率
	 */
	public static double resolution = 0.5;
	
	
	/**加载趋势配置文件*/
	public ConfigXml(){
		// Every instance rereads the file and rewrites the shared static settings; instances hold
		// no state of their own.
		loadTrendConfig(currentDir);
	}
	
	private static void loadTrendConfig(String trenPath){
		try {
			// Example: "/opt/app/" becomes "/opt/app", which gives "/opt/app/config/trend.xml"
			// without a doubled slash.
			if(trenPath.endsWith("/")){
				trenPath=trenPath.substring(0,trenPath.length()-1);
			}
			String cfgUrl= trenPath+ cfgPath ;
			System.out.println("Trend Config File:  "+cfgUrl);
			/**	Get a JAXP parser factory object */
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			/** Do not resolve external entities */
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			/**	Ask the factory for a DocumentBuilder object */
			DocumentBuilder builder = factory.newDocumentBuilder();
			/** Parse the XML document using that document builder */
			Document mfDocument = builder.parse(cfgUrl);
			/**	Now normalize that document */
			mfDocument.normalize();
			// Returning here keeps every default and adds no time spans.
			if (! mfDocument.hasChildNodes()) return;
			if (getTrendProperty(mfDocument,"MaxCurves") != null)
				maxCurves = Integer.parseInt(getTrendProperty(mfDocument,"MaxCurves"));
			if (getTrendProperty(mfDocument,"Transparent") != null)
				transparent = Float.parseFloat(getTrendProperty(mfDocument, "Transparent"));
			// The title is set only while trendTitle still holds its initial empty value or null,
			// so a title set earlier is kept; it is prefixed with the product name and a hyphen.
			if (getTrendProperty(mfDocument,"TrendTitle") != null
					&& (trendTitle == ""||trendTitle == null))
				trendTitle = CommonContext.ProductName+"-"+getTrendProperty(mfDocument,"TrendTitle").toString();
			// BackColor must be one leading character followed by hex RGB, as String2Color
			// expects.
			if (getTrendProperty(mfDocument,"BackColor") != null){
				String color = getTrendProperty(mfDocument,"BackColor").toString();
				trendBackColor = String2Color(color);
				}
			// Boolean.parseBoolean gives true only for "true" in any letter case; other text such
			// as "yes" gives false.
			if (getTrendProperty(mfDocument,"ShowTip") != null){
				isShowTip = Boolean.parseBoolean(getTrendProperty(mfDocument,"ShowTip").trim().toString());
			}
			if (getTrendProperty(mfDocument,"ShowMoreTrend") != null){
				isShowMoreTrend = Boolean.parseBoolean(getTrendProperty(mfDocument,"ShowMoreTrend").trim().toString());
			}
			// Only whether a TimeSpan element with children is present is checked. Its items are read from
			// FixedItem elements.
			if (mfDocument.getElementsByTagName("TimeSpan").item(0) != null
					&& mfDocument.getElementsByTagName("TimeSpan").item(0).hasChildNodes()){
				getTrendNodeDocument(mfDocument,"TimeSpan");
			}else
				setTimeSpanToDefault();
			if (getTrendProperty(mfDocument,"ShowCalculationPoints") != null){
				isShowCalculationPoints = Boolean.parseBoolean(getTrendProperty(mfDocument,"ShowCalculationPoints").trim().toString());
			}
			if (getTrendProperty(mfDocument,"ShowSaveTipInTrendClose") != null){
				isShowSaveTipInTrendClose = Boolean.parseBoolean(getTrendProperty(mfDocument,"ShowSaveTipInTrendClose").trim().toString());
			}
			// This value is parsed without trimming, so the element text must hold only the
			// number.
			if (getTrendProperty(mfDocument,"NumberFormat") != null){
				NumberFormat = Integer.parseInt(getTrendProperty(mfDocument,"NumberFormat" ));
			}
			if (getTrendProperty(mfDocument,"WindowReplaceFloatPanel") != null){
				windowReplaceFloatWin = Boolean.parseBoolean(getTrendProperty(mfDocument,"WindowReplaceFloatPanel").trim().toString());
			}
			if (getTrendProperty(mfDocument,"LeftPaneLocation") != null){
				leftPaneLocation = Integer.parseInt(getTrendProperty(mfDocument,"LeftPaneLocation").trim().toString());
			}
			if (getTrendProperty(mfDocument,"TrendPicCompression") != null){
				trendPicCompression = Boolean.parseBoolean(getTrendProperty(mfDocument,"TrendPicCompression").trim().toString());
			}
			if (getTrendProperty(mfDocument,"BreakpointInterval") != null){
				breakpointInterval = Integer.parseInt(getTrendProperty(mfDocument,"BreakpointInterval"));
			}
			if (getTrendProperty(mfDocument,"Resolution") != null){
				resolution = Double.parseDouble(getTrendProperty(mfDocument,"Resolution"));
			}
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		} catch (IOException ioe) {
			System.err.println("OPConfig parseURL(): "+ ioe.toString());
		}catch(Exception e){
			// This also catches NumberFormatException from the numeric and color values; it prints
			// only a fixed message, and the settings after the failing one are not read.
			System.out.println("配置文件错误！");
		} 
	}
	
	public static Preference getPreference() {
    return preference;
  }

  public static void setPreference(Preference preference) {
    ConfigXml.preference = preference;
  }
  
	/**
	 * Drops the first character and reads the rest as hex RGB. For example, "#FF8000" gives
	 * 0xFF8000: red 255, green 128, blue 0, fully opaque. Text that is not hex throws
	 * NumberFormatException.
	 */
	public static Color String2Color(String str) {
        int i = Integer.parseInt(str.substring(1), 16);
        return (new Color(i));
	}
	
	/**
	 * Returns the raw value of the first child of the first element named s, for example "8" for
	 * <MaxCurves>8</MaxCurves>. It returns null when d or s is null, or when the element is absent
	 * or has no children. Whitespace around the value is kept, so callers trim where needed.
	 */
	public static String getTrendProperty(Document d, String s){
		String rStr = null;
	    Node node ;
		try {
			if(d == null||s == null) return null;		
			node = d.getElementsByTagName(s).item(0);	
			if(node != null && node.hasChildNodes())
				rStr = node.getFirstChild().getNodeValue();			
		} catch(Exception ex) {
			System.err.println("read trend.xml property is error!-->getTrendProperty()");
		}
		return rStr;
	}
	
	/**
	 * Each FixedItem element anywhere in the document becomes a {unit, text} pair; for example,
	 * <FixedItem unit="hour">8</FixedItem> gives {"hour","8"}, and a missing unit attribute gives
	 * an empty string. On an exception, the six defaults are appended after any pairs already
	 * added.
	 */
	public static void getTrendNodeDocument(Document d, String s){
		String[] info ;
		try {
		    NodeList nl = d.getElementsByTagName("FixedItem");	
		    for(int i=0;i<nl.getLength();i++){
		        info = new String[2];
		        Element e = (Element)nl.item(i);
		        info[0] = e.getAttribute("unit");
		        info[1] = e.getTextContent();
		        actionSpanNotes.add(info);   
		    }
		} catch(Exception ex) {
			System.err.println("***read trend.xml the property timespan is error or trend.xml not exist!***\n" +
					" ***So set the timespan to the default value!***");	
			setTimeSpanToDefault();
		}  
	}
	
	/**
	 * Appends six {unit, amount} spans without clearing the list: 10 and 30 minutes, 1 and 8
	 * hours, 1 and 7 days.
	 */
	public static void setTimeSpanToDefault(){
		String[] spanMinute10={"minute","10"};
		actionSpanNotes.add(spanMinute10);
		String[] spanMinute30={"minute","30"};
		actionSpanNotes.add(spanMinute30);
		String[] spanHour1={"hour","1"};
		actionSpanNotes.add(spanHour1);
		String[] spanHour8 = {"hour","8"};
		actionSpanNotes.add(spanHour8);
		String[] spanDay1 = {"day","1"};
		actionSpanNotes.add(spanDay1);
		String[] spanDay7 = {"day","7"};
		actionSpanNotes.add(spanDay7);
	}
	
	/**
	 * Time-span choices as {unit, amount} string pairs, kept in insertion order.
	 */
	public static  ArrayList<String[]>  actionSpanNotes = new ArrayList<String[]>();
	
	
	/** 线型定义 */
    public static Stroke STROKE_SOLID = new BasicStroke(1, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER);
}
