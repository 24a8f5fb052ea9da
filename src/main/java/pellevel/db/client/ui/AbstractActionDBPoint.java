/*
 * Swing action base that carries one point name; the setter stores it upper-cased and trimmed, and
 * a null name throws NullPointerException.
 */
package pellevel.db.client.ui;

import javax.swing.AbstractAction;

public abstract class AbstractActionDBPoint extends AbstractAction {
    private static final long serialVersionUID = -6083489726984983202L;
    protected String dbpointName;

    public String getDBPointName() {
        return dbpointName;
    }

    public void setDBPointName(String dbpointName) {
        this.dbpointName = dbpointName.toUpperCase().trim();
    }
}
