/*
 * Contract for checking a DBPoint against a keyword held for one named field.
 */
package pellevel.db.client.model;

import pellevel.net.DBPoint;

public interface IFieldValidater {

	public boolean validate(DBPoint dbPoint);

	public String getFieldName();

	public void setFieldName(String fieldName);

	public Object getKeyWord();

	public void setKeyWord(Object keyWord);
}
