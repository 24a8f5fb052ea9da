/*
 * Represents one saved point as a leaf in a Swing tree under a FavoriteGroup, holding the point's
 * dotted name, an optional color and optional high and low integer limits. The point is read from
 * and written to a DOM element named Point, with the name, limits and color stored as attributes.
 * Both sorting and display use a short name derived from the dotted name.
 */
package pellevel.db.client.model;

import com.pellevel.util.UtilColor;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

import pellevel.srd.common.gui.CommonContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class FavoriteDBPoint implements TreeNode, Comparable {

	public static final String XMLNODE_POINT = "Point";
	public static final String XMLATTR_NAME = "name";
	public static final String XMLATTR_COLOR = "color";
	public static final String XMLATTR_LIMIT_HIGH = "limitHigh";
	public static final String XMLATTR_LIMIT_LOW = "limitLow";
	
	private String pointName;
	private Color color;
	private Integer limitHigh;
	private Integer limitLow;
	private FavoriteGroup parent;
	
	public FavoriteDBPoint(String pointGlobalName, FavoriteGroup g)
	{
		this.pointName = pointGlobalName;
		this.parent = g;
	}
	
	public FavoriteDBPoint()
	{
		
	}

	protected FavoriteDBPoint(Element el, FavoriteGroup parent) {
		this.parent = parent;
		Attr attrPointName = el.getAttributeNode(XMLATTR_NAME);
		if (attrPointName != null)
			pointName = attrPointName.getValue();
		// Without a name attribute, the name comes from the element's text children, and when
		// there are several, the last Text node wins.
		if(pointName == null)
		{
			NodeList nl = el.getChildNodes();
			for(int i = 0; i<nl.getLength(); i++)
			{
				Node node= nl.item(i);
				if(node instanceof Text) pointName = ((Text)node).getNodeValue();
			}
		}
		Attr attrLimitHigh = el.getAttributeNode(XMLATTR_LIMIT_HIGH);
		if (attrLimitHigh != null)
			limitHigh = new Integer(attrLimitHigh.getValue());

		Attr attrLimitLow = el.getAttributeNode(XMLATTR_LIMIT_LOW);
		if (attrLimitLow != null)
			limitLow = new Integer(attrLimitLow.getValue());
		
		Attr attrColor = el.getAttributeNode(XMLATTR_COLOR);
		if (attrColor != null)
			color = UtilColor.decode(attrColor.getValue());
	}
    /**
     * javax.swing.tree.TreeNode
     */

	public Enumeration children() {
		return null;
	}

	public boolean getAllowsChildren() {
		return false;
	}

	public TreeNode getChildAt(int childIndex) {
		return null;
	}

	public int getChildCount() {
		return 0;
	}

	public int getIndex(TreeNode node) {
		return 0;
	}

	public TreeNode getParent() {
		return parent;
	}

	public boolean isLeaf() {
		return true;
	}

	public String toString() {
		// The name needs at least three dot-separated parts; for "a.b.c" this shows "b.c" when
		// global names are on and "c" otherwise.
		String[] pns = pointName.split("\\.");
		if (CommonContext.isUseGlobalName())
			return pns[1]+"."+pns[2];
		else
			return pns[2];
	}

    /**
     * Public accessors
     */

	public String getDBPointName() {
		return pointName;
	}
	
	public void setDBPointName(String pn)
	{
		this.pointName = pn;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Integer getLimitHigh() {
		return limitHigh;
	}

	public void setLimitHigh(Integer limitHigh) {
		this.limitHigh = limitHigh;
	}

	public Integer getLimitLow() {
		return limitLow;
	}

	public void setLimitLow(Integer limitLow) {
		this.limitLow = limitLow;
	}

	/**
	 * The all-hash pattern writes limits as plain integer digits without grouping separators, so
	 * the element constructor can read them back with new Integer.
	 */
	private final DecimalFormat df = new DecimalFormat("#############");
    /**
     * 将自己转换成一个DOM元素
     */
	public Element toElement(Document doc) {
		Element elPoint = doc.createElement(XMLNODE_POINT);
		elPoint.setAttribute(XMLATTR_NAME, pointName);

		if (limitHigh != null)
			elPoint.setAttribute(XMLATTR_LIMIT_HIGH, df.format(limitHigh));

		if (limitLow != null)
			elPoint.setAttribute(XMLATTR_LIMIT_LOW, df.format(limitLow));
		
		if(color!=null)
			elPoint.setAttribute(XMLATTR_COLOR, UtilColor.encode(color));

		return elPoint;
	}

    /**
     * Comparable
     */

	public int compareTo(Object o) {
		// Compares by display text, so the order changes when the global-name setting changes, and
		// any object with a matching toString compares as equal.
		return toString().compareTo(o.toString());
	}

}
