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
     * Each instance of this editor has its own checkbox, whose state getCellEditorValue reads
     * back.
     */
    private JCheckBox checkBox;

    /**
     * The checkbox value being edited, or null when the editor's checkbox is used.
     */
    private JCheckBox valueBox;

    public CheckBoxCellEditor() {
        super(new JCheckBox());
        checkBox = (JCheckBox) getComponent();
    } 

    /**
     * A Boolean value is edited with the editor's checkbox; a checkbox or label
     * value is returned as the editor itself.
     */ 
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) { 

    	valueBox = null;
    	// The editor's checkbox is loaded with the cell value, and its selection becomes the edited
    	// value.
    	if (value instanceof Boolean) {        
            boolean b = ((Boolean) value).booleanValue();
            checkBox.setSelected(b);
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            return checkBox; 
    	}
    	if(value instanceof JCheckBox){
    		System.out.println("JCheckBox"+value);
    		valueBox = (JCheckBox)value;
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
        // A checkbox value is returned as given; otherwise this is built from the editor's checkbox.
        if (valueBox != null) {
            return valueBox;
        }
        return new Boolean(checkBox.isSelected());
    } 
}
