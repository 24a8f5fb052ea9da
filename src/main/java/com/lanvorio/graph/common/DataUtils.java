/*
 * Converts drawing containers and their elements to and from XML, SVG and gzip-compressed Java
 * serialization, and answers small questions about elements such as whether they are static or
 * overlap. On export, containerToXML walks the container and asks each element for its own XML,
 * while appemdElementValue writes single property values as a numeric class id plus a string
 * value. On import, readContainerFromXML parses the document, readElementsFromXML rebuilds each
 * element by reflection from its class attribute, and readXMLElementValue turns property strings
 * back into objects. Parent links are restored through a per-document map of ref ids, so a parent
 * must appear in the XML before its children. The static initializer fills the id-to-class-name
 * table and the type value that is passed to XXTEA.switch_type after each XML load.
 */
package com.lanvorio.graph.common;

import com.pellevel.net.log.OPLogger;
import com.pellevel.net.utils.XMLUtils;
import com.lanvorio.ext.BarChartDataSet;
import com.lanvorio.ext.DCSSingleElement;
import com.lanvorio.ext.GBar;
import com.lanvorio.ext.GBarChart;
import com.lanvorio.ext.GCalcPoint;
import com.lanvorio.ext.GDasPoint;
import com.lanvorio.ext.GDialChart;
import com.lanvorio.ext.GPieChart;
import com.lanvorio.ext.GTimeText;
import com.lanvorio.ext.PieChartDataSet;
import com.lanvorio.ext.trend.GTrend;
import com.lanvorio.ext.trend.GTrendType;
import com.lanvorio.ext.trend.TrendLineCollection;
import com.lanvorio.graph.GArc;
import com.lanvorio.graph.GArea;
import com.lanvorio.graph.GButton;
import com.lanvorio.graph.GCheckBox;
import com.lanvorio.graph.GComboBox;
import com.lanvorio.graph.GComplexShape;
import com.lanvorio.graph.GConst;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GEllipse;
import com.lanvorio.graph.GGrid;
import com.lanvorio.graph.GGroup;
import com.lanvorio.graph.GImage;
import com.lanvorio.graph.GLink;
import com.lanvorio.graph.GPasswordTextField;
import com.lanvorio.graph.GPolyLine;
import com.lanvorio.graph.GPolygon;
import com.lanvorio.graph.GRectangle;
import com.lanvorio.graph.GText;
import com.lanvorio.graph.GTextField;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.GWebView;
import com.lanvorio.graph.IGContainer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.object.DataIteratorHandler;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.Filter;
import com.lanvorio.graph.common.object.GroupVarMap;
import com.lanvorio.graph.common.object.PointNamesList;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.common.object.ShapeSegmentArrayList;
import com.lanvorio.graph.common.object.exception.IllegalDataFormatException;
import com.lanvorio.graph.ui.GElementUI;
import com.lanvorio.graph.ui.viewer.GBackGround;
import com.lanvorio.graph.xml.XMLExportContent;
import com.lanvorio.graphobfyscated.FillUtils;
import com.lanvorio.graphobfyscated.StrokeUtils;
import com.lanvorio.graphobfyscated.encrypt.XXTEA;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataUtils {

	/**
	 * Charset used by every writer in this class and declared in the XML header that
	 * containerToXML emits.
	 */
	public static final String XML_ENCODE = "UTF-8";

	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Property class ids, written as the class attribute by appemdElementValue and switched on by
	 * readXMLElementValue; a stored id must keep its number or existing files will decode as the
	 * wrong type.
	 */
	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_INT
	= 1;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_FLOAT
	= 2;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_DOUBLE
	= 3;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_STRING
	= 4;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_BOOLEAN
	= 5;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_COLOR
	= 10;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_RECTBOUNDS
	= 11;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_DRAWSTROKE
	= 12;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_DRAWFILL
	= 13;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_FONT
	= 14;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_LIST
	= 15;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_TPC
	= 20;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_TRENDTYPE
	= 21;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_VARMAP
	= 22;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_SHAPESEGMENT_ARRAYLIST
	= 23;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_PNL = 24;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_PIECHART_DATASET
	= 25;

	public static final int XML_ELEMENT_PROPERTY_CLASSTYPE_BARCHART_DATASET
	= 26;

	// numeric class ids used in the XML "class" attribute, mapped to element class names
	private static final Map ELEMENT_TYPE_MAP = new HashMap();

	/**
	 * Stays -2 until the static block replaces it with XXTEA.type(); readContainerFromXML passes
	 * this value to XXTEA.switch_type after each load.
	 */
	private static int type = -2;

	static {
		// Every id used in the XML class attribute of an element needs an entry here, or
		// getClassName returns null and readElementsFromXML fails with a NullPointerException.
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_RECTANGLE), GRectangle.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_ELLIPSE), GEllipse.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_POLYLINE), GPolyLine.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_POLYGON), GPolygon.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_ARC), GArc.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_IMAGE), GImage.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_BUTTON), GButton.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_TEXT), GText.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_GROUP), GGroup.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_AREA), GArea.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_LINK), GLink.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_COMPLEXSHAPE), GComplexShape.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_DASPOINT), GDasPoint.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_TIME), GTimeText.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_CALCPOINT), GCalcPoint.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_BAR), GBar.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_DIAL_CHART), GDialChart.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_PIE_CHART), GPieChart.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_BAR_CHART), GBarChart.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_TREND), GTrend.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_GRID), GGrid.class.getName());
		ELEMENT_TYPE_MAP.put(new Integer(GConst.TYPE_WEBVIEW), GWebView.class.getName());
		ELEMENT_TYPE_MAP.put(Integer.valueOf(GConst.TYPE_COMBOBOX), GComboBox.class.getName());
		ELEMENT_TYPE_MAP.put(Integer.valueOf(GConst.TYPE_CHECKBOX), GCheckBox.class.getName());
		ELEMENT_TYPE_MAP.put(Integer.valueOf(GConst.TYPE_TEXTFIELD), GTextField.class.getName());
		ELEMENT_TYPE_MAP.put(Integer.valueOf(GConst.TYPE_PASSWORD_TEXTFIELD), GPasswordTextField.class.getName());

		// Runs once at class load, so getType and readContainerFromXML see the same value for the
		// life of the class loader.
		type = XXTEA.type();
		OPLogger.warning("License canvas type:" + type);
	}

	public static final int getType() {
		return type;
	}

	/**
	 * Inverse of appemdElementValue: dataType is the class attribute and content the value
	 * attribute. Numeric types throw NumberFormatException on text that does not parse. Boolean
	 * yields false for anything other than "true" in any case, so "yes" reads as false. An id with
	 * no case here returns content unchanged as a String.
	 */
	public static final Object readXMLElementValue(int dataType,
			String content) {
		switch (dataType) {
		case XML_ELEMENT_PROPERTY_CLASSTYPE_INT :
			return new Integer(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_FLOAT :
			return new Float(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_DOUBLE :
			return new Double(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_STRING :
			return StringUtils.getXmlAttribute(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_BOOLEAN :
			return Boolean.valueOf(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_COLOR :
			return ColorUtils.stringToColor(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_RECTBOUNDS :
			return ObjectUtils.stringToRectBounds(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_DRAWSTROKE :
			return StrokeUtils.stringToDrawStroke(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_DRAWFILL :
			return FillUtils.stringToDrawFill(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_FONT :
			return FontUtils.stringToFont(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_LIST :
			return ObjectUtils.stringToPointList(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_TPC :
			return ObjectUtils.stringToTrendLineCollection(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_TRENDTYPE :
			return ObjectUtils.stringToTrendType(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_VARMAP :
			return ObjectUtils.stringToGroupVarMap(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_SHAPESEGMENT_ARRAYLIST :
			return ObjectUtils.stringToSegmentArrayList(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_PNL :
			return ObjectUtils.stringToPointNamesList(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_PIECHART_DATASET :
			return ObjectUtils.stringToPieChartDataSet(content);
		case XML_ELEMENT_PROPERTY_CLASSTYPE_BARCHART_DATASET :
			return  ObjectUtils.stringToBarChartDataSet(content);
		}

		return content;
	}

	/**
	 * Appends the attribute pair class="id" value="text", with no leading space, so the caller
	 * must supply the separator; for example Integer 5 gives class="1" value="5". A value matching
	 * none of the instanceof checks, including null, appends nothing. Only String values pass
	 * through StringUtils.getXMLString; the other encoders are relied on to produce text that is
	 * valid inside a quoted attribute.
	 */
	public static final void appemdElementValue(StringBuffer buffer,Object value) {

		if(value instanceof Integer){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_INT+"\" value=\""+value+"\"");
		}else if(value instanceof Float){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_FLOAT+"\" value=\""+value+"\"");
		}else if(value instanceof Double){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_DOUBLE+"\" value=\""+value+"\"");
		}else if(value instanceof String){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_STRING+"\" value=\""+StringUtils.getXMLString(value.toString()) + "\"");
		}else if(value instanceof Boolean){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_BOOLEAN+"\" value=\""+value.toString()+"\"");
		}else if(value instanceof Color){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_COLOR+"\" value=\""+ColorUtils.getColorHexString((Color)value)+"\"");
		}else if(value instanceof Font){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_FONT+"\" value=\""+FontUtils.getFontString((Font)value)+"\"");
		}else if(value instanceof DrawStroke){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_DRAWSTROKE+"\" value=\""+StrokeUtils.getDrawStrokeString((DrawStroke)value)+"\"");
		}else if(value instanceof DrawFill){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_DRAWFILL+"\" value=\""+FillUtils.getDrawFillString((DrawFill)value)+"\"");
		}else if(value instanceof RectBounds){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_RECTBOUNDS+"\" value=\""+ObjectUtils.rectBoundsToXMLString((RectBounds)value)+"\"");
		}else if(value instanceof ArrayList){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_LIST+"\" value=\""+ObjectUtils.pointsToXMLString((ArrayList)value)+"\"");
		}else if(value instanceof TrendLineCollection){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_TPC+"\" value=\""+ObjectUtils.trendLineCollectionToXMLString((TrendLineCollection)value)+"\"");
		}else if(value instanceof PointNamesList){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_PNL+"\" value=\""+ObjectUtils.pointNameList2String2((PointNamesList)value)+"\"");

		}else if(value instanceof GTrendType){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_TRENDTYPE+"\" value=\""+ObjectUtils.trendTypeToXMLString((GTrendType)value)+"\"");
		}else if(value instanceof GroupVarMap){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_VARMAP+"\" value=\""+ObjectUtils.groupVarMapToXMLString((GroupVarMap)value)+"\"");
		}else if(value instanceof ShapeSegmentArrayList){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_SHAPESEGMENT_ARRAYLIST+"\" value=\""+ObjectUtils.shapeSegmentArrayListToXMLString((ShapeSegmentArrayList)value)+"\"");
		}else if(value instanceof PieChartDataSet){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_PIECHART_DATASET+"\" value=\""+ObjectUtils.pieChartDataSetToXMLString((PieChartDataSet)value)+"\"");
		}else if(value instanceof BarChartDataSet){
			buffer.append("class=\""+DataUtils.XML_ELEMENT_PROPERTY_CLASSTYPE_BARCHART_DATASET+"\" value=\""+ObjectUtils.barChartDataSetToXMLString((BarChartDataSet)value)+"\"");
		}
	}

	/**
	 * Builds the whole document in memory: header, <Openplant> root, optional background, then
	 * <Elements> with each element's own XML. The size attribute is container.size(), taken before
	 * filtering, so it can be larger than the number of elements written when filter rejects some.
	 * A null filter exports every element reached by iteratorRoot.
	 */
	public static String containerToXML(GDataContainer container,boolean exportProperty,boolean exportBackGround,Filter filter){
		final StringBuffer buffer = new StringBuffer(

				"<?xml version='1.0' encoding='UTF-8'?>" + LINE_SEPARATOR + "<Openplant>" + LINE_SEPARATOR);
		if(exportBackGround){
			buffer.append(container.getBackGround().toXML(null));
		}
		buffer.append("<Elements size=\""+container.size()+"\">" + LINE_SEPARATOR);
		final XMLExportContent xmlContent = new XMLExportContent(
				false,exportBackGround);
		container.iteratorRoot(new DataIteratorHandler() {
			public void handle(IGElement element) {
				// filt returning false skips the element.
				if(filter!=null && !filter.filt(element)) return;
				buffer.append(element.toXML(xmlContent));
			}
		});
		buffer.append("</Elements>" + LINE_SEPARATOR);
		buffer.append("</Openplant>");

		return buffer.toString();
	}

	/**
	 * Full export with background and no filter.
	 */
	public static String containerToXML(
			GDataContainer container) throws IOException {

		return containerToXML(container, true, true, null);
	}

	/**
	 * Writes UTF-8 XML and closes both the writer and the caller's stream, so out cannot be reused
	 * afterward.
	 */
	public static void writeContainerXML(GDataContainer container,
			OutputStream out) throws IOException {
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(out, XML_ENCODE);
			writer.write(containerToXML(container));
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				writer.close();
				out.close();
			} catch (IOException e) {
				throw e;
			}
		}
	}

	/**
	 * Loads elements and optionally the background into container. A child tag of the root other
	 * than BackGround that comes before any Elements or accepted BackGround tag throws
	 * IllegalDataFormatException; once either has been seen, later unknown tags are ignored. A
	 * single refMap is shared across all Elements blocks, so refs can link between blocks.
	 */
	public static void readContainerFromXML(GDataContainer container,InputStream in,
			boolean readBG,GArea area) throws IllegalDataFormatException {
		Element root = XMLUtils.parse(in).getDocumentElement();
		NodeList childs = root.getChildNodes();
		int size = childs.getLength();
		Map refMap = new HashMap();
		boolean exception = true;
		for(int i=0;i<size;i++){
			Node child = childs.item(i);
			if(child instanceof Element){
				Element curElement = (Element)child;
				String tagName = curElement.getTagName();
				String className;
				if("Elements".equals(tagName)){
					exception = false;
					NodeList elements = curElement.getChildNodes();
					readElementsFromXML(container,elements,refMap,area);
				}else if(readBG && "BackGround".equals(tagName)){
					exception = false;
					if(area!=null){
						className = curElement.getAttribute("class");
						GBackGround bg = null;
						try {
							// The class name comes from the document, so it must resolve to a
							// GBackGround subtype before it is instantiated.
							checkClassType(className, GBackGround.class);
							bg = (GBackGround) ReflectUtils.createInstance(className, null, null);
						} catch (Exception e) {
							throw new IllegalDataFormatException(e);
						}
						bg.parseXMLProperty(curElement.getChildNodes());
						area.setDrawFill(bg.getFill());
						area.setBackGroundImageURL(bg.getImageURL());
					}else{
						className = curElement.getAttribute("class");
						GBackGround bg = null;
						try {
							checkClassType(className, GBackGround.class);
							bg = (GBackGround) ReflectUtils.createInstance(className, null, null);
						} catch (Exception e) {
							throw new IllegalDataFormatException(e);
						}
						bg.parseXMLProperty(curElement.getChildNodes());
						container.setBackGround(bg);
					}
				}
				// BackGround is exempt so that a background tag skipped while readBG is false does
				// not fail the load.
				if(exception && !"BackGround".equals(tagName))
					throw new IllegalDataFormatException();
			}
		}
		// Runs after every element has been added, so it receives the fully loaded container.
		XXTEA.switch_type(container, type);
	}

	/**
	 * Throws if className does not resolve to baseType or a subtype. Class.forName is called with
	 * initialize false, so static initializers of the named class do not run during the check. The
	 * thread context loader is tried first, falling back to this class's loader when it is null or
	 * cannot find the class.
	 */
	private static void checkClassType(String className, Class baseType)
	throws ClassNotFoundException, IllegalDataFormatException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if(loader==null) loader = DataUtils.class.getClassLoader();
		Class clazz;
		try {
			clazz = Class.forName(className, false, loader);
		} catch (ClassNotFoundException e) {
			clazz = Class.forName(className, false, DataUtils.class.getClassLoader());
		}
		if(!baseType.isAssignableFrom(clazz))
			throw new IllegalDataFormatException();
	}

	/**
	 * A numeric class attribute such as "1" is looked up in ELEMENT_TYPE_MAP and returns null for
	 * an unregistered id; any other text is taken as a fully qualified class name.
	 */
	private static final String getClassName(String classTagContent){
		if(StringUtils.isInteger(classTagContent))
			return (String) ELEMENT_TYPE_MAP.get(new Integer(classTagContent));
		return classTagContent;
	}

	/**
	 * Creates one element per child Element node, in document order. ref registers the new element
	 * in refMap and pref looks up its parent, so a parent must come earlier in the document than
	 * its children. A missing attribute reads as an empty string, which is never stored in refMap.
	 */
	private static void readElementsFromXML(GDataContainer container,
			NodeList elements, Map refMap,GArea area)
	throws IllegalDataFormatException {
		int size = elements.getLength();

		for(int index=0;index<size;index++){
			Node curNode = elements.item(index);
			if(curNode instanceof Element){

				Element elementObj = (Element)curNode;
				String classTagContent = elementObj.getAttribute("class");
				String className = getClassName(classTagContent);
				if(StringUtils.isEmpty(className))
					throw new NullPointerException("clazz:"+classTagContent+",className:"+className);
				String ref = elementObj.getAttribute("ref");
				String pref = elementObj.getAttribute("pref");
				IGElement element = null;
				try {
					checkClassType(className, IGElement.class);
					element = (IGElement) ReflectUtils.createInstance(className, null, null);
				} catch (Exception e) {
					throw new IllegalDataFormatException(e);
				}

				if(!StringUtils.isEmpty(ref)){
					refMap.put(ref, element);
				}

				// The element registered under pref must implement IGContainer for this cast to
				// succeed.
				IGContainer parentElement = (IGContainer)refMap.get(pref);

				if(parentElement!=null)
					element.setContainer(parentElement);

				element.parseXMLProperty(elementObj.getChildNodes());

				// When importing into an area, top-level elements become children of that area and
				// every element is shifted by the area's x and y. For example, an element at (10,
				// 20) loaded into an area at (100, 50) ends up at (110, 70).
				if(area!=null){
					if(element.getContainer()==null){
						element.setContainer(area);
					}

					RectBounds bounds = area.getBounds();

					ElementUtils.moveElement(container, element, bounds.getX(), bounds.getY(), false);
				}

				container.addElement(element, true);
			}
		}
	}

	/**
	 * Serializes obj through a gzip stream into memory. Closing the object stream closes the gzip
	 * stream and writes its trailer, which must happen before toByteArray or the bytes would be an
	 * incomplete gzip stream.
	 */
	public static byte[] toByteByGZIP(Object obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gos = new GZIPOutputStream(bos);

		ObjectOutputStream out = new ObjectOutputStream(gos);
		out.writeObject(obj);
		out.flush();

		out.close();
		bos.close();

		return bos.toByteArray();
	}

	/**
	 * Reverses toByteByGZIP; obj's class and those it refers to must be loadable here, or
	 * ClassNotFoundException is thrown.
	 */
	public static Object toObjectByGZIP(byte[] byteArray) throws IOException,
	ClassNotFoundException {
		ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
		GZIPInputStream gis = new GZIPInputStream(bis);
		ObjectInputStream oin = new ObjectInputStream(gis);

		Object obj = oin.readObject();

		oin.close();
		gis.close();

		return obj;
	}

	/**
	 * Same format as toByteByGZIP but written straight to out, which is closed when done.
	 */
	public static void writeObjecByGZip(OutputStream out,Object obj) throws IOException {
		GZIPOutputStream gos = new GZIPOutputStream(out);

		ObjectOutputStream oout = new ObjectOutputStream(gos);
		oout.writeObject(obj);
		oout.flush();

		oout.close();
		gos.close();

		out.close();
	}

	/**
	 * Reads one object written by writeObjecByGZip. The finally block closes the caller's stream
	 * whether or not reading succeeds.
	 */
	public static Object readObjecByGZip(InputStream in) throws IOException,ClassNotFoundException{
		Object obj = null;
		GZIPInputStream gis = null;
		ObjectInputStream oin = null;
		try {
			gis = new GZIPInputStream(in);
			oin = new ObjectInputStream(gis);
			obj = oin.readObject();
		} catch (ClassNotFoundException e) {
			throw e;
		}finally{
			if(oin!=null) oin.close();
			if(gis!=null) gis.close();

			in.close();
		}
		return obj;
	}

	public static void saveStringFile(String fileName,
			String content) throws IOException {
		if(fileName==null) return;
		if(fileName.startsWith("file:")){
			fileName = fileName.substring("file:".length());
			while(fileName.startsWith("//")){
				fileName = fileName.substring(1);
			}
			if(fileName.matches("/[A-Za-z]:.*")){
				fileName = fileName.substring(1);
			}
		}

		OutputStream out = null;
		Writer writer = null;
		try {
			out = new FileOutputStream(fileName);
			writer = new OutputStreamWriter(out,DataUtils.XML_ENCODE);
			writer.write(content);
		} catch (IOException e) {
			throw e;
		}finally{
			try {
				if(writer!=null) writer.close();
				if(out!=null) out.close();
			} catch (IOException e) {
				throw e;
			}
		}
	}

	/**
	 * Produces a fixed 1000 by 800 SVG whose viewBox matches that size, so it is not fitted to the
	 * drawing's real extent. The background is written first so elements paint over it, and then
	 * each element's SVG comes from the viewer's UI object for it, one per line.
	 */
	public static String viewerToSVG(
			final GViewer viewer) {
		GDataContainer container = viewer.getDataContainer();
		StringBuffer buf = new StringBuffer();
		int width = 1000;
		int height = 800;
		buf.append("<?xml version='1.0' encoding='UTF-8'?>");

		buf.append("<svg width='" + width + "' height='" + height + "' ");
		buf.append("viewBox='" + "0 0 " + width + " " + height + "' ");
		buf.append("xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink' zoomAndPan='disable'>");

		final StringBuffer content = new StringBuffer();
		GBackGround backGround = container.getBackGround();

		content.append(backGround.toSVG() + "\n");
		container.iterator(new DataIteratorHandler() {
			public void handle(IGElement element) {

				GElementUI draw = viewer.getElementUI(element);
				content.append(draw.toSVG() + "\n");
			}
		});
		buf.append("");
		buf.append(content);
		buf.append("</svg>");
		return buf.toString();
	}

	/**
	 * Writes viewerToSVG output through saveStringFile, so "file:" URLs are accepted as the file
	 * name.
	 */
	public static void containerSVGToFile(String fileName,
			GViewer viewer) throws IOException {
		saveStringFile(fileName, viewerToSVG(viewer));
	}

	/**
	 * An element is static only if it has no refresh or mouse-event script, is not one of the
	 * listed data-driven types, and, for a group, none of its direct children has a script. Nested
	 * groups are checked only for their own scripts, not their children's. An empty group is
	 * judged by its own scripts alone.
	 */
	public static boolean isStaticElement(IGElement element){
		if(element instanceof GGroup){
			GGroup group = (GGroup)element;
			List list = group.getElementsList();
			if(list !=null && list.size()>0){
				for(IGElement e:(List<IGElement>)list){
					if(!checkScript(e)){
						return false;
					}
				}
			}
		}
		if(element instanceof DCSSingleElement){
			return false;
		}else if(element instanceof GTrend){
			return false;
		}else if(element instanceof GCalcPoint){
			return false;
		}else if(element instanceof GTimeText){
			return false;
		}else if(element instanceof GPieChart){
			return false;
		}else if(element instanceof GBarChart){
			return false;
		}
		return checkScript(element);
	}

	/**
	 * Returns true only when both the refresh script and the mouse-event script are empty.
	 */
	private static boolean checkScript(IGElement element){
		if(!StringUtils.isEmpty(element.getRefreshScript())){
			return false;
		}
		if(!StringUtils.isEmpty(element.getMouseEventScript())){
			return false;

		}
		return true;
	}

	/**
	 * Tests whether the two bounding rectangles overlap, edges included, so rectangles that only
	 * touch count as joined. For example, src at x 0 with width 10 and target at x 10 pass the x
	 * test because 0 <= 10 + w and 0 + 10 >= 10. The y axis is tested the same way.
	 */
	public static boolean isJoin(IGElement src,IGElement target){
		RectBounds srcBounds = src.getBounds();
		RectBounds targetBounds = target.getBounds();
		int srcX = srcBounds.getX();
		int srcY = srcBounds.getY();
		int srcW = srcBounds.getWidth();
		int srcH = srcBounds.getHeight();
		int tarX = targetBounds.getX();
		int tarY = targetBounds.getY();
		int tarW = targetBounds.getWidth();
		int tarH = targetBounds.getHeight();

		if(srcX<= tarX+tarW && srcX+srcW >=tarX && srcY<=tarY+tarH && srcY+srcH>=tarY){
			return true;
		}else{
			return false;
		}
	}
}
