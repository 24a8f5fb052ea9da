/*
 * Builds the application's main window as a single shared instance and starts it from main. main
 * creates the frame, loads image and library paths and a security flag from an XML config, and
 * sets the title and size. When the flag is true, it checks this machine's MAC addresses against a
 * stored value and then asks for a password in a modal dialog; only after that is the window
 * shown. loadConfig fills the static path fields, which are read through static getters. Closing
 * the window is handed to ExitAction.
 */
package awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import pellevel.srd.common.util.GBToolkit;
import pellevel.srd.swing.MacAddressBase64;
import pellevel.utilsleo.TableLayoutEx;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import security.BASE64Encoder;

public class GBFrame extends JFrame implements WindowListener {
	/**
	 * Sole instance, created lazily by getGBFrame.
	 */
	private static GBFrame mySelf;
	private String cfgPath = "config/gb.xml";

	private static String SecurityPath = "config/security.xml";

	/**
	 * These three stay null until loadConfig reads them from the config file.
	 */
	private static String imagePath = null;
	private static String xImagePath = null;
	private static String glibPath = null;

	/**
	 * Set only when the config's Security element parses as true, ignoring case; main then runs
	 * the MAC and password checks.
	 */
	public static boolean Security = false;

	private static String SerPassword;

	/**
	 * Base64 form of the password typed in the security dialog; unset if that dialog is cancelled
	 * or never shown.
	 */
	public static String Seed;

	private JDesktopPane desktop = null;
	private DiagramFrame activeFrame = null;

	private JPanel toolPanel = null;
	private EditToolBar editToolBar = null;
	private DrawToolBar drawToolBar = null;
	private GBStatusBar statusBar = null;

	private MMIModel mmiModel = new MMIModel(this);
	private HalfOpaqueToolTip halfOpaqueToolTip;

	private GBFrame() {
		super();
		// A failure to load this look and feel is ignored, leaving Swing's default one in place.
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
		}

		Locale.setDefault(Locale.CHINESE);

		ImageIcon icn = new ImageIcon(getClass().getResource(
				"/image/gbuilder.gif"));
		this.setIconImage(icn.getImage());

		toolPanel = new JPanel();
		toolPanel.setLayout(new BoxLayout(toolPanel, BoxLayout.Y_AXIS));

		editToolBar = new EditToolBar(this);
		toolPanel.add(editToolBar);

		JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
		toolPanel.add(sep);

		drawToolBar = new DrawToolBar(this);
		toolPanel.add(drawToolBar);

		statusBar = new GBStatusBar();

		desktop = new JDesktopPane();
		desktop.setBackground(Color.gray);
		desktop.setBorder(BorderFactory.createLoweredBevelBorder());

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(toolPanel, "North");
		contentPane.add(desktop, "Center");
		contentPane.add(statusBar, "South");

		// Registers a global dispatcher that sees each key event before normal delivery, for
		// arrow-key moves and Escape handling.
		DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addKeyEventDispatcher(new GBKeyHandler(this));

		/* Initialize file-drop listener. */
		new FileDropTargetListener(this);

		halfOpaqueToolTip = new HalfOpaqueToolTip(this);

		this.addWindowListener(this);

