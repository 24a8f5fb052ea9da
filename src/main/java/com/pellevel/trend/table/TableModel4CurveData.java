/*
 * Feeds a JTable with one row per point of the current favorite group and twelve fixed columns:
 * visibility, colour, name, live and cursor values, unit, description, axis bounds, limits and
 * line width. Each row's favorite point is matched by global name to the trend model's curve data.
 * A row without curve data counts as a deleted point: it shows only the first three columns and
 * cannot be edited. Edits go straight into the favorite point, and then the whole table is
 * refreshed. isCellEditable dereferences both the group and the trend model, so both setters must
 * run before editing.
 */
package com.pellevel.trend.table;

import com.pellevel.cc.CCPoint;
import com.pellevel.cc.Calc;
import com.pellevel.trend.UI.ccpoint.FavoriteCCPoint;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.CurveData;
import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.db.PointAccess;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.util.ConfigXml;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.net.OPException;
import pellevel.srd.common.gui.CommonContext;

public class TableModel4CurveData extends AbstractTableModel
{
	private Logger log = Logger.getLogger(TableModel4CurveData.class.getName());
	private static final long serialVersionUID = 1328980028937871783L;
	/**
	 * The bundle is looked up by this class's name at construction and supplies every column
	 * header.
	 */
	protected ResourceBundle rb = ResourceBundle.getBundle(TableModel4CurveData.class.getName());
	
	TrendModel trendModel;
	CanvasTrend canvas;
	
	FavoriteGroup favoriteGroup;
	
	/**
	 * Passed to the formatter for every CCPoint row, in place of the point-specific formatter
	 * other points get.
	 */
	private int CCPOINTLENGTH = 2;
	
	/**
	 * Shared across calls: its server is reset on every getValueAt, and its scripts are cleared
	 * before each CCPoint evaluation.
	 */
	Calc calc = new Calc();

	public int getRowCount()
	{
		if(favoriteGroup != null) {
			return favoriteGroup.getFavoritePoints().size();
		}
		else return 0;
	}

	public int getColumnCount()
	{
		// Must match cases 0–11 in getValueAt, getColumnName and getColumnClass, and the indices
		// tested in isCellEditable and setValueAt.
		return 12;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if(trendModel != null) calc.setOPServer(trendModel.getOPServer());
		// The emptiness check is on the trend model's favorite points; when there are none, every
		// cell reads as null.
		if(trendModel == null || trendModel.getFavoritePoints().size() <= 0) return null;
		
		FavoritePoint fpi = favoriteGroup.getFavoritePoints().get(rowIndex);
		//deleted point, real value: null
		String pointName = fpi.getGlobalName();
		CurveData curveData = trendModel.getMapPN2CurveData().get(pointName);
		if(curveData != null) {
			//not deleted point
			DBPoint point = curveData.getPoint();
			DecimalFormat df = null;
			
			//style for CCPoint	& AI PI DBPoint
		    if(point instanceof CCPoint) {
		    	df = PointAccess.getFormaterAV4CCPoint(CCPOINTLENGTH);
		    } 
		    else {
		    	df = PointAccess.getFormaterAV(point);
		    }
		    // Overwrites a static shared formatter on each cell read of a live point, so it always
		    // holds the format of the last row read.
		    ConfigXml.decimalFormat = df;
		    
		    switch(columnIndex)
			{
				case 0: // display
				{
					return fpi.isVisible();
				}
				case 1: // color
				{
					return fpi.getColor();
				}
				case 2: // point name 
				{
					if(!CommonContext.isUseGlobalName()) {
						return getPointName(pointName);
					}
					else return pointName;
				}
				case 3: // last value
				{
					// For a CCPoint, its "EX" string is evaluated as a realtime script. If that
					// yields no record, or raises an OPException that is logged, the point's own
					// value is shown instead.
					if(point instanceof CCPoint)
					{
						CCPoint ccPoint = (CCPoint) point;
						try {
							String script = ccPoint.getValueString("EX");
							calc.clearScripts();
							calc.addScript(script);
							HistoryRecord hr = calc.evalRealtime().get(script);
							if(hr != null) return df.format(hr.getValue());
						} catch (OPException e) {
							log.warning(e.getMessage());
						}
					}
					return df.format(curveData.getPoint().getValue());
				}
				case 4: // cursor value
				{
					// Returned unformatted, unlike the value, bound and limit columns.
					return curveData.getCursorValue();
				}
				case 5: // unit
					// On an OPException the unit cell shows null.
					try {
						return curveData.getPoint().getValueString("EU");
					} catch (OPException e) {
						e.printStackTrace();
					}
					return null;
				case 6: // point description
					return curveData.getPoint().getDesc();
				case 7: // bottom value
				{
					return df.format(CanvasTrend.getBottomValue(curveData, fpi));
				}
				case 8: // top value
				{
					return df.format(CanvasTrend.getTopValue(curveData, fpi));
				}
				case 9: // limit height
				{
					return fpi.getHeightLimitValue();
				}
				case 10: // limit low
				{
					return fpi.getLowLimitValue();
				}
				case 11: // line width
				{
					return fpi.getLineWidth();
				}
				default:
					break;
			}
		}
		else {
			switch(columnIndex)
			{
				case 0: // display
				{
					return false;
				}
				case 1: // color
				{
					// A deleted FavoriteCCPoint keeps its colour; other deleted points show white,
					// and the renderer gives them a gray border.
					if(fpi instanceof FavoriteCCPoint) return fpi.getColor();
					else return Color.WHITE;
				}
				case 2: // point name 
				{
					if(!CommonContext.isUseGlobalName()) {
						return getPointName(pointName);
					}

					else return pointName;
				}
				default:
					break;
			}
		}
		
		// Reached for unknown columns and for columns 3–11 of deleted rows.
		return null;
	}
	
