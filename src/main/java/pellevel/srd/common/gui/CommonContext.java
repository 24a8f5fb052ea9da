/*
 * Loads a client configuration XML found under the home path into static fields that the GUI
 * reads, and picks the access-control policy used to filter database nodes, points and actions.
 * loading() stores the argument map, resolves the home path and calls loadConfig, which parses the
 * file once and keeps the DOM for later XPath lookups through getConfig. Each setting changes only
 * when its tag is present, so the field initializers act as defaults. When an AccessControl
 * element exists, its text is a MessageFormat pattern filled with the host part of the home path
 * and the jobNo argument, and the resulting URL is fetched with the session cookie; otherwise a
 * permit-all policy exposes every node of the real-time database. Everything is static and argMap
 * is read during parsing, so loading must run before the getters are used.
 */
package pellevel.srd.common.gui;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import pellevel.db.client.security.AccessControl;
import pellevel.net.DBNode;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;
import pellevel.srd.swing.MacAddressBase64;
import pellevel.swing.AWTEventGlobleListener;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CommonContext {

    private static Logger log =
      Logger.getLogger(CommonContext.class.getName());

    /**
     * Appended directly to homePath in loading, so the leading slash supplies the separator, e.g.
     * a home of "file:/op" gives "file:/op/config/common.xml".
     */
    private static String configFile = "/config/common.xml";

    /**
     * Replaced wholesale by loading(); loadConfig and loadWebInfo read "jobNo" and "sessionId"
     * from it, so it must be assigned before loadConfig runs.
     */
    public static Map argMap = new HashMap();

    // 默认不做访问控制（全部允许）
    private static AccessControl accessControl = new AccessControlPermitAll();

    /**
     * Seconds returned by getTrendRealtimeInterval; keeps 10 when the tag is absent or its text
     * does not parse as an int.
     */
    private static int trendRealtimeInterval = 10;
    
	/**
	 * Set by loading; it is the base for the config file, for relative access-control URLs and for
	 * the directories derived when AutoConfig is true.
	 */
	public static String homePath;

	/**
	 * True only when the enable attribute of the first Alarm element equals "true" ignoring case;
	 * the alarm colors below are parsed only in that case.
	 */
	public static boolean useAlarm;

	/**
	 * Every Alarm*Color stays null unless the matching child of Alarm holds a code other than
	 * "Default"; decode gives it alpha 250.
	 */
	public static Color AlarmScanOffColor;

	public static Color AlarmBadColor;

	public static Color AlarmHighColor;

	public static Color AlarmLowColor;

	public static Color AlarmHigh1Color;

	public static Color AlarmLow1Color;

	public static Color AlarmHigh2Color;

	public static Color AlarmLow2Color;

	public static Color AlarmHigh3Color;

	public static Color AlarmLow3Color;

	public static Color AlarmHigh4Color;

	public static Color AlarmLow4Color;

	public static Color AlarmGoodColor;

	public static Color AlarmTimeoutColor;
	
	/**
	 * Stays null unless the TimeoutShapeColor tag has non-empty text.
	 */
	public static Color TimeoutShapeColor = null;
	
	public static Color BadPointColor = null;
	
    /**
     * Filled by loadWebInfo only when WebIPPort is configured; falls back to "test" when argMap
     * has no sessionId.
     */
    public static String SessionId;	
    
    /**
     * -1 when WebIPPort is set but TimePingWeb is absent; left at 0 when WebIPPort is missing,
     * because loadWebInfo returns early.
     */
    public static int TimePingWeb;	
    
    public static String WebIPPort;	
    
    public static String FileSearchURL;	
    
    /**
     * 数字格式，未配置时为-1
     */
    public static int NumberFormat = -1;
    
    /**
     * 产品名称
     */
    public static String ProductName = "openPlant";	
    
    /**
     * Parsed with Boolean.valueOf, so any text other than "true" ignoring case sets it to false.
     */
    public static boolean MenuHelp = true;
    
    // 机组主菜单（分厂)的标题；
    public static String MENU_UNIT_TITLE;
    
    // 是否最大化页面
    public static boolean PageMaximize = true;
    
    // URIEncoding的编码是GBK；
    public static String URIEncoding_GBK = "GBK";
    // URIEncoding的编码是UTF-8；
    public static String URIEncoding_UTF_8 = "UTF-8";
    // 页面的URI编码
    public static String URIEncoding = URIEncoding_GBK;    
    
    public static boolean ExportCSV = true;
    
    public static boolean showDasPointBGColor = false;

    /**
     * Assigned unconditionally, so it becomes null when the MainPage tag is missing or empty.
     */
    public static String mainPage;

	/**
	 * Taken from DiagramPath when AutoConfig is false, otherwise derived from homePath; the same
	 * rule applies to the three paths below.
	 */
	public static String diagramPath;

	public static String imagePath;
	
	public static String xImagePath;
	
	public static String glibPath = null;

    /**
     * Receives one CommonUnitMenu per element child of the first UnitMenu; the vector is not
     * cleared here, so a second loadConfig call appends the items again.
     */
    public static Vector unitList = new Vector();
    
    // 是否报错页面;
    public static boolean ErrorURLDialog = true;
    
    // 回放的默认时间;
    public static int ReplayTime = 30*60*1000;        
    
    // 无任何交互时自动注销;
    public static boolean autoLogout = false;
    
    // 安全选项;
    public static boolean security = false;
    
    // 验证数据;
    public static boolean checkNoData = false;
    
    // 显示右键功能菜单
    public static boolean enablePopupMenu = true;

    // 高亮AS无效点报警;
    public static boolean GroupASBADRect = false;
    
    // 显示全部测点列表字段
    public static boolean showAllPointNames = true;    
    
    /**
     * Set only when Security is true and the MAC lookup does not throw.
     */
    public static String macBase64;   
    
    /**
     * Assigned unconditionally, so null when the tag is missing or empty.
     */
    public static String EqpInfoURL;
    
    /**
     * the xml document
     */
    private static Document mfDocument;

 
    
    public static void loading(Map args) {
    	
		// Assigned first because OSUtil.getHomePath and the whole of loadConfig read argMap.
		argMap = args;

		homePath = OSUtil.getHomePath(argMap);

    	String configPath = homePath + configFile;

        // Any exception, such as a missing file or a bad number, stops parsing midway; settings
        // read before the failure keep their new values and the rest keep their defaults.
        try {
        	loadConfig(configPath);

        } catch (Exception e) {
            e.printStackTrace();

            log.warning("未能加载common.xml配置文件["+e.getMessage()+"]，将按照无权限状况运行。");
        }

    }

    /**
     * 判断传入的字符串是否为空。该传入的字符串为空的定义：null 或空白（仅由空格、制表符、回车组成）或零长度字符串。
     * 
     * @param text
     *            要判断的字符串
     * @return 当该字符串为空时返回true，否则返回false
     */
    public static final boolean isEmpty(String text) {
        // Trimming makes text made only of spaces, tabs or line breaks count as empty.
        if (text == null || "".equals(text.trim())) {
            return true;
        }
        return false;
    }
	/**
	 * get configuration value by xpath
	 * 
	 * @param xpathField
	 *            xpath expression
	 * @return value of the field
	 */

	public static final String getConfig(String xpathField) {
		// Compiles the expression on each call and evaluates it as a string against the parsed
		// document, which gives "" when nothing matches; null comes back only when the expression
		// fails. It reads mfDocument, so it is meaningful only after loadConfig has parsed a file.
		try {
			XPathExpression xpathExpression = xpath.compile(xpathField);
			return xpathExpression.evaluate(mfDocument);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return null;

	}
	/**
	 * shared XPath instance
	 */
	private static XPath xpath = XPathFactory.newInstance().newXPath();
    /**
     *  读取common.xml配置文件
     * @param filePath 文件路径
     */
    public static void loadConfig(String filePath) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        // DocumentBuilder.parse(String) takes a URI, so homePath must form one, e.g. with a file:
        // or http: scheme.
        mfDocument = builder.parse(filePath);
        // Merges adjacent text nodes, so each getFirstChild below sees the whole text of an
        // element.
        mfDocument.normalize();     
        // read the about dialog display source
        Node configNode = mfDocument.getElementsByTagName("AboutDialogDisplay").item(0);
        if (configNode != null) {
            // An empty element has no first child, so this throws a NullPointerException that ends
            // loadConfig and reaches the handler in loading; the same holds for each
            // getFirstChild().getNodeValue() in this method.
            String value = configNode.getFirstChild().getNodeValue().trim();
            // Any text other than "true" ignoring case turns the dialog off.
            if (value.compareToIgnoreCase("true") == 0) {
                AboutDialogDisplay = true;
            } else {
                AboutDialogDisplay = false;
            }
        }	        
        // read the splash frame display source
        configNode = mfDocument.getElementsByTagName("SplashFrameDisplay").item(0);
        if (configNode != null) {
            String value = configNode.getFirstChild().getNodeValue().trim();
            if (value.compareToIgnoreCase("true") == 0) {
                SplashFrameDisplay = true;
            } else {
                SplashFrameDisplay = false;
            }
        }   
        configNode = mfDocument.getElementsByTagName("TrendRealtimeInterval").item(0);
        if (configNode != null) {
            String value = configNode.getFirstChild().getNodeValue().trim();
            try {
                // The value is not range-checked; a parse failure keeps the previous interval and
                // only prints a message.
                trendRealtimeInterval = Integer.parseInt(value);
            } catch (Exception ex) {
                System.err.println("common.xml中<TrendRealtimeInterval>的配置错误，应为正整数。异常信息：" + ex.getMessage());
            }
        }
        // 读取访问控制(权限管理)设置
        configNode = mfDocument.getElementsByTagName("AccessControl").item(0);
        if (configNode != null) {
            String[] homeParts = OSUtil.getHomePath(argMap).split("/");
            // Shorter home paths give null, which is only logged and then formatted as the text
            // "null".
            String serverIP = homeParts.length > 2 ? homeParts[2] : null;
            String jobNo = (String) argMap.get("jobNo");
            String sessionId = (String) argMap.get("sessionId");
            if (serverIP == null) {
                log.warning("popedom.xml路径IP为空?");
            }
            if (jobNo == null) {
                log.warning("popedom.xml工号为空?");
            }
            if (sessionId == null) {
                log.warning("popedom.xml的WEB服务器会话为空?");
            }
            String accessControlURL = configNode.getFirstChild().getNodeValue().trim();
            // {0} receives the host part and {1} the job number, e.g. the pattern "a/{0}/{1}" with
            // "h:8080" and "7" gives "a/h:8080/7"; MessageFormat also treats single quotes as
            // escapes.
            String popedomXmlURL = MessageFormat.format(accessControlURL, new String[] {
                    serverIP, jobNo});
            // 将&amp;替换为&
            popedomXmlURL = popedomXmlURL.replaceAll("&amp;", "&");
            log.info("popedomXmlURL="+popedomXmlURL);
            // a relative URL is read from the home, such as config/popedom.xml of a file: home
            accessControl = new AccessControlDL(new URL(new URL(homePath + "/"), popedomXmlURL), sessionId);
        } else {
            // 未设访问控制
            accessControl = new AccessControlPermitAll();
        }
	     // 读取全球化设置
        configNode = mfDocument.getElementsByTagName("UseGlobalName").item(0);
        if (configNode != null) {
            String value = configNode.getFirstChild().getNodeValue().trim();
            if (value.compareToIgnoreCase("true") == 0) {
                useGlobalName = true;
            } else {
                useGlobalName = false;
            }
        }
        // 读取数字格式设置；
        configNode = mfDocument.getElementsByTagName("NumberFormat").item(0);
        if (configNode != null) {
            String value = configNode.getFirstChild().getNodeValue().trim();
            if (!"".equals(value)) {
            	NumberFormat = Integer.parseInt(value);
            }
        }
        // read Web status info;
        loadWebInfo(mfDocument);

        // read ProductName
        String productName = getDocuentElementValue(mfDocument, "ProductName");
        // A blank ProductName keeps "openPlant"; a non-blank one is stored without trimming.
        if (productName != null && !productName.trim().equals("")) {
        	ProductName = productName;        
        }  
        // ExportCSV;
        String exportCSVStr = getDocuentElementValue(mfDocument, "ExportCSV");
        if (exportCSVStr != null && !exportCSVStr.trim().equals("")) {
            if (exportCSVStr.compareToIgnoreCase("true") == 0) {
                ExportCSV = true;
            } else {
                ExportCSV = false;
            }
        }
        
        // PageMaximize ;
        String pageMaxString = getDocuentElementValue(mfDocument, "PageMaximize");
        if (pageMaxString != null && !pageMaxString.trim().equals("")) {
        	// The raw text is not trimmed, and Boolean.valueOf is true only for "true" ignoring
        	// case, so " true " yields false here and in the other Boolean.valueOf settings.
        	PageMaximize = Boolean.valueOf(pageMaxString);
        }  
        
        // MenuHelp;
        String MenuHelpStr = getDocuentElementValue(mfDocument, "MenuHelp");
        if (MenuHelpStr != null && !MenuHelpStr.trim().equals("")) {
        	MenuHelp = Boolean.valueOf(MenuHelpStr);
        }          
        // ErrorURLDialog;
        String ErrorURLDialogString = getDocuentElementValue(mfDocument, "ErrorURLDialog");
        if (ErrorURLDialogString != null && !ErrorURLDialogString.trim().equals("")) {
        	ErrorURLDialog = Boolean.valueOf(ErrorURLDialogString);
        }   
        
        // ReplayTime;
        String replayTimeString = getDocuentElementValue(mfDocument, "ReplayTime");
        if (replayTimeString != null && !replayTimeString.trim().equals("")) {
        	// Minutes to milliseconds, e.g. "15" gives 15*60*1000 = 900000; values above 35791
        	// overflow int.
        	ReplayTime = Integer.parseInt(replayTimeString)*60*1000;
        }
                
        // Local switch that decides further down whether the four directories come from tags or
        // from homePath.
        boolean autoConfig = false;
        String autoConfigString = getDocuentElementValue(mfDocument, "AutoConfig");
        if (!isEmpty(autoConfigString)) {
        	autoConfig = Boolean.valueOf(autoConfigString);
        }        
        
        mainPage = getDocuentElementValue(mfDocument, "MainPage");     
        
        String uriEncoding = getDocuentElementValue(mfDocument, "URIEncoding");
        if (!isEmpty(uriEncoding)) {
        	URIEncoding = uriEncoding;
        }
        
        String TimeoutShapeColorString = getDocuentElementValue(mfDocument, "TimeoutShapeColor");
        if (TimeoutShapeColorString != null && !"".equals(TimeoutShapeColorString)) {            
            // Throws NumberFormatException when Integer.decode rejects the text, which ends
            // loadConfig.
            TimeoutShapeColor = decode(TimeoutShapeColorString);        	
        }
        
        String BadPointColorString = getDocuentElementValue(mfDocument, "BadPointColor");
        if (BadPointColorString != null && !"".equals(BadPointColorString)) {            
        	BadPointColor = decode(BadPointColorString);        	
        }
        
        // AutoLogout;
        String AutoLogout = getDocuentElementValue(mfDocument, "AutoLogout");
        if (!isEmpty(AutoLogout)) {
        	autoLogout = Boolean.valueOf(AutoLogout);
        	// The global listener is registered only when AutoLogout is true; false leaves no
        	// listener registered by this method.
        	if (autoLogout) {
        		// 注册全局事件监听器;
        		AWTEventGlobleListener.register();
        	}
        }   
        
        // Security;
        String Security = getDocuentElementValue(mfDocument, "Security");
        if (!isEmpty(Security)) {
        	security = Boolean.valueOf(Security);
        	if (security) {
        		// Get MacAdress Base64;
            	try {
    				// On failure macBase64 stays null while security stays true.
    				macBase64 = MacAddressBase64.getMACAddressBase64();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
        	}        	
        }            
        
        // ChecNoData;
        String CheckNoData = getDocuentElementValue(mfDocument, "checkNoData");
        if (!isEmpty(CheckNoData)) {
        	checkNoData = Boolean.valueOf(CheckNoData);

        }           
        
        // showDasPointBGColor;
        String showDasPointBGColorString = getDocuentElementValue(mfDocument, "ShowDasPointBGColor");
        if (!isEmpty(showDasPointBGColorString)) {
        	showDasPointBGColor = Boolean.valueOf(showDasPointBGColorString);
        }      
        // EnablePopupMenu;
        String enablePopupMenuString = getDocuentElementValue(mfDocument, "EnablePopupMenu");
        if (!isEmpty(enablePopupMenuString)) {
        	enablePopupMenu = Boolean.valueOf(enablePopupMenuString);
        }      
        
        // GroupBadASRect;
        String groupBadASRectStr = getDocuentElementValue(mfDocument, "GroupBadASRect");
        if (!isEmpty(groupBadASRectStr)) {
        	GroupASBADRect = Boolean.valueOf(groupBadASRectStr);
        }   
        
        // ShowAllPointNames;
        String isShowAllPNS = getDocuentElementValue(mfDocument, "ShowAllPointNames");
        if (isShowAllPNS != null && !isShowAllPNS.trim().equals("")) {
        	showAllPointNames = Boolean.valueOf(isShowAllPNS);
        }        

        // EqpInfoURL;
        EqpInfoURL = getDocuentElementValue(mfDocument, "EqpInfoURL"); 
                
        // AutoConfig;
        if (!autoConfig) {
        	
            diagramPath = getDocuentElementValue(mfDocument, "DiagramPath");
            
            imagePath = getDocuentElementValue(mfDocument, "ImagePath");
            
            xImagePath = getDocuentElementValue(mfDocument, "XImagePath");             
            
            glibPath = getDocuentElementValue(mfDocument, "GLibPath");            
        } else {
        	
        	String ophome = homePath;
        	
        	// Cuts the home path at "/webapp", e.g. "file:/op/webapp/x" becomes "file:/op"; a
        	// match at index 0 is not cut, so the whole homePath is used.
        	int id = homePath.indexOf("/webapp");
        	
            if (id > 0) {
            	ophome = homePath.substring(0, id);
            }   
            
            // Chooses whether to add a separator so that "file:/op/" and "file:/op" both give
            // "file:/op/diagram/".
            if (ophome.endsWith("/")) {
            	diagramPath = ophome + "diagram/";
                
                imagePath = ophome + "diagram/images/";
                
                xImagePath = ophome + "lib/xbmp/";
                
                glibPath = ophome + "lib/glib/";                
            }else {
            	diagramPath = ophome + "/diagram/";
                
                imagePath = ophome + "/diagram/images/";
                
                xImagePath = ophome + "/lib/xbmp/";
                
                glibPath = ophome + "/lib/glib/";                 	
            }
        }
        
        System.out.println("autoConfig:"+autoConfig+",diagramPath:"+diagramPath);
        
        NodeList nodes = mfDocument.getElementsByTagName("UnitMenu");  
        
        if (nodes != null && nodes.getLength()>0) {  
        	
	        NamedNodeMap attrs = nodes.item(0).getAttributes();
	    	
	        // The title attribute of the first UnitMenu becomes the unit menu title;
	        // MENU_UNIT_TITLE keeps its old value when the attribute is absent.
	        Node titleAttr = attrs.getNamedItem("title");
	    	
	        if (titleAttr != null)
	            CommonContext.MENU_UNIT_TITLE = ((Attr) titleAttr).getValue();        
	    
	        nodes = nodes.item(0).getChildNodes();
	    
	        for (int i = 0; i < nodes.getLength(); i++) {
	            Node node = nodes.item(i);
	            // Skips whitespace text and comment nodes between the menu entries.
	            if (node.getNodeType() == Node.ELEMENT_NODE) {
	                NamedNodeMap attributes = node.getAttributes();
	                Node title = attributes.getNamedItem("title");
	                Node page = attributes.getNamedItem("page");
	                CommonUnitMenu item = new CommonUnitMenu();
	                // The element name is the item name and also the fallback title when the title
	                // attribute is missing or empty.
	                item.name = node.getNodeName();
	                item.title = title != null ? title.getNodeValue() : null;
	                item.page = page != null ? page.getNodeValue().trim() : null;
	                if (item.title == null || item.title.compareTo("") == 0) {
	                    item.title = item.name;
	                }
	                unitList.add(item);
	            }
	        }    	
        }
        
		nodes = mfDocument.getElementsByTagName("Alarm");

		// Only the first Alarm element is read.
		if (nodes.getLength() > 0) {
			Element element = (Element) nodes.item(0).getChildNodes();

			String alarmEnable = element.getAttribute("enable");

			useAlarm = alarmEnable.equalsIgnoreCase("true");

			nodes = nodes.item(0).getChildNodes();

			if (useAlarm) {
				for (int i = 0; i < nodes.getLength(); i++) {
					Node node = nodes.item(i);
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						String key = node.getNodeName();
						String value = node.getFirstChild().getNodeValue().trim();

						// "Default" leaves the field untouched, so that color stays null on a
						// first load.
						if (!value.equalsIgnoreCase("Default")) {
							// Decoded before the name is matched, so a bad code under an
							// unrecognized child name still throws and ends loadConfig.
							Color color = decode(value);
							// Names are matched ignoring case; children with other names are
							// decoded and then dropped.
							if (key.equalsIgnoreCase("ScanOff")) {
								CommonContext.AlarmScanOffColor = color;
							} else if (key.equalsIgnoreCase("Bad")) {
								CommonContext.AlarmBadColor = color;
							} else if (key.equalsIgnoreCase("High")) {
								CommonContext.AlarmHighColor = color;
							} else if (key.equalsIgnoreCase("Low")) {
								CommonContext.AlarmLowColor = color;
							} else if (key.equalsIgnoreCase("Good")) {
								CommonContext.AlarmGoodColor = color;
							} else if (key.equalsIgnoreCase("Timeout")) {
								CommonContext.AlarmTimeoutColor = color;
							}else if (key.equalsIgnoreCase("High1")) {
								CommonContext.AlarmHigh1Color = color;
							}else if (key.equalsIgnoreCase("Low1")) {
								CommonContext.AlarmLow1Color = color;
							}else if (key.equalsIgnoreCase("High2")) {
								CommonContext.AlarmHigh2Color = color;
							}else if (key.equalsIgnoreCase("Low2")) {
								CommonContext.AlarmLow2Color = color;
							}else if (key.equalsIgnoreCase("High3")) {
								CommonContext.AlarmHigh3Color = color;
							}else if (key.equalsIgnoreCase("Low3")) {
								CommonContext.AlarmLow3Color = color;
							}else if (key.equalsIgnoreCase("High4")) {
								CommonContext.AlarmHigh4Color = color;
							}else if (key.equalsIgnoreCase("Low4")) {
								CommonContext.AlarmLow4Color = color;
							}							
						}
					}
				}
			}
		}         
        
    }
    
	/**
	 * Decodes a string into a Color(with alpha 250).
	 * 
	 * @param colorCode a string that specifies a color
	 * @return the color for the colorCode
	 */
	public static Color decode(String colorCode) throws NumberFormatException {
		// Integer.decode accepts "0x", "#", a leading 0 for octal, or decimal text, e.g. "#FF8000"
		// gives 16744448, i.e. red 255, green 128 and blue 0, always with alpha 250.
		Integer colorValue = Integer.decode(colorCode);
		int rgb = colorValue.intValue();
		// The masks drop any bits above the low 24, e.g. "0x1FF0000" still gives red 255, green 0
		// and blue 0.
		return new Color((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, 250);
	}    
    
    /**
     * 获取document的某个的第一个节点的值。
     * @param doc 要获取节点值的文档对象
     * @param tag 要获取值的标签名称
     * @return 第一个要获取值的节点的值
     */
    public static String getDocuentElementValue(Document doc, String tag) {   	
        // Returns the untrimmed value of the first child of the first matching element; a missing
        // tag or an empty element gives null, and so does a first child that is an element, since
        // its node value is null.
        NodeList list = doc.getElementsByTagName(tag);       
        if (list != null) {
        	
            Node node = list.item(0);
            
            if (node != null) {
            	
                Node firstNode = node.getFirstChild();
                
                if(firstNode != null){
                	return firstNode.getNodeValue();
                }                      
            }
        }
        return null;
    }    
  
  
    /**
     * 读取WebIPPort配置等;
     * @param doc 要获取节点值的文档对象
     */   
    private static void  loadWebInfo(Document doc){
    	
    	
        // The value is not trimmed, so text of only spaces still counts as configured.
        WebIPPort = getDocuentElementValue(doc, "WebIPPort");
          
        // Without WebIPPort, FileSearchURL, TimePingWeb and SessionId are not touched.
        if (WebIPPort == null || "".equals(WebIPPort)) {
        	return;
        }
       
        FileSearchURL = getDocuentElementValue(doc, "FileSearchURL");
        
        String timePingWebString = getDocuentElementValue(doc, "TimePingWeb");

        if (timePingWebString != null ) {
        	
        	// Text that is not an int throws NumberFormatException, which ends loadConfig.
        	TimePingWeb = Integer.parseInt(timePingWebString.trim());
        	
        }else{
        	
        	TimePingWeb = -1;
        }
              
        // Read from the argument map, so loading must have stored it first.
        SessionId = (String) argMap.get("sessionId");
        
        if (SessionId == null) {
        	// 未传入会话时使用默认值；
        	SessionId = "test";
        }        
       
    } 
    
    /**
     * Both default to true and change only when their tags are present in common.xml.
     */
    private static boolean AboutDialogDisplay = true;
    private static boolean SplashFrameDisplay = true;
    /**
     * 设定是否显示AboutDialog
     *
     * @return boolean   true显示，false不显示。
     */
    public static boolean isAboutDialogDisplay() {
        return AboutDialogDisplay;
    }
    /**
     * 设定是否显示Splash窗口。
     *
     * @return boolean   true显示，false不显示。
     */
    public static boolean isSplashFrameDisplay() {
        return SplashFrameDisplay;
    }
    
    /**
     * 获取Trend实时曲线界面的自动加载更新时间间隔设置。
     * 
     * @return 新增点的时间间隔（秒）
     */
    public static int getTrendRealtimeInterval() {
        return trendRealtimeInterval;
    }
    
    /**
     * Default true; AbstractAccessControl.getDBPointNames reads it to choose between full global
     * names and names with the node prefix removed.
     */
    private static boolean useGlobalName = true;
    
    public static boolean isUseGlobalName() {
        return useGlobalName;
    }
    
    /**
     * Returns the permit-all policy until loadConfig meets an AccessControl element; each later
     * load replaces it.
     */
    public static AccessControl getAccessControl() {
        return accessControl;
    }
    
    /**
     * Access control implement（abstract）.
     */
    abstract static class AbstractAccessControl implements AccessControl {
        String[] dbpointNames;

        /**
         * With global names on, every global name of the real-time database is returned as-is.
         * Otherwise only points under the nodes of getDBNodes are kept, with their node prefix
         * removed by a case-insensitive comparison, e.g. node "N1" and point "n1.TEMP" give
         * "TEMP".
         */
        @SuppressWarnings("unchecked")
		public String[] getDBPointNames() {
        	
            Collection  pns = OPNetwork.getNetwork().getRTDB().getPointsGlobalName();
            System.out.println(pns.size());
            if (isUseGlobalName()) {
                return (String[])pns.toArray(new String[0]);
            }
            String[] nodeNames = new String[getDBNodes().size()];
            for(int i=0;i<getDBNodes().size();i++){
                DBNode node = (DBNode)getDBNodes().get(i);
                // Upper-casing the node name and adding the dot makes the prefix test below match
                // "N1." against "n1.TEMP" without matching "N10.X".
                nodeNames[i]=node.getGlobalName().toUpperCase()+".";
            }
            Vector resultVector = new Vector();
            Iterator it = pns.iterator();            
            while(it.hasNext()){            	
                String pn = it.next().toString();                
                for(int i=0;i<nodeNames.length;i++){
                    String nm = nodeNames[i];                    
                    // The first matching prefix wins, and points whose node is not in the list are
                    // dropped.
                    if(pn.toUpperCase().startsWith(nm)){
                        resultVector.add(pn.substring(nm.length()));                                               
                        break;
                    }
                }
            }            
            return (String[])resultVector.toArray(new String[0]);   

        }
        
    }


    /**
     * Loads its rights once, in the constructor; if fetching or parsing fails, both sets stay
     * empty, so no action is valid and no node is visible.
     */
    static final class AccessControlDL extends AbstractAccessControl {
        private Vector dbnodes;
        /**
         * Keys from applicationPopedoms, stored upper-cased so that isValidAction ignores case.
         */
        private HashSet actionKeys = new HashSet();
        /**
         * Keys from dataPopedom, kept in their original case and resolved to nodes by getDBNodes.
         */
        private Vector nodeNames = new Vector();
        
        AccessControlDL(URL u, String session) {
            try {
                URLConnection  httpConn = u.openConnection();
                if (session!= null) {
                	// The JSESSIONID cookie lets the server tie the request to the caller's web
                	// session; without a session the request carries no cookie.
                	httpConn.setRequestProperty("Cookie", "JSESSIONID="+session);
                }  
                InputStream is = httpConn.getInputStream();
                is = httpConn.getInputStream();
                // 禁止解析外部实体
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Both external entity kinds are turned off before parsing the fetched document.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document doc;
                try {
                    doc = factory.newDocumentBuilder().parse(is);
                } finally {
                    // The stream is closed even when parsing throws.
                    is.close();
                }
                NodeList nodeList = doc.getElementsByTagName("popedom");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    // A popedom element without a key attribute throws here, which leaves the
                    // loop; keys collected before it are kept.
                    String key = node.getAttributes().getNamedItem("key")
                            .getNodeValue();
                    // Only the direct parent's name matters; popedom elements under any other
                    // parent are ignored.
                    if (node.getParentNode().getNodeName()
                            .equalsIgnoreCase("applicationPopedoms")) {
                        actionKeys.add(key.toUpperCase());
                    } else if (node.getParentNode().getNodeName()
                            .equalsIgnoreCase("dataPopedom")) {
                        nodeNames.add(key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see pellevel.db.client.security.AccessControl#isValidAction(java.lang.String)
         */
        public boolean isValidAction(String functionName) {
            // Compares upper-cased names, so "view" matches a key written "VIEW"; a null name
            // throws.
            return actionKeys.contains(functionName.toUpperCase());
        }

        /*
         * (non-Javadoc)
         * 
         * @see pellevel.db.client.security.AccessControl#getDBNodes()
         */
        public Vector getDBNodes() {
            // Built lazily on the first call and cached; names with no node in the network at that
            // moment are skipped and never retried.
            if (dbnodes == null) {
                dbnodes = new Vector();
                for (int i = 0; i < nodeNames.size(); i++) {
                    DBNode node = OPNetwork.getNetwork().getNodeByGlobalName(
                            nodeNames.get(i).toString());
                    if (node != null) {
                        dbnodes.add(node);
                    }
                }
            }
            return dbnodes;
        }

        /*
         * (non-Javadoc)
         * 
         * @see pellevel.db.client.security.AccessControl#getDBPoint(java.lang.String)
         */
        public DBPoint getDBPoint(String name) {
            // A name without a dot is searched in each allowed node in list order, and the first
            // hit is returned.
            if (name.indexOf('.') < 0) {
                Vector dbnodes = getDBNodes();
                for (int i = 0; i < dbnodes.size(); i++) {
                    DBNode node = (DBNode) dbnodes.get(i);
                    DBPoint result = node.getPointByName(name);
                    if (result != null) {
                        return result;
                    }
                }
                return null;
            } else {
                // A dotted name is looked up network-wide and then returned only if its parent
                // equals one of the allowed nodes.
                DBPoint result = OPNetwork.getPointByGlobalName(name);
                if (result != null) {
                    Vector dbnodes = getDBNodes();
                    for (int i = 0; i < dbnodes.size(); i++) {
                        Object dbnode = dbnodes.get(i);
                        if (dbnode == null
                                || !result.getParent().equals(dbnodes.get(i))) {
                            continue;
                        } else {
                            return result;
                        }
                    }
                    return null;
                } else {
                    return null;
                }
            }

        }

        /* (non-Javadoc)
         * @see pellevel.db.client.security.AccessControl#getDBPoints()
         */
        public Vector getDBPoints() {
            Vector result = new Vector();
            Vector nodes = getDBNodes();
            for(int i=0;i<nodes.size();i++){
                DBNode node = (DBNode)nodes.get(i);
                if(node!=null){
                    result.addAll(node.getPoints());
                }
            }
            return result;
        }

        /* (non-Javadoc)
         * @see pellevel.db.client.security.AccessControl#getDBPoints(java.util.Vector)
         */
        public Vector getDBPoints(Vector dbpointGlobalNames) {
            // Resolves the names network-wide and keeps only points whose parent is one of the
            // allowed nodes.
            Vector points = OPNetwork.getPointByGlobalName(dbpointGlobalNames);
            Vector result = new Vector();
            for(int i=0;i<points.size();i++){
                DBPoint point = (DBPoint)points.get(i);
                if(accessAblePoint(point)){
                    result.add(point); 
                }
            }
            return result;
        }

        private boolean accessAblePoint(DBPoint point){
            Vector nodes = getDBNodes();
            for(int j=0;j<nodes.size();j++){
                DBNode node = (DBNode)nodes.get(j);
                // Compares by reference, so the parent must be the same DBNode object as the one
                // returned by getDBNodes.
                if(point.getParent()==node){
                    return true;
                }
            }
            return false;
        }
        
    }

    /**
     * Exposes every node of the real-time database and allows every action.
     */
    static final class AccessControlPermitAll extends AbstractAccessControl {
       
        /* (non-Javadoc)
         * @see pellevel.db.client.security.AccessControl#getDBNodes()
         */
        public Vector getDBNodes() {
            // A new vector is built on each call, so callers may change it without touching the
            // database's own collection.
            Vector result = new Vector();
            result.addAll(OPNetwork.getNetwork().getRTDB().getNodes());
            return result;
        }

        public Vector getDBPoints(Vector dbpointGlobalNames) {
            // getPointInfo is called with the same names before they are resolved to points.
            OPNetwork.getPointInfo(dbpointGlobalNames);
            return OPNetwork.getPointByGlobalName(dbpointGlobalNames);
        }

        public boolean isValidAction(String functionName) {
            return true;
        }

        public Vector getDBPoints() {
            Vector dbnodes = getDBNodes();
            Vector dbpoints = new Vector();
            for(int i=0;i<dbnodes.size();i++){
                DBNode dbnode = (DBNode)dbnodes.get(i);
                dbpoints.addAll(dbnode.getPoints());
            }
            return dbpoints;
        }

        /*
         * (non-Javadoc)
         * 
         * @see pellevel.db.client.security.AccessControl#getDBPoint(java.lang.String)
         */
        public DBPoint getDBPoint(String name) {
            // Dotted names are resolved network-wide with no node check; plain names are searched
            // node by node, and the first hit is returned.
            if (name.indexOf('.') >= 0) {
                return OPNetwork.getPointByGlobalName(name);
            } else {
                Vector dbnodes = getDBNodes();
                for (int i = 0; i < dbnodes.size(); i++) {
                    DBNode node = (DBNode) dbnodes.get(i);
                    DBPoint point = node.getPointByName(name);
                    if (point != null) {
                        return point;
                    }
                }
                return null;
            }
        }
    }
    
    
}
