/*
 * A handler reports through interested whether an event concerns it; handlePropertyChange acts on
 * it.
 */
package com.lanvorio.graphobfyscated.interaction.handler;

import java.beans.PropertyChangeEvent;

public interface PropertyChangeHandler {
	
	boolean interested(PropertyChangeEvent evt);
	void handlePropertyChange(PropertyChangeEvent evt);
}
