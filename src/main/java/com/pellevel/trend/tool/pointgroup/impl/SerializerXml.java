/*
 * Reads and writes the favorite-point tree and the server tree as XML through DOM. Loading parses
 * a file with a builder that has external entities turned off, then walks elements recursively:
 * group elements become FavoriteGroup or ServerGroupImpl nodes, and leaf elements become points or
 * servers, each server holding its own point tree. Saving runs the mirror walk through the two
 * toElement overloads into a fresh Document, which serializeXML writes out indented. Loading
 * favorites first tries a legacy file from fixed locations; when that parses, it is returned and
 * deleted, and the given file is not read.
 */
package com.pellevel.trend.tool.pointgroup.impl;

import com.pellevel.trend.UI.ccpoint.FavoriteCCPoint;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.tool.pointgroup.Server;
import com.pellevel.trend.tool.pointgroup.ServerGroup;
import com.pellevel.util.UtilColor;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class SerializerXml {
	
	/**
	 * Element and attribute names shared by the readers and writers. Element names are compared
	 * case-insensitively on load, but attributes are looked up by exact name.
	 */
	public static final String XMLNODE_SERVER_GROUP = "ServerGroup";
	public static final String XMLNODE_SERVER = "Server";
	
	public static final String XMLNODE_POINT_GROUP = "PointGroup";
	public static final String XMLNODE_POINT_GROUPS = "PointGroups";
	public static final String XMLATTR_NAME = "name";
	public static final String XMLNODE_POINT = "Point";
	public static final String XMLNODE_CCPOINT = "CCPoint";
	
	//favorite point attr
	public static final String XMLATTR_COLOR = "color";
	/**
	 * Limits are written by string concatenation of a Double, so 12.5 becomes "12.5", and are read
	 * back with new Double, which throws NumberFormatException on text that is not a number.
	 */
	public static final String XMLATTR_LIMIT_HIGH = "limitHigh";
	public static final String XMLATTR_LIMIT_LOW = "limitLow";
	
	//favorite cc point attr
	public static final String XMLATTR_SCRIPT = "script";
	
	//server attrls
	public static final String XMLATTR_IP = "ip";
	/**
	 * The port is stored as a decimal string; on load a value that does not parse becomes 0.
	 */
	public static final String XMLATTR_PORT = "port";
	public static final String XMLATTR_USER_NAME = "userName";
	public static final String XMLATTR_PASSWORD = "password";
	public static final String XMLATTR_ALIAS = "alias";
	/**
	 * Written as "true" or "false"; Boolean.valueOf on load maps any case of "true" to true and
	 * anything else, including an absent attribute (read as an empty string), to false.
	 */
	public static final String XMLATTR_PASSWORD_SAVED = "passwordSaved";
	
	//builder that does not resolve external entities
	private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		// Both external-entity features are switched off, so entity references in a parsed file
		// are not resolved from outside resources.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return factory.newDocumentBuilder();
	}
	
	/**
	 * Children are visited in document order, so loaded subgroups and points keep the order they
	 * had in the file; unrecognised elements and non-element nodes such as whitespace text are
	 * skipped.
	 */
	private static FavoriteGroup loadFavoriteGroup(Element el) {
		FavoriteGroup result = new FavoriteGroup();
		
		String name = el.getAttribute(XMLATTR_NAME);		
		result.setName(name);
		
		NodeList nls = el.getChildNodes();
		for (int i = 0;i < nls.getLength(); i++) {
			Node node = nls.item(i);
			if (!(node instanceof Element)) {
				continue;
			}
			
			Element element = (Element)node;			
			// PointGroup and PointGroups both recurse into a nested group; the writer only ever
			// emits PointGroup.
			if (element.getNodeName().equalsIgnoreCase(XMLNODE_POINT_GROUP) || element.getNodeName().equalsIgnoreCase(XMLNODE_POINT_GROUPS)) {
				FavoriteGroup gp = loadFavoriteGroup(element);
				result.getFavoriteGroups().add(gp);
			} else if (element.getNodeName().equalsIgnoreCase(XMLNODE_POINT)) {
				loadFavoriteDBPoint(element, result);
			} else if(element.getNodeName().equalsIgnoreCase(XMLNODE_CCPOINT)) {
				loadFavoriteCCPoint(element, result);
			}
		}

		return result;
	}
	
	private static void loadFavoriteDBPoint(Element el, FavoriteGroup parent) {
		FavoritePoint favoriteDBPoint = new FavoritePoint();
		//点名可能是属性，也可能是Text
		Attr attrPointName = el.getAttributeNode(XMLATTR_NAME);
		// The name comes from the name attribute when present; otherwise it is taken from the
		// element's text content.
		String pointName = null;
		if (attrPointName != null) {
			pointName = attrPointName.getValue();
		}
		
		if (pointName == null) {
			NodeList nl = el.getChildNodes();
			// If several Text children exist, each overwrites the previous one, so the last one's
			// value is used; with none, the global name stays null.
			for (int i = 0; i < nl.getLength(); i++) {
				Node node = nl.item(i);
				if (node instanceof Text) {
					pointName = ((Text)node).getNodeValue();
				}
			}
		}
		
		favoriteDBPoint.setGlobalName(pointName);
		
		Attr attrLimitHigh = el.getAttributeNode(XMLATTR_LIMIT_HIGH);
		if (attrLimitHigh != null) {
			Double limitHigh = new Double(attrLimitHigh.getValue());	
			favoriteDBPoint.setTopValue(limitHigh);
		}
		
		Attr attrLimitLow = el.getAttributeNode(XMLATTR_LIMIT_LOW);
		if (attrLimitLow != null) {
			Double limitLow = new Double(attrLimitLow.getValue());	
			favoriteDBPoint.setBottomValue(limitLow);
		}
		
		Attr attrColor = el.getAttributeNode(XMLATTR_COLOR);
		if (attrColor != null) {
			// The color is applied on load when present, even though toElement never writes it.
			Color color = UtilColor.decode(attrColor.getValue());
			favoriteDBPoint.setColor(color);
		}
		
		parent.getFavoritePoints().add(favoriteDBPoint);
	}
	/**
	 * 读取旧版本收藏点文件
	 * 使用后删除
	 * */
	public static FavoriteGroup getFavoritePointFromOldFile(){
		FavoriteGroup group = new FavoriteGroup(); 
		// Candidates are tried in order: TrendGroupListFile.xml then TrendGroupFile.xml in the
		// user home, then the same two names in the file chooser's current directory. The last
		// candidate is used without an existence check, so a missing file surfaces as a parse
		// exception below.
		String filePath = System.getProperty("user.home")+File.separator+"TrendGroupListFile.xml";
		File file = new File(filePath);
		JFileChooser fc = new JFileChooser();
		if(!file.exists()){
			filePath = System.getProperty("user.home")+File.separator+"TrendGroupFile.xml";
			file = new File(filePath);
			if(!file.exists()){
				filePath = fc.getCurrentDirectory()+File.separator+"TrendGroupListFile.xml";
				file = new File(filePath);
				if(!file.exists()){
					filePath = fc.getCurrentDirectory()+File.separator+"TrendGroupFile.xml";
				}
			}
		}
		String ppath = filePath;
		filePath = "file:///"+filePath.replace('\\', '/');
		try {
			file = new File(filePath);
		    DocumentBuilder builder = newDocumentBuilder();
	    	Document documentXML = builder.parse(filePath);
	    	documentXML.normalize();
	    	// Legacy format: each group element has a groupname child whose first text node is the
	    	// group name, and point descendants whose name child holds the point's global name;
	    	// only names are carried over, with no limits or color.
	    	NodeList nodeList = documentXML.getElementsByTagName("group");
	    	if (nodeList != null && nodeList.getLength() > 0) {
	    		for (int i = 0; i < nodeList.getLength(); i++) {
	    			FavoriteGroup ff = new FavoriteGroup();
	    			Element groupsElement = (Element) nodeList.item(i);
	    			String gname = groupsElement.getElementsByTagName("groupname")
							.item(0).getFirstChild().getNodeValue();
	    			ff.setName(gname);
	    			NodeList nodList = groupsElement.getElementsByTagName("point");
	    			for(int j=0;j<nodList.getLength();j++){
	    				FavoritePoint favoriteDBPoint = new FavoritePoint();
	    				Element pntelement = (Element) nodList.item(j);
	    				String pname = pntelement.getElementsByTagName("name")
								.item(0).getFirstChild().getNodeValue();
	    				favoriteDBPoint.setGlobalName(pname);
	    				ff.getFavoritePoints().add(favoriteDBPoint);
	    			}
	    			group.getFavoriteGroups().add(ff);
	    		}
	    	}
		} catch (Exception e) {
			group = null;
		}
		if(group != null){
	        // The plain path saved before the URI conversion is deleted after a successful read,
	        // so the next load falls through to the normal file.
	        File newFile = new File(ppath);
	        boolean isDelete  = newFile.delete();
	        if(isDelete){
	        	System.out.println("删除旧点组成功！");
	        }else{
	        	System.out.println("删除旧点组失败！");
	        }
		}
		
		return group;
	}
	
	private static void loadFavoriteCCPoint(Element el, FavoriteGroup parent) {
		FavoriteCCPoint favoriteCCPoint = new FavoriteCCPoint();
		
		// Both name and script attributes are required: getAttributeNode returns null for a
		// missing one and the getValue call then throws a NullPointerException to the caller.
		Attr attrPointName = el.getAttributeNode(XMLATTR_NAME);
		favoriteCCPoint.setGlobalName(attrPointName.getValue());
		
		Attr attrPointScript = el.getAttributeNode(XMLATTR_SCRIPT);
		favoriteCCPoint.setScript(attrPointScript.getValue());
		
		Attr attrLimitHigh = el.getAttributeNode(XMLATTR_LIMIT_HIGH);
		if (attrLimitHigh != null) {
			Double limitHigh = new Double(attrLimitHigh.getValue());	
			favoriteCCPoint.setTopValue(limitHigh);
		}
		
		Attr attrLimitLow = el.getAttributeNode(XMLATTR_LIMIT_LOW);
		if (attrLimitLow != null) {
			Double limitLow = new Double(attrLimitLow.getValue());	
			favoriteCCPoint.setBottomValue(limitLow);
		}
		
		Attr attrColor = el.getAttributeNode(XMLATTR_COLOR);
		if (attrColor != null) {
			Color color = UtilColor.decode(attrColor.getValue());
			favoriteCCPoint.setColor(color);
		}
		
		parent.getFavoritePoints().add(favoriteCCPoint);
	}
	
	/**
	 * Always produces a PointGroup element: nested groups are appended first, then points, so a
	 * saved file lists subgroups before points in every group. A FavoriteCCPoint becomes a CCPoint
	 * element carrying its script; any other point becomes a Point element.
	 */
	private static Element toElement(Document doc, FavoriteGroup favoriteGroup) {
		Element elDBPointGroups = doc.createElement(XMLNODE_POINT_GROUP);
		elDBPointGroups.setAttribute(XMLATTR_NAME, favoriteGroup.getName());
		
		for (FavoriteGroup fg : favoriteGroup.getFavoriteGroups()) {
			Element el = toElement(doc, fg);
			elDBPointGroups.appendChild(el);
		}
		
		for (FavoritePoint fp : favoriteGroup.getFavoritePoints()) {
			Element elFavoritePoint;
			if (fp instanceof FavoriteCCPoint) {
				FavoriteCCPoint fccp = (FavoriteCCPoint)fp;
				elFavoritePoint = doc.createElement(XMLNODE_CCPOINT);
				elFavoritePoint.setAttribute(XMLATTR_NAME, fccp.getGlobalName());
				elFavoritePoint.setAttribute(XMLATTR_SCRIPT, fccp.getScript());
			} else {
				elFavoritePoint = doc.createElement(XMLNODE_POINT);
				elFavoritePoint.setAttribute(XMLATTR_NAME, fp.getGlobalName());				
			}			
			
			if (fp.getTopValue() != null) {
				elFavoritePoint.setAttribute(XMLATTR_LIMIT_HIGH, "" + fp.getTopValue());
			}
			
			if (fp.getBottomValue() != null) {
				elFavoritePoint.setAttribute(XMLATTR_LIMIT_LOW, "" + fp.getBottomValue());
			}
			//不保存颜色
			
			elDBPointGroups.appendChild(elFavoritePoint);
		}
		
		return elDBPointGroups;
	}
	
	public static void saveToXmlFile(FavoriteGroup favoriteGroup, File file) 
			throws FileNotFoundException, TransformerFactoryConfigurationError, 
			TransformerException, ParserConfigurationException {
		
		// FileOutputStream in serializeXML truncates an existing file before the new tree is
		// written.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      
		Element el = toElement(doc, favoriteGroup);
        doc.appendChild(el);
        
        serializeXML(doc, file);
	}
	
	public static FavoriteGroup loadFavoriteGroupFile(final File f) throws SAXException, IOException, ParserConfigurationException {
		//读取旧版本收藏点文件
		FavoriteGroup ff = getFavoritePointFromOldFile();
		if(ff != null){
			return ff;
		}
		Document doc = newDocumentBuilder().parse(f);
		
		// Only a document whose first child node is an element is read; if a doctype or comment
		// comes first, null is returned.
		Node node = doc.getFirstChild();
		if (node != null && node instanceof Element) {
			Element element = (Element)node;
			return loadFavoriteGroup(element);
		}
		
		return null;
	}
	
	public static ServerGroupImpl loadServerGroupFile(final File f) throws SAXException, IOException, ParserConfigurationException {
		Document doc = newDocumentBuilder().parse(f);
		
		Element element = doc.getDocumentElement();
		return loadServerGroup(element);
	}
	
	/**
	 * Nested ServerGroup elements recurse into child groups, and each Server element becomes a
	 * ServerImpl built from its attributes; attributes that are absent read as empty strings.
	 */
	private static ServerGroupImpl loadServerGroup(Element el) {
		ServerGroupImpl result = new ServerGroupImpl();
		
		String name = el.getAttribute(XMLATTR_NAME);
		result.setName(name);
		
		NodeList nls = el.getChildNodes();
		
		for (int i = 0;i < nls.getLength(); i++) {
			Node node = nls.item(i);
			if (!(node instanceof Element)) {
				continue;
			}
			
			Element element = (Element)node;			
			if (element.getNodeName().equalsIgnoreCase(XMLNODE_SERVER_GROUP)) {					
				ServerGroupImpl sg = loadServerGroup(element);
				result.getServerGroups().add(sg);
			} else if (element.getNodeName().equalsIgnoreCase(XMLNODE_SERVER)) {				
				ServerImpl sv = new ServerImpl();
				sv.setIP(element.getAttribute(XMLATTR_IP));
				int port = 0;
				// A missing or non-numeric port prints a stack trace and leaves the port at 0
				// instead of aborting the load.
				try {
					port = Integer.parseInt(element.getAttribute(XMLATTR_PORT));
				} catch(Exception ex) {
					ex.printStackTrace();
				}				
				sv.setPort(port);		
				
				sv.setUserName(element.getAttribute(XMLATTR_USER_NAME));
				sv.setPassword(element.getAttribute(XMLATTR_PASSWORD));
				sv.setAlias(element.getAttribute(XMLATTR_ALIAS));
								
				boolean pswSaved = false;
				pswSaved = Boolean.valueOf(element.getAttribute(XMLATTR_PASSWORD_SAVED));
				sv.setPasswordSaved(pswSaved);
			 
				// getElementsByTagName searches all descendants with an exact-case match, so the
				// first PointGroup in document order under this server becomes its favorite tree;
				// with none, the favorite group is left unset.
				NodeList nl = element.getElementsByTagName(XMLNODE_POINT_GROUP);
				if (nl.getLength() > 0) {
					FavoriteGroup fg = loadFavoriteGroup((Element)nl.item(0));
					sv.setFavoriteGroup(fg);
				}
				
				result.getServers().add(sv);
			}
		}

		return result;
	}
	
	public static void saveToXmlFile(ServerGroup sg, File file) 
			throws ParserConfigurationException, FileNotFoundException, 
			TransformerFactoryConfigurationError, TransformerException {
		
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      
		Element el = toElement(doc, sg);
        doc.appendChild(el);        
        
        serializeXML(doc, file);
	}
	
	private static void serializeXML(
			Document doc, File file) 
					throws TransformerFactoryConfigurationError, FileNotFoundException, TransformerException {
		// The indent-amount key is the Apache XSLT output property; with it each nesting level is
		// indented by two spaces.
		Transformer trans = TransformerFactory.newInstance().newTransformer();
        trans.setOutputProperty(OutputKeys.INDENT, "yes");
        trans.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        
        FileOutputStream fos = new FileOutputStream(file);
        
        try {
        	trans.transform(new DOMSource(doc), new StreamResult(fos));
        } finally {
        	// A failure while closing is printed rather than rethrown, so it does not replace an
        	// exception from transform.
        	try {
        		fos.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
	}
	
	/**
	 * Each server's favorite group is nested inside its Server element through the FavoriteGroup
	 * overload, producing the PointGroup that loadServerGroup later finds by tag name;
	 * getFavoriteGroup must return a non-null group, since its fields are read there.
	 */
	private static Element toElement(Document doc, ServerGroup serverGroup) {
		Element elServerGroups = doc.createElement(XMLNODE_SERVER_GROUP);
		elServerGroups.setAttribute(XMLATTR_NAME, serverGroup.getName());
		
		for (ServerGroup sg : serverGroup.getServerGroups()) {
			Element el = toElement(doc, sg);
			elServerGroups.appendChild(el);
		}
		
		for (Server sv : serverGroup.getServers()) {
			Element elServer = elServerGroups.getOwnerDocument().createElement(XMLNODE_SERVER);
						
			elServer.setAttribute(XMLATTR_IP, sv.getIP());
			elServer.setAttribute(XMLATTR_PORT, sv.getPort() + "");
			elServer.setAttribute(XMLATTR_USER_NAME, sv.getUserName());			
			elServer.setAttribute(XMLATTR_PASSWORD, sv.getPassword());
			elServer.setAttribute(XMLATTR_ALIAS, sv.getAlias());
			elServer.setAttribute(XMLATTR_PASSWORD_SAVED, sv.isPasswordSaved() + "");
			
			Element el = toElement(doc, sv.getFavoriteGroup());			
			elServer.appendChild(el);
			
			elServerGroups.appendChild(elServer);
		}
		
		return elServerGroups;
	}
	
}
