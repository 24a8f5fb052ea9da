/*
 * Same table status panel, but model row 0 is not counted as data: one is subtracted from both the
 * row count and the selection index.
 */
package pellevel.swing;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Panel status for Table.<br>
 * 
 * The first row is left out of the row count and the selection index.
 */
public class JPanelStatus4Table2 extends JPanelStatus4Table
	implements TableModelListener, ListSelectionListener{

	private static final long serialVersionUID = 8970400033269080026L;
	
	/**
	 * Hides the parent's field; the overrides below read this one.
	 */
	ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());
			
	public void refreshStatus(ListSelectionModel model) {
		// Selecting model row 1 gives 0 and shows "1"; selecting model row 0 gives -1 and leaves
		// the label unchanged.
		int selectedRow = model.getMinSelectionIndex() - 1;
		if (selectedRow >= 0) {
			String currentSelecteInfo = 
				MessageFormat.format(rb.getString("labelSelect"),
					selectedRow + 1 + "");
			this.getJLabelShort().setText(currentSelecteInfo);
		}
	}

	public void refreshStatusTableModel(TableModel model) {
		// A model with 11 rows is reported as 10.
		int rowCount = model.getRowCount() - 1;
		int colCount = model.getColumnCount();
		String info = MessageFormat.format(rb.getString("labelState"),
				rowCount + "", colCount + "");
		this.getJLabelLong().setText(info);
		this.getJLabelShort().setText("");
	}
}
