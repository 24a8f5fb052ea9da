/*
 * Defines an area element that groups other elements. It sets a default size, stroke and empty
 * fill when built. Fill, stroke, background image URL and graph URL are each stored as a style
 * value under their own GConst key and read back through the typed style getters. Its bounds keep
 * the stored position but take their size from the group rectangle around its children.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.object.DrawFill;
import com.lanvorio.graph.common.object.DrawStroke;
import com.lanvorio.graph.common.object.RectBounds;

import java.awt.Color;
import java.awt.Rectangle;

public class GArea extends GGroup {

    /**
     * A new area starts at 500 by 400, with a black stroke and NULL_DRAWFILL as its fill.
     */
    public GArea() {
        super();
        setWidth(500);
        setHeight(400);
        setDrawStroke(new DrawStroke(1, 3, Color.BLACK));
        setDrawFill(DrawFill.NULL_DRAWFILL);
    }

    public void setDrawFill(DrawFill drawFill) {
        putStyleValue(GConst.SHAPE_PROPERTY_FILL, drawFill);
    }

    public DrawFill getDrawFill() {
        return getStyleDrawFillValue(GConst.SHAPE_PROPERTY_FILL);
    }

    public String getBackGroundImageURL() {
        return getStyleStringValue(GConst.AREA_PROPERTY_BACKGROUND_IMAGEURL);
    }

    public void setBackGroundImageURL(String s) {
        putStyleValue(GConst.AREA_PROPERTY_BACKGROUND_IMAGEURL, s);
    }

    public void setDrawStroke(DrawStroke drawStroke) {
        putStyleValue(GConst.SHAPE_PROPERTY_STROKE, drawStroke);
    }

    public DrawStroke getDrawStroke() {
        return getStyleDrawStrokeValue(GConst.SHAPE_PROPERTY_STROKE);
    }

    public String getGraphURL() {
        return getStyleStringValue(GConst.AREA_PROPERTY_GRAPHURL);
    }

    public void setGraphURL(String s) {
        putStyleValue(GConst.AREA_PROPERTY_GRAPHURL, s);
    }

    /**
     * Position always comes from the stored bounds and size from ElementUtils.calGroupRect. For
     * example, stored bounds (10, 20, 500, 400) with a 120 by 80 group rect give (10, 20, 120,
     * 80). When the group rect equals EMPTY_RECTANGLE, the stored bounds are returned unchanged.
     */
    public RectBounds getBounds() {
        RectBounds rectBounds = (RectBounds) getStyleValue(GConst.ELEMENT_PROPERTY_BOUNDS);
        //计算Group Rect
        Rectangle r = ElementUtils.calGroupRect(this);
        if (ElementUtils.EMPTY_RECTANGLE.equals(r)) {
            return (RectBounds) getStyleValue(GConst.ELEMENT_PROPERTY_BOUNDS);
        }
        return new RectBounds(rectBounds.getX(), rectBounds.getY(), r.width, r.height);
    }

    @Override
    public int getType() {
        return GConst.TYPE_AREA;
    }

    @Override
    public String getUIClassID() {
        return "GAreaUI";
    }
}
