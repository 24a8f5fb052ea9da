/*
 * Draws one polyline per visible favorite point from its history records, mapping time and value
 * to pixels through CanvasTrend.getX and getY. Records are walked in order; a record with the same
 * timestamp as the one before it is removed from the records list itself. A segment is not drawn
 * if either of its records has a timed-out status; the pen simply moves on, leaving a gap. Integer
 * and packed-bit points are drawn as steps. drawCurves is synchronized on this painter instance.
 */
package com.pellevel.trend.canvas;

import com.pellevel.trend.db.PointAccess;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Date;
import java.util.List;

import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.srd.common.util.GBLineStyle;

public class PainterCurve {

	/**
	 * 画点的曲线
	 * 
	 * @param graphics2D
	 * @param canvasTrend
	 */
	public synchronized void drawCurves(Graphics2D graphics2D, CanvasTrend canvasTrend) {

		// 数据模型
		TrendModel trendModel = canvasTrend.getModel();

		List<FavoritePoint> favoritePoints = trendModel.getFavoritePoints();
		if (favoritePoints == null)
			return;

		for (FavoritePoint fp : favoritePoints) {

			final FavoritePoint fpi = fp;

			// Curve data is looked up by the point's global name.
			CurveData curveData = trendModel.getMapPN2CurveData().get(fp.getGlobalName());

			if (curveData == null)
				continue;

			if (!fpi.isVisible())
				continue;

			// 设置画笔样式
			GBLineStyle.setLine(graphics2D, 0, fpi.getLineWidth());

			GeneralPath generalPath = new GeneralPath();

			// 画笔的颜色
			graphics2D.setColor(fpi.getColor());

			/** 这个数据是整数类型的 */
			boolean isInt = isInt(curveData, fpi);// 数据类型是够为Integer

			// 画线
			// ------------------------------------

			List<HistoryRecord> records = curveData.getHistoryRecords();

			// At least two records are needed to form a segment, so a curve with a single record
			// draws nothing.
			if (records == null || records.size() <= 1) {
				continue;
			}

			HistoryRecord historyFirst = records.get(0);

			Date timeFirst = historyFirst.getTime();
			// The first record only positions the pen; its status is checked later, as the
			// previous record of the next segment.
			double valueFirst = getValue(curveData, fpi, historyFirst);

			int xFirst = canvasTrend.getX(timeFirst);
			int yFirst = canvasTrend.getY(curveData, fpi, valueFirst);

			generalPath.moveTo(xFirst, yFirst);

			for (int i = 1; i < records.size(); i++) {

				Object obj = records.get(i);
				HistoryRecord hr = (HistoryRecord) obj;

				// Because removals shift later elements down, index i-1 is always the last record
				// kept.
				HistoryRecord hrtemp = records.get(i - 1);

				// 判断新的时间点是否与前一个相同，如果是则删掉该点。更新索引
				if (hr.getTime().getTime() == hrtemp.getTime().getTime()) {
					// Removing at i and then decrementing i makes the next pass look at the
					// element that shifted into i; for example, with times 10, 10, 20 the second
					// 10 is removed and 20 is then compared to the first 10.
					records.remove(i);
					i--;
					continue;
				}

				Date tn = hr.getTime();
				double vn = getValue(curveData, fpi, hr);

				int xn = canvasTrend.getX(tn);
				int yn = canvasTrend.getY(curveData, fpi, vn);

				// 如果是有问题的点
				if (CanvasTrend.openplantVersion > 3) {
					// The status test depends on CanvasTrend.openplantVersion: above 3 it uses
					// isTimeOutNew, otherwise isTimeOut. A timed-out record on either end moves
					// the pen without drawing.
					if (PointAccess.isTimeOutNew(hr.getStatus())||PointAccess.isTimeOutNew(hrtemp.getStatus())) {
						generalPath.moveTo(xn, yn);
						continue;
					}
				} else {

					if (PointAccess.isTimeOut(hr.getStatus())||PointAccess.isTimeOut(hrtemp.getStatus())) {
						generalPath.moveTo(xn, yn);
						continue;
					}
				}

				// 画整数值线
				if (isInt) {
					// For a step, the path first runs horizontally at the previous y and then
					// vertically at 362; for example, going from (100,50) to (120,80) draws lines
					// to (120,50) and then (120,80).
					Point2D cp = generalPath.getCurrentPoint();
					// 生成水平段
					generalPath.lineTo(xn, cp.getY());
				}

				generalPath.lineTo(xn, yn);

			}

			graphics2D.draw(generalPath);

		}
	}

	// 判断数据类型是够为Integer
	private boolean isInt(CurveData curveData, FavoritePoint favoritePoint) {
		DBPoint point = curveData.getPoint();

		// Record type 1 is treated as integer, types 2 and 3 only when a packed bit is set, and
		// anything else as continuous.
		if (point.getRecordType() == 1) {
			return true;
		} else if (point.getRecordType() == 2 || point.getRecordType() == 3) {

			if (favoritePoint.getPackedBit() == null) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	private double getValue(CurveData curveData, FavoritePoint favoritePoint, HistoryRecord historyRecord) {

		if (isInt(curveData, favoritePoint)) {
			DBPoint point = curveData.getPoint();
			int result;
			switch (point.getRecordType()) {
			case 1:
				return historyRecord.getValue();
			case 2:
			// The value is truncated to int, shifted right by the packed bit index and masked,
			// giving 0 or 1; for example, 6 (binary 110) yields 1 for bit 1 and 0 for bit 0.
			case 3:
				// 取出打包点中指定的位
				result = ((int) historyRecord.getValue() >> favoritePoint.getPackedBit());
				result = result & 1;
				return result;
			default:
				return historyRecord.getValue();
			}
		}

		return historyRecord.getValue();
	}

}
