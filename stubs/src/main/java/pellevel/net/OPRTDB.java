package pellevel.net;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the real-time database client library's database: its nodes and the lookup of
 * points by global name ("DB.NODE.POINT", ignoring case).
 */
public class OPRTDB extends OPObject {
	final Vector<DBNode> nodes = new Vector<DBNode>();
	final Map<String, DBNode> nodesByName = new LinkedHashMap<String, DBNode>();
	final Map<String, DBPoint> pointsByGlobalName = new LinkedHashMap<String, DBPoint>();

	OPRTDB() {
	}

	/**
	 * A copy of the node list, in file order; callers may sort it.
	 */
	public Vector<DBNode> getNodes() {
		return new Vector<DBNode>(nodes);
	}

	/**
	 * By short node name, ignoring case; null when there is no such node.
	 */
	public DBNode getNodeByName(String name) {
		return name == null ? null : nodesByName.get(name.toUpperCase());
	}

	public DBNode getFirstNode() {
		return nodes.isEmpty() ? null : nodes.get(0);
	}

	public OPMetaData getMetaData() {
		return metaData;
	}

	/**
	 * The upper-case global names of all points.
	 */
	public Collection<String> getPointsGlobalName() {
		return new Vector<String>(pointsByGlobalName.keySet());
	}

	DBPoint getPointByGlobalName(String globalName) {
		return globalName == null ? null : pointsByGlobalName.get(globalName.trim().toUpperCase());
	}
}
