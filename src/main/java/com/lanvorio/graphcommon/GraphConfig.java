/*
 * Loads client settings once, in the static initializer, from an XML file and exposes them through
 * static getters. The file is first read from a web URL built from the config path, and otherwise
 * from that path under the classpath root. Diagram and image paths have their "opserver"
 * placeholder replaced by a host and get a trailing slash. Alarm colours and unit-menu entries
 * come from nested elements, and getAlarmColor maps status bits onto those colours. Each lookup
 * reads the first element with the tag anywhere in the document.
 */
package com.lanvorio.graphcommon;

import com.pellevel.net.log.OPLogger;
import com.pellevel.net.utils.JNLPContent;
import com.pellevel.net.utils.ResourceUtils;
import com.pellevel.net.utils.XMLUtils;
import com.lanvorio.graph.common.ColorUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graphcommon.unitmenu.UnitMenu;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GraphConfig {
	
	private static final String OPServerTag = "OPServer";
	private static String OPServer;
	
	private static final String DiagramPathTag = "DiagramPath";
	private static String DiagramPath;
	
	/**
	 * Placeholder text in DiagramPath and ImagePath that is replaced by the host.
	 */
	private static final String OPServerString = "opserver";
	
	private static final String ImagePathTag = "ImagePath";
	private static String ImagePath;
	
	private static final String MainPageTag = "MainPage";
	private static String MainPage;
	
	private static final String URIEncodingTag = "URIEncoding";
	private static String URIEncoding;
	
	private static final String AlarmTag = "Alarm";
	private static Color Alarm_Timeout;
	private static Color Alarm_ScanOff;
	private static Color Alarm_Bad;
	private static Color Alarm_High;
	private static Color Alarm_Low;
	
	private static final String UnitMenuTag = "UnitMenu";
	private static final String UnitTitleTag = "title";
	private static final String PageTag = "page";
	private static String UnitTile;
	private static List<UnitMenu> Units;
	
	private static final String TrendRealtimeIntervalTag = "TrendRealtimeInterval";
	/**
	 * The static block always overwrites this 10; a missing tag leaves 0.
	 */
	private static int TrendRealtimeInterval = 10;
	
	static {
		// Used only when the file gives no OPServer value.
		String homePath = JNLPContent.getHome();
		
		Document doc = null;
		try {
			String config = GraphConst.ConfigURL;
			
			InputStream is = null;
			String configURL = JNLPContent.getWebURL(GraphConst.ConfigURL);
			is = ResourceUtils.getResourceStream(configURL);
			// Fallback when the web stream cannot be opened.
			if (is == null) {
				is = new FileInputStream(new File(
					ResourceUtils.class.getResource("/").getPath() + config));
			}
			doc = XMLUtils.parse(is);
		} catch (Exception e) {
			// A parse failure is only logged; the settings of a null doc stay unset.
			OPLogger.error(e);
		}
		
		// Each value is the first child node's text of the first matching element, or null when
		// absent.
		URIEncoding = getDocuentElementStringValue(doc, URIEncodingTag);
		
		OPServer = getDocuentElementStringValue(doc, OPServerTag);
		
		DiagramPath = getDocuentElementStringValue(doc, DiagramPathTag);
		ImagePath = getDocuentElementStringValue(doc, ImagePathTag);
		
		// An explicit OPServer setting takes precedence over the host derived from homePath.
		if (!StringUtils.isEmpty(OPServer)) {
			DiagramPath = DiagramPath.replace(OPServerString, OPServer);
			ImagePath = ImagePath.replace(OPServerString, OPServer);
		}
		else if (!StringUtils.isEmpty(homePath) && doc != null) {
			if (homePath.endsWith("/")) {
				homePath = homePath.substring(0, homePath.length() -1);
			}
			String OPServer = homePath.substring(0, homePath.lastIndexOf("/"));
			if (OPServer.startsWith("http://")) {
				OPServer = OPServer.substring(7, OPServer.length());
			} else if (OPServer.startsWith("https://")) {
				OPServer = OPServer.substring(8, OPServer.length());
			}
		
			DiagramPath = DiagramPath.replace(OPServerString, OPServer);
			ImagePath = ImagePath.replace(OPServerString, OPServer);
		}
		// The trailing slash lets callers append a file name directly.
		if (!StringUtils.isEmpty(DiagramPath) && !DiagramPath.endsWith("/")) {
			DiagramPath = DiagramPath + "/";
		}
		if (!StringUtils.isEmpty(ImagePath) && !ImagePath.endsWith("/")) {
			ImagePath = ImagePath + "/";
		}
		
		MainPage = getDocuentElementStringValue(doc, MainPageTag);
		// A leading slash is removed so MainPage stays relative.
		if (!StringUtils.isEmpty(MainPage) && MainPage.startsWith("/")) {
			MainPage = MainPage.substring(1);
		}
		
		TrendRealtimeInterval = getDocuentElementIntegerValue(doc, TrendRealtimeIntervalTag);
		
		configAlarm(doc);
		
		configUnit(doc);
	}
	
	/**
	 * Uses only the first Alarm element. A child's tag name picks the colour and its first child's
	 * text is parsed. Children without content and unknown names are skipped, and unset colours
	 * stay null.
	 */
	private static void configAlarm(Document doc) {
		NodeList elist = doc == null ? null : doc.getElementsByTagName(AlarmTag);
		if (elist != null && elist.item(0) != null) {
			Node alarmNode = elist.item(0);
			NodeList clist = alarmNode.getChildNodes();
			for (int i = 0; i < clist.getLength(); i++) {
				Node item = clist.item(i);
				if (item instanceof Element) {
					Element elt = (Element)item;
					String name = elt.getNodeName();
					Node valueNode = elt.getChildNodes().item(0);
					if (valueNode == null) {
						continue;
					}
					Color color = ColorUtils.stringToColor(valueNode.getNodeValue());
					
					if ("Timeout".equals(name)) {
						Alarm_Timeout = color;
					} else if ("ScanOff".equals(name)) {
						Alarm_ScanOff = color;
					} else if ("Bad".equals(name)) {
						Alarm_Bad = color;
					} else if ("High".equals(name)) {
						Alarm_High = color;
					} else if ("Low".equals(name)) {
						Alarm_Low = color;
					}
				}
			}
		}
	}
	
	/**
	 * Units becomes an empty list whenever a document was parsed, since getElementsByTagName
	 * returns an empty list rather than null, and stays null only without a document. Each child
	 * element becomes a UnitMenu from its tag name and its title and page attributes, which DOM
	 * returns as empty strings when absent.
	 */
	private static void configUnit(Document doc) {
		NodeList elist = doc == null ? null : doc.getElementsByTagName(UnitMenuTag);
		if (elist != null) {
			Units = new ArrayList<UnitMenu>();
			Node unitMenuNode = elist.item(0);
			if (unitMenuNode instanceof Element) {
				Element unitEle = (Element)unitMenuNode;
				UnitTile = unitEle.getAttribute(UnitTitleTag);
				
				NodeList clist = unitMenuNode.getChildNodes();
				for (int i = 0; i < clist.getLength(); i++) {
					Node item = clist.item(i);
					if (item instanceof Element) {
						Element elt = (Element)item;
						String name = elt.getNodeName();
						String titile = elt.getAttribute(UnitTitleTag);
						String page = elt.getAttribute(PageTag);
						UnitMenu unit = new UnitMenu(name, titile, page);
						Units.add(unit);
					}
				}
			}
		}
	}
	
	private static final Boolean getDocuentElementBooleanValue(Document doc, String key) {
		String v = getDocuentElementStringValue(doc, key);
		if (!StringUtils.isEmpty(v)) {
			return Boolean.valueOf(v);
		}

		return null;
	}
	
	/**
	 * A non-numeric value throws NumberFormatException, which escapes the static initializer.
	 */
	private static final int getDocuentElementIntegerValue(Document doc, String key) {
		String v = getDocuentElementStringValue(doc, key);
		if (!StringUtils.isEmpty(v)) {
			return new Integer(v).intValue();
		}

		return 0;
	}
	
	private static final String getDocuentElementStringValue(Document doc,
			String key) {
		return getDocuentElementValue(doc, key);
	}
	
	/**
	 * Only the first child node is read, so text after a nested element is ignored, and an element
	 * as first child gives a null value.
	 */
	private static final String getDocuentElementValue(Document doc,
			String key) {
		NodeList nodeList = doc == null ? null : doc.getElementsByTagName(key);
		if (nodeList != null) {
			Node node = nodeList.item(0);
			if (node != null) {
				Node firstNode = node.getFirstChild();
				if (firstNode != null) {
					return firstNode.getNodeValue();
				}
			}
		}
		return null;
	}
	
	public static String getDiagramPath() {
		return DiagramPath;
	}
	
	/**
	 * A main page supplied through JNLPContent overrides the configured one.
	 */
	public static String getMainPage() {
		String mainPage = JNLPContent.getMainPage();
		if (StringUtils.isEmpty(mainPage)) {
			return MainPage;
		}
		return mainPage;
	}
	
	public static String getPageURL(String name) {
		if (!DiagramPath.endsWith("/")) {
			return DiagramPath + "/" + name;
		}
		else {
			return DiagramPath + name;
		}
	}
	
	public static String getImagePath() {
		return ImagePath;
	}

	public static String getURIEncoding() {
		return URIEncoding;
	}

	public static Color getAlarm_Timeout() {
		return Alarm_Timeout;
	}

	public static Color getAlarm_ScanOff() {
		return Alarm_ScanOff;
	}

	public static Color getAlarm_Bad() {
		return Alarm_Bad;
	}

	public static Color getAlarm_High() {
		return Alarm_High;
	}

	public static Color getAlarm_Low() {
		return Alarm_Low;
	}

	public static String getUnitTile() {
		return UnitTile;
	}

	public static int getTrendRealtimeInterval() {
		return TrendRealtimeInterval;
	}
	
	public static List<UnitMenu> getUnits() {
		return Units;
	}
	
	/**
	 * Bits are tested in priority order. 0x8000 means Timeout, 0x800 means ScanOff, and 0x300
	 * needs both bits for Bad. Otherwise, with 0x80 set, 8 means High and 4 means Low, and
	 * anything else gives null. For example, 0x0388 is Bad, even with bit 8 set, while 0x0188 is
	 * High.
	 */
	public static Color getAlarmColor(short as) {
		Color bg = null;
		if ((as & 0x8000) == 0x8000)
			bg = getAlarm_Timeout();
		else if ((as & 0x800) == 0x800)
			bg = getAlarm_ScanOff();
		else if ((as & 0x300) == 0x300)
			bg = getAlarm_Bad();
		else {
			if ((as & 0x80) == 0x80) {
				if ((as & 8) == 8)
					bg = getAlarm_High();
				else if ((as & 4) == 4)
					bg = getAlarm_Low();
				else
					bg = null;
			}
		}
		return bg;
	}
}
