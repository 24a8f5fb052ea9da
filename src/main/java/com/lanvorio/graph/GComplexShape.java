/*
 * Models a shape built from an ordered list of segments, each with an x and y, plus a closed flag.
 * The list is a style value that init creates empty at construction, so the accessors find a list
 * unless setShapeSegments stores null. Adding or replacing a segment changes that list in place
 * and then fires a property-change event carrying the new segment. The bounds are the box around
 * all segment points.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.common.object.ShapeSegment;
import com.lanvorio.graph.common.object.ShapeSegmentArrayList;

public class GComplexShape extends AbstractGShape {

    public GComplexShape() {
        super();
        init();
    }

    private void init() {
        putStyleValue(GConst.COMPLEXSHAPE_PROPERTY_SEGMENTS, new ShapeSegmentArrayList());
    }

    public ShapeSegmentArrayList getShapeSegments() {
        return (ShapeSegmentArrayList) getStyleValue(GConst.COMPLEXSHAPE_PROPERTY_SEGMENTS);
    }

    public void setShapeSegments(ShapeSegmentArrayList segs) {
        putStyleValue(GConst.COMPLEXSHAPE_PROPERTY_SEGMENTS, segs);
    }

    public boolean isShapeClosed() {
        return this.getStyleBooleanValue(GConst.COMPLEXSHAPE_PROPERTY_CLOSED);
    }

    public void setShapeClosed(boolean b) {
        this.putStyleValue(GConst.COMPLEXSHAPE_PROPERTY_CLOSED, b);
    }

    /**
     * Returns null when id is not below the list size instead of throwing.
     */
    public ShapeSegment getShapeSegment(int id) {
        ShapeSegmentArrayList list = getShapeSegments();
        if (list.list.size() > id) {
            return (ShapeSegment) list.list.get(id);
        }
        return null;
    }

    public void addShapeSegment(ShapeSegment p) {
        addShapeSegment(this.getShapeSegments().list.size(), p);
    }

    /**
     * Inserts at id and shifts later segments up by one; the event's old value is always null.
     */
    public void addShapeSegment(int id, ShapeSegment p) {
        getShapeSegments().list.add(id, p);
        firePropertyChange(GConst.COMPLEXSHAPE_PROPERTY_SEGMENTS_ADD, null, p);
    }

    /**
     * Replaces by removing and then inserting at the same index; an id at or past the end changes
     * nothing and fires no event.
     */
    public void setShapeSegment(int id, ShapeSegment p) {
        ShapeSegmentArrayList list = getShapeSegments();
        if (list.list.size() > id) {
            list.list.remove(id);
            list.list.add(id, p);
            firePropertyChange(GConst.COMPLEXSHAPE_PROPERTY_SEGMENTS_SET, null, p);
        }
    }

    /**
     * Takes the min and max of segment x and y: points (10,5), (30,25) and (20,40) give (10, 5,
     * 20, 35). One segment gives zero width and height; no segments gives EMPTY_RECTBOUNDS.
     */
    public RectBounds getBounds() {
        ShapeSegmentArrayList list = this.getShapeSegments();
        if (!ObjectUtils.isCollectionEmpty(list.list)) {
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;
            for (int i = 0; i < list.list.size(); i++) {
                ShapeSegment ssg = (ShapeSegment) list.list.get(i);
                minX = Math.min(minX, ssg.x);
                minY = Math.min(minY, ssg.y);
                maxX = Math.max(maxX, ssg.x);
                maxY = Math.max(maxY, ssg.y);
            }
            return new RectBounds(minX, minY, maxX - minX, maxY - minY);
        } else {
            return RectBounds.EMPTY_RECTBOUNDS;
        }
    }

    public int getType() {
        return GConst.TYPE_COMPLEXSHAPE;
    }

    public String getUIClassID() {
        return "GComplexShapeUI";
    }
}
