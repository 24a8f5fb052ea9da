/*
 * Keeps only the points that every configured validator accepts, so the validators combine as a
 * logical AND.
 */
package pellevel.db.client.model;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import pellevel.net.DBPoint;

public class DBPointCombinValidaterFilter {
	IFieldValidater[] fieldValidaters;
	
	public List filter(List dbpoints)
	{
		// With no validators set, the caller's own list comes back instead of a new one.
		if(fieldValidaters==null||fieldValidaters.length==0)
		{
			return dbpoints;
		}
		else
		{
			Vector result = new Vector();
			for (Iterator iter = dbpoints.iterator(); iter.hasNext();) {
				DBPoint point = (DBPoint) iter.next();
				boolean validate = true;
				// The first rejecting validator ends the checks for that point, so later
				// validators never see it.
				for (int i = 0; i < fieldValidaters.length; i++) {
					IFieldValidater checker = fieldValidaters[i];
					if(!checker.validate(point))
					{
						validate = false;
						break;
					}
				}
				if(validate)
				{
					result.add(point);
				}
				
			}
			return result;
			
		}
	}

	/**
	 * @return Returns the fieldValidaters.
	 */
	public IFieldValidater[] getFieldValidaters() {
		return fieldValidaters;
	}

	/**
	 * @param fieldValidaters The fieldValidaters to set.
	 */
	public void setFieldValidaters(IFieldValidater[] fieldValidaters) {
		this.fieldValidaters = fieldValidaters;
	}
	

}
