/*
 * Draws and moves the semi-transparent box that shows a cursor time and each favorite point's
 * value at that time on the trend canvas. As a mouse adapter it makes the box draggable:
 * mousePressed hit-tests the box and stores the grab offset, mouseDragged moves it within the
 * canvas, and mouseReleased ends the drag. floatSizeChange rescales the position when the canvas
 * scale changes. drawFloatWindow paints the background, drawDateString paints the text lines, and
 * html4CursorValues builds the same lines as HTML. Both of the last two also store each shown
 * value on its CurveData as the cursor value.
 */
package com.pellevel.trend.UI.floatwin;

import com.pellevel.cc.CCPoint;
import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.canvas.CurveData;
import com.pellevel.trend.canvas.TrendModel;
import com.pellevel.trend.db.PointAccess;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.util.ConfigXml;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;

/**
 * FLoatWindow.鼠标悬浮时浮动框
 * 
 * 
 */
public class FloatWindow extends MouseAdapter{

	//坐标X
	public double leftX = 30;
	//坐标Y
	public double topY = 18;
	//width
	public double width = 120;
	//height
	public double height;
	
	/**
	 * True only between a press inside the box and the next release; mouseDragged moves the box
	 * only while it is set.
	 */
	public boolean isSelected = false;
	
	/**
	 * Background rectangle of the last drawFloatWindow call, replaced on every paint.
	 */
	private Rectangle2D floatRect;
	//鼠标点中后坐标和浮动框的坐标间的X的偏移量
	private double xx;
	//鼠标点中后坐标和浮动框的坐标间的Y的偏移量
	private double yy;
	private JPanelTrend jpanelTrend;
	/**
	 * Passed to the CCPoint formatter instead of the point's own format settings.
	 */
	private int CCPOINTLENGTH = 2;
	/**
	 * Static, so one formatter is shared by all instances and reassigned before each value is
	 * formatted.
	 */
	private static DecimalFormat df = null;
	
	
	public FloatWindow(){}
	
