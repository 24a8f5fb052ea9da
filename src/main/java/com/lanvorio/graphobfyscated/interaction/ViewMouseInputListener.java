/*
 * Fans each Swing mouse event out to several MouseInputAdapter objects so one listener on a
 * component can drive many handlers. Every event method passes the same event to the base handler
 * first and then to each added handler in the order it was added. setBaseHandler must be called
 * before any event arrives, because every event method calls the base handler directly.
 */
package com.lanvorio.graphobfyscated.interaction;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public class ViewMouseInputListener implements MouseInputListener {
	
	/**
	 * Extra handlers in add order; an adapter added twice is called twice per event.
	 */
	private List handlers = new ArrayList();
	/**
	 * Replaced, not joined, by each call to setBaseHandler.
	 */
	private MouseInputAdapter baseHandler;
	
	public void addHandler(MouseInputAdapter mi) {

		handlers.add(mi);
	}
	public void mouseClicked(MouseEvent mouseevent) {

		baseHandler.mouseClicked(mouseevent);
		// Adding a handler while this loop runs makes the ArrayList iterator throw
		// ConcurrentModificationException, so handlers should be added outside event callbacks.
		for (Iterator itor = handlers.iterator(); itor.hasNext();) {
			MouseInputAdapter mi = (MouseInputAdapter) itor.next();
			mi.mouseClicked(mouseevent);
		}
	}
	public void mouseEntered(MouseEvent mouseevent) {

		baseHandler.mouseEntered(mouseevent);
		for (Iterator itor = handlers.iterator(); itor.hasNext();) {
			MouseInputAdapter mi = (MouseInputAdapter) itor.next();
			mi.mouseEntered(mouseevent);
		}
	}
	public void mouseExited(MouseEvent mouseevent) {

		baseHandler.mouseExited(mouseevent);
		for (Iterator itor = handlers.iterator(); itor.hasNext();) {
			MouseInputAdapter mi = (MouseInputAdapter) itor.next();
			mi.mouseExited(mouseevent);
		}
	}
	public void mousePressed(MouseEvent mouseevent) {

		baseHandler.mousePressed(mouseevent);
		for (Iterator itor = handlers.iterator(); itor.hasNext();) {
			MouseInputAdapter mi = (MouseInputAdapter) itor.next();
			mi.mousePressed(mouseevent);
		}
	}
	public void mouseReleased(MouseEvent mouseevent) {

		baseHandler.mouseReleased(mouseevent);
		for (Iterator itor = handlers.iterator(); itor.hasNext();) {
			MouseInputAdapter mi = (MouseInputAdapter) itor.next();
			mi.mouseReleased(mouseevent);
		}
	}
	public void mouseDragged(MouseEvent mouseevent) {

		baseHandler.mouseDragged(mouseevent);
		for (Iterator itor = handlers.iterator(); itor.hasNext();) {
			MouseInputAdapter mi = (MouseInputAdapter) itor.next();
			mi.mouseDragged(mouseevent);
		}
	}
	public void mouseMoved(MouseEvent mouseevent) {

		baseHandler.mouseMoved(mouseevent);
		for (Iterator itor = handlers.iterator(); itor.hasNext();) {
			MouseInputAdapter mi = (MouseInputAdapter) itor.next();
			mi.mouseMoved(mouseevent);
		}
	}
	public void setBaseHandler(MouseInputAdapter mouseInputAdapter) {

		this.baseHandler = mouseInputAdapter;
	}
}
