/*
 * Mouse listener for a CanvasTrend that keeps a time cursor. Left-button presses and drags clamp
 * the mouse x to the plotting area, convert it to a Date, and request a repaint. drawTimeLine, run
 * during painting, then draws a vertical line at that time and a boxed timestamp at the top of the
 * canvas. A drag pauses the owning JPanelTrend, and mouseReleased restores the playing state saved
 * at press time.
 */
package com.pellevel.trend.canvas;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.util.ConfigXml;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.util.Date;

public class PainterTimeLine extends MouseAdapter {

	/** 时间指针线颜色 */
	protected Color cursorLineColor = Color.WHITE;

	/** 鼠标当前指向的时间 */
	protected Date date;

	/** ！逻辑改造此变量没有作用 */
	private Point point;

	/**
	 * This must be set through setJpanelTrend before any mouse event, because every handler
	 * dereferences it.
	 */
	private JPanelTrend jpanelTrend;

	/** 解决拖拽时只会产生一个结束事件的问题 */
	private boolean wasPlaying = false;

	@Override
	public void mousePressed(MouseEvent e) {

		// The playing state is saved before a drag can switch it off, so that release can restore
		// it.
		wasPlaying = jpanelTrend.isPlaying();

		// 此MouseEvent 表示何种按下的方式 BUTTON1_MASK 等 鼠标左键 鼠标中间 鼠标右键
		if (e.getModifiers() == InputEvent.BUTTON1_MASK) {

			showCursorWindow();

			repaint(e);
		}

	}

	@Override
	/**
	 * 拖拽事件
	 */
	public void mouseDragged(MouseEvent e) {

		// The modifiers must equal BUTTON1_MASK exactly, so a left press or drag with Ctrl or
		// Shift held is ignored.
		if (e.getModifiers() == InputEvent.BUTTON1_MASK) {

			// 暂停以便显示游标
			jpanelTrend.setPlaying(false);
			showCursorWindow();
			repaint(e);
		}
	}

	private void showCursorWindow() {
		// The cursor window is managed only when windowReplaceFloatWin is set, and it is shown
		// unless the canvas's cursorCloseFlag is set.
		if (ConfigXml.windowReplaceFloatWin) {

			if (this.jpanelTrend.canvasTrend.cursorCloseFlag) {
				this.jpanelTrend.canvasTrend.cursorFrame.setVisible(false);
			} else {

				this.jpanelTrend.canvasTrend.cursorFrame.setVisible(true);
			}

		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// 如果原本在运行，马上恢复运行
		jpanelTrend.setPlaying(wasPlaying);
	}

	private void repaint(MouseEvent e) {

		point = e.getPoint();
		
		// The event source is cast to CanvasTrend, so this listener works only when registered on
		// one.
		CanvasTrend canvasTrend = (CanvasTrend) e.getSource();
		if (canvasTrend.getModel() != null) {
			Rectangle area = canvasTrend.getBlackboardArea();
			// Clamping pins a drag beyond either edge to the area's first or last column.
			if (point.x < area.x) {
				point.x = area.x;
			}
			if (point.x > area.x + area.width) {
				point.x = area.x + area.width;
			}
			// 根据鼠标位置找到时间
			date = canvasTrend.getDate(point.x);

			canvasTrend.repaint();
		}
	}

	public void drawTimeLine(Graphics2D graphics2D, CanvasTrend canvasTrend) {

		// 设置画笔样式
		graphics2D.setStroke(ConfigXml.STROKE_SOLID);

		TrendModel player = canvasTrend.getModel();

		Date from = player.getFrom();
		Date to = player.getTo();

		// 如果鼠标点在范围内才画线
		if (date == null)
			return;
		// A null date, or one outside the model's from..to range, draws nothing, but the stored
		// date is kept for later paints.
		if (date.getTime() < from.getTime())
			return;
		if (date.getTime() > to.getTime())
			return;

		// 根据时间计算x坐标
        int x = canvasTrend.getX(date);
		// 画出线
		graphics2D.setColor(cursorLineColor);
		graphics2D.drawLine(x, canvasTrend.getBlackboardArea().y, x, canvasTrend.getBlackboardArea().height+canvasTrend.getBlackboardArea().y);

		
		// 矩形框
		// ---------------------------------------------------------------------------
		// 写时间
		String dateStr = DateFormat.getDateTimeInstance().format(date);

		// 设置字体
		Font newFont = graphics2D.getFont().deriveFont(15.0f);
		graphics2D.setFont(newFont);

		// The box is centered on the line, then pinned 2 px inside the right edge or to 0 on the
		// left; for example, canvas width 800, text width 150 and x 780 give 705, which overflows,
		// so left becomes 648.
		Rectangle2D rect = newFont.getStringBounds(dateStr, graphics2D.getFontRenderContext());

		// 右上角的指针对齐时间坐标指示时间的框的x坐标
		int left = (int) (x - rect.getCenterX());

		// 做个界限检测
		if (left + rect.getWidth() > canvasTrend.getWidth() - 2) {
			// 贴右
			left = (int) ((canvasTrend.getWidth() - rect.getWidth() - 2.0));
		} else if( left < 0 ) {
			//贴左
			left = 0;
		}
				

		int top = 0;
		int width = (int) (rect.getWidth() + 4.0);
		int height = (int) (rect.getHeight() - 1);

		// 画出指示时间的框
		graphics2D.setColor(Color.WHITE);
		graphics2D.fillRect(left, top, width, height);
		graphics2D.setColor(Color.BLACK);
		graphics2D.drawRect(left, top, width, height);

		// The repaint of the panel's table is triggered on every time-line draw.
		graphics2D.drawString(dateStr, left + 3, (int) rect.getHeight() - 3);

		// 更新JTALBE数据
		canvasTrend.getJpanelTrend().getJTable().repaint();
	}

	// --------------------------GETTER and SETTER 分割线--------------------------------

	public Color getCursorLineColor() {
		return cursorLineColor;
	}

	public void setCursorLineColor(Color cursorLineColor) {
		this.cursorLineColor = cursorLineColor;
	}

	public JPanelTrend getJpanelTrend() {
		return jpanelTrend;
	}

	public void setJpanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
	}
}
