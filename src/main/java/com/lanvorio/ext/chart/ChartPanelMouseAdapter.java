/*
 * Forwards every mouse, motion and wheel event it receives to the viewer's canvas, with each
 * coordinate shifted by a fixed offset. Each listener method hands its event to dispatchEvent.
 * That method builds a copy whose source is the canvas, keeps the id, time, modifiers and click
 * count, adds x and y to the position, and sets the popup-trigger flag to false. It then
 * dispatches the copy on the canvas synchronously.
 */
package com.lanvorio.ext.chart;

import com.lanvorio.graph.GViewer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;

public class ChartPanelMouseAdapter implements MouseListener, MouseWheelListener, MouseMotionListener {
	private GViewer viewer;
	/**
	 * Read again on every dispatch, so changing them later moves all events that follow; with x=10
	 * and y=5, a press at (3,4) reaches the canvas at (13,9).
	 */
	public int x, y;
	
	public ChartPanelMouseAdapter(GViewer viewer,int x, int y){
		this.viewer = viewer;
		this.x = x;
		this.y = y;
	}
	
	private void dispatchEvent(MouseEvent e){
		JComponent canvas = viewer.getCanvas();
		MouseEvent event;
		// Wheel events are rebuilt as MouseWheelEvent so that the scroll type, amount and rotation
		// reach the canvas's wheel listeners.
		if (e instanceof MouseWheelEvent) {
			MouseWheelEvent w = (MouseWheelEvent)e;
			event = new MouseWheelEvent(canvas,w.getID(),w.getWhen(),w.getModifiers(),
											this.x + w.getX(),this.y + w.getY(),w.getClickCount(),false,
											w.getScrollType(),w.getScrollAmount(),w.getWheelRotation());
		} else {
			event = new MouseEvent(canvas,e.getID(),e.getWhen(),e.getModifiers(),
											this.x + e.getX(),this.y + e.getY(),e.getClickCount(),false,e.getButton());
		}
		canvas.dispatchEvent(event);
	}

	public void mouseDragged(MouseEvent e) {
		dispatchEvent(e);
	}

	public void mouseClicked(MouseEvent e) {
		dispatchEvent(e);
	}

	public void mousePressed(MouseEvent e) {
		dispatchEvent(e);
	}

	public void mouseReleased(MouseEvent e) {
		dispatchEvent(e);
	}

	public void mouseMoved(MouseEvent e) {
		dispatchEvent(e);
	}

	public void mouseEntered(MouseEvent e) {
		dispatchEvent(e);
	}

	public void mouseExited(MouseEvent e) {
		dispatchEvent(e);
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		dispatchEvent(e);
	}
}
