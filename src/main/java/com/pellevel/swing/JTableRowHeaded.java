/*
 * Shows one model as two JTables in a scroll pane. The model's first column sits in a fixed
 * row-header table, and the other columns sit in a data table that scrolls sideways. Both tables
 * get the same TableModel and share one selection model, so a row selected in either is
 * highlighted in both. Vertical scrolling moves them together through the row-header viewport.
 * Each nested table overrides createDefaultColumnsFromModel to take only its own share of the
 * columns whenever a model is set.
 */
package com.pellevel.swing;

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
 * <pre>
 * 行头，视图水平滚动的时候，行头不动，表格部分需要存在垂直滚动条
 * 行头表格和内容表格共用一个选择模型SelectionModel,不需要对列头设置监听
 * </pre>
 */
public class JTableRowHeaded extends JComponent
{
	private static final long serialVersionUID = 6285677558824729939L;
	private JTableRowHeader jtableRowHeader;
	private JTableData jtableData;
	private JScrollPane jscrollPane;

	public static void main(String[] args)
	{
		int rowCount = 100;
		int columnCount = 500;
		DefaultTableModel model = new DefaultTableModel();
		// Demo data: the cell at 1-based row i and column j holds i*j, and columns are named 1 to
		// 500. The column named 1 becomes the row header.
		String data[][] = new String[rowCount][columnCount];
		String columnNames2[] = new String[columnCount];
		for (int i = 1; i <= rowCount; i++)
			for (int j = 1; j <= columnCount; j++)
				data[i - 1][j - 1] = i * j + "";
		for (int i = 1; i <= columnCount; i++)
		{
			columnNames2[i - 1] = i + "";
		}
		JTableRowHeaded jtableRowHeaded = new JTableRowHeaded();
		model.setDataVector(data, columnNames2);
		jtableRowHeaded.setModel(model);
		TableColumnModel tcm = jtableRowHeaded.getJTableData().getColumnModel();
		for (int i = 0; i < tcm.getColumnCount(); i++)
		{
			TableColumn tc = tcm.getColumn(i);
			tc.setPreferredWidth(120);
		}
		jtableRowHeaded.setRowHeaderWidth(200);
		UtilUi.show(jtableRowHeaded, 800, 600, "");
	}

	private JLabel jlabelLowLeft = new JLabel();

