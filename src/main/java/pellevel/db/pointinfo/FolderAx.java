/*
 * Folder with four pages (summary, point info, limits and hardware), each bound to a list of field
 * codes that setters can replace. getPageHtml lays out labelled placeholder rows for one page.
 * getFieldValueHtml renders one field's current value from the attached point. It grays limit and
 * alarm fields whose enable bit is clear and splits the EX text into font runs.
 */
package pellevel.db.pointinfo;

import java.util.ResourceBundle;
import java.util.logging.Logger;

import pellevel.db.client.model.PointAccess;
import pellevel.net.DBPoint;
import pellevel.net.OPException;

import org.springframework.web.util.HtmlUtils;

public class FolderAx extends AbstractFolder {
	ResourceBundle rb = ResourceBundle.getBundle(FolderAx.class.getName());
	Logger log = Logger.getLogger(this.getClass().getName());

	String[] fieldsSummary;
	String[] fieldsLimit;
	String[] fieldsPoint;
	String[] fieldsHardware;

	public FolderAx() {
		String[] pages = { "pageSummary", "pagePointInfo", "pageLimit",
				"pageHardware" };
		// setPages sizes pageNames before the field arrays exist; the map is filled only after
		// they are assigned below.
		setPages(pages);

		fieldsSummary = new String[] { "AV", "TM", "CT", "FQ", "AS.SCAN",
				"AS.QUAL", "AS.ALMACK", "AS.ALARM", "AN", "ED", "EU", "KR" };
		fieldsLimit = new String[] { "TV", "BV", "HL", "LL", "ZH", "ZL", "LC",
				"DB", "DT", "KZ" };
		fieldsPoint = new String[] { "ID", "ND", "RT", "PT", "AS.HEX",
				"AS.BIN", "FM", "AP", "AR", "FL", "IV", "KT", "EX" };
		fieldsHardware = new String[] { "CP", "HW", "BP" };

		pageNames = new String[pages.length];

		// Must follow the field assignments, or the map would hold null arrays.
		refreshPageFieldsMap();

		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		for (int i = 0; i < pages.length; i++) {
			// Each page key is also the bundle key of its display name; a missing key throws
			// MissingResourceException.
			pageNames[i] = rb.getString(pages[i]);
		}
	}

	/**
	 * Indexes follow the page order in the constructor, so pages[1] (point info) gets fieldsPoint
	 * and pages[2] (limits) gets fieldsLimit.
	 */
	private void refreshPageFieldsMap() {
		pageFieldsMap.put(pages[0], fieldsSummary);
		pageFieldsMap.put(pages[1], fieldsPoint);
		pageFieldsMap.put(pages[2], fieldsLimit);
		pageFieldsMap.put(pages[3], fieldsHardware);
	}

	public String getPageHtml(String pageName) {
		String result = "";

		Object objFields = pageFieldsMap.get(pageName);
		if (objFields != null) {
			String[] fields = (String[]) objFields;
			if (pages[0].equalsIgnoreCase(pageName)
					|| pages[1].equalsIgnoreCase(pageName)) {
				result += htmlCompressHead + "<table>";
			}
			else {
				result += htmlCompressHead + "<table>";
			}
			for (int i = 0; i < fields.length; i++) {
				// Each row label reads like "name[AV]:" using PointAccess.getFieldName, followed
				// by the placeholder for that code.
				result += fieldStart + PointAccess.getFieldName(fields[i]) + "["
						+ fields[i] + "]:" + fieldMiddle + fields[i]
						+ fieldEnd;
			}
			result += "</table>" + htmlTail;
		}

		return result;
	}

