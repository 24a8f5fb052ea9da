/*
 * Holds table data as strings for a Swing table, converting each non-string cell with toString.
 * The two-argument constructor stores rows reversed, so the last input row comes first.
 * refreshData stores rows in input order and notifies listeners. setValueAt edits one cell and
 * fires an update for that row. Column names are either the full header text or the part after its
 * last dot, chosen by a global naming flag read at construction.
 */
package awt;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import pellevel.srd.common.gui.CommonContext;

/**
 * Table model for the XY plot graph view; rows are stored in reverse order.
 */
public class XYPlotViewModel extends AbstractTableModel
{
	private static final long serialVersionUID = -4994671631987331736L;
	private String [][] rows;
    private String [] columns;
    private int numColumns;
    private int numRows;

    /**
     * Leaves rows and columns null; refreshData reads columns.length, so it needs the two-argument
     * constructor to have run first.
     */
    public XYPlotViewModel() {}

    public XYPlotViewModel(Object [][] data, Object [] headers)
    {
        columns = new String [headers.length];
        // Null or empty data leaves rows null and numRows zero; only the column names are set.
        if (data != null && data.length > 0)
        {
			rows = new String[data.length][headers.length];
			numRows = data.length;
            for (int i = 0; i < data.length; i++)
			{
				for (int j = 0; j < headers.length; j++)
				{
					// Input row i goes to index length-i-1: with three rows, input row 0 is stored
					// at index 2. A null non-string cell throws on toString.
					if (data[i][j] instanceof String)
						rows[data.length - i - 1][j] = (String) data[i][j];
					else 
						rows[data.length - i - 1][j] = data[i][j].toString();
				}
			}

        }
        for (int k = 0; k < headers.length; k++)
        {
			if (CommonContext.isUseGlobalName()){
				columns[k] = headers[k] + "";
			}else{
				// Example: header "a.b.AV" becomes "AV"; with no dot, lastIndexOf gives -1 and the
				// whole text is kept.
				columns[k] = (headers[k] + "").substring((headers[k]+"").lastIndexOf(".")+1);
			}
        }
        numColumns = headers.length;
    }

    /**
     * Keeps the column count from construction, so each input row needs at least that many cells.
     */
    public void refreshData(Object [][] data)
    {
    	this.numRows = data.length;
    	this.rows = new String [data.length][this.columns.length];
    	for (int i = 0 ; i < data.length; i ++)
    	{
    		for (int j = 0 ; j < this.columns.length; j ++)
    		{
    			if (data[i][j] instanceof String)
    				this.rows[i][j] = (String) data[i][j];
    			else 
    				this.rows[i][j] = data[i][j].toString();
    		}
    	}
    	fireTableDataChanged();
    }

    @Override
	public int getColumnCount() {
        return this.numColumns;
    }

    @Override
	public int getRowCount() {
        return this.numRows;
    }

    /**
     * Changes only the count reported to the table; the stored rows are not resized and no event
     * is fired.
     */
    public void setMaxRow(int maxRow)
    {
        this.numRows = maxRow;
    }

    @Override
	public Object getValueAt(int i, int j) {
        return rows[i][j];
    }

    @Override
	public void setValueAt(Object value,int i,int j)
    {
		String v = null;
		if (value instanceof String)
		    v = (String) value;
		else 
			v = value.toString();
        rows[i][j] = v;
        fireTableChanged(new TableModelEvent(this, i));
    }

    @Override
	public String getColumnName(int i) {
        return columns[i];
    }

    public String[] getColumnNames()
    {
        // Returns the internal array itself, so edits through it bypass change events.
        return columns;
    }

    public String[][] getValues(){
    	return rows;
    }
}
