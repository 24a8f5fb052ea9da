package pellevel.net;

import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Part of the stand-in for the real-time database: reads its data file and keeps its clock. The
 * file is named by the system property pellevel.net.data (default: the demo file
 * /pellevel/net/rtdb-demo.xml on the class path). The system property pellevel.net.clock fixes
 * the clock at an ISO-8601 time (2024-05-01T08:00:00Z, or local without a zone) or, given as a
 * signed number, shifts it by that many milliseconds.
 */
final class StubData {
	static final String DATA_PROPERTY = "pellevel.net.data";
	static final String CLOCK_PROPERTY = "pellevel.net.clock";
	private static final String DEMO = "/pellevel/net/rtdb-demo.xml";
	private static StubData data;

	final List<Element> servers = new ArrayList<Element>();

	private StubData(Element root) {
		for (Element server : children(root, "server"))
			servers.add(server);
	}

	static synchronized StubData get() {
		if (data == null) {
			String path = System.getProperty(DATA_PROPERTY, "");
			try (InputStream in = path.length() > 0 ? new FileInputStream(path) : StubData.class.getResourceAsStream(DEMO)) {
				data = new StubData(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
			} catch (Exception e) {
				throw new IllegalStateException("cannot read the real-time database data " + (path.length() > 0 ? path : DEMO) + ": " + e, e);
			}
		}
		return data;
	}

	static long now() {
		String clock = System.getProperty(CLOCK_PROPERTY, "").trim();
		if (clock.length() == 0)
			return System.currentTimeMillis();
		if (clock.matches("[+-]?\\d+"))
			return System.currentTimeMillis() + Long.parseLong(clock.replace("+", ""));
		return time(clock);
	}

	/**
	 * An ISO-8601 time in ms; without a zone it is local time.
	 */
	static long time(String iso) {
		if (iso.endsWith("Z"))
			return Instant.parse(iso).toEpochMilli();
		if (iso.matches(".*T.*[+-]\\d\\d:?\\d\\d$"))
			return OffsetDateTime.parse(iso).toInstant().toEpochMilli();
		return LocalDateTime.parse(iso).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/**
	 * The first server whose host list (comma separated, "*" for any) holds host, on that port
	 * (any port when port is negative); host null or "*" takes the first server.
	 */
	Element findServer(String host, int port) {
		for (Element server : servers) {
			if (port >= 0 && !String.valueOf(port).equals(server.getAttribute("port").trim()))
				continue;
			if (host == null || host.equals("*"))
				return server;
			for (String h : server.getAttribute("host").split("[,\\s]+"))
				if (h.equals("*") || h.equalsIgnoreCase(host == null ? "" : host.trim()))
					return server;
		}
		return null;
	}

	/**
	 * The user of that name (ignoring case), or the first user when name is null.
	 */
	static Element findUser(Element server, String name) {
		for (Element user : children(server, "user"))
			if (name == null || user.getAttribute("name").equalsIgnoreCase(name.trim()))
				return user;
		return null;
	}

	static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(tag))
				result.add((Element) nodes.item(i));
		return result;
	}

	/**
	 * Builds the database of a &lt;server&gt;: its &lt;node&gt;s and their &lt;point&gt;s. Node
	 * and point attributes are fields (pn, ed, rt, eu, bv, tv, ll, hl, lc, ...); a point also has
	 * "signal", "step" (archive step in seconds, default 10) and &lt;outage from to/&gt; or
	 * &lt;outage period start length/&gt; (seconds) children. IDs not given count from 1.
	 */
	static void fill(Element server, OPRTDB db, long now) {
		OPMetaData md = db.metaData;
		db.template = md.getFieldTemplate("Root");
		db.set("PN", server.getAttribute("db"));
		int pointId = 0;
		for (Element n : children(server, "node")) {
			DBNode node = new DBNode();
			node.metaData = md;
			node.template = md.getFieldTemplate("Node");
			node.parent = db;
			node.set("ID", (double) (db.nodes.size() + 1));
			fields(node, n);
			db.nodes.add(node);
			db.nodesByName.put(node.getName().toUpperCase(), node);
			for (Element p : children(n, "point")) {
				String rt = p.getAttribute("rt").trim().toUpperCase();
				DBPoint point = new DBPoint();
				point.metaData = md;
				point.template = md.getFieldTemplate(rt.length() == 0 ? "AX" : rt);
				if (point.template == null || point.template.id < 64)
					throw new IllegalArgumentException("point " + p.getAttribute("pn") + ": no record type " + rt);
				point.parent = node;
				boolean dx = point.template.id == 65;
				point.set("ID", (double) ++pointId);
				point.set("ND", (double) node.getID());
				point.set("RT", (double) (point.template.id - 64));
				point.set("FM", dx ? 0.0 : 2.0);
				point.set("TV", dx ? 1.0 : 100.0);
				point.set("KT", 1.0);
				point.set("AR", 1.0);
				fields(point, p);
				String step = p.getAttribute("step").trim();
				point.signal = new Signal(p.getAttribute("signal"), (step.length() == 0 ? 10 : Long.parseLong(step)) * 1000, point);
				for (Element o : children(p, "outage")) {
					if (o.hasAttribute("period"))
						point.signal.periodicOutages.add(new long[] { seconds(o, "period"), seconds(o, "start"), seconds(o, "length") });
					else
						point.signal.outages.add(new long[] { time(o.getAttribute("from")), time(o.getAttribute("to")) });
				}
				point.refresh(now);
				node.points.add(point);
				node.pointsByName.put(point.getName().toUpperCase(), point);
				db.pointsByGlobalName.put(point.getGlobalName(), point);
			}
		}
	}

	private static long seconds(Element e, String attribute) {
		String value = e.getAttribute(attribute).trim();
		return value.length() == 0 ? 0 : Long.parseLong(value) * 1000;
	}

	/**
	 * Sets the object's fields from the element's attributes, by the field's value type; an
	 * enumerated field also takes its label, a time field an ISO-8601 time.
	 */
	private static void fields(OPObject object, Element e) {
		NamedNodeMap attributes = e.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node a = attributes.item(i);
			String name = ((Attr) a).getName().toUpperCase();
			String value = a.getNodeValue().trim();
			if (name.equals("SIGNAL") || name.equals("STEP"))
				continue;
			RdtField f = object.template.get(name);
			if (f == null)
				throw new IllegalArgumentException(e.getTagName() + " " + e.getAttribute("pn") + ": no field " + name + " in " + object.template.name);
			int type = f.getValueType();
			if (type == 5 || type == 6) {
				object.set(name, a.getNodeValue());
				continue;
			}
			if (f.getRangeValue() != null)
				for (RdtField.Value v : f.getRangeValue())
					if (v.getDesc().equalsIgnoreCase(value))
						value = v.getValue();
			if ((type == 9 || type == 11) && value.indexOf('-') > 0) {
				long t = time(value);
				object.set(name, (double) (type == 9 ? t / 1000 : t));
			} else
				object.set(name, Double.valueOf(value));
		}
	}
}
