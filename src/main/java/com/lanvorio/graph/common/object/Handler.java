package com.lanvorio.graph.common.object;

/**
 * <j>Handler</j>
 */
public interface Handler {

    /**
     * <j>处理对象</j>
     */
    public Object handle(Object obj);
}
