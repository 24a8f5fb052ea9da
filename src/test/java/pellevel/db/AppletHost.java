package pellevel.db;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Plays the applet host's part for one applet, since no browser runs applets any more: it creates
 * the named applet, gives it its parameters (name=value) and its code base through an AppletStub,
 * calls init and start, shows it in a frame, and calls stop and destroy when the frame closes. The
 * code base is the parameter "codebase", by default the working directory.
 *
 * <pre>AppletHost pellevel.db.dataview.JAppletDataView codebase=file:///path/of/the/root/ width=1000</pre>
 */
public class AppletHost implements AppletStub {
	private final URL codeBase;
	private final Map<String, String> parameters;
	private boolean active;

	AppletHost(URL codeBase, Map<String, String> parameters) {
		this.codeBase = codeBase;
		this.parameters = parameters;
	}

	public static void main(String[] args) throws Exception {
		String[] parameters = new String[args.length - 1];
		System.arraycopy(args, 1, parameters, 0, parameters.length);
		JFrame frame = run(args[0], parameters);
		// closing the host's window unloads the applet and ends the host
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	/** Loads and starts the applet in a frame of its own; closing the frame stops and destroys it. */
	public static JFrame run(String className, String... nameValues) throws Exception {
		Map<String, String> parameters = new HashMap<String, String>();
		for (String nameValue : nameValues) {
			int eq = nameValue.indexOf('=');
			parameters.put(nameValue.substring(0, eq).toLowerCase(), nameValue.substring(eq + 1));
		}
		String base = parameters.get("codebase");
		AppletHost host = new AppletHost(new URL(base != null ? base : new File("").toURI().toString()), parameters);

		Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
		applet.setStub(host);
		applet.init();
		host.active = true;
		applet.start();

		JFrame frame = new JFrame(className);
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(applet, BorderLayout.CENTER);
		frame.setSize(Integer.parseInt(parameters.getOrDefault("width", "1000")),
				Integer.parseInt(parameters.getOrDefault("height", "600")));
		frame.setLocationRelativeTo(null);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				host.active = false;
				applet.destroy();
			}
		});
		frame.setVisible(true);
		return frame;
	}

	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return parameters.get(name.toLowerCase());
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
