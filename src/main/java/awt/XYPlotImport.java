package awt;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pellevel.srd.common.util.ColorParser;

/**
 * Reads XY plot series from an XML file:
 * <pre>
 * &lt;XYPlot&gt;
 *   &lt;Serial name="S1" color="#FF0000" width="1"&gt;
 *     &lt;Data x="0" y="10"/&gt; ...
 *   &lt;/Serial&gt; ...
 * &lt;/XYPlot&gt;
 * </pre>
 */
public class XYPlotImport
{
	private PlotPropertiesWindow parent;
	private Vector curveList = new Vector();

	/**
	 * @param title title of the error message
	 */
	private String title;

	public XYPlotImport(PlotPropertiesWindow parent, String title)
	{
		this.parent = parent;
		this.title = title;
	}

	/**
	 * @return the number of series read, -1 when the file cannot be read
	 */
	public int loadData(String xmlPath)
	{
		curveList = new Vector();
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.File(xmlPath));
			NodeList serials = doc.getElementsByTagName("Serial");
			for (int i = 0; i < serials.getLength(); i++) {
				Element s = (Element)serials.item(i);
				XYPlotPoint xy = new XYPlotPoint(null);
				xy.setName(s.getAttribute("name"));
				Color c = ColorParser.getColor(s.getAttribute("color"));
				if (c != null)
					xy.setPlotColor(c);
				if (s.getAttribute("width").length() > 0)
					xy.setPlotWidth(Integer.parseInt(s.getAttribute("width").trim()));
				NodeList data = s.getElementsByTagName("Data");
				for (int j = 0; j < data.getLength(); j++) {
					Element e = (Element)data.item(j);
					DataRecord r = new DataRecord();
					r.setPlot(e.getAttribute("x") + "," + e.getAttribute("y"));
					xy.getSerialVect().add(r);
				}
				curveList.add(xy);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(parent, "不能导入 " + xmlPath + ": " + e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
			return -1;
		}
		return curveList.size();
	}

	public Vector getCurveList()
	{
		return curveList;
	}
}
