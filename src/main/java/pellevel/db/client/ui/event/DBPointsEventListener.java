/*
 * Listener called with a DBPointsEvent when points change.
 */
package pellevel.db.client.ui.event;

import java.util.EventListener;

/**
 *	事件监听
 */
public interface DBPointsEventListener extends EventListener{
	public void dbPointsChanged(DBPointsEvent event);
}
