/*
 * Placeholder folder with one page, "empty", whose HTML is an empty string and whose field values
 * are null.
 */
package pellevel.db.pointinfo;

import java.util.ResourceBundle;

public class FolderEmpty extends AbstractFolder {
	/**
	 * These fields hide the inherited pages and pageNames, and the overridden getters return these
	 * instead.
	 */
	String[] pages = { "empty" };
	String[] pageNames = new String[1];

	public FolderEmpty() {
		ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
		pageNames[0] = rb.getString(pages[0]);
	}

	public String getPageHtml(String pageName) {
		return "";
	}
	
	public String[] getPages() {
		return pages;
	}

	public String[] getPageNames() {
		return pageNames;
	}

	public String getFieldValueHtml(String field) {
		return null;
	}
}
