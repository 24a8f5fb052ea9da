/*
 * Keeps a JPanelStatus in step with a JTable. bindTable registers the panel on the table's current
 * model and selection model. A model change writes the row and column counts to the long label and
 * clears the short label, and a selection change writes the selected row number to the short
 * label. A model set on the table after binding is not observed.
 */
package pellevel.swing;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Panel status for Table.<br>
 */
public class JPanelStatus4Table extends JPanelStatus 
	implements TableModelListener, ListSelectionListener{

	private static final long serialVersionUID = 8970400033269080026L;
	
	/**
	 * Looked up by runtime class name, so an instance of a subclass loads the subclass's bundle.
	 */
	ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());
	
	public void refreshStatus(ListSelectionModel model) {
		// Uses the lowest selected index and shows it 1-based, so selecting rows 3 to 5 shows 4.
		// With nothing selected the index is -1 and the label keeps its old text.
		int selectedRow = model.getMinSelectionIndex();
		if (selectedRow >= 0) {
			String currentSelecteInfo = 
				MessageFormat.format(rb.getString("labelSelect"),
					selectedRow + 1 + "");
			this.getJLabelShort().setText(currentSelecteInfo);
		}
	}

	public void refreshStatusTableModel(TableModel model) {
		int rowCount = model.getRowCount();
		int colCount = model.getColumnCount();
		String info = MessageFormat.format(rb.getString("labelState"),
				rowCount + "", colCount + "");
		this.getJLabelLong().setText(info);
		this.getJLabelShort().setText("");
	}

	/**
	 * The event source is cast to TableModel, so the panel must be registered only on table
	 * models.
	 */
	public void tableChanged(TableModelEvent e) {
		refreshStatusTableModel((TableModel) e.getSource());
	}

	public void valueChanged(ListSelectionEvent e) {
		refreshStatus((ListSelectionModel) e.getSource());
	}
	
	public void bindTable(JTable jtable){
		jtable.getModel().addTableModelListener(this);
		jtable.getSelectionModel().addListSelectionListener(this);
	}
}
