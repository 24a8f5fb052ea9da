/*
 * Predicate interface: filt returns a boolean verdict for one object.
 */
package com.lanvorio.graph.common.object;

/**
 * <j>过滤器</j>
 */
public interface Filter {

    public boolean filt(Object obj);
}
