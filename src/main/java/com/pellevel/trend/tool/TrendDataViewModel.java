/*
 * Holds table cells as strings built from object arrays. setTableData fixes the column names and
 * count and stores the rows reversed; refreshData later replaces the rows in the given order and
 * notifies listeners. getValues and getColumnNames return the model's own arrays, so callers share
 * its state.
 */
package com.pellevel.trend.tool;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import pellevel.srd.common.gui.CommonContext;

public class TrendDataViewModel extends AbstractTableModel {
	private static final long serialVersionUID = -4994671631987331736L;
    //数据
    public String[][] rows;
    
    //名字
    private String[] columns;
    
    //列数
    private int numColumns;
    
    //行数
    private int numRows;

    public TrendDataViewModel() {
    }
    
    public TrendDataViewModel(Object[][] description, Object[] nameRow) {
        setTableData(description,nameRow);
    }
    
    /**
     * Input row y lands at index length-1-y, so of three rows the first becomes row 2. A null or
     * empty description keeps the previous rows and row count; a null cell throws on toString.
     */
    public void setTableData(Object[][] description, Object[] nameRow){
        //列的名字
        columns = new String[nameRow.length];
        //数据（行顺序倒置）
        if(description!=null && description.length>0) {
        	rows = new String[description.length][nameRow.length];
        	numRows = description.length;
            for(int y=0;y<description.length;y++) {
                for(int x=0;x<nameRow.length;x++)  {
                	if(description[y][x] instanceof String) 
                		rows[description.length - y -1][x]= (String)description[y][x];
                	else
                		rows[description.length - y -1][x] = description[y][x].toString();
                }
            }
        }
        
        // Without global names only the text after the last dot is kept: "a.b.temp" gives "temp",
        // and a name with no dot stays whole because lastIndexOf returns -1.
        for(int x=0;x<nameRow.length;x++)  {
        	if(CommonContext.isUseGlobalName())
    			columns[x] = new StringBuilder().append(nameRow[x]).toString();
    		else
    			columns[x]=new StringBuilder().append(nameRow[x]).toString().substring((new StringBuilder().append(nameRow[x]).toString()).lastIndexOf(".")+1);
		}

        numColumns = nameRow.length;
    }

    /**
     * 更新数据
     * @param description
     */
    public void refreshData(Object[][] description) {
    	// Needs setTableData to have run first; each row may hold at most as many cells as there
    	// are columns.
    	if(columns == null||description==null)
    		return;
    	numRows=description.length;
        rows = new String[description.length][columns.length];
        for(int y=0;y<description.length;y++) {
            for(int x=0;x<description[y].length;x++)  {
            	if(description[y][x] instanceof String) 
            		rows[y][x]= (String)description[y][x];
            	else
            		rows[y][x] = description[y][x].toString();
            }
        }
        fireTableDataChanged();
    }
    
    @Override
	public int getColumnCount() {
        return numColumns;
    }

    @Override
	public int getRowCount() {
        return numRows;
    }

    /**
     * Only changes the reported count; it must not exceed the stored row count or getValueAt will
     * index past the array.
     */
    public void setMaxRow(int max) {
    	numRows = max;
    }
    @Override
	public Object getValueAt(int row, int column) {
        return rows[row][column];
    }
    
    @Override
	public void setValueAt(Object value, int row, int col) {
    	String str;
    	if(value instanceof String)
    		str= (String)value;
    	else
    		str=value.toString();
        rows[row][col] = str;
        fireTableChanged(new TableModelEvent(this, row));
    }

    @Override
	public String getColumnName(int columnIndex) {
        return columns[columnIndex];
    }
    
    public String[] getColumnNames() {
        return columns;
    }
    
    public void setColumnName(String[] columnNames) {
        columns = columnNames;
    }
    
    public String[][] getValues(){
    	return rows;
    }
}
