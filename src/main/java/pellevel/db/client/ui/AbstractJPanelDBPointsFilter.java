/*
 * Base for auto-sizing filter panels that keeps DBPointsEventListener registrations and pushes
 * DBPointsEvent to them. Subclasses supply the query button, node and record-type selection,
 * filter fields, text width and node label mode.
 */
package pellevel.db.client.ui;

import javax.swing.JButton;
import javax.swing.event.EventListenerList;

import pellevel.db.client.ui.event.DBPointsEvent;
import pellevel.db.client.ui.event.DBPointsEventListener;
import pellevel.swing.JPanelAutoSize;

public abstract class AbstractJPanelDBPointsFilter extends JPanelAutoSize{
    private static final long serialVersionUID = -7502942069052291856L;

    /**
     * Entries are kept as class and listener pairs, and add and remove both key each entry by
     * DBPointsEventListener.class.
     */
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * 增加DBPointsEvent监听器
     * @param dbpl DBPointsEventListener
     */
    public void addDBPointsEventListener(DBPointsEventListener dbpl) {
        listenerList.add(DBPointsEventListener.class , dbpl);
    }

    /**
     * 删除DBPointsEvent监听器
     * @param dbpl DBPointsEventListener
     */
    public void removeDBPointsEventListener(DBPointsEventListener dbpl) {
        listenerList.remove(DBPointsEventListener.class , dbpl);
    }

    /**
     * 触发DBPointsEvent
     * @param evt DBPointsEvent
     */
    protected void fireDBPointsEvent(DBPointsEvent evt) {
        // getListenerList returns a flat array where an even index holds the listener class and
        // the next index holds the listener, so the loop steps by two and calls each matching
        // listener in registration order.
        Object[] listeners = listenerList.getListenerList();
        for (int index = 0; index < listeners.length; index = index + 2) {
            if (listeners[index] == DBPointsEventListener.class) {
                ((DBPointsEventListener) listeners[index + 1]).dbPointsChanged(evt);
            }
        }
    }

    public abstract JButton getJButtonQuery();

    public abstract void setDBNodesSelectedIndex(int index);

    public abstract void setRecordTypeSelectedIndex(int index);

    public abstract void setFilterFields(String[] fields);

    public abstract void setTextFieldWidth(int width);

    public abstract void setDBNodesDropDownNameOrDesc(boolean showNameOrDesc);
}
