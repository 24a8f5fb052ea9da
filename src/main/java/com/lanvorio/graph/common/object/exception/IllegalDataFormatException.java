/*
 * Checked exception with one fixed message; the second constructor also keeps the underlying cause
 * for getCause.
 */
package com.lanvorio.graph.common.object.exception;

/**
 * <j>异常 - 非法的格式</j>
 */
public class IllegalDataFormatException extends Exception {
    
    /**
     * <j>Constructor</j>
     */
    public IllegalDataFormatException(){
        super("illegal diagram file format.");
    }
    
    /**
     * <j>throwable</j>
     */
    public IllegalDataFormatException(Throwable cause){
        super("illegal diagram file format.",cause);
    }
}
