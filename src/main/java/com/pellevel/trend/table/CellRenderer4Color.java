/*
 * Renders a table cell as a filled colour block with a border, inset from the cell edges. The
 * colour comes from the cell value. The border is black when the row's point has curve data in the
 * trend model and gray when it does not. getTableCellRendererComponent stores both colours in
 * fields, and the following paint call draws with them.
 */
package com.pellevel.trend.table;

import com.pellevel.trend.canvas.CurveData;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * choose point grid display colour
 * 
 */
public class CellRenderer4Color extends DefaultTableCellRenderer implements javax.swing.table.TableCellRenderer
{
	private static final long serialVersionUID = -6487710785351521356L;
	// color block margin
	static final int MARGIN_WIDTH = 6;
	static final int MARGIN_HEIGHT = 3;
	
	/**
	 * One renderer instance paints many cells, so these fields hold only the colours set by the
	 * latest getTableCellRendererComponent call.
	 */
	Color colorFill;
	Color colorBorder;

    public Component getTableCellRendererComponent(javax.swing.JTable table, Object value,
    		boolean isSelected, boolean hasFocus, int row, int column)
    {
        // A null value leaves colorFill null, so paint draws no block; a value of any other type
        // than Color throws here.
        colorFill = (Color)value;
        TableModel4CurveData model = (TableModel4CurveData) table.getModel();
		FavoriteGroup favoriteGroup = model.getFavoriteGroup();
		// The view row is used directly as the list index, the same way the model indexes its
		// rows.
		FavoritePoint fpi = favoriteGroup.getFavoritePoints().get(row);
		
		//deleted point, real value: null
		String pointName = fpi.getGlobalName();
		CurveData curveData = model.getTrendModel().getMapPN2CurveData().get(pointName);
		if(curveData == null) colorBorder = Color.GRAY;
		else colorBorder = Color.BLACK;
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Clears the text the superclass set from the Color's string form, so no text is drawn
        // behind the block.
        this.setText("");		//text over margin
        return this;
    } 
    
    public void paint(Graphics g)
    {
    	// The superclass paints the background and selection first; the block is drawn over them.
    	super.paint(g);
    	
    	if (null != colorFill) {
    		// fill color
    		g.setColor(colorFill);
    		g.fillRect(MARGIN_WIDTH, MARGIN_HEIGHT, getWidth() -MARGIN_WIDTH*2, getHeight() - MARGIN_HEIGHT*2);
    		// border
    		g.setColor(colorBorder);
    		g.drawRect(MARGIN_WIDTH, MARGIN_HEIGHT, getWidth() -MARGIN_WIDTH*2, getHeight() - MARGIN_HEIGHT*2);
    		
    	}
    }

}
