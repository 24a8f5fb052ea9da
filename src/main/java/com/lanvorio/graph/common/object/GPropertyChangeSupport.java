/*
 * Wraps a java.beans PropertyChangeSupport whose event source is this object, and forwards each
 * fire call to it. Listeners are registered through the protected field.
 */
package com.lanvorio.graph.common.object;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * <j>Property Support</j>
 */
public class GPropertyChangeSupport implements Serializable {

    /**
     * Passing this makes this wrapper the source of every event fired.
     */
    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * <j>触发Event</j>
     */
    public void firePropertyChange(PropertyChangeEvent evt) {
        this.propertyChangeSupport.firePropertyChange(evt);
    }

    /**
     * <j>触发Property的改变</j>
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {

        // This is a reference test, so it only drops calls where both values are the same object
        // or both are null; PropertyChangeSupport still skips non-null values that are equal.
        if (oldValue != newValue) {
            this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }

    }

    /**
     * <j>property change</j>
     */
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        // No check is made here; PropertyChangeSupport drops the event itself when the two values
        // are equal.
        this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * <j>property change</j>
     */
    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
        this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
