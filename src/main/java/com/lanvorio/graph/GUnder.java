package com.lanvorio.graph;

/**
 * 功能描述：最底层图元（例如支持：图片以及图片类似的位图），及其他非矢量绘图
 *  
 * 单向响应图元
 */
public interface GUnder extends IGElement{

}
