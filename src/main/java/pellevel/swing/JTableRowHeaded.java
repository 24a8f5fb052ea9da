/*
 * Shows one TableModel through two JTables in a scroll pane. The row-header table shows only model
 * column 0 in the scroll pane's row header, so it scrolls vertically with the data but stays put
 * horizontally. The data table shows columns 1 onward. Each table's createDefaultColumnsFromModel
 * does the split when setModel is called here. The two tables share one ListSelectionModel, so a
 * selected row is highlighted in both, and renderers are registered on both through
 * setDefaultRenderer.
 */
package pellevel.swing;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import pellevel.db.client.ui.renderer.TableCellDoubleRenderer;
import pellevel.db.client.ui.renderer.TableCellRenderer4Date;
import pellevel.db.client.ui.renderer.TableCellRenderer4Object;

/**
 * A table widget extends from jtable, which add row header bar.<br>
 * 
 * Use this widget as a normal table to aggregation data at normal.<br> 
 * Add use the first colum as rows header without data, show data from the 
 * second column.<br>
 * 
 * @see JTable
 */
public class JTableRowHeaded extends JComponent {

	private static final long serialVersionUID = 6285677558824729939L;

	public static void main(String[] args) {
		int rowCount = 100;
		int columnCount = 500;
		DefaultTableModel model = new DefaultTableModel();
		String[][] data = new String[rowCount][columnCount];
		String[] columnNames2 = new String[columnCount];

		// Each cell holds its 1-based row times column, so model column 0 holds 1 to 100 and the
		// header shows row numbers, while the data table shows the other 499 columns.
		for (int i = 1; i <= rowCount; i++) {
			for (int j = 1; j <= columnCount; j++) {
				data[i - 1][j - 1] = (i * j) + "";
			}
		}
		
		for (int i = 1; i <= columnCount; i++) {
			columnNames2[i - 1] = i + "";
		}
				
		JTableRowHeaded jtableRowHeaded = new JTableRowHeaded();
		model.setDataVector(data, columnNames2);
		jtableRowHeaded.setModel(model);
		
		// Runs after setModel has built the data columns; those columns start at TableColumn's
		// default width.
		TableColumnModel tcm = jtableRowHeaded.getJTableData().getColumnModel();	
		for (int i = 0;i< tcm.getColumnCount();i++) {
			TableColumn tc = tcm.getColumn(i);
			tc.setPreferredWidth(120);
		}
		
		jtableRowHeaded.setRowHeaderWidth(200);

		UtilUi.show(jtableRowHeaded, 800, 600, "");
	}

	/**
	 * Row header bar for data view.<br>
	 */
	static class JTableRowHeader extends JTable {

		private static final long serialVersionUID = -191469912238472878L;

		int rowHeaderWidth = 120;

		@Override
		protected JTableHeader createDefaultTableHeader() {
			return new JTableHeader(this.columnModel) {

				private static final long serialVersionUID = 1261612700100609790L;

				@Override
				public void setDraggedColumn(TableColumn aColumn) {
					// A drag of column 0 is ignored by never recording it as dragged. The header
					// table has only that column, so its column cannot be dragged.
					if (this.getTable().getColumnModel().getColumn(0) == aColumn) {
						return;
					} else {
						this.draggedColumn = aColumn;
					}
				}

			};
		}

		/**
		 * JTable calls this whenever the model's structure changes, since
		 * autoCreateColumnsFromModel is on. It replaces the column model with one column for model
		 * index 0, at rowHeaderWidth and not resizable.
		 */
		public void createDefaultColumnsFromModel() {
			TableModel m = getModel();

			if (m != null) {
				// Replace current columns with the single row header column
				TableColumnModel cm = new DefaultTableColumnModel();

				TableColumn newColumn = new TableColumn(0);
				newColumn.setHeaderValue(m.getColumnName(0));
				newColumn.setPreferredWidth(rowHeaderWidth);
				newColumn.setResizable(false);
				cm.addColumn(newColumn);
				setColumnModel(cm);

				// The header is still null when JTable's own constructor installs its default
				// model; JTable later replaces it with the one from createDefaultTableHeader.
				if (this.tableHeader == null) {
					this.tableHeader = new JTableHeader();
				}
				this.tableHeader.setColumnModel(this.columnModel);

			}
		}

	}

	class JTableData extends JTable {

		private static final long serialVersionUID = -6854548949697664519L;

		public JTableData() {
			super();
		}

		public void createDefaultColumnsFromModel() {
			TableModel m = getModel();
			if (m != null) {
				// Remove any current columns
				TableColumnModel cm = getColumnModel();
				// Clears the old columns first so a model change does not leave extra columns
				// behind.
				while (cm.getColumnCount() > 0) {
					cm.removeColumn(cm.getColumn(0));
				}

				// Create new columns from the data model info, skipping the header column
				for (int i = 1; i < m.getColumnCount(); i++) {					
					// Model indices start at 1, so a 500-column model gives 499 view columns for
					// model columns 1 to 499, and a one-column model gives none. JTable.addColumn
					// fills each header from the model's column name.
					TableColumn newColumn = new TableColumn(i);				
					this.addColumn(newColumn);
				}				
				
			}
		}

	}

