package com.pellevel.kns.filesearch;

import com.csvreader.CsvWriter;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Stand-in for the web application's file search, which the Kns data view's related-diagrams menu
 * (com.pellevel.kns.diagram_associated.JMenuPoint2Diagram) asks for the diagrams that show a point.
 * Started from the project's root, it listens on localhost at the port of the system property
 * kns.filesearch.port (default 8280, as WebIPPort of config/common.xml) and answers
 * /filesearch?functionName=point2Diagram&pointName=<global name> with a CSV in URIEncoding of
 * config/common.xml (default GBK): a header, then one record per .xml, .ser or (gunzipped) .zxml
 * file below DiagramPath whose contents hold the point's name: its folder as \graph\diagram\...\
 * and its file name, which the caller joins.
 */
public class FileSearchServer {
	public static final String PORT_PROPERTY = "kns.filesearch.port";

	public static void main(String[] args) throws IOException {
		start();
	}

	public static HttpServer start() throws IOException {
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger(PORT_PROPERTY, 8280));
		HttpServer server = HttpServer.create(address, 0);
		server.createContext("/filesearch", exchange -> {
			Map<String, String> params = new HashMap<String, String>();
			String query = exchange.getRequestURI().getQuery();
			for (String param : (query == null ? "" : query).split("&")) {
				int eq = param.indexOf('=');
				if (eq > 0) params.put(param.substring(0, eq), param.substring(eq + 1));
			}
			if (!"point2Diagram".equals(params.get("functionName")) || params.get("pointName") == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			Charset charset = Charset.forName(config("URIEncoding", "GBK"));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			CsvWriter csv = new CsvWriter(out, ',', charset);
			csv.writeRecord(new String[] { "folder", "file" });
			for (String[] record : diagrams(params.get("pointName")))
				csv.writeRecord(record);
			csv.close();
			exchange.getResponseHeaders().set("Content-Type", "text/csv; charset=" + charset.name());
			exchange.sendResponseHeaders(200, out.size());
			exchange.getResponseBody().write(out.toByteArray());
			exchange.close();
		});
		server.start();
		return server;
	}

	/**
	 * The diagrams below DiagramPath that name the point, sorted by path.
	 */
	static List<String[]> diagrams(String pointName) throws IOException {
		Path root = Paths.get(config("DiagramPath", "diagram/"));
		// the name as its UTF-8 bytes, as the XML pages and the .ser strings hold it
		String name = new String(pointName.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
		List<Path> files;
		try (Stream<Path> walk = Files.walk(root)) {
			files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
		}
		List<String[]> records = new ArrayList<String[]>();
		for (Path file : files) {
			String fileName = file.getFileName().toString();
			byte[] data;
			if (fileName.endsWith(".zxml")) {
				try (InputStream in = new GZIPInputStream(Files.newInputStream(file))) {
					data = in.readAllBytes();
				}
			} else if (fileName.endsWith(".xml") || fileName.endsWith(".ser")) data = Files.readAllBytes(file);
			else continue;
			if (new String(data, StandardCharsets.ISO_8859_1).contains(name)) {
				String folder = root.relativize(file.getParent()).toString().replace(File.separatorChar, '\\');
				records.add(new String[] { "\\graph\\diagram\\" + (folder.isEmpty() ? "" : folder + "\\"), fileName });
			}
		}
		return records;
	}

	/**
	 * The text of that element of config/common.xml, or the default when it has none.
	 */
	static String config(String tag, String otherwise) {
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("config/common.xml")).getElementsByTagName(tag);
			if (nodes.getLength() > 0 && !nodes.item(0).getTextContent().trim().isEmpty())
				return nodes.item(0).getTextContent().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return otherwise;
	}
}
