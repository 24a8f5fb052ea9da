/*
 * Shows one table model as two JTables in a single scroll pane: model column 0 in a fixed
 * row-header table on the left and the remaining columns in a scrolling data table. setModel gives
 * the same model to both, and each table's createDefaultColumnsFromModel picks its own columns
 * from it. The data table uses the row header's selection model, so selecting a row highlights it
 * in both. The export action reads both tables to rebuild the full column order.
 */
package com.pellevel.trend.tool.csv;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Dimension;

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

/**
 * <p>
 * 把行头和数据分别写进两个表格,使用一个JScrollPane,调用setRowHeaderView()方法放置行头,
 * 使用setCorner()方法设置左上角和左下角,然后将数据表格的选中模型设置为行头的.
 * </p>
 */
public class JTableRowHeaded extends JComponent {
	private static final long serialVersionUID = 6285677558824729939L;

	/**
	 * Demo: cell (i, j) holds i*j with 1-based indices, so row 3, column 4 shows "12". Model
	 * column 0 becomes the row header, leaving 499 data columns.
	 */
	public static void main(String[] args) {
		int rowCount = 100;
		int columnCount = 500;
		DefaultTableModel model = new DefaultTableModel();
		String[][] data = new String[rowCount][columnCount];
		String[] columnNames = new String[columnCount];

		for (int i = 1; i <= rowCount; i++) {
			for (int j = 1; j <= columnCount; j++) {
				data[i - 1][j - 1] = new StringBuilder().append(i * j)
						.toString();
			}
		}

		for (int i = 1; i <= columnCount; i++) {
			columnNames[i - 1] = new StringBuilder().append(i).toString();
		}

		JTableRowHeaded jtableRowHeaded = new JTableRowHeaded();
		model.setDataVector(data, columnNames);

		jtableRowHeaded.setModel(model);
		TableColumnModel tcm = jtableRowHeaded.getJTableData()
				.getColumnModel();
		for (int i = 0; i < tcm.getColumnCount(); i++) {
			TableColumn tc = tcm.getColumn(i);
			tc.setPreferredWidth(120);
		}
		jtableRowHeaded.setRowHeaderWidth(200);

		UtilUi.show(jtableRowHeaded, 800, 600, "");
	}

	/**
	 * JTable-row-header.
	 * 
	 * @see JTableRowHeaded
	 */
	static class JTableRowHeader extends JTable {
		private static final long serialVersionUID = -191469912238472878L;

		/**
		 * Width in pixels, used both for the header column and for the row-header viewport.
		 */
		int rowHeaderWidth = 120;

		/** 防止拖动这一列 */
		@Override
		protected JTableHeader createDefaultTableHeader() {
			return new JTableHeader(columnModel) {
				private static final long serialVersionUID = 1261612700100609790L;

				@Override
				public void setDraggedColumn(TableColumn aColumn) {
					// A drag request for the first column is ignored, so the row-header column
					// cannot be moved.
					if (getTable().getColumnModel().getColumn(0) != aColumn) {
						draggedColumn = aColumn;
					}
				}
			};
		}

		/**
		 * 类似JTableData中设置列的方式，只是是它多一列用于显示行头
		 */
		@Override
		public void createDefaultColumnsFromModel() {
			TableModel m = getModel();
			if (m != null) {
				// A fresh column model with a single, non-resizable column for model index 0
				// replaces the current one, and the header is pointed at it so the two stay in
				// step.
				TableColumnModel cm = new DefaultTableColumnModel();
				TableColumn newColumn = new TableColumn(0);
				newColumn.setHeaderValue(m.getColumnName(0));
				newColumn.setPreferredWidth(rowHeaderWidth);

				newColumn.setResizable(false);
				cm.addColumn(newColumn);
				setColumnModel(cm);

				// Create default header.
				if (tableHeader == null) {
					tableHeader = new JTableHeader();
				}
				tableHeader.setColumnModel(columnModel);
			}
		}
	}

	class JTableData extends JTable {
		private static final long serialVersionUID = -6854548949697664519L;

		/** 把得到的模型中的第一列去除不显示（也就是行的头） */
		@Override
		public void createDefaultColumnsFromModel() {
			TableModel m = getModel();
			if (m != null) {
				// Remove any current columns
				TableColumnModel cm = getColumnModel();
				// Existing columns are removed first, then one column is added for each model
				// index from 1 on; a one-column model leaves the data table empty.
				while (cm.getColumnCount() > 0) {
					cm.removeColumn(cm.getColumn(0));
				}

				// Create new columns from the data model info
				for (int i = 1; i < m.getColumnCount(); i++) {
					TableColumn newColumn = new TableColumn(i);
					addColumn(newColumn);
				}
			}
		}
	}

