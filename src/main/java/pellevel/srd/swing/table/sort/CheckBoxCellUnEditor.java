package pellevel.srd.swing.table.sort;

import java.util.EventObject;

/**
 * A checkbox cell editor for boolean columns that never allows editing.
 */
public class CheckBoxCellUnEditor extends CheckBoxCellEditor {
     
    /**
     * Returning false for every event keeps the cell from entering edit mode.
     */
    @Override
    public boolean isCellEditable(EventObject eo) {
    	return false;
    } 
}
