package com.lanvorio.graphcommon.statusbar;

import com.lanvorio.graph.GUIManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.Timer;

public class FreeStatusTimeLabel extends FreeStatusLabel {

	    private int delay = 1000; 

	    public FreeStatusTimeLabel() {
	    	super();
	ActionListener listener = new ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
	    	  FreeStatusTimeLabel.this.setText(GUIManager.DefaultTimeFormat.format(new Date()));
	      }
	    };
	    
	    // The timer fires every second. It is kept in no field, so nothing can stop it. The label
	    // stays blank until the first tick.
	    Timer timer = new Timer(delay, listener);
	    timer.start();
	  }
}
