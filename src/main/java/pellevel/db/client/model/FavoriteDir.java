/*
 * Models a named folder of favorite point groups that serves both as a Swing TreeNode and as a
 * unit saved to and loaded from XML. load parses a file and passes its first root element to the
 * package constructor. That constructor recurses, turning PointGroups children into sub-folders
 * and PointGroup children into FavoriteGroup instances. save does the reverse through toElement
 * and an indenting Transformer. The tree callbacks treat sub-folders as coming first and groups
 * after them, and getChildAt, getIndex and children all depend on that order.
 */
package pellevel.db.client.model;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FavoriteDir implements TreeNode {

	private String name;

	private FavoriteDir parent;

	/**
	 * Sub-folders, kept ahead of favoriteGroups in the combined child index space, so indexes 0 to
	 * size-1 map here.
	 */
	private Vector favoriteDirs = new Vector();

	private Vector favoriteGroups = new Vector();

	public FavoriteDir() {
	}

	public FavoriteDir(FavoriteDir p, String n) {
		parent = p;
		name = n;
	}

	/**
	 * Builds the subtree from a parsed element; p becomes this node's parent, and load passes null
	 * for the root so getParent stops there.
	 */
	protected FavoriteDir(Element el, FavoriteDir p) {
		parent = p;
		String tag = el.getTagName();
		// A root tagged OPSNAP, in any case, becomes a single group named DEFAULT. Every child
		// node, element or not, except whitespace-only text, adds a point named by its text content.
		if (tag.equalsIgnoreCase("OPSNAP")) { //$NON-NLS-1$
			name = "DEFAULT"; //$NON-NLS-1$
			FavoriteGroup favoriteGroup = new FavoriteGroup();
			favoriteGroup.setName(name);
			favoriteGroups.add(favoriteGroup);
			NodeList nls = el.getChildNodes();
			for (int i = 0; i < nls.getLength(); i++) {
				Node node = nls.item(i);
				String pointName = node.getTextContent();
				if (node.getNodeType() == Node.TEXT_NODE && pointName.trim().length() == 0)
					continue;
				FavoriteDBPoint favoritePoint = new FavoriteDBPoint();
				favoritePoint.setDBPointName(pointName);
				favoriteGroup.getFavoriteDBPoints().add(favoritePoint);
			}
			return;
		}

		// DOM getAttribute returns an empty string, not null, when the name attribute is missing.
		name = el.getAttribute(XMLATTR_NAME);
		NodeList nls = el.getChildNodes();
		for (int i = 0; i < nls.getLength(); i++) {
			Node node = nls.item(i);
			if (node instanceof Element) {
				Element element = (Element) node;

				// Tag names are compared ignoring case; elements with any other tag, and all
				// non-element nodes, are skipped without error.
				if (element.getNodeName().equalsIgnoreCase(FavoriteGroup.XMLNODE_POINT_GROUP)) {
					FavoriteGroup gp = new FavoriteGroup(element, this);
					favoriteGroups.add(gp);
				} else if (element.getNodeName().equalsIgnoreCase(XMLNODE_POINT_GROUPS)) {
					FavoriteDir gps = new FavoriteDir(element, this);
					favoriteDirs.add(gps);
				}
			}
		}
	}

	public static final String XMLNODE_POINT_GROUPS = "PointGroups"; //$NON-NLS-1$

	public static final String XMLATTR_NAME = "name"; //$NON-NLS-1$

	public String getName() {
		return name;
	}

	public void setName(String n) {
		name = n;
	}

	public Vector getFavoriteDirs() {
		return favoriteDirs;
	}

	public void setFavoriteDirs(Vector groups) {
		favoriteDirs = groups;
	}

	public Vector getFavoriteGroups() {
		return favoriteGroups;
	}

	public void setFavoriteGroups(Vector group) {
		favoriteGroups = group;
	}

	public void setParent(FavoriteDir p) {
		parent = p;
	}

	/**
	 * Writes sub-folders before groups, and the constructor reads children back in document order,
	 * so a save followed by a load keeps both lists in order.
	 */
	protected Element toElement(Document doc) {
		Element elDBPointGroups = doc.createElement(XMLNODE_POINT_GROUPS);
		elDBPointGroups.setAttribute(XMLATTR_NAME, getName());
		for (int i = 0; i < favoriteDirs.size(); i++) {

			FavoriteDir gps = (FavoriteDir) favoriteDirs.get(i);
			elDBPointGroups.appendChild(gps.toElement(doc));
		}

		for (int i = 0; i < favoriteGroups.size(); i++) {
			FavoriteGroup g = (FavoriteGroup) favoriteGroups.get(i);
			elDBPointGroups.appendChild(g.toElement(doc));
		}
		return elDBPointGroups;
	}

	public String toString() {
		return name;
	}

	public static void save(FavoriteDir pgs, File f) throws Exception {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		Document doc = docFactory.newDocumentBuilder().newDocument();
		// The folder element becomes the document root, which is what load later finds through
		// getFirstChild.
		doc.appendChild(pgs.toElement(doc));
		Transformer trans = TransformerFactory.newInstance().newTransformer();
		trans.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
		trans.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2"); //$NON-NLS-1$ //$NON-NLS-2$
		trans.transform(new DOMSource(doc), new StreamResult(f));
	}

	public static FavoriteDir load(File f) throws Exception {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities from the loaded file
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		docFactory.setExpandEntityReferences(false);
		Document doc = docFactory.newDocumentBuilder().parse(f);
		// Only the very first child is examined, so a file that begins with a comment or
		// processing instruction yields null rather than a folder.
		Node node = doc.getFirstChild();
		if (node != null && node instanceof Element) {
			Element element = (Element) node;
			return new FavoriteDir(element, null);
		}
		return null;
	}

	private Vector children = new Vector();

	public Enumeration children() {
		// The shared buffer is rebuilt on each call so it reflects current contents; e.g. 2
		// folders and 3 groups enumerate as 5 items, folders first.
		children.clear();
		children.addAll(favoriteDirs);
		children.addAll(favoriteGroups);
		return Collections.enumeration(children);
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public TreeNode getChildAt(int childIndex) {

		// Example: with 2 folders, index 1 returns the second folder and index 3 returns
		// favoriteGroups element 1.
		if (childIndex < favoriteDirs.size())
			return (FavoriteDir) favoriteDirs.get(childIndex);
		else
			return (FavoriteGroup) favoriteGroups.get(childIndex - favoriteDirs.size());
	}

	public int getChildCount() {
		return favoriteDirs.size() + favoriteGroups.size();
	}

	public int getIndex(TreeNode node) {
		// Groups are offset by the folder count; e.g. with 2 folders, the group stored at position
		// 0 reports index 2.
		if (node instanceof FavoriteDir)
			return favoriteDirs.indexOf(node);
		else
			return favoriteDirs.size() + favoriteGroups.indexOf(node);
	}

	public TreeNode getParent() {
		return parent;
	}

	/**
	 * Returns false even when the folder is empty, so every folder is drawn as an expandable node.
	 */
	public boolean isLeaf() {
		return false;
	}

}
