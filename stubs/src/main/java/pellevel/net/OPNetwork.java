package pellevel.net;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Stand-in for the real-time database client library's session. A connection is made to a
 * &lt;server&gt; of the stand-in's data file whose host and port match, as one of its
 * &lt;user&gt;s; an unknown server, user or wrong password throws an IllegalStateException. The
 * same host, port and user give the same network; the last one opened is the current one, which
 * the static members use. Live values are refreshed every second from connect on.
 */
public class OPNetwork {
	private static final Map<String, OPNetwork> networks = new HashMap<String, OPNetwork>();
	private static OPNetwork current;

	private final OPServer server;
	private final Security security;
	private Timer refresher;

	private OPNetwork(Element server, String host, Element user) {
		this.server = new OPServer(server, host, user.getAttribute("name"));
		String fullName = user.getAttribute("fullName");
		this.security = new Security(new Security.User(fullName.length() == 0 ? user.getAttribute("name") : fullName));
		startRefresher();
	}

	/**
	 * Signs in; user null means the server's first user, whose password is not asked.
	 */
	private static synchronized OPNetwork connect(String host, int port, String user, String password) {
		StubData data = StubData.get();
		Element server = data.findServer(host, port);
		if (server == null)
			throw new IllegalStateException("connect failed: no server at " + host + (port < 0 ? "" : ":" + port));
		Element u = StubData.findUser(server, user);
		if (u == null || (user != null && !u.getAttribute("password").equals(password == null ? "" : password)))
			throw new IllegalStateException("connect failed: wrong user or password for " + user);
		String key = data.servers.indexOf(server) + "/" + u.getAttribute("name").toUpperCase();
		OPNetwork network = networks.get(key);
		if (network == null) {
			String name = host;
			if (host == null || host.equals("*"))
				name = server.getAttribute("host").split("[,\\s]+")[0];
			network = new OPNetwork(server, name, u);
			networks.put(key, network);
		}
		current = network;
		return network;
	}

	/**
	 * The current network; before any connect, the first server of the data file as its first
	 * user.
	 */
	public static synchronized OPNetwork getNetwork() {
		if (current == null)
			connect(null, -1, null, null);
		return current;
	}

	/**
	 * The server on that host, as its first user.
	 */
	public static OPNetwork getNetwork(String host) {
		return connect(host, -1, null, null);
	}

	public static OPNetwork getNetwork(String host, int port, String user, String password) {
		return connect(host, port, user, password);
	}

	/**
	 * The server of the application's home: for an http(s) URL the server of its host, else the
	 * first server of the data file; signed in as that server's first user. Null when there is no
	 * such server.
	 */
	public static OPNetwork getNetworkByURL(String homeUrl) {
		String host = null;
		try {
			URI uri = new URI(homeUrl.trim().replace('\\', '/'));
			if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
				host = uri.getHost();
		} catch (Exception e) {
			// a plain path
		}
		try {
			return connect(host == null ? "*" : host, -1, null, null);
		} catch (RuntimeException e) {
			System.err.println(e.getMessage());
			return null;
		}
	}

	/**
	 * A point of the current network, by "DB.NODE.POINT" ignoring case; null if there is none.
	 */
	public static DBPoint getPointByGlobalName(String globalName) {
		return getNetwork().server.getPointByGlobalName(globalName);
	}

	/**
	 * The points of these names, in the same order; names without a point are left out.
	 */
	public static Vector getPointByGlobalName(Vector globalNames) {
		Vector<DBPoint> points = new Vector<DBPoint>();
		for (Object name : globalNames) {
			DBPoint point = getPointByGlobalName(name == null ? null : name.toString());
			if (point != null)
				points.add(point);
		}
		return points;
	}

	/**
	 * Fetches the static fields of these points: nothing to do, they are all loaded on connect.
	 */
	public static void getPointInfo(Vector globalNames) {
	}

	/**
	 * The field as an int, 0 when the point lacks it.
	 */
	public static int getValueInt(DBPoint point, String field) {
		try {
			return point.getValueInt(field);
		} catch (OPException e) {
			return 0;
		}
	}

	/**
	 * Fills the records of every PointHistory of the vector; 0 when done, else the first error
	 * code. The option is not used.
	 */
	public static int requestPointHistory(Vector pointHistories, int option) {
		return getNetwork().server.requestPointHistory(pointHistories, option);
	}

	public OPServer getOPServer() {
		return server;
	}

	public OPRTDB getRTDB() {
		return server.getRTDB();
	}

	public OPMetaData getMetaData() {
		return server.getMetaData();
	}

	public Security getSecurity() {
		return security;
	}

	/**
	 * False when the server's database could not be built from the data file, or has no node.
	 */
	public boolean isLoaded() {
		return server.loaded;
	}

	public long getDBServerTime() {
		return server.getServerTime();
	}

	/**
	 * Loads all nodes and points: nothing to do, they are loaded on connect.
	 */
	public void loadPoints() {
	}

	public synchronized void startRefresher() {
		if (refresher != null)
			return;
		refresher = new Timer("OPNetwork refresher " + server.getHost() + ":" + server.getPort(), true);
		refresher.schedule(new TimerTask() {
			public void run() {
				server.refresh();
			}
		}, 1000, 1000);
	}

	public synchronized void stopRefresher() {
		if (refresher != null)
			refresher.cancel();
		refresher = null;
	}

	/**
	 * A node by "DB.NODE", ignoring case; null if there is none.
	 */
	public DBNode getNodeByGlobalName(String globalName) {
		if (globalName == null)
			return null;
		for (DBNode node : server.getRTDB().nodes)
			if (node.getGlobalName().equalsIgnoreCase(globalName.trim()))
				return node;
		return null;
	}
}