	/**
	 * 缩放浮动
	 */
	public void floatSizeChange(){
		
		CanvasTrend canvas = jpanelTrend.canvasTrend;
		double xModulus = canvas.xModulus;
		double yModulus = canvas.yModulus;
		// Scales the offset from the canvas origin at (30, 18), not from 0, so the box keeps its
		// relative spot: leftX 130 with xModulus 1.5 gives (100 × 1.5) + 30 = 180.
		leftX = Math.round((leftX - 30) * xModulus + 30);
		topY = Math.round((topY - 18) * yModulus + 18);
		
	}
	/**
	 * 鼠标按下
	 */
	@Override
	public void mousePressed(MouseEvent e) {

		// isPressedIn also marks the box selected, so offsets are stored only for a press that
		// starts a box drag.
		if(isPressedIn(e)){
			
			//记录浮动窗口和鼠标的位置之间的距离
			xx = e.getX() - leftX;
			// The stored grab offset lets the box follow the pointer without its corner jumping to
			// the pointer.
			yy = e.getY() - topY;
		}
		
	}
	/**
	 * 鼠标放开
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		
		// Any release ends a box drag, wherever it happens.
		isSelected = false;
		
	}
	/**
	 * 鼠标开始拖动
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		
		// Nothing moves while the tip icon is selected, so the icon and the box are never dragged
		// together.
		if(isSelected && !getTipsIsSelected()){
			
			//判断是否在画布内
			if(e.getX() > jpanelTrend.canvasTrend.getWidth()){
				
				// Only one branch runs per event. A pointer past the right edge pins the box's
				// right side to the canvas width and leaves topY unchanged for that event; the
				// other edges work the same way.
				leftX = jpanelTrend.canvasTrend.getWidth() - width; 
			}else if(e.getY() > jpanelTrend.canvasTrend.getHeight()){
				
				topY = jpanelTrend.canvasTrend.getHeight() - height;
				
			}else if(e.getX() <= 0){
				
				leftX = 0;
			}else if(e.getY() < 0){
				
				topY = 0;
			}else{
				
				leftX = e.getX() - xx;
				topY = e.getY() - yy;
				
			}
		}
		// Repaints on every drag event, even when the box is not moving.
		jpanelTrend.canvasTrend.repaint();
	}
	
	//图标是否选中
	public boolean getTipsIsSelected(){
		
		return jpanelTrend.canvasTrend.drawTip.isSelected;
	}
	
	
	/**
	 * 鼠标按下的位置是否在浮动窗口内。
	 */
	public boolean isPressedIn(MouseEvent e){
		
		// Bounds are strict, so a press exactly on the border misses. A press while the tip icon
		// is selected also misses.
		if(   e.getX() < leftX + width
		   && e.getX() > leftX
		   && e.getY() < topY  + height
		   && e.getY() > topY
		   && !jpanelTrend.canvasTrend.drawTip.isSelected){
		
			isSelected = true;
			return true;
		}
		return false;
	}
	/**
	 * 绘制浮动框
	 */
	public void drawFloatWindow(Graphics g,double width,double height,float transparent,double x,double y){
		
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(ConfigXml.STROKE_SOLID);
		// Paints over existing content with the given alpha: 0 is invisible and 1 is opaque.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparent));
		
		g2.setColor(Color.gray);
		
		// Uses the passed size and position, not the fields, so the caller decides where the box
		// is painted.
		floatRect = new Rectangle2D.Double(x,y, width, height);
		
		g2.fill(floatRect);
		
	}
	/**
	 * 显示某个时间点上的各个参数的实时数据
	 * @param g
	 * @param lineDate
	 * @param canvasTrend
	 * @param x
	 * @param y
	 */
    public void drawDateString(Graphics g, Date lineDate, CanvasTrend canvasTrend, int x, int y)
    {
    
        Graphics2D g2 = (Graphics2D) g;
        
        g2.setStroke(ConfigXml.STROKE_SOLID);
        TrendModel player = canvasTrend.getModel();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
        g2.setColor(Color.white);
        // Running baseline offset below y. The time sits at y+10 and each point adds
        // floatWinPointNameInterval, so the first value is drawn at y+10+interval.
        int height = 10;
        g2.setFont(ConfigXml.arialFont);
        // With no cursor time the current time is shown, and every value below is blanked.
        if(lineDate == null){
        	
        	g2.drawString(ConfigXml.ymdhmsFormat.format(new Date()), x, y +10);
        }else{
        	
        	g2.drawString(ConfigXml.ymdhmsFormat.format(lineDate), x, y +10);
        }
		// Favorite points set the order and colour of the lines; each point's curve is looked up
		// by its global name.
		List<FavoritePoint> favoritePoints = player.getFavoritePoints();	
		Map<String,CurveData> mapPN2CurveData = player.getMapPN2CurveData();
        String name = null;
        CurveData curveData = new CurveData();

        for(int i = 0;i < favoritePoints.size();i++){
        	
        	String valueString = null;
        	height = height + canvasTrend.floatWinPointNameInterval;
        	g2.setColor(favoritePoints.get(i).getColor());
        	name = favoritePoints.get(i).getGlobalName();
        	curveData = mapPN2CurveData.get(name);
        	
        	
        	HistoryRecord hr = null;
        	try {
        		
                // Any failure here, such as no curve for the name or no record, is caught below
                // and shown as N/A.
                hr = curveData.getHistoryRecord(lineDate);
                
            	// Versions above 3 check the status with isTimeOutNew and older ones with
            	// isTimeOut. A timed-out record leaves the text null, which is then shown as N/A.
            	if (CanvasTrend.openplantVersion > 3) {
            		
            		if (!PointAccess.isTimeOutNew(hr.getStatus())) {
            			
            		    Double value = hr.getValue();
                        DBPoint point = curveData.getPoint();
                        // CCPoint values use a formatter built from CCPOINTLENGTH; other points
                        // use one built from the point itself.
                        if (point instanceof CCPoint) {
                            df = PointAccess.getFormaterAV4CCPoint(CCPOINTLENGTH);
                        } else {
                            df = PointAccess.getFormaterAV(point);
                        }
                        valueString = df.format(value);
            		}
            	}else{
            		if (!PointAccess.isTimeOut(hr.getStatus())) {
                		
            		    Double value = hr.getValue();
                        DBPoint point = curveData.getPoint();
                        if (point instanceof CCPoint) {
                            df = PointAccess.getFormaterAV4CCPoint(CCPOINTLENGTH);
                        } else {
                            df = PointAccess.getFormaterAV(point);
                        }
                        valueString = df.format(value);
            		}
            		
            	}
			}catch (Exception e) {
				
				valueString  = null;
			}

            if (valueString == null || "" == valueString) {
                valueString = "N/A";
            }

            // Blank overrides N/A when there is no cursor time.
            if (lineDate == null) {

                valueString = "";
            }

            if (curveData != null) {

                // The stored cursor value is whatever was drawn, including N/A or blank.
                curveData.setCursorValue(valueString);
            }

            // Values are indented 10 pixels from the time and drawn in the point's colour.
            g2.drawString( valueString, x + 10, y + height);
        	
        }
		
        return;
    }
    /**
     * 以HTML的形式返回各个参数的时间,数值.
     * @param lineDate 时间点
     * @param canvasTrend
     * @return HTML文本
     */
    public String html4CursorValues(Date lineDate,CanvasTrend canvasTrend)
    {
        // The result is the time line followed by one line per favorite point, each ended by <br>;
        // with three points it holds four such lines.
        StringBuffer result = new StringBuffer();
        TrendModel player = canvasTrend.getModel();

        result.append("<html><body>");
        if (lineDate == null){
        	
        	result.append(ConfigXml.ymdhmsFormat.format(new Date()) + "<br>");  	
        }else{
        	
        	result.append(ConfigXml.ymdhmsFormat.format(lineDate) + "<br>");  	
        }
        List<FavoritePoint> favoritePoints = player.getFavoritePoints();	
        Map<String,CurveData> mapPN2CurveData = player.getMapPN2CurveData();
        String name = null;
        CurveData curveData = new CurveData();
        String valueString = null;
        for(int i = 0;i < favoritePoints.size();i++){
        	
        	valueString = null;
        	name = favoritePoints.get(i).getGlobalName();
        	curveData = mapPN2CurveData.get(name);
        	
        	
        	HistoryRecord hr = null;
        	try {
                hr = curveData.getHistoryRecord(lineDate);
                // Unlike drawDateString, the value is read before the status check, but failures
                // and timeouts still end as N/A.
                Double value = hr.getValue();
            	if (CanvasTrend.openplantVersion > 3) {
            		
            		if (!PointAccess.isTimeOutNew(hr.getStatus())) {
                		
                        DBPoint point = curveData.getPoint();
                        if (point instanceof CCPoint) {
                            df = PointAccess.getFormaterAV4CCPoint(CCPOINTLENGTH);
                        } else {
                            df = PointAccess.getFormaterAV(point);
                        }
                        valueString = df.format(value);
            		}
            	}
            	else{
            		if (!PointAccess.isTimeOut(hr.getStatus())) {
                		
                        DBPoint point = curveData.getPoint();
                        if (point instanceof CCPoint) {
                            df = PointAccess.getFormaterAV4CCPoint(CCPOINTLENGTH);
                        } else {
                            df = PointAccess.getFormaterAV(point);
                        }
                        valueString = df.format(value);
            		}
            		
            	}
 
            } catch (Exception e) {
            	
            	valueString  = null;
            }
            if (valueString == null || "" == valueString) {
                valueString = "N/A";
            }

            if (lineDate == null) {

                valueString = "";
            }
            if (curveData != null) {

                curveData.setCursorValue(valueString);
            }

            // Lines carry no colour here, only the formatted text in point order.
            result.append(valueString + "<br>");

        }
        result.append("</body></html>");
        return result.toString();
    }


	public JPanelTrend getJpanelTrend() {
		
		return jpanelTrend;
	}
	public void setJpanelTrend(JPanelTrend jpanelTrend) {
		
		this.jpanelTrend = jpanelTrend;
	}

}
