/*
 * Shows a list of DB points in a JTable backed by TableModel4DBPoints, where each view column
 * after the fixed-width index column maps to a field name registered in the model. addColumn and
 * removeColumn keep each view column's model index aligned with the model's field list and record
 * each field's TableColumn in fieldColumnMap. A one-second Swing timer repaints the table while
 * points exist, so values are re-read from the model without table events. The header renderer
 * also acts as a header mouse listener that cycles the sort order, and a table mouse handler
 * drives the popup menu, right-drag row selection and the double-click action.
 */
package pellevel.db.client.ui;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pellevel.db.client.model.PointAccess;
import pellevel.db.client.ui.event.DBPointsEvent;
import pellevel.db.client.ui.event.DBPointsEventListener;
import pellevel.db.client.ui.model.TableModel4DBPoints;
import pellevel.db.client.ui.renderer.TableCellRenderer4AV;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;

public class JPanelDBPointTable extends JPanel implements ActionListener,
		DBPointsEventListener {
	private static final long serialVersionUID = -1243084062933438223L;

	/**
	 * Demo entry point: loads the first node's points from a local network and shows the panel in
	 * a frame, with a button bound to the column configuration action.
	 */
	public static void main(String s[]) {
		JPanelDBPointTable pane = new JPanelDBPointTable();
		OPNetwork network = OPNetwork.getNetwork("127.0.0.1");
		java.util.Vector points = network.getRTDB().getFirstNode()
				.getPoints();
		pane.setDBPoints(points);

		JFrame frame = UtilUi.show(pane, 800, 600, "");
		JButton btn = new JButton(pane.getActionColumnConfig());
		frame.getContentPane().add(btn, BorderLayout.NORTH);
		frame.validate();
	}

	/**
	 * Shown on a popup trigger over the table; setting it to null through setJPopupMenu4DBPoint
	 * stops the popup from showing.
	 */
	JPopupMenuDBPoint jpopupMenu4DBPoint = new JPopupMenuDBPoint();

	/**
	 * Run on a left double-click with the selected row's global point name; nothing happens while
	 * it is null.
	 */
	AbstractActionDBPoint actionDoubleClick;
	/**
	 * Created lazily by getTableModel, so other code reads it through that method.
	 */
	protected TableModel4DBPoints tableModel4DBPoints;
	/**
	 * Table whose header won't drag the first view column, so the index column stays in place
	 * while other columns can still be reordered.
	 */
	private JTable jtableData = new JTable() {
		private static final long serialVersionUID = 3310134393512367023L;

		@Override
		protected JTableHeader createDefaultTableHeader() {
			return new JTableHeader(columnModel){
				private static final long serialVersionUID = 8466725956613597558L;

				// The index column (first column) cannot be dragged
				@Override
				public void setDraggedColumn(TableColumn aColumn) {
					// Leaving draggedColumn unset makes the header ignore the drag when the column
					// is the first one.
					if (getTable().getColumnModel().getColumn(0) != aColumn)
						draggedColumn = aColumn;

				}};
		}
	};
	private JScrollPane jscrollTable = new JScrollPane(jtableData);
	private Timer timer;
	private ActionColumnConfig actionColumnConfig = new ActionColumnConfig();
	private TableCellRendererUpDown headerRenderer = new TableCellRendererUpDown();
	/**
	 * Field name to TableColumn; removeColumn uses it to find the view column for a field, and a
	 * repeated field keeps only its latest column.
	 */
	protected Map fieldColumnMap = new HashMap();

	private final int DEFAULT_ROW_HEIGHT = 20;
	private final int DEFAULT_COLUMN_INDEX_WIDTH = 50;

	public JPanelDBPointTable() {
		// The same renderer is registered as a header mouse listener, so header clicks change the
		// sort state it draws.
		jtableData.getTableHeader().setDefaultRenderer(headerRenderer);
		jtableData.getTableHeader().addMouseListener(headerRenderer);

		// Setting the model builds its columns; the first one is then pinned to 50 pixels.
		jtableData.setModel(getTableModel());
		jtableData.setRowHeight(DEFAULT_ROW_HEIGHT);
		jtableData.getColumnModel().getColumn(0).setMaxWidth(
				DEFAULT_COLUMN_INDEX_WIDTH);
		jtableData.getColumnModel().getColumn(0).setMinWidth(
				DEFAULT_COLUMN_INDEX_WIDTH);
		jtableData.setRowSelectionAllowed(true);
		jtableData.setColumnSelectionAllowed(true);
		// With both row and column selection on, a click selects a cell range; the popup and drag
		// code widen it to the whole row.
		jtableData.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		MouseInputProcesser mouseInput = new MouseInputProcesser();
		jtableData.addMouseMotionListener(mouseInput);
		jtableData.addMouseListener(mouseInput);

		// Action labels come from a resource bundle named after this class.
		ResourceBundle rb = ResourceBundle.getBundle(JPanelDBPointTable.class
				.getName());

		actionColumnConfig.putValue(Action.NAME,
				rb.getString("actionNameConfigColumn"));
		actionColumnConfig.putValue(Action.SHORT_DESCRIPTION, rb
				.getString("actionDescriptionConfigColumn"));

		setLayout(new BorderLayout());
		add(jscrollTable, BorderLayout.CENTER);
		// Fires actionPerformed every 1000 ms on the event thread until stopRefresh is called, or
		// briefly while removeColumn runs.
		timer = new Timer(1000, this);
		timer.start();
	}

	/**
	 * Each addColumn places its field in the model's last column, so the eight fields appear after
	 * the index column in this order.
	 */
	public void createDefaultColumns() {
		clearColumns();
		addColumn("PN", null, 150);
		addColumn("RT", null, 70);
		addColumn("AV", null, 90);
		addColumn("EU", null, 70);
		addColumn("KR", null, 70);
		addColumn("ED", null, 250);
		addColumn("CP", null, 70);
		addColumn("AS.QUAL", null, 70);
	}

	/**
	 * Repaint only; with no points or an empty list nothing is drawn again.
	 */
	public void actionPerformed(ActionEvent e) {
		if (getTableModel().getDBPoints() != null
				&& getTableModel().getDBPoints().size() > 0) {
			jtableData.repaint();
		}
	}

	public List getDBPoints() {
		return getTableModel().getDBPoints();
	}

	public Action getActionColumnConfig() {
		return actionColumnConfig;
	}

	public JTable getJTable() {
		return jtableData;
	}

	/**
	 * The field is added to the model first, so getColumnCount already includes it and the new
	 * column points at the last model column. A null or blank name falls back to PointAccess's
	 * display name, and an "AV" field in any case gets its own renderer.
	 */
	public void addColumn(String field, String name, int width) {
		getTableModel().addField(field);
		TableColumn tc = new TableColumn();
		tc.setWidth(width);
		tc.setPreferredWidth(width);
		if (name == null || name.trim().equals(""))
			name = getColumnName(field);
		tc.setHeaderValue(name);
		tc.setModelIndex(getTableModel().getColumnCount() - 1);
		if (field.equalsIgnoreCase("AV"))
			tc.setCellRenderer(new TableCellRenderer4AV());
		jtableData.addColumn(tc);
		fieldColumnMap.put(field, tc);
	}

	public void removeColumn(String field) {
		// The refresh timer is stopped so no repaint runs while view model indexes and the model's
		// fields disagree; it is restarted at the end.
		timer.stop();
		TableColumn tc = (TableColumn) fieldColumnMap.get(field);
		// Example: with PN at model index 1, RT at 2 and AV at 3, removing RT moves AV to 2,
		// matching the model once RT's slot is gone.
		Enumeration enu = jtableData.getColumnModel().getColumns();
		while (enu.hasMoreElements()) {
			TableColumn column = (TableColumn) enu.nextElement();
			// Every column whose model index is above the removed one's has its model index lowered
			// by one to close the gap left by removeField; the removed column is dropped next.
			if (column.getModelIndex() > tc.getModelIndex())
				column.setModelIndex(column.getModelIndex() - 1);
		}
		jtableData.getColumnModel().removeColumn(tc);
		getTableModel().removeField(field);
		timer.start();
	}

	/**
	 * Empties the model's field list and rebuilds columns from the model, then pins and locks the
	 * width of the first column.
	 */
	public void clearColumns() {
		getTableModel().getColumnFields().clear();
		jtableData.createDefaultColumnsFromModel();
		jtableData.getColumnModel().getColumn(0).setMaxWidth(
				DEFAULT_COLUMN_INDEX_WIDTH);
		jtableData.getColumnModel().getColumn(0).setMinWidth(
				DEFAULT_COLUMN_INDEX_WIDTH);
		jtableData.getColumnModel().getColumn(0).setResizable(false);
	}

	/**
	 * Selection and sort arrows are cleared first, because old row indexes and sort state don't
	 * apply to the new list.
	 */
	public void setDBPoints(List points) {
		jtableData.getSelectionModel().clearSelection();
		headerRenderer.clearOrderState();
		getTableModel().setDBPoints(points);
		getTableModel().fireTableDataChanged();
	}

	public DBPoint getDBPoint() {
		// The selected row index is passed to the model; null is returned when no row is selected.
		int row = jtableData.getSelectedRow();
		if (row >= 0)
			return getTableModel().getDBPoint(row);
		return null;

	}

	protected String getColumnName(String fieldName) {
		return PointAccess.getFieldName(fieldName);
	}

	public JPopupMenuDBPoint getJPopupMenu4DBPoint() {
		return jpopupMenu4DBPoint;
	}

	public void setJPopupMenu4DBPoint(JPopupMenuDBPoint jpopupMenu4DBPoint) {
		this.jpopupMenu4DBPoint = jpopupMenu4DBPoint;
	}

	public AbstractActionDBPoint getActionDoubleClick() {
		return actionDoubleClick;
	}

	public void setActionDoubleClick(
			AbstractActionDBPoint actionDoubleClick) {
		this.actionDoubleClick = actionDoubleClick;
	}

	public TableModel4DBPoints getTableModel() {
		if (tableModel4DBPoints == null)
			tableModel4DBPoints = new TableModel4DBPoints();
		return tableModel4DBPoints;
	}

	/**
	 * Re-pins the first column's width for the columns the new model produces.
	 */
	public void setTableModel(TableModel4DBPoints model) {
		tableModel4DBPoints = model;
		jtableData.setModel(model);
		jtableData.getColumnModel().getColumn(0).setMaxWidth(
				DEFAULT_COLUMN_INDEX_WIDTH);
		jtableData.getColumnModel().getColumn(0).setMinWidth(
				DEFAULT_COLUMN_INDEX_WIDTH);
	}

	public void clearOrderState(){
		headerRenderer.clearOrderState();
	}

	/**
	 * One label renders every header cell and also handles header presses; currentColumn and state
	 * describe the single sorted column.
	 */
	private class TableCellRendererUpDown extends JLabel implements TableCellRenderer,MouseListener{
		private static final long serialVersionUID = -7650326377433268496L;
		// GIF image data for the sort arrows
		final byte[] _UpBytes = new byte[] {71, 73, 70, 56, 57, 97, 10, 0, 5, 0,
				-128, 0, 0, 0, 0, 0, -1, -1, -1, 33,
				-7, 4, 1, 0, 0, 1, 0, 44, 0, 0,
				0, 0, 10, 0, 5, 0, 64, 2, 12, -116,
				3, 112, -104, -19, -26, -46, 98, -14, -60, 22,
				10, 0, 59, 0};
		final byte[] _DownBytes = new byte[] {71, 73, 70, 56, 57, 97, 10, 0, 5, 0,
				-128, 0, 0, 0, 0, 0, -1, -1, -1, 33,
				-7, 4, 1, 0, 0, 1, 0, 44, 0, 0,
				0, 0, 10, 0, 5, 0, 64, 2, 11, -124,
				-113, -95, 97, -69, -40, 20, 60, 46, -87, 2,
				0, 59};
		final ImageIcon imageUp;
		final ImageIcon imageDown;
		/**
		 * Sort states: unsorted, ascending arrow, descending arrow.
		 */
		final int STATE_NONE = 0;
		final int STATE_UP = 1;
		final int STATE_DOWN = 2;

		/**
		 * View index of the column showing an arrow; starts at 0, which never gets one, and is -1
		 * after clearOrderState.
		 */
		int currentColumn;
		int state = STATE_NONE;
		private TableCellRendererUpDown() {
			super();
			imageUp = new ImageIcon(_UpBytes);
			imageDown = new ImageIcon(_DownBytes);
		}

		/**
		 * Copies the header's colors and font onto the shared label and resets the icon each call,
		 * so only currentColumn gets the arrow matching state and column 0 never does.
		 */
		public Component getTableCellRendererComponent(JTable jtable,
				Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			if(jtable != null) {
				JTableHeader header = jtable.getTableHeader();
				if(header != null) {
					setForeground(header.getForeground());
					setBackground(header.getBackground());
					setFont(header.getFont());
				}
			}

			setText(value == null ? "" : value.toString());
			setHorizontalAlignment(SwingConstants.CENTER);
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			setIcon(null);
			if (column == 0)
				return this;
			if (column == currentColumn) {
				switch (state) {
				case STATE_UP:
					setIcon(imageUp);
					break;
				case STATE_DOWN:
					setIcon(imageDown);
					break;
				default:
					setIcon(null);
				}
			} else {
				setIcon(null);
			}

			return this;

		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		/**
		 * Presses that end a column resize, land on the index column or fall near a border are
		 * ignored; the finally block resets the wait cursor on every path.
		 */
		public void mousePressed(MouseEvent e) {
			try {
				if (jtableData.getTableHeader().getResizingColumn() != null)
					return;
				JPanelDBPointTable.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				int columnClicked = jtableData.columnAtPoint(e.getPoint());
				if(columnClicked < 1)
					return;
				TableColumnModel tableColumnModel = jtableData.getColumnModel();
				double minTotalWidth = 0.0d;
				double clickX = e.getPoint().getX();

				for(int i = 0; i < columnClicked; i++) {
					minTotalWidth += (double)tableColumnModel.getColumn(i).getWidth();
				}

				double clickedColumnWidth = (double)tableColumnModel.getColumn(columnClicked).getWidth();

				// Ignore clicks near the column borders
				if (clickX > minTotalWidth + clickedColumnWidth - 5.0d
						|| clickX < minTotalWidth + 5.0d) {
					return;
				}
				int columnInModel = jtableData.getColumnModel().getColumn(columnClicked)
						.getModelIndex();
				if(columnInModel == 0)
					return;
				// Model column n holds field n-1, because model column 0 is the index column.
				String field = (String)getTableModel().getColumnFields().get(columnInModel-1);
				// Clicking the sorted column again cycles up (orderBy false), down (orderBy true),
				// then unsorted; a different column starts in STATE_UP with orderBy false.
				if(columnClicked == currentColumn){
					switch(state){
					case STATE_NONE:
						state = STATE_UP;
						getTableModel().orderBy(field, false);
						break;
					case STATE_UP:
						state = STATE_DOWN;
						getTableModel().orderBy(field, true);
						break;
					case STATE_DOWN:
						state = STATE_NONE;
						// order none
						getTableModel().noOrder();
						break;

					}
				}else{
					state = STATE_UP;
					currentColumn = columnClicked;

					getTableModel().orderBy(field, false);

				}
			}
			finally {
				JPanelDBPointTable.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

		}

		/**
		 * -1 matches no column, so no arrow is drawn; updateUI repaints every header cell. The
		 * model's row order isn't changed here.
		 */
		public void clearOrderState() {
			currentColumn = -1;
			state = STATE_NONE;
			setIcon(null);
			jtableData.getTableHeader().updateUI();
		}
	}

	/**
	 * Restarts the periodic repaint.
	 */
	public void startRefresh() {
		timer.start();
	}

	/**
	 * Stops the periodic repaint until startRefresh is called.
	 */
	public void stopRefresh() {
		timer.stop();
	}

	/**
	 * Called on both press and release because platforms raise the popup trigger on different
	 * events; the row under the pointer becomes the whole-row selection, and its point name is
	 * passed to the menu.
	 */
	private void mayBeShowPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			JTable mytable = (JTable) e.getSource();
			int row = mytable.rowAtPoint(e.getPoint());
			if (row >= 0) {
				//Set the selected row of this event to be selected
				mytable.setRowSelectionInterval(row, row);
				mytable.setColumnSelectionInterval(0,mytable.getColumnCount()-1); // Whole row to be selected

			}
			TableModel4DBPoints myModel = (TableModel4DBPoints) mytable
					.getModel();
			DBPoint point = myModel.getDBPoint(row);
			if (jpopupMenu4DBPoint != null) {
				jpopupMenu4DBPoint.setDBPointName(point.getGlobalName());
				jpopupMenu4DBPoint.show(e.getComponent(), e.getX(),
						e.getY());
			}
		}
	}

	/**
	 * Opens a column chooser filled with the current fields. On OK, it removes fields no longer
	 * chosen and then appends new ones at width 100, leaving kept columns in place. For example,
	 * with PN, RT and AV shown and PN, AV and EU chosen, RT is removed and EU is added after AV.
	 */
	private class ActionColumnConfig extends AbstractAction {

		private static final long serialVersionUID = 1041684168136014035L;
		/**
		 * The icon is loaded from the classpath resource image/columnConfig.gif.
		 */
		ImageIcon iconColumnConfig = new ImageIcon(getClass().getClassLoader()
				.getResource("image/columnConfig.gif"));
		JPanelColumnChooser itemFilter = new JPanelColumnChooser();

		ActionColumnConfig() {
			putValue(Action.SMALL_ICON, iconColumnConfig);
		}

		public void actionPerformed(ActionEvent e) {
			java.util.Vector fields = getTableModel().getColumnFields();
			// Copied into an array because the chooser takes an array of field names.
			String[] columnFields=new String[fields.size()];
			for(int i=0;i<columnFields.length;i++)
				columnFields[i]=(String)fields.get(i);
			itemFilter.setSelectedFields(columnFields);
			int result = JOptionPane.showConfirmDialog(null,
					itemFilter,(String)getValue(Action.NAME), JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE);
			if (result == JOptionPane.OK_OPTION) {
				Vector newFields = itemFilter.getSelectedFields();
				Vector oldFields = getTableModel().getColumnFields();
				// Fields to drop are collected first, so the scan of the old fields doesn't run
				// while removeColumn changes the model's fields.
				Vector removeFields = new Vector();
				for (int i = 0; i < oldFields.size(); i++) {
					String field = (String) oldFields.get(i);
					if (!newFields.contains(field))
						removeFields.add(field);
				}
				for (int i = 0; i < removeFields.size(); i++) {
					String field = (String) removeFields.get(i);
					removeColumn(field);
				}
				for (int i = 0; i < newFields.size(); i++) {
					String field = (String) newFields.get(i);
					if (!oldFields.contains(field))
						addColumn(field, getColumnName(field), 100);
				}
			}
		}
	}

	/**
	 * A points event replaces the data the same way setDBPoints does.
	 */
	public void dbPointsChanged(DBPointsEvent e) {
		setDBPoints(e.getDBPoints());

	}

	/**
	 * Tracks whether the right button is held, so drags can move the whole-row selection.
	 */
	private class MouseInputProcesser extends MouseInputAdapter{
		boolean rightButtonDragging = false;
		public void mousePressed(MouseEvent e) {
			//If right button pressed, ready for dragging
			rightButtonDragging = (e.getButton() == MouseEvent.BUTTON3);
			mayBeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			//If right button released , stop dragging
			rightButtonDragging = !(e.getButton() == MouseEvent.BUTTON3);
			mayBeShowPopup(e);

		}

		/**
		 * The double-click uses the selected row, which the first click of the pair has already
		 * set.
		 */
		public void mouseClicked(MouseEvent e) {
			//If Button 1 double clicked, do Action
			if (e.getButton() == MouseEvent.BUTTON1) {

				if (e.getClickCount() == 2) {
					//Is double clicked
					int row = jtableData.getSelectedRow();
					DBPoint point = getTableModel().getDBPoint(row);
					if(actionDoubleClick != null){
						actionDoubleClick.setDBPointName(point.getGlobalName());
						actionDoubleClick.actionPerformed(null);
					}
				}
			}

		}

		/**
		 * While the right button is held, the whole-row selection follows the row under the
		 * pointer; off the rows, the selection is left as it was.
		 */
		public void mouseDragged(MouseEvent e) {
			//If you are dragging with right button..
			if (rightButtonDragging) {

				int row = jtableData.rowAtPoint(e.getPoint());
				if (row >= 0) {
					//Set the selected row of this event to be selected
					jtableData.setRowSelectionInterval(row, row);
					jtableData.setColumnSelectionInterval(0,jtableData.getColumnCount()-1); // Whole row to be selected

				}
			}
		}

	}

}
