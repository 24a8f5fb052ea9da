/*
 * Table status variant that does not count the table's first row: selected indices and the row
 * count are both shifted down by one before formatting. Its own bundle field hides the parent's
 * and is also looked up by the runtime class name.
 */
package com.pellevel.swing;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * 
 * 忽略第一行不选，状态信息中不算
 * 
 */
public class JPanelStatus4Table2 extends JPanelStatus4Table implements TableModelListener,
	ListSelectionListener
{
	private static final long serialVersionUID = 8970400033269080026L;
	ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());

	@Override
	public void refreshStatus(ListSelectionModel model)
	{
		// Selecting index 0 gives -1 and leaves the short label unchanged. Selecting index 3 shows
		// row 3, where the parent would show 4.
		int selectedRow = model.getMinSelectionIndex() - 1;
		if (selectedRow >= 0)
		{
			String currentSelecteInfo = MessageFormat.format(rb.getString("labelSelect"),
				(selectedRow + 1) + "");
			this.getJLabelShort().setText(currentSelecteInfo);
		}
	}

	@Override
	public void refreshStatusTableModel(TableModel model)
	{
		// A model with no rows reports -1 here.
		int rowCount = model.getRowCount() - 1;
		int colCount = model.getColumnCount();
		String info = MessageFormat.format(rb.getString("labelState"), rowCount + "", colCount
			+ "");
		this.getJLabelLong().setText(info);
		this.getJLabelShort().setText("");
	}

}
