/*
 * Recomputes an arc's angles, in degrees, when one of its ends is dragged to a point, measuring
 * that point counter-clockwise from the positive x axis around the bounding-box centre, with
 * screen y growing downward.
 */
package com.lanvorio.graphobfyscated;

import com.lanvorio.graph.common.object.Point;

public class GraphMathUtils {
	/**
	 * 改变弧的终止角度
	 * 前提假设：弧宽高相等。
	 * @param point
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param startAngle
	 * @param extentAngle
	 * @return 弧的终止角度
	 */
	public static float changExtentAngle(Point point, int x, int y, int w, int h, float startAngle, float extentAngle) {
		int dx = Math.abs(x + w/2 - point.x);//圆心的x坐标值与改变大小的某个点的x坐标值之差
		int dy = Math.abs(y + h/2 - point.y);//那个点的y坐标值与圆心的y坐标值之差
		int r = (int)Math.sqrt(dx*dx + dy*dy);//根据dx和dy值算出圆的半径
		//根据三角函数算出那个点与圆心的连线与x轴正向的夹角
		int angle = (int)(Math.acos((float)(point.x - x - w/2)/r)*57.3);
		// acos gives 0 to 180 degrees (57.3 is roughly degrees per radian), and a point below the
		// centre becomes 360 minus that. For example, centre (50,50) and point (50,0) give r=50
		// and angle 90.
		if(point.y > y + h/2) {
			angle = 360 - angle;
		}
		// The extent runs from startAngle to the point and wraps past 360: start 30 to point 90
		// gives 60, start 90 to point 30 gives 300, and a point exactly at the start gives 360.
		if(angle > startAngle) {
			return (short)(angle - startAngle);
		}
		else {
			return (short)(360 + angle -startAngle );
		}
	}
	
	public static float[] changStartAngle(Point point, int x, int y, int w, int h, float startAngle, float extentAngle) {
		int dx = Math.abs(x + w/2 - point.x);//圆心的x坐标值与改变大小的某个点的x坐标值之差
		int dy = Math.abs(y + h/2 - point.y);//那个点的y坐标值与圆心的y坐标值之差
		int r = (int)Math.sqrt(dx*dx + dy*dy);//根据dx和dy值算出圆的半径
		//根据三角函数算出那个点与圆心的连线与x轴正向的夹角
		int angle = (int)(Math.acos((float)(point.x - x - w/2)/r)*57.3);
		if(point.y > y + h/2) {
			angle = 360 - angle;
		}
		
		// Keeps the old end angle fixed and moves the start to the point: start 30 with extent 60
		// ends at 90, so a point at 45 returns {45, 45}.
		short endAngle = (short) (extentAngle + startAngle);
		endAngle = (short) (endAngle % 360);
		float exthentAngle = (short) (endAngle - angle);
		if(exthentAngle < 0) {
			exthentAngle += (short) 360;
		}
		
		float[] angles = {angle, exthentAngle};
		return angles;
	}
}
