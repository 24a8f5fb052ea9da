package pellevel.net;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the real-time database client library's node: a named group of points, built
 * from a &lt;node&gt; of the stand-in's data file.
 */
public class DBNode extends OPObject {
	final Vector<DBPoint> points = new Vector<DBPoint>();
	final Map<String, DBPoint> pointsByName = new HashMap<String, DBPoint>();

	DBNode() {
	}

	/**
	 * A copy of the node's point list, in file order.
	 */
	public Vector<DBPoint> getPoints() {
		return new Vector<DBPoint>(points);
	}

	/**
	 * By short name, ignoring case; null when the node has no such point.
	 */
	public DBPoint getPointByName(String name) {
		return name == null ? null : pointsByName.get(name.toUpperCase());
	}
}