	public String getFieldValueHtml(String fieldName) {
		String value = "";
		// With no point attached, every field renders as empty text and no color lookup runs.
		if (getDBPoint() == null) {
			return value;
		}
		if (fieldName.equalsIgnoreCase("EX")) {
			String fontStart = "<font size=3>";
			String fontEnd = "</font>";
			try {
				// EX is shown only when PT equals 1; for other point types the value stays empty.
				if (getDBPoint().getValueInt("PT") == 1) {
					String ex = getDBPoint().getValueString("EX");
					// Escaped before splitting, so characters such as < appear as text instead of
					// markup.
					ex = HtmlUtils.htmlEscape(ex);
					value = fontStart;
					int lineSize = 50;
					for (int i = 0; i < ex.length(); i++) {
						value += ex.charAt(i);
						// Closes and reopens the font after indexes 0, 50, 100 and so on; for
						// "abcd" the result is "<font size=3>a</font><font size=3>bcd</font>".
						if (i % lineSize == 0)
							value += fontEnd + fontStart;
					}
					value += fontEnd;
				}
			}
			catch (OPException e) {
				e.printStackTrace();
			}
		}
		else {
			value = getFieldValueText(fieldName, getDBPoint());
		}
		String colorDesc = "";
		try {
			colorDesc = getColorDesc(fieldName);
		}
		catch (OPException e) {
			e.printStackTrace();
		}
		return "<font " + colorDesc + " id=" + fieldName + ">" + value
				+ "</font>";
	}

	public String[] getFieldsSummary() {
		return fieldsSummary;
	}

	public void setFieldsSummary(String[] fieldsAvCall) {
		this.fieldsSummary = fieldsAvCall;
		refreshPageFieldsMap();
	}

	public String[] getFieldsLimit() {
		return fieldsLimit;
	}

	public void setFieldsLimit(String[] fieldsLimit) {
		this.fieldsLimit = fieldsLimit;
		refreshPageFieldsMap();
	}

	public String[] getFieldsPoint() {
		return fieldsPoint;
	}

	public void setFieldsPoint(String[] fieldsPointInfo) {
		this.fieldsPoint = fieldsPointInfo;
		refreshPageFieldsMap();
	}

	public String[] getFieldsHardware() {
		return fieldsHardware;
	}

	public void setFieldsHardware(String[] fieldsPointHardware) {
		this.fieldsHardware = fieldsPointHardware;
		refreshPageFieldsMap();
	}

	/**
	 * Returns "color=gray" when a field's enable bit is clear, otherwise an empty string. LC bits
	 * 0 to 7 govern LL, HL, ZL, ZH, L3, H3, L4 and H4, and AL bits 0 to 7 govern 1L, 1H, 2L, 2H,
	 * 3L, 3H, 4L and 4H. For LC = 5 (binary 101), LL and ZL keep their color while HL is gray. LC
	 * is read for every field, and AL for every field not already grayed.
	 */
	private String getColorDesc(String fieldName) throws OPException {
		DBPoint point = getDBPoint();
		int lc = point.getValueInt("LC");
		if (fieldName.equalsIgnoreCase("LL")) {
			if ((lc & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("HL")) {
			if (((lc >> 1) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("ZL")) {
			if (((lc >> 2) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("ZH")) {
			if (((lc >> 3) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("L3")) {
			if (((lc >> 4) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("H3")) {
			if (((lc >> 5) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("L4")) {
			if (((lc >> 6) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("H4")) {
			if (((lc >> 7) & 0x01) == 0)
				return "color=gray";
		}
		int al = point.getValueInt("AL");
		if (fieldName.equalsIgnoreCase("1L")) {
			if ((al & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("1H")) {
			if (((al >> 1) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("2L")) {
			if (((al >> 2) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("2H")) {
			if (((al >> 3) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("3L")) {
			if (((al >> 4) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("3H")) {
			if (((al >> 5) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("4L")) {
			if (((al >> 6) & 0x01) == 0)
				return "color=gray";
		}
		if (fieldName.equalsIgnoreCase("4H")) {
			if (((al >> 7) & 0x01) == 0)
				return "color=gray";
		}
		return "";
	}
}
