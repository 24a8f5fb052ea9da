/*
 * Listener type for events fired by GViewerSelectionModel.
 */
package com.lanvorio.graph;

import java.beans.PropertyChangeListener;

public interface GViewerSelectionListener extends PropertyChangeListener {

}