	// class varieable

	private JTableRowHeader jtableRowHeader;

	private JTableData jtableData;

	private JScrollPane jscrollPane;

	private JLabel jlabelLowLeft = new JLabel();

	/**
	 * Applied only by setDataColumnWidth; the constructor does not apply it.
	 */
	private int dataColumnWidth = 120;

	public JTableRowHeaded() {
		super();
		jtableRowHeader = new JTableRowHeader();
		jtableData = new JTableData();
		jscrollPane = new JScrollPane(jtableData);

		this.setLayout(new BorderLayout());
		this.add(jscrollPane, BorderLayout.CENTER);

		// As the row header view it follows vertical scrolling only, so row titles stay visible
		// while data scrolls sideways.
		jscrollPane.setRowHeaderView(jtableRowHeader);
		jscrollPane.setColumnHeaderView(jtableData.getTableHeader());
		// Puts the header of column 0 in the top-left corner above the row header.
		jscrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, jtableRowHeader
				.getTableHeader());
		jscrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER, jlabelLowLeft);

		// With auto-resize off, columns keep their preferred widths, so wide data scrolls
		// horizontally.
		jtableRowHeader.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtableData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Sharing one selection model keeps row selection the same in both tables.
		jtableData.setSelectionModel(jtableRowHeader.getSelectionModel());
		
		getJTableRowHeader().setBackground(new Color(230,230,230));
		// Disabled so clicks and edits in the header column have no effect; selection is driven
		// from the data table.
		getJTableRowHeader().setEnabled(false);
		
		this.setDefaultRenderer(
				Double.class, new TableCellDoubleRenderer());
		this.setDefaultRenderer(
				Date.class, new TableCellRenderer4Date());
		this.setDefaultRenderer(
				Object.class, new TableCellRenderer4Object());
		
	}
	
	public void setModel(TableModel model) {
		this.jtableData.setModel(model);
		this.jtableRowHeader.setModel(model);
		// Sizes the row header's viewport to rowHeaderWidth, since the scroll pane takes the row
		// header width from this preferred size.
		this.jtableRowHeader
				.setPreferredScrollableViewportSize(new Dimension(
						this.jtableRowHeader.rowHeaderWidth,
						this.getHeight()));
		this.jtableRowHeader.validate();
	}

	public TableModel getModel() {
		return jtableData.getModel();
	}

	/*
	 * col0 -> rowHeaderColumnModel
	 */
	public void setColumnModel(TableColumnModel model) {
		// Moves the given model's column 0 into the header table and columns 1 onward into the
		// data table, so a model of 5 columns leaves the header with 1 and the data with 4. The
		// given model must have at least one column.
		TableColumnModel model1 = this.jtableRowHeader.getColumnModel();
		while (model1.getColumnCount() > 0) {
			model1.removeColumn(model1.getColumn(0));
		}

		model1.addColumn(model.getColumn(0));

		TableColumnModel model2 = this.jtableData.getColumnModel();
		while (model2.getColumnCount() > 0) {
			model2.removeColumn(model2.getColumn(0));
		}

		for (int i = 1; i < model.getColumnCount(); i++) {
			model2.addColumn(model.getColumn(i));
		}

	}

	public int getRowHeaderWidth() {
		return this.jtableRowHeader.rowHeaderWidth;
	}

	public void setRowHeaderWidth(int rowHeaderWidth) {
		// Stored so that later setModel calls build the header column at this width; the current
		// column and the viewport are updated too.
		this.jtableRowHeader.rowHeaderWidth = rowHeaderWidth;
		this.jtableRowHeader
				.setPreferredScrollableViewportSize(new Dimension(
						rowHeaderWidth, getHeight()));
		this.jtableRowHeader.getColumnModel().getColumn(0).setPreferredWidth(rowHeaderWidth);
	}

	public JLabel getJlabelLowLeft() {
		return jlabelLowLeft;
	}

	public void setJlabelLowLeft(JLabel jlabelLowLeft) {
		this.jlabelLowLeft = jlabelLowLeft;
		jscrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER, jlabelLowLeft);
	}
	
	public void setDefaultRenderer(Class c, TableCellRenderer renderer) {
		this.jtableRowHeader.setDefaultRenderer(c, renderer);
		this.jtableData.setDefaultRenderer(c, renderer);
	}

	public int getDataColumnWidth() {
		return dataColumnWidth;
	}

	/**
	 * Only columns present now are changed; columns built by a later setModel start at
	 * TableColumn's default width.
	 */
	public void setDataColumnWidth(int dataColumnWidth) {
		this.dataColumnWidth = dataColumnWidth;
		TableColumnModel tableColumnModel = this.getJTableData()
		.getColumnModel();
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			TableColumn tableColumn = tableColumnModel.getColumn(i);
			tableColumn.setPreferredWidth(dataColumnWidth);
		}
	}

	public JTable getJTableRowHeader() {
		return this.jtableRowHeader;
	}

	public JTable getJTableData() {
		return this.jtableData;
	}

	public JScrollPane getJscrollPane() {
		return jscrollPane;
	}

}
