/*
 * Saves and loads a single FavoriteGroup tree as an XML file, with nested groups as child elements
 * and points written by FavoriteDBPoint.toElement. Loading reads the document's first child as the
 * root and walks it recursively. PointGroup and PointGroups elements both become nested groups,
 * and Point elements become points with optional limits and colour. Any other element is ignored.
 * The group tag names and the name attribute match those that FavoriteDir and FavoriteGroup use.
 */
package pellevel.db.client.model.navigate;

import com.pellevel.util.UtilColor;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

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

import pellevel.db.client.model.FavoriteDBPoint;
import pellevel.db.client.model.FavoriteGroup;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class SerializerXml {

	public static final String XMLNODE_POINT_GROUP = "PointGroup"; //$NON-NLS-1$
	public static final String XMLNODE_POINT_GROUPS = "PointGroups"; //$NON-NLS-1$
	public static final String XMLATTR_NAME = "name"; //$NON-NLS-1$
	public static final String XMLNODE_POINT = "Point"; //$NON-NLS-1$
	public static final String XMLATTR_COLOR = "color"; //$NON-NLS-1$
	public static final String XMLATTR_LIMIT_HIGH = "limitHigh"; //$NON-NLS-1$
	public static final String XMLATTR_LIMIT_LOW = "limitLow"; //$NON-NLS-1$

	/**
	 * The file is opened by serializeXML, which closes it even when the transform fails; an
	 * existing file is overwritten.
	 */
	public static void saveToXml(FavoriteGroup favoriteGroup, File file)
			throws ParserConfigurationException, FileNotFoundException, TransformerFactoryConfigurationError,
			TransformerException {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		Document doc = documentBuilder.newDocument();

		Element el = toElement(doc, favoriteGroup);
		doc.appendChild(el);

		serializeXML(doc, file);
	}

	private static Element toElement(Document doc, FavoriteGroup favoriteGroup) {
		// Even the outermost group is written as PointGroup, so loadFavoriteGroupFile returns it
		// as a group rather than a folder.
		Element elDBPointGroups = doc.createElement(XMLNODE_POINT_GROUP);
		elDBPointGroups.setAttribute(XMLATTR_NAME, favoriteGroup.getName());

		// Nested groups are written before the group's own points. Loading fills the two lists
		// separately in document order, so the order within each list survives a round trip.
		Vector fgs = favoriteGroup.getFavoriteGroups();
		for (int i = 0; i < fgs.size(); i++) {
			FavoriteGroup fg = (FavoriteGroup) fgs.get(i);
			Element el = toElement(doc, fg);
			elDBPointGroups.appendChild(el);
		}

		Vector fps = favoriteGroup.getFavoriteDBPoints();
		for (int i = 0; i < fps.size(); i++) {

			// Name, limits and colour are written as they are read on load.
			FavoriteDBPoint fp = (FavoriteDBPoint) fps.get(i);
			elDBPointGroups.appendChild(fp.toElement(doc));
		}

		return elDBPointGroups;
	}

	public static FavoriteGroup loadFavoriteGroupFile(File f) throws SAXException, IOException,
			ParserConfigurationException {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities from the loaded file
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		documentBuilderFactory.setExpandEntityReferences(false);
		Document doc = documentBuilderFactory.newDocumentBuilder().parse(f);
		// If the document begins with a comment or processing instruction, the first child is not
		// the root element and null is returned.
		Node node = doc.getFirstChild();
		if (node != null && node instanceof Element) {
			Element element = (Element) node;
			return loadFavoriteGroup(element);
		}
		return null;
	}

	private static FavoriteGroup loadFavoriteGroup(Element el) {
		FavoriteGroup result = new FavoriteGroup();

		String name = el.getAttribute(XMLATTR_NAME);
		result.setName(name);

		NodeList nls = el.getChildNodes();
		for (int i = 0; i < nls.getLength(); i++) {
			Node node = nls.item(i);
			if (node instanceof Element) {
				Element element = (Element) node;

				// Tag names are matched ignoring case, and PointGroups is accepted as well, so
				// folder-style files load as nested groups instead of being dropped.
				if (element.getNodeName().equalsIgnoreCase(XMLNODE_POINT_GROUP)
						|| element.getNodeName().equalsIgnoreCase(XMLNODE_POINT_GROUPS)) {
					FavoriteGroup gp = loadFavoriteGroup(element);
					result.getFavoriteGroups().add(gp);
				} else if (element.getNodeName().equalsIgnoreCase(XMLNODE_POINT)) {
					loadFavoriteDBPoint(element, result);
				}
			}
		}
		return result;
	}

	private static void loadFavoriteDBPoint(Element el, FavoriteGroup parent) {

		FavoriteDBPoint favoriteDBPoint = new FavoriteDBPoint();

		// The name attribute wins. Without it, the value of the last text child is used, e.g.
		// Point element text PUMP1 gives PUMP1. With neither, the name stays null.
		Attr attrPointName = el.getAttributeNode(XMLATTR_NAME);
		String pointName = null;
		if (attrPointName != null)
			pointName = attrPointName.getValue();
		if (pointName == null) {
			NodeList nl = el.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++) {
				Node node = nl.item(i);
				if (node instanceof Text)
					pointName = ((Text) node).getNodeValue();
			}
		}
		favoriteDBPoint.setDBPointName(pointName);

		Attr attrLimitHigh = el.getAttributeNode(XMLATTR_LIMIT_HIGH);
		if (attrLimitHigh != null) {
			// A value that is not a decimal integer, such as 12.5, throws NumberFormatException,
			// which propagates out and ends the whole load.
			Integer limitHigh = new Integer(attrLimitHigh.getValue());
			favoriteDBPoint.setLimitHigh(limitHigh);
		}

		Attr attrLimitLow = el.getAttributeNode(XMLATTR_LIMIT_LOW);
		if (attrLimitLow != null) {
			Integer limitLow = new Integer(attrLimitLow.getValue());
			favoriteDBPoint.setLimitLow(limitLow);
		}

		Attr attrColor = el.getAttributeNode(XMLATTR_COLOR);
		if (attrColor != null) {
			Color color = UtilColor.decode(attrColor.getValue());
			favoriteDBPoint.setColor(color);
		}

		parent.getFavoriteDBPoints().add(favoriteDBPoint);
	}

	private static void serializeXML(Document document, File file) throws TransformerFactoryConfigurationError,
			FileNotFoundException, TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2"); //$NON-NLS-1$ //$NON-NLS-2$
		// The stream is opened here, rather than passing the File to StreamResult, so that it can
		// be closed explicitly in the finally block.
		FileOutputStream fos = new FileOutputStream(file);
		try {
			transformer.transform(new DOMSource(document), new StreamResult(fos));
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				// nothing left to do if closing fails
			}
		}
	}
}
