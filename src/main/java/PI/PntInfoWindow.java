/*
 * Starts a desktop window that hosts a point-information panel and keeps a single shared instance
 * of it. main first sets up the UI manager and parses the command-line arguments. It then derives
 * the home path and loads the common context and network settings before it builds and shows the
 * window. The constructor reads menu labels from a resource bundle named after the class, adds a
 * quit item and an about item, and places the panel in the center. getPIWindow creates the
 * instance on its first call and restores it from the minimized state. Its overload also passes a
 * point name to request, which forwards the name to the panel and shows it in the title.
 */
package PI;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import pellevel.db.pointinfo.JPanelPointInfo;
import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.CommonContext;
import pellevel.srd.common.gui.OSUtil;
import pellevel.swing.ActionAboutDialog;
import pellevel.swing.ActionQuit;

public class PntInfoWindow extends JFrame {
    private static final long serialVersionUID = -3680038926439952383L;

    public static String home;

    static Logger log;
    static {
        log = Logger.getLogger(PntInfoWindow.class.getName());
    }

    /**
     * Resolved from the classpath each time an instance is built.
     */
    public final ImageIcon ICON_POINT_INFO = new ImageIcon(getClass().getClassLoader().getResource("image/pntinfo.gif"));

    public static void main(String[] argv) {
        UtilUi.initUIManager();

        Map params = OSUtil.parseArgs(argv);

        String home = OSUtil.getHomePath(params);
        CommonContext.loading(params);
        OPNetwork.getNetworkByURL(home);
        log.info("HOME=" + home);

        PntInfoWindow pntinfowindow = PntInfoWindow.getPIWindow();
        // Closing this window ends the program.
        pntinfowindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        pntinfowindow.setLocationRelativeTo(null);
        pntinfowindow.setVisible(true);
    }


    ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
    JPanelPointInfo jpanelPointInfo = new JPanelPointInfo();

    /**
     * Base title taken from the panel; request builds every titled variant from it, so names never
     * pile up: with base X, request A gives X [A] and a later request B gives X [B].
     */
    String title;

    private static PntInfoWindow mySelf;

    private PntInfoWindow() {
        setIconImage((ICON_POINT_INFO.getImage()));

        this.title = jpanelPointInfo.getTitle();
        setTitle(title);

        JMenu jmenuFile = new JMenu(rb.getString("menuFile") );
        jmenuFile.add(new ActionQuit(this));

        JMenu jmenuHelp = new JMenu(rb.getString("menuHelp") );
        URL url = getClass().getClassLoader().getResource("pellevel/pointinfo/build.number");

        Action actionAbout = new ActionAboutDialog("PointInfo", 2, url);
        jmenuHelp.add(actionAbout);

        JMenuBar jmenuBar = new JMenuBar();
        jmenuBar.add(jmenuFile);
        jmenuBar.add(jmenuHelp);
        setJMenuBar(jmenuBar);

        getContentPane().add(jpanelPointInfo, BorderLayout.CENTER);

        pack();

        setLocationRelativeTo(null);
    }

    private PntInfoWindow(String dbPointName) {
        this();
        this.request(dbPointName);
    }

    public static PntInfoWindow getPIWindow() {
        if (mySelf == null) mySelf = new PntInfoWindow();

        // Each fetch brings a minimized window back to its normal state.
        mySelf.setState(JFrame.NORMAL);
        return mySelf;
    }

    public static PntInfoWindow getPIWindow(String dbPointName) {
        if (mySelf == null) mySelf = new PntInfoWindow();

        mySelf.setState(JFrame.NORMAL);
        mySelf.request(dbPointName);
        return mySelf;
    }

    public void request(String dbPointName) {
        jpanelPointInfo.setDBPointName(dbPointName);

        // A null name still reaches the panel, but the title keeps whatever suffix it had before.
        if (dbPointName != null) {
            setTitle(this.title + " [" + dbPointName + "]");
        }
    }
}
