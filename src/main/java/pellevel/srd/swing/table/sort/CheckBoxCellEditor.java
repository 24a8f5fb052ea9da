package pellevel.srd.swing.table.sort;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * The <code>TableCellEditor</code> used for boolean columns.
 */
public class CheckBoxCellEditor extends DefaultCellEditor {
    /**
     * One checkbox is shared by every instance of this editor, so any edit in any table changes
     * the state that getCellEditorValue reads back.
     */
    private static JCheckBox checkBox = new JCheckBox();

    public CheckBoxCellEditor() {
        super(checkBox);
    } 

    /**
     * A Boolean value is edited with the shared checkbox; a checkbox or label
     * value is returned as the editor itself.
     */ 
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) { 

    	// The shared checkbox is loaded with the cell value, and its selection becomes the edited
    	// value.
    	if (value instanceof Boolean) {        
            boolean b = ((Boolean) value).booleanValue();
            checkBox.setSelected(b);
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            return checkBox; 
    	}
    	if(value instanceof JCheckBox){
    		System.out.println("JCheckBox"+value);
    		return (JCheckBox)value;
    	}
    	if(value instanceof JLabel){
    		return (JLabel)value;
    	}
    	// Any other value, including null, yields no editor component.
    	return null;
    } 

    @Override
    public Object getCellEditorValue() {
        // This is built from the shared checkbox, not from the value given to the editor.
        return new Boolean(checkBox.isSelected());
    } 
}
