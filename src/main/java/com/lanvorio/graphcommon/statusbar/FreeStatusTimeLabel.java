/*
 * Shows the current time, which is reformatted on each timer tick with
 * GUIManager.DefaultTimeFormat. The timer starts in the constructor, stops in removeNotify and
 * starts again in addNotify.
 */
package com.lanvorio.graphcommon.statusbar;

import com.lanvorio.graph.GUIManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.Timer;

public class FreeStatusTimeLabel extends FreeStatusLabel {

	    private int delay = 1000; 

	    private Timer timer;

	    public FreeStatusTimeLabel() {
	    	super();
	ActionListener listener = new ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
	    	  FreeStatusTimeLabel.this.setText(GUIManager.DefaultTimeFormat.format(new Date()));
	      }
	    };
	    
	    // The timer fires every second while the label is displayed. The label
	    // stays blank until the first tick.
	    timer = new Timer(delay, listener);
	    timer.start();
	  }

	    @Override
	    public void addNotify() {
	    	super.addNotify();
	    	// On the first add the timer is still running from the constructor, so this only
	    	// starts a timer that removeNotify has stopped.
	    	if (!timer.isRunning()) {
	    		timer.start();
	    	}
	    }

	    @Override
	    public void removeNotify() {
	    	timer.stop();
	    	super.removeNotify();
	    }
}
