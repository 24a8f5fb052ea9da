package pellevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pellevel.db.client.security.AccessControl;
import pellevel.net.OPServer;
import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.CommonContext;
import pellevel.srd.common.gui.OSUtil;

/**
 * Common start-up and access control, through Launcher and CommonContext as the
 * programs start them, on the stand-in's test data.
 */
public class LauncherTest {
	/** JPanelLogin keeps the last login in the working directory. */
	private static final File LOGIN_FILE = new File("dataEditor.config");
	private byte[] savedLogin;

	@Before
	public void saveLogin() throws Exception {
		savedLogin = LOGIN_FILE.exists() ? Files.readAllBytes(LOGIN_FILE.toPath()) : null;
	}

	@After
	public void restoreLoginAndDispose() throws Exception {
		if (savedLogin != null)
			Files.write(LOGIN_FILE.toPath(), savedLogin);
		else
			LOGIN_FILE.delete();
		for (Window w : Window.getWindows())
			w.dispose();
	}

	/** Without a home the login dialog asks for the server; a right login connects and the points load. */
	@Test
	public void rightLoginConnectsAndLoadsPoints() throws Exception {
		Thread launcher = new Thread(() -> Launcher.init("trend", new String[0]));
		launcher.start();
		LoginDriver.submit(LoginDriver.waitForLogin(), "sis", "openplant");
		launcher.join(10000);
		assertFalse(launcher.isAlive());

		OPServer server = OPNetwork.getNetwork().getOPServer();
		assertEquals("localhost:8200 sis", server.getHost() + ":" + server.getPort() + " " + server.getUser());
		// config/common.xml puts the start under config/popedom.xml, which lets every node of W3 be read
		assertEquals(7, CommonContext.getAccessControl().getDBPoints().size());
		assertNotNull(CommonContext.getAccessControl().getDBPoint("W3.TREND.NO1LINE"));
	}

	/**
	 * A wrong password is refused with the login's message, and the program ends. It ends with
	 * System.exit, so this runs in a JVM of its own (LoginDriver).
	 */
	@Test
	public void wrongPasswordIsRefusedWithMessage() throws Exception {
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				"-Dpellevel.net.data=" + System.getProperty("pellevel.net.data"),
				LoginDriver.class.getName(), "sis", "wrong");
		File log = File.createTempFile("login", ".txt");
		pb.redirectErrorStream(true).redirectOutput(log);
		Process process = pb.start();
		boolean ended = process.waitFor(60, TimeUnit.SECONDS);
		process.destroyForcibly();
		String output = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		log.delete();
		assertTrue(output, ended);
		String msgConnectFail = ResourceBundle.getBundle("pellevel.swing.JPanelLogin").getString("msgConnectFail");
		assertTrue(output, output.contains(LoginDriver.MESSAGE + msgConnectFail + "\nconnect failed: wrong user or password for sis"));
		assertEquals(output, 0, process.exitValue());
		assertFalse(output, output.contains(LoginDriver.STILL_RUNNING));
	}

	/**
	 * The popedom file of the job (common.xml's AccessControl, {1} = jobNo) refuses the apps and
	 * actions it does not list, and hides the points of nodes it does not list.
	 */
	@Test
	public void popedomRefusesWhatItDoesNotPermit() throws Exception {
		String home = new File("src/test/resources/access").toURI().toString();
		CommonContext.loading(OSUtil.parseArgs(new String[] { "home=" + home, "jobNo=op1" }));
		AccessControl accessControl = CommonContext.getAccessControl();

		assertTrue(accessControl.isValidAction("trend"));
		assertFalse(accessControl.isValidAction("dataview"));
		assertFalse(accessControl.isValidAction("exportData"));
		assertNotNull(accessControl.getDBPoint("W3.AAA.AX111"));
		assertNull(accessControl.getDBPoint("W3.TREND.NO1LINE"));
		assertEquals(2, accessControl.getDBPoints().size());
	}
}