	private String getPointName(String pn)
	{
		String result = null;
		try {
			// Keeps the third dot-separated segment: "W3.TREND.NO2LINE" becomes "NO2LINE". With
			// fewer than three segments the index fails, is printed and null is returned.
			String[] names = pn.split("\\.");
			result = names[2];
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public String getColumnName(int column)
	{
		switch(column)
		{
			case 0:
				return rb.getString("columnDisplay");
			case 1:
				return rb.getString("columnColor");
			case 2:
				return rb.getString("columnPointName");
			case 3:
				return rb.getString("columnLastValue");
			case 4:
				return rb.getString("columnCursorValue");
			case 5:
				return rb.getString("columnUnit");
			case 6:
				return rb.getString("columnDesc");
			case 7:
				return rb.getString("columnBottomValue");
			case 8:
				return rb.getString("columnTopValue");
			case 9:
				return rb.getString("columnHeightLimit");
			case 10:
				return rb.getString("columnLimitLow");
			case 11:
				return rb.getString("columnLineWidth");
		}
		return null;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		switch(columnIndex)
		{
			case 0: // display
				// Boolean and Color let JTable choose renderers and editors by type. The other
				// columns are declared String, so values typed into columns 7–11 reach setValueAt
				// as text.
				return Boolean.class;
			case 1: // color
				return Color.class;
			case 2: // point name 
				return String.class;
			case 3: // last value
				return String.class;
			case 4: // cursor value
				return String.class;
			case 5: // unit
				return String.class;
			case 6: // point description
				return String.class;
			case 7: // bottom value
				return String.class;
			case 8: // top value
				return String.class;
			case 9: // limit height
				return String.class;
			case 10: // limit low
				return String.class;
			case 11: // line width
				return String.class;
			default:
				return Object.class;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		FavoritePoint fpi = favoriteGroup.getFavoritePoints().get(rowIndex);
		//deleted point
		String pointName = fpi.getGlobalName();
		CurveData curveData = trendModel.getMapPN2CurveData().get(pointName);
		// Deleted rows are read-only. Columns 2–6 are never editable because they come from the
		// point itself.
		if(curveData == null) return false;

		if(columnIndex == 0 || columnIndex == 1 || columnIndex == 7 || columnIndex == 8 || columnIndex == 9 || columnIndex == 10 || columnIndex == 11) //column 0, 1, 7, 8, 9, 10, 11Editable
			return true;
		else
			return false;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		FavoritePoint fp = favoriteGroup.getFavoritePoints().get(rowIndex);
		// A value of the wrong type for column 0 or 1 is ignored, and no change event is fired.
		if(columnIndex == 0 && aValue instanceof Boolean) // display
		{
			fp.setVisible((Boolean) aValue);
			fireTableDataChanged();
		}
		else if(columnIndex == 1 && aValue instanceof Color) // color
		{
			fp.setColor((Color) aValue);
			fireTableDataChanged();
		}
		else if(columnIndex == 7) // bottom value
		{
			try
			{
				// Any failure, whether unparsable text, empty text or a non-String value, clears
				// the setting to null: "12.5" stores 12.5 and "abc" stores null.
				Double value = Double.parseDouble((String) aValue);
				fp.setBottomValue(value);
			} catch(Exception e)
			{
				fp.setBottomValue(null);
			}
			fireTableDataChanged();
		}
		else if(columnIndex == 8) // top value
		{
			try
			{
				Double value = Double.parseDouble((String) aValue);
				fp.setTopValue(value);
			} catch(Exception e)
			{
				fp.setTopValue(null);
			}
			fireTableDataChanged();
		}
		else if(columnIndex == 9) // limit height
		{
			try
			{
				Double value = Double.parseDouble((String) aValue);
				fp.setHeightLimitValue(value);
			} catch(Exception e)
			{
				fp.setHeightLimitValue(null);
			}
			fireTableDataChanged();
		}
		else if(columnIndex == 10) // limit low
		{
			try
			{
				Double value = Double.parseDouble((String) aValue);
				fp.setLowLimitValue(value);
			} catch(Exception e)
			{
				fp.setLowLimitValue(null);
			}
			fireTableDataChanged();
		}
		else if(columnIndex == 11) // line width
		{
			try
			{
				int value = Integer.parseInt((String) aValue);
				// "-3" becomes 1 and "0" is kept as 0. Unparsable text also falls back to 1 in the
				// catch.
				if(value < 0) value = 1;//default to 1
				fp.setLineWidth(value);
			} catch(Exception e)
			{
				fp.setLineWidth(1);//default to 1
			}
			fireTableDataChanged();
		}
	}

	public TrendModel getTrendModel()
	{
		return trendModel;
	}

	public void setTrendModel(TrendModel dataPlayer)
	{
		this.trendModel = dataPlayer;
	}

	public FavoriteGroup getFavoriteGroup()
	{
		return favoriteGroup;
	}

	public void setFavoriteGroup(FavoriteGroup favoriteGroup)
	{
		this.favoriteGroup = favoriteGroup;
	}

}
