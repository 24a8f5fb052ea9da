/*
 * Measures the time between successive calls so a caller can compare it with MINIMUM_SPAN;
 * needFetch is static, so one flag is shared by every instance.
 */
package com.pellevel.trend.action.time.cg;

public class UtilAction {
    /** 图标点击的最小时间间隔 */
    public static final long MINIMUM_SPAN = 300L;
    /** 上次图标响应时间 */
    long oldClickTime = 0L;
    /**点击时间*/
    long newClickTime = 0L; 
    /**需要重新采集*/
    static boolean needFetch = true;

    /**
     * 获取点击间隔
     */
    public long getClickSpan(){
        // Since newClickTime starts at 0, the first call returns the whole current epoch time;
        // calls at 1000 ms and 1200 ms give 200, below MINIMUM_SPAN.
        oldClickTime = newClickTime;
        newClickTime = System.currentTimeMillis();    
        return newClickTime - oldClickTime;
    }
    /**
     * @return the newClickTime
     */
    public long getNewClickTime() {
        return newClickTime;
    }
}
