/*
 * Holds a named, ordered list of FavoriteDBPoint entries and exposes them to a Swing tree as this
 * node's children. Points are matched by name ignoring case. addFavoriteDBPointByName refuses a
 * second entry whose name differs only in case, and removal and lookup use the same comparison.
 * The XML constructor reads, and toElement writes, a PointGroup element with one child element per
 * point. getDBPoints resolves the stored names through the application's access control.
 */
package pellevel.db.client.model;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import pellevel.srd.common.gui.CommonContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FavoriteGroup implements TreeNode {
	public FavoriteGroup() {
	}

	/**
	 * 
	 * @param parent
	 *            parent node
	 * @param n
	 *            name of node
	 */
	public FavoriteGroup(FavoriteDir parent, String n) {
		this.parent = parent;
		name = n;
	}

	/**
	 * Every child element is taken as a point whatever its tag; text and comment nodes between the
	 * elements are ignored.
	 */
	protected FavoriteGroup(Element el, FavoriteDir p) {
		parent = p;
		name = el.getAttribute(XMLATTR_NAME);

		NodeList nl = el.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			if (node instanceof Element) {
				Element elPoint = (Element) node;
				FavoriteDBPoint fp = new FavoriteDBPoint(elPoint, this);
				favoriteDBPoints.add(fp);
			}
		}
	}

	public static final String XMLNODE_POINT_GROUP = "PointGroup"; //$NON-NLS-1$

	public static final String XMLATTR_NAME = "name"; //$NON-NLS-1$

	private Vector favoriteDBPoints = new Vector();

	/**
	 * Nested groups, filled by SerializerXml on load; they are not counted by children,
	 * getChildCount or toElement.
	 */
	private Vector favoriteGroups = new Vector();

	private String name;

	private FavoriteDir parent;

	public Vector getFavoriteDBPoints() {
		return favoriteDBPoints;
	}

	public void setFavoriteDBPoints(Vector fps) {
		favoriteDBPoints = fps;
	}

	public String getName() {
		return name;
	}

	public void setName(String n) {
		name = n;
	}

	public void setParent(FavoriteDir pgs) {
		parent = pgs;
	}

	public TreeNode getParent() {
		return parent;
	}

	public Vector getDBPoints() {
		return CommonContext.getAccessControl().getDBPoints(getDBPointNames());
	}

	/**
	 * Names are collected in list order, so the result lines up index for index with
	 * favoriteDBPoints.
	 */
	public Vector getDBPointNames() {
		Vector result = new Vector();
		for (int i = 0; i < favoriteDBPoints.size(); i++) {
			FavoriteDBPoint fp = (FavoriteDBPoint) favoriteDBPoints.get(i);
			result.add(fp.getDBPointName());
		}
		return result;
	}

	/**
	 * Returns false without adding when a case-insensitive match exists, e.g. pump1 against a
	 * group holding PUMP1. Otherwise it appends the point and returns the result of Vector.add,
	 * which is true.
	 */
	public boolean addFavoriteDBPointByName(String pointName) {
		for (int i = 0; i < favoriteDBPoints.size(); i++) {
			FavoriteDBPoint favoriteDBPoint = (FavoriteDBPoint) favoriteDBPoints.get(i);
			if (favoriteDBPoint.getDBPointName().equalsIgnoreCase(pointName)) {
				return false;
			}
		}
		FavoriteDBPoint favoriteDBPoint = new FavoriteDBPoint(pointName, this);
		return favoriteDBPoints.add(favoriteDBPoint);
	}

	/**
	 * Stops at the first match, so a call removes at most one entry; a name that isn't present
	 * changes nothing.
	 */
	public void removeFavoriteDBPointByName(String pointName) {
		for (int i = 0; i < favoriteDBPoints.size(); i++) {
			FavoriteDBPoint favoriteDBPoint = (FavoriteDBPoint) favoriteDBPoints.get(i);
			if (favoriteDBPoint.getDBPointName().equalsIgnoreCase(pointName)) {
				favoriteDBPoints.remove(favoriteDBPoint);
				return;
			}
		}
	}

	public boolean containDBPoint(String pn) {
		for (int j = 0; j < favoriteDBPoints.size(); j++) {
			FavoriteDBPoint favoriteDBPoint = (FavoriteDBPoint) favoriteDBPoints.get(j);
			if (favoriteDBPoint.getDBPointName().equalsIgnoreCase(pn))
				return true;
		}
		return false;
	}

	public void clear() {
		favoriteDBPoints.clear();
	}

	public Element toElement(Document doc) {
		Element elDBPointGroup = doc.createElement(XMLNODE_POINT_GROUP);
		elDBPointGroup.setAttribute(XMLATTR_NAME, name);
		for (int i = 0; i < favoriteDBPoints.size(); i++) {
			FavoriteDBPoint favoriteDBPoint = (FavoriteDBPoint) favoriteDBPoints.get(i);
			Element elPoint = favoriteDBPoint.toElement(doc);
			elDBPointGroup.appendChild(elPoint);
		}
		return elDBPointGroup;
	}

	/**
	 * return the favorite points of this group
	 */
	public Enumeration children() {
		return Collections.enumeration(favoriteDBPoints);
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public TreeNode getChildAt(int childIndex) {
		return (FavoriteDBPoint) favoriteDBPoints.get(childIndex);
	}

	public int getChildCount() {
		return favoriteDBPoints.size();
	}

	public int getIndex(TreeNode node) {
		return favoriteDBPoints.indexOf(node);
	}

	public boolean isLeaf() {
		return false;
	}

	public Vector getFavoriteGroups() {
		return favoriteGroups;
	}

	public String toString() {
		// Example: a group named Boilers holding three points displays as Boilers (3).
		return name + " " + "(" + getChildCount() + ")";
	}

	/**
	 * Vector.clone is shallow, so the copy shares the FavoriteDBPoint objects and the parent with
	 * the original. Nested groups are not carried over.
	 */
	public Object clone() {
		FavoriteGroup fg = new FavoriteGroup();
		fg.name = name;
		fg.favoriteDBPoints = (Vector) favoriteDBPoints.clone();
		fg.parent = parent;
		return fg;
	}

}