	private JTableRowHeader jtableRowHeader;
	private JTableData jtableData;
	private JScrollPane jscrollPane;

	/**
	 * Main constructor.
	 */
	public JTableRowHeaded() {
		super();

		// 构造组件的默认值
		jtableRowHeader = new JTableRowHeader();
		jtableData = new JTableData();
		// The data table is the scroll pane's main view, so it scrolls both ways while the row
		// header only follows vertically.
		jscrollPane = new JScrollPane(jtableData);

		// 构造之
		setLayout(new BorderLayout());// 使用边界布局管理器
		add(jscrollPane, BorderLayout.CENTER);// 把滚动栏放到中央
		jscrollPane.setRowHeaderView(jtableRowHeader);// 把行头放到左边
		jscrollPane.setColumnHeaderView(jtableData.getTableHeader());// 把表格的列头放到上面
		jscrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, jtableRowHeader
				.getTableHeader());// 把左上角设置为行头的表头
		jscrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER, jlabelLowLeft);// 设置空的左下角
		// Auto-resize is off so columns keep their preferred widths and the data table can scroll
		// horizontally.
		jtableRowHeader.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtableData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtableData.setSelectionModel(jtableRowHeader.getSelectionModel());
	}

	/**
	 * 设置模型到表格
	 * 
	 * @param model
	 *            表格模型
	 */
	public void setModel(TableModel model) {
		// The viewport height comes from the component's current height, which is 0 before it has
		// been laid out.
		jtableData.setModel(model);
		jtableRowHeader.setModel(model);

		jtableRowHeader.setPreferredScrollableViewportSize(new Dimension(
				jtableRowHeader.rowHeaderWidth, getHeight()));
		jtableRowHeader.validate();
	}

	/**
	 * @return table-model.
	 */
	public TableModel getModel() {
		return jtableData.getModel();
	}

	/**
	 * Sets new column model. This routine separates the row-header at the
	 * model's 0-offset.
	 * 
	 * @param model
	 *            new column model.
	 */
	public void setColumnModel(TableColumnModel model) {
		// The given TableColumn objects themselves are added: the first goes to the row header and
		// the rest to the data table. The model must have at least one column.
		TableColumnModel rowHeaderColumns = jtableRowHeader.getColumnModel();
		while (rowHeaderColumns.getColumnCount() > 0) {
			rowHeaderColumns.removeColumn(rowHeaderColumns.getColumn(0));
		}
		rowHeaderColumns.addColumn(model.getColumn(0));

		TableColumnModel dataColumns = jtableData.getColumnModel();
		while (dataColumns.getColumnCount() > 0) {
			dataColumns.removeColumn(dataColumns.getColumn(0));
		}
		for (int i = 1; i < model.getColumnCount(); i++) {
			dataColumns.addColumn(model.getColumn(i));
		}
	}

	/**
	 * @return row-header width
	 */
	public int getRowHeaderWidth() {
		return jtableRowHeader.rowHeaderWidth;
	}

	/**
	 * Sets new row-header width.
	 * 
	 * @param rowHeaderWidth
	 *            new row-header width.
	 */
	public void setRowHeaderWidth(int rowHeaderWidth) {
		// Storing the width also makes later createDefaultColumnsFromModel calls use it, besides
		// resizing the current column.
		jtableRowHeader.rowHeaderWidth = rowHeaderWidth;
		jtableRowHeader.setPreferredScrollableViewportSize(new Dimension(
				rowHeaderWidth, getHeight()));
		jtableRowHeader.getColumnModel().getColumn(0).setPreferredWidth(
				rowHeaderWidth);
	}

	private JLabel jlabelLowLeft = new JLabel();

	public JLabel getJlabelLowLeft() {
		return jlabelLowLeft;
	}

	public void setJlabelLowLeft(JLabel jlabelLowLeft) {
		this.jlabelLowLeft = jlabelLowLeft;
		jscrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER, jlabelLowLeft);
	}

	/**
	 * Set on both tables so a cell type looks the same in the row header and in the data area.
	 */
	public void setDefaultRenderer(Class<?> c, TableCellRenderer renderer) {
		jtableRowHeader.setDefaultRenderer(c, renderer);
		jtableData.setDefaultRenderer(c, renderer);
	}

	public JTable getJTableRowHeader() {
		return jtableRowHeader;
	}

	public JTable getJTableData() {
		return jtableData;
	}
}
