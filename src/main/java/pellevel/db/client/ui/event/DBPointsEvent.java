/*
 * Event carrying a list of DB points. The list stays null until setDBPoints is called after
 * construction.
 */
package pellevel.db.client.ui.event;

import java.util.EventObject;
import java.util.List;

public class DBPointsEvent extends EventObject{
	private static final long serialVersionUID = 1184266082527445729L;
	List dbPoints;
	
	public DBPointsEvent(Object source) {
		super(source);
	
	}

	public List getDBPoints() {
		return dbPoints;
	}

	public void setDBPoints(List dbPoints) {
		this.dbPoints = dbPoints;
	}
	
	
}
