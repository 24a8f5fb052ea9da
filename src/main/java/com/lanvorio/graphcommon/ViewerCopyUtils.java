/*
 * Copy and paste for graph elements through one static clipboard list. Copying deep-copies each
 * element with its children and style values, moves the copy through ElementUtils.moveElement with
 * 10, 10, and stores it. Pasting adds the stored copies and their descendants to a container and
 * then replaces them with fresh copies. Each repeated paste therefore adds new elements moved a
 * further 10, 10.
 */
package com.lanvorio.graphcommon;

import com.pellevel.net.log.OPLogger;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GGroup;
import com.lanvorio.graph.GPolyLine;
import com.lanvorio.graph.IGContainer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.DataUtils;
import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.object.RectBounds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ViewerCopyUtils {
    /**
     * Holds the copies waiting to be pasted; every method here reads or changes this one static
     * list.
     */
    private static List targerElements = new ArrayList();

    public static void clearTargerElements() {
        targerElements.clear();
    }

    /**
     * The given list becomes the clipboard itself, not a copy of it, so later clears and adds act
     * on the caller's list.
     */
    public static void setTargerElements(List elements) {
        targerElements = elements;
    }

    public static void copyElementToTarget(GDataContainer gdataContainer,Collection elements, GGroup ggroup) {
        if (elements == null) return;
        IGElement copyedElement;
        for (Iterator it = elements.iterator(); it.hasNext();) {
            IGElement e = (IGElement) it.next();
            copyedElement = copyElementAndChildren(e);
            // Each copy is moved at copy time, so a paste lands offset from its source instead of
            // on top of it.
            ElementUtils.moveElement(gdataContainer,copyedElement, 10, 10);
            // A non-null group becomes the copy's container; the copy is not added to the group's
            // element list here.
            if (ggroup != null) {
                copyedElement.setContainer(ggroup);
            }
            targerElements.add(copyedElement);
        }
    }

    public static void pasteElementsFromTarget(GDataContainer gdataContainer) {
        IGElement copyedElement;
        if (targerElements == null)
            return;
        for (Iterator it = targerElements.iterator(); it.hasNext();) {
            copyedElement = (IGElement) it.next();
            addElementWithChildren(gdataContainer,copyedElement, true);
        }
        // The pasted elements are copied into a new list before clearing because
        // copyElementToTarget iterates its argument while adding to targerElements. Fresh copies
        // replace the pasted ones, which now belong to the container, so the next paste adds new
        // elements moved another 10, 10.
        List copyElements = new ArrayList(targerElements);
        clearTargerElements();
        copyElementToTarget(gdataContainer,copyElements, null);
    }

    public static IGElement copyElementAndChildren(IGElement element) {
        try {
            Class c = element.getClass();
            
            // The element class needs a public no-argument constructor; any exception here or
            // below is logged and null is returned.
            IGElement copy = (IGElement) c.newInstance();

            for (Iterator it = element.getStyleProperties().keySet().iterator(); it.hasNext();) {
                String key = it.next().toString();
                Object value = element.getStyleValue(key);
                // Collection values are deep-copied by a GZIP serialization round trip, so the
                // copy does not share lists with the source; other values go to putStyleValue as
                // they are.
                if (value instanceof Collection) {
                	byte[] bytes = DataUtils.toByteByGZIP(value);
                    value = DataUtils.toObjectByGZIP(bytes);
                }
                copy.putStyleValue(key,value);
            }
            
            // 设置copy元件bounds
            if(!(copy instanceof GGroup) && !(copy instanceof GPolyLine)){
            	// GGroup and GPolyLine copies skip this step; every other copy gets a new
            	// RectBounds with the same x, y, width and height.
            	RectBounds rb = element.getBounds();
            	RectBounds nrb = new RectBounds(rb.getX(), rb.getY(), rb.getWidth(), rb.getHeight());
            	copy.setBounds(nrb);
            }
            
            if ((copy instanceof IGContainer)) {
                IGContainer igContainer = (IGContainer) copy;
                
                // Children are copied recursively in list order and added to the new container.
                copyChildren(((IGContainer) element), igContainer);

                return igContainer;
            }
            return copy;
        } catch (Exception e) {
            OPLogger.error(e);
        }
        return null;
    }

    private static void copyChildren(IGContainer source,IGContainer target) {
        List childs = source.getElements();
        if (childs == null) return;
        for (int i = 0; i < childs.size(); i++)
            target.addElement(copyElementAndChildren((IGElement) childs.get(i)));
    }

    /**
     * The flag passed in applies only to ele; its descendants are added depth first, in list
     * order, each with false.
     */
    public static void addElementWithChildren(GDataContainer gdataContainer,IGElement ele, boolean flag) {
    	gdataContainer.addElement(ele, flag);
        if (!(ele instanceof IGContainer)) return;
        List childrens = ((IGContainer) ele).getElements();
        if (childrens == null || childrens.isEmpty()) return;
        for (int i = 0; i < childrens.size(); i++) {
            addElementWithChildren(gdataContainer,(IGElement) childrens.get(i), false);
        }
    }
}