		this.setJMenuBar(new GBMenuBar(this));
	}

	public static String getImagePath() {
		return imagePath;
	}

	public static String getXImagePath() {
		return xImagePath;
	}

	public static String getGLibPath() {
		return glibPath;
	}

	/**
	 * Creates the frame on the first call; every later call returns that same instance.
	 */
	public static GBFrame getGBFrame() {
		if (mySelf == null) {
			mySelf = new GBFrame();
		}
		return mySelf;
	}

	public HalfOpaqueToolTip getHalfOpaqueToolTip() {
		return halfOpaqueToolTip;
	}

	public JDesktopPane getDesktop() {
		return desktop;
	}

	public GBStatusBar getStatusBar() {
		return statusBar;
	}

	public JPanel getToolPanel() {
		return toolPanel;
	}

	public EditToolBar getEditToolBar() {
		return editToolBar;
	}

	public DrawToolBar getDrawToolBar() {
		return drawToolBar;
	}

	public MMIModel getMMIModel() {
		return mmiModel;
	}

	public DiagramFrame getActiveFrame() {
		return activeFrame;
	}

	/**
	 * Clearing the active frame also blanks the status bar position; the MMI model is refreshed in
	 * both cases.
	 */
	public void setActiveFrame(DiagramFrame df) {
		activeFrame = df;

		if (activeFrame == null) {
			statusBar.setPosition(null);
		}

		mmiModel.update();
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {

	}

	/**
	 * main sets DO_NOTHING_ON_CLOSE, so what the close button does is decided wholly by
	 * ExitAction.exitGB.
	 */
	public void windowClosing(WindowEvent e) {
		ExitAction.exitGB(this);
	}

	/**
	 * Reads ImagePath, XImagePath and GLibPath from the text of the first matching element, then
	 * the optional Security flag. A missing path element or an unreadable file throws inside the
	 * try; the error is printed and -1 is returned, while success returns 0. A missing or empty
	 * Security element leaves the flag as it was.
	 */
	private int loadConfig() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document mfDocument = builder.parse(cfgPath);
			mfDocument.normalize();

			imagePath = mfDocument.getElementsByTagName("ImagePath").item(0)
					.getFirstChild().getNodeValue();

			xImagePath = mfDocument.getElementsByTagName("XImagePath").item(0)
					.getFirstChild().getNodeValue();

			glibPath = mfDocument.getElementsByTagName("GLibPath").item(0)
					.getFirstChild().getNodeValue();

			String security = getDocuentElementValue(mfDocument, "Security");
			if (security != null) {
				if (!"".equals(security)) {
					Security = Boolean.parseBoolean(security);
				}
			}

		} catch (Exception e) {
			System.out.println(e.toString());
			return -1;
		}

		return 0;
	}

	/**
	 * Returns the text of the first element with the given tag, or null when no such element
	 * exists or it has no child node.
	 */
	public static String getDocuentElementValue(Document doc, String tag) {
		NodeList list = doc.getElementsByTagName(tag);
		if (list == null) {
			return null;
		}

		Node node = list.item(0);
		if (node == null) {
			return null;
		}

		Node firstNode = node.getFirstChild();
		if (firstNode != null) {
			return firstNode.getNodeValue();
		}

		return null;
	}

	public static void main(String[] args) {
		GBFrame gbFrame = getGBFrame();
		DCSResource toolResource = new DCSResource("config/tool");

		// Must run before the Security test below, because it is what sets that flag.
		gbFrame.loadConfig();
		gbFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		gbFrame.setTitle(toolResource.getString("GBFrameTitle"));

		GBToolkit.setBoundsByScale(gbFrame, 0.75f);

		// The MAC check runs first and can end the process; the password dialog is modal, so show
		// is reached only after it is closed.
		if (Security) {
			loadSecurityFile();
			inputPassword();
		}

		gbFrame.show();

	}

	/**
	 * Compares the Password element of the security file with each Base64 string from
	 * MacAddressBase64. No match, an empty or missing value, or any parse error shows a message
	 * and exits with status 0.
	 */
	private static void loadSecurityFile() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document mfDocument = builder.parse(SecurityPath);
			mfDocument.normalize();

			String security = getDocuentElementValue(mfDocument, "Password");

			// An empty or missing value is turned into an exception so it takes the catch path and
			// exits.
			if (security == null || "".equals(security)) {
				throw new NullPointerException("security:" + security);
			}

			boolean isSecGB = false;
			String macAddress;
			String[] mac64s = MacAddressBase64.getAllMACAddressBase64();

			for (int i = 0; i < mac64s.length; i++) {
				macAddress = mac64s[i];
				if (macAddress.equals(security)) {
					isSecGB = true;
					break;
				}
			}

			if (!isSecGB) {
				JOptionPane.showMessageDialog(null, "无法启动未授权程序");
				System.exit(0);
			}

		} catch (Exception e) {
			System.out.println(e.toString());
			JOptionPane.showMessageDialog(null, "无法启动未授权程序");
			System.exit(0);
		}
	}

	/**
	 * Builds a modal password dialog; the setVisible(true) call at the end blocks until OK or
	 * Cancel hides it.
	 */
	private static void inputPassword() {
		final JDialog dialog = new JDialog();
		dialog.setModal(true);
		final JPasswordField pw = new JPasswordField();

		TableLayoutEx playout = new TableLayoutEx(new double[] {
				-2.0, -1.0 }, new double[] { -2.0 }, 2, 2);
		pw.setColumns(20);

		JPanel centerPane = new JPanel(playout);
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		centerPane.add(new JLabel("图形密码:"), "0,0");
		centerPane.add(pw, "1,0");

		dialog.getContentPane().add(centerPane);

		JButton okButton = new JButton("确定");
		JButton cancelButton = new JButton("取消");
		JPanel buttonPane = new JPanel();
		buttonPane.add(okButton);
		buttonPane.add(cancelButton);

		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// OK keeps the raw text and stores in Seed the Base64 encoding of its bytes in the
				// platform default charset.
				SerPassword = pw.getText();

				BASE64Encoder base64 = new BASE64Encoder();

				Seed = base64.encodeBuffer(SerPassword.getBytes());

				dialog.setVisible(false);
			}
		});

		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Cancel hides the dialog without touching SerPassword or Seed.
				dialog.setVisible(false);
			}
		});

		dialog.getContentPane().add(buttonPane, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setTitle("安全认证");
		centerWindow(dialog);
		dialog.setVisible(true);
	}

	/**
	 * Centers a component in the screen area left after the screen insets. For example, a
	 * 1920x1080 screen with a 40-pixel bottom inset and a 400x200 window gives a blank height of
	 * 1040, so y = (1040-200)/2 = 420 and x = (1920-400)/2 = 760. A null component is ignored.
	 */
	public static final void centerWindow(java.awt.Component window) {
		if (window == null) {
			return;
		}
		java.awt.Dimension screenSize = window.getToolkit().getScreenSize();
		java.awt.Dimension mySize = window.getSize();
		java.awt.GraphicsConfiguration config = window
				.getGraphicsConfiguration();
		java.awt.Insets screenInsets = window.getToolkit().getScreenInsets(
				config);
		int blankHeight = screenSize.height - screenInsets.top
				- screenInsets.bottom;
		int blankWidth = screenSize.width - screenInsets.left
				- screenInsets.right;
		int y = ((blankHeight - mySize.height) / 2) + screenInsets.top;
		int x = ((blankWidth - mySize.width) / 2) + screenInsets.left;
		window.setLocation(x, y);
	}
}
