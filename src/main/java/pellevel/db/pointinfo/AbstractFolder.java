/*
 * Base for point folders that show a point's fields as HTML pages. pageFieldsMap links each page
 * key to the field codes on that page. A subclass's getPageHtml emits one row per field, each
 * holding a font placeholder whose id is the field code. refreshHtml later swaps each placeholder
 * for the output of getFieldValueHtml, and the base versions of both HTML methods return null.
 */
package pellevel.db.pointinfo;

import java.io.IOException;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;

import pellevel.db.client.model.PointAccess;
import pellevel.net.DBPoint;

public abstract class AbstractFolder extends PointAccess {

	static DateFormat formatDate = DateFormat.getDateTimeInstance();

	/**
	 * A row is fieldStart + label + fieldMiddle + field code + fieldEnd, so the code becomes the
	 * font element's id.
	 */
	static String fieldStart = "<tr><td align=right width=120px>";
	static String fieldMiddle = "</td><td align=left width=180px>&nbsp;&nbsp;<font width=175px id=";
	static String fieldEnd = ">&nbsp;</font></td></tr>";

	static String htmlCompressHead = "<html><head><style type=\"text/css\"> <!--  table{border-width:0px;border-spacing: 0px;width:80%;text-align:center;}  td{margin:0px;padding:0px;font-size: 12pt;} --></style></head><body>";
	static String htmlTail = "</body></html>";

	Map pageFieldsMap = new HashMap();

	String[] pages;
	String[] pageNames;

	DBPoint dbPoint;

	public String getPageHtml(String pageName) {


		return null;
	}

	public String getFieldValueHtml(String field) {
		return null;
	}

	public void refreshHtml(HTMLDocument html, String pageName) {

		// A page with no entry in the map is left untouched.
		Object objFields = pageFieldsMap.get(pageName);
		if (objFields != null) {
			String[] fields = (String[]) objFields;
			for (int i = 0; i < fields.length; i++) {
				String filed = fields[i];
				// getElement looks elements up by their id attribute, so it only finds
				// placeholders whose id equals the field code.
				Element el = html.getElement(filed);
				try {
					html.setOuterHTML(el, getFieldValueHtml(filed));
				} catch (BadLocationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String[] getPages() {
		return pages;
	}

	public void setPages(String[] pages) {
		this.pages = pages;
		// pageNames is only sized here; subclasses fill it with display names after this call.
		pageNames = new String[pages.length];
		i18n();
	}

	public String[] getPageNames() {
		return pageNames;
	}

	public DBPoint getDBPoint() {
		return dbPoint;
	}

	public void setDBPoint(DBPoint point) {
		dbPoint = point;
	}

}
