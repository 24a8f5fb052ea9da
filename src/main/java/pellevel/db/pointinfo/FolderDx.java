/*
 * Folder with three pages (summary, point info and hardware), each bound to a list of field codes
 * that setters can replace. Pages render as labelled placeholder rows. getFieldValueHtml wraps the
 * text from getFieldValueText in a font element that carries the field code as its id, with no
 * coloring.
 */
package pellevel.db.pointinfo;

import java.util.ResourceBundle;
import java.util.logging.Logger;

import pellevel.db.client.model.PointAccess;

public class FolderDx extends AbstractFolder {
	ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
	Logger log = Logger.getLogger(this.getClass().getName());

	String[] fieldsSummary;
	String[] fieldsPoint;
	String[] fieldsHardware;

	public FolderDx() {
		String[] pages = { "pageSummary", "pagePointInfo", "pageHardware" };
		// Sizes pageNames before the field arrays are set; refreshPageFieldsMap below fills the
		// map.
		setPages(pages);
		fieldsSummary = new String[] { "AV", "AS.SCAN", "AS.QUAL",
				"AS.ALMACK", "LC", "AN", "ED", "KR" };
		fieldsPoint = new String[] { "ID", "ND", "RT", "PT", "AS.HEX",
				"AS.BIN", "AP", "AR", "FL", "ST", "RS" };
		fieldsHardware = new String[] { "CP", "HW", "BP" };

		refreshPageFieldsMap();

		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		for (int i = 0; i < pages.length; i++) {
			// Page keys double as bundle keys for the displayed page names.
			pageNames[i] = rb.getString(pages[i]);
		}
	}

	/**
	 * Map keys follow the constructor order: pages[0] is summary, pages[1] is point info and
	 * pages[2] is hardware.
	 */
	private void refreshPageFieldsMap() {
		pageFieldsMap.put(pages[0], fieldsSummary);
		pageFieldsMap.put(pages[1], fieldsPoint);
		pageFieldsMap.put(pages[2], fieldsHardware);
	}

	public String getPageHtml(String pageName) {
		String result = "";

		Object objFields = pageFieldsMap.get(pageName);
		if (objFields != null) {
			String[] fields = (String[]) objFields;
			result += htmlCompressHead + "<table>";
			for (int i = 0; i < fields.length; i++) {
				result += fieldStart + PointAccess.getFieldName(fields[i]) + "["
						+ fields[i] + "]:" + fieldMiddle + fields[i]
						+ fieldEnd;
			}
			result += "</table>" + htmlTail;
		}

		return result;
	}

	public String[] getPages() {
		return pages;
	}

	public String[] getPageNames() {
		return pageNames;
	}

	public String getFieldValueHtml(String fieldName) {
		String value = getFieldValueText(fieldName, getDBPoint());

		// The id matches the placeholder's, so refreshHtml can find and replace this element again
		// on the next update.
		return "<font id=" + fieldName + ">" + value + "</font>";
	}

	public String[] getFieldsSummary() {
		return fieldsSummary;
	}

	public void setFieldsSummary(String[] fieldsAvCall) {
		this.fieldsSummary = fieldsAvCall;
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
}
