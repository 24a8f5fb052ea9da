/*
 * Converts between geographic degrees and the map viewer's pixel space, and paints the viewer's
 * elements. paintMapElements hands painting to CanvasUtils, whose callback walks the root
 * elements, places each one through calculateCoordinate and then paints it with its element UI.
 * calculateCoordinate caches its result on the element through the two style keys below, so an
 * element is placed only once until its flag is cleared.
 */
package com.lanvorio.graphobfyscated.gis;

import com.lanvorio.gis.IGMapViewer;
import com.lanvorio.gis.object.Matrix;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GUnder;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.CanvasUtils;
import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.GeoCoordinate;
import com.lanvorio.graph.common.object.DataIteratorHandler;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graphobfyscated.canvas.PaintCallback;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class GisUtils {
	
	/**
	 * Local style key whose TRUE value makes calculateCoordinate skip the element.
	 */
	static String gis_calculated = "gis.calculated";
	/**
	 * Style key holding the pixel Point computed from the element's geographic position.
	 */
	static String gis_primitivelocation = "gis.primitivelocation";
	
	
	/** 获得等级对应的分辨率... */
	public static final double getResolution(final double level) {

		// Degrees per tile: level 0 gives 180, level 1 gives 90, and each further level halves it.
		return 180 / Math.pow(2, level);
	}
	/**
	 * Gives the tile columns and rows covering the box, counted from the (-180, -90) corner; maxy
	 * comes before miny. For qsize 90, minx -180 and maxx 180 give columns 0 to 3, since ceil(4)
	 * minus one keeps an edge on a boundary in the lower tile.
	 */
	public static final Matrix getMatrix(double dbMinx, double dbMaxx, double dbMaxy, double dbMiny, double qsize) {

		double minCol = Math.floor((dbMinx + 180) / qsize);
		double minRow = Math.floor((dbMiny + 90) / qsize);
		double maxCol = Math.ceil((dbMaxx + 180) / qsize) - 1;
		double maxRow = Math.ceil((dbMaxy + 90) / qsize) - 1;
		return new Matrix(minCol, minRow, maxCol, maxRow);
	}
	/** 判断字符串是否为空(null, 或去掉空白后为"")... */
	public static final boolean isEmpty(String string) {

		return (string == null || "".equals(string.trim()));
	}
	/**
	 * 获得url...
	 * @param host 主机地址...
	 * @param port 端口...
	 * @param file 文件名...
	 * @return 返回Web服务url...
	 */
	public static final String getURL(final String host, final int port, final String file) {

		// Host "h", port 80 and file "f" give "h:80/f"; an empty host gives ":80/f", and no scheme
		// is added.
		StringBuffer sb = new StringBuffer();
		if (!isEmpty(host)) {
			sb.append(host);
		}
		sb.append(":").append(port).append("/");
		if (!isEmpty(file)) {
			sb.append(file);
		}
		return sb.toString();
	}
	public static final void paintMapElements(final IGMapViewer gMapViewer, final Graphics graphics) {

		GDataContainer ddc = gMapViewer.getGDataContainer();
		if (ddc == null || ddc.isEmpty()) {
			return;
		}
		final Graphics2D g2d = (Graphics2D) graphics;
		CanvasUtils.paintCustomViewer(g2d, 1, 1, new PaintCallback() {
			public void paint() {

				paintElements(gMapViewer, g2d);
			}
		});
	}
	private static final void paintElements(final IGMapViewer mapViewer, final Graphics2D g2d) {

		mapViewer.getGDataContainer().iteratorRoot(new DataIteratorHandler() {
			public void handle(IGElement element) {

				if (element instanceof GUnder) {
					return;
				}
				// Placement runs before paint so the UI draws at the computed x and y.
				GisUtils.calculateCoordinate(mapViewer, element);
				mapViewer.getElementUI(element).paint(g2d);
			}
		});
	}
	/**
	 * 通过当前显示的地理坐标范围计算出图元的原始坐标(OriginalPosition: 可视地理坐标范围中图元的像素坐标)...
	 * 计算后,图元记录其原始像素坐标,并标记为已计算...
	 * @param mapViewer 地图显示对象...
	 */
	public static void calculateCoordinate(IGMapViewer mapViewer, IGElement element) {

		Boolean calculated = (Boolean) element.getLocalStyleValue(gis_calculated);
		if (calculated != null && calculated.booleanValue()) {
			return;
		}
		GeoCoordinate coordinate = (GeoCoordinate) element.getStyleValue("base.geography");
		if (coordinate != null) {
			double dbMinx = mapViewer.getVisiableMMinx();
			double dbMaxy = mapViewer.getVisiableMMaxy();
			double resolution = mapViewer.getWindowRadio();
			double nx = coordinate.longitude, ny = coordinate.latitude;
			// x grows east from the visible left edge and y grows south from the visible top edge,
			// in windowRadio degrees per pixel; with minx 100, maxy 40 and ratio 0.5, the point
			// 101, 39 lands at 2, 2, and the int casts truncate.
			double dbX = (nx - dbMinx) / resolution;
			double dbY = (dbMaxy - ny) / resolution;
			element.setX((int) dbX);
			element.setY((int) dbY);
			// 记录图元原始坐标...
			element.putStyleValue(gis_primitivelocation, new Point((int) dbX, (int) dbY));
		}
		// Set even without base.geography, so such elements are not looked at again.
		element.putStyleValue(gis_calculated, Boolean.TRUE);
	}
	/**
	 * 移动所有图元...
	 * @param dataContainer 图元数据管理对象...
	 * @param xMoveGap x坐标将移动的间隔...
	 * @param yMoveGap y坐标将移动的间隔...
	 */
	public static void dragMoveElements(final GDataContainer dataContainer, final int xMoveGap, final int yMoveGap) {

		// A zero move changes nothing, so the walk over the elements is avoided.
		if (xMoveGap == 0 && yMoveGap == 0) {
			return;
		}
		dataContainer.iterator(new DataIteratorHandler() {
			public void handle(IGElement element) {
				ElementUtils.moveElement(dataContainer, element, xMoveGap, yMoveGap);
			}
		});
	}
}