	public JTableRowHeaded()
	{
		super();
		jtableRowHeader = new JTableRowHeader();
		jtableData = new JTableData();
		jscrollPane = new JScrollPane(jtableData);
		this.setLayout(new BorderLayout());
		this.add(jscrollPane, BorderLayout.CENTER);
		jscrollPane.setRowHeaderView(jtableRowHeader);
		// The data table's header goes into the column header, so it scrolls sideways with the
		// data.
		jscrollPane.setColumnHeaderView(jtableData.getTableHeader());
		// The row-header table's own header fills the top-left corner, which puts the first
		// column's title above the fixed column.
		jscrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, jtableRowHeader.getTableHeader());
		jscrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER, jlabelLowLeft);

		// With auto-resize off, columns keep their preferred widths and the data table can grow
		// wider than the view, which gives horizontal scrolling.
		jtableRowHeader.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtableData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// From here on, both tables hold one selection model, which keeps rows selected in step.
		jtableData.setSelectionModel(jtableRowHeader.getSelectionModel());
	}

	/**
	 * 在设置行头表格和内容表格的TableModel
	 * 
	 * @param model
	 */
	public void setModel(TableModel model)
	{
		// Each setModel call rebuilds that table's columns through its override: the data table
		// ends up with columns 1 and up, and the header table with column 0 only.
		jtableData.setModel(model);
		jtableRowHeader.setModel(model);
		// The header viewport width comes from the stored width. The height taken from this
		// component is 0 until it has been laid out.
		jtableRowHeader.setPreferredScrollableViewportSize(new Dimension(jtableRowHeader.rowHeaderWidth,
			this.getHeight()));
		jtableRowHeader.validate();
	}

	public TableModel getModel()
	{
		return jtableData.getModel();
	}

	/**
	 * 设置ColumnModel，中从第一列开始，分配给行头表格和内容表格
	 * 
	 * @param model
	 */
	public void setColumnModel(TableColumnModel model)
	{
		// Empties both tables, then gives column 0 of the given model to the header and every
		// later column to the data table. The given model needs at least one column. The same
		// TableColumn objects are then held by the given model and by the tables.
		TableColumnModel rowHeaderColumns = jtableRowHeader.getColumnModel();
		while (rowHeaderColumns.getColumnCount() > 0)
			rowHeaderColumns.removeColumn(rowHeaderColumns.getColumn(0));
		rowHeaderColumns.addColumn(model.getColumn(0));

		TableColumnModel dataColumns = jtableData.getColumnModel();
		while (dataColumns.getColumnCount() > 0)
			dataColumns.removeColumn(dataColumns.getColumn(0));
		for (int i = 1; i < model.getColumnCount(); i++)
		{
			dataColumns.addColumn(model.getColumn(i));
		}
	}

	public int getRowHeaderWidth()
	{
		return jtableRowHeader.rowHeaderWidth;
	}

	public void setRowHeaderWidth(int rowHeaderWidth)
	{
		// Storing the width means later model changes build the header column at this size. The
		// header column must already exist for the last line to work.
		jtableRowHeader.rowHeaderWidth = rowHeaderWidth;
		jtableRowHeader.setPreferredScrollableViewportSize(
			new Dimension(rowHeaderWidth, this.getHeight()));
		jtableRowHeader.getColumnModel().getColumn(0).setPreferredWidth(rowHeaderWidth);
	}

	public JLabel getJlabelLowLeft()
	{
		return jlabelLowLeft;
	}

	public void setJlabelLowLeft(JLabel jlabelLowLeft)
	{
		this.jlabelLowLeft = jlabelLowLeft;
		jscrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER, jlabelLowLeft);
	}

	/**
	 * <pre>
	 * 设置渲染器
	 * 第一个字段表示 类型标识
	 * 第二个字段表示渲染器,请参照JTable的setDefaultRenderer方法
	 * </pre>
	 */
	public void setDefaultRenderer(Class<?> c, TableCellRenderer renderer)
	{
		// Sets the renderer on both tables, so header cells and data cells of the same class
		// render alike.
		jtableRowHeader.setDefaultRenderer(c, renderer);
		jtableData.setDefaultRenderer(c, renderer);
	}

	/**
	 * 行头表格
	 */
	public JTable getJTableRowHeader()
	{
		return jtableRowHeader;
	}

	/**
	 * 内容表格
	 */
	public JTable getJTableData()
	{
		return jtableData;
	}

	static class JTableRowHeader extends JTable
	{
		private static final long serialVersionUID = -191469912238472878L;
		/**
		 * Width for the header column and its viewport; 120 until setRowHeaderWidth changes it.
		 */
		int rowHeaderWidth = 120;

		@Override
		protected JTableHeader createDefaultTableHeader()
		{
			return new JTableHeader(columnModel)
			{
				private static final long serialVersionUID = 1261612700100609790L;

				@Override
				public void setDraggedColumn(TableColumn aColumn)
				{
					// Drags on the header column are dropped, so the fixed column cannot be moved,
					// while any other column drags as usual.
					if (getTable().getColumnModel().getColumn(0) == aColumn)
					{
						; // ignore
					}
					else
					{
						draggedColumn = aColumn;
					}
				}
			};
		}

		public void createDefaultColumnsFromModel()
		{
			TableModel m = getModel();
			if (m != null)
			{
				// Create new columns from the data model info
				TableColumnModel cm = new DefaultTableColumnModel();
				// A single column bound to model index 0, at the stored width and not resizable,
				// replaces whatever columns the table had.
				TableColumn newColumn = new TableColumn(0);
				newColumn.setHeaderValue(m.getColumnName(0));
				newColumn.setPreferredWidth(rowHeaderWidth);
				newColumn.setResizable(false);
				cm.addColumn(newColumn);
				setColumnModel(cm);
				// Creates a header if none exists yet, then points it at the new column model.
				if (tableHeader == null)
					tableHeader = new JTableHeader();
				tableHeader.setColumnModel(columnModel);
			}
		}
	}

	class JTableData extends JTable
	{
		private static final long serialVersionUID = -6854548949697664519L;

		public void createDefaultColumnsFromModel()
		{
			TableModel m = getModel();
			if (m != null)
			{
				// Create new columns from the data model info
				TableColumnModel cm = this.getColumnModel();
				// Clears the existing columns, then adds one for each model index from 1 up,
				// skipping column 0, which the header table shows. A one-column model leaves the
				// data table empty.
				while (cm.getColumnCount() > 0)
				{
					cm.removeColumn(cm.getColumn(0));
				}
				for (int i = 1; i < m.getColumnCount(); i++)
				{
					TableColumn newColumn = new TableColumn(i);
					this.addColumn(newColumn);
				}
			}
		}
	}// JTableData

}
