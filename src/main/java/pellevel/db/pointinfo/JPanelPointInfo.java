/*
 * Shows live details for one database point: the user types a name into the search field, the name
 * is looked up through the access control, and the resulting point fills a tabbed set of read-only
 * HTML pages. The field lists for folderAx and folderDx come from the "pntinfo" config before any
 * point is shown. setPoint chooses the folder from the point's RT value and rebuilds every tab,
 * while a one-second Swing timer calls refreshData so the folder can update the HTML of whichever
 * tab is selected. The folder field is the state shared by setPoint and refreshData.
 */
package pellevel.db.pointinfo;

import com.pellevel.db.swing.JOPTextFieldSearch;
import com.pellevel.util.UtilProperties;
import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.html.HTMLDocument;

import pellevel.net.DBPoint;
import pellevel.net.OPException;
import pellevel.net.OPNetwork;
import pellevel.net.OPServer;
import pellevel.srd.common.gui.CommonContext;
import pellevel.util.UtilDBPoint;

public class JPanelPointInfo extends JPanel implements ActionListener,
        ChangeListener {

    private static final long serialVersionUID = 3461963460345368926L;

    /**
     * Per-instance logger, used for the entered names and for exceptions swallowed during refresh.
     */
    Logger log = Logger.getLogger(JPanelPointInfo.class.getName());

    /**
     * These message fields are static but are reassigned from the resource bundle by every
     * constructor call, so all instances share the texts loaded last.
     */
    private static String APPLICATION_NAME;

    private static String MSG_DETERM_RT;

    private static String MSG_POINT_NOT_FOUNDED;

    private static String MSG_BUILD_DISPLAY;

    /**
     * Runs the panel on its own, packed into a window with an empty title.
     */
    public static void main(String[] args) {
        JPanelPointInfo pane = new JPanelPointInfo();
        UtilUi.showPack(pane, "");
    }

    JLabel jlabelPointName = new JLabel("", JLabel.RIGHT);

    JOPTextFieldSearch jtextFieldPointChooser = new JOPTextFieldSearch();

    JTextField jtextFieldPointName = new JTextField(15);

    JTabbedPane jtabbedPointInfoPanes = new JTabbedPane();

    JLabel jlabelStatus = new JLabel();

    /**
     * Folder currently on display; setPoint replaces it and refreshData reads it, so both must
     * agree on which pages exist.
     */
    AbstractFolder folder;

    String currentPage;

    // Refreshes the visible page once per second
    Timer timerRefresh = new Timer(1000, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            refreshData();
        }
    });

    FolderAx folderAx = new FolderAx();

    FolderDx folderDx = new FolderDx();

    FolderEmpty folderEmpty = new FolderEmpty();

    OPServer opserver;

    public static final String APPLICATION_CONTEXT_FILE = "/config/pointInfo.xml";

    /**
     * Field initializers, including colorSelection declared further down, run before this body, so
     * folderAx, folderDx and the colors already exist when loadConfig and the layout code use
     * them.
     */
    public JPanelPointInfo() {
        // Must come first so the configured field lists reach the folders before setPoint(null)
        // builds the first tabs.
        loadConfig();
        ResourceBundle rb = ResourceBundle.getBundle(this.getClass().getName());
        APPLICATION_NAME = rb.getString("applicationName");

        jlabelPointName.setText(rb.getString("labelPointName"));
        jlabelStatus.setText(rb.getString("msgPlsEnterPN"));

        MSG_DETERM_RT = rb.getString("msgDetermRT");
        MSG_POINT_NOT_FOUNDED = rb.getString("msgPointNotFound");
        MSG_BUILD_DISPLAY = rb.getString("msgBuildDisplay");
        this.setPreferredSize(new Dimension(440, 350));
        jtextFieldPointChooser.setColumns(32);
        jtextFieldPointChooser.setBackground(Color.white);
        jtextFieldPointChooser.setIsFilterMode(false);
        // The name field only displays the resolved point and is never typed into; input goes
        // through jtextFieldPointChooser.
        jtextFieldPointName.setEditable(false);
        jtextFieldPointName.setBorder(BorderFactory.createEmptyBorder(0, 10, 0,
                0));

        jtextFieldPointName.setSelectedTextColor(colorSelection);

        jtextFieldPointChooser.addActionListener(this);

        JPanel jpanelPointChooser = new JPanel(new BorderLayout());

        jpanelPointChooser.add(jlabelPointName, BorderLayout.WEST);
        jpanelPointChooser.add(jtextFieldPointChooser, BorderLayout.CENTER);

        JPanel jpanelPointName = new JPanel();
        jpanelPointName.setLayout(new GridLayout(0, 2, 5, 5));
        jpanelPointName.add(jtextFieldPointName);
        jpanelPointName.add(jpanelPointChooser);

        this.setLayout(new BorderLayout());
        this.add(jpanelPointName, BorderLayout.NORTH);
        this.add(jlabelStatus, BorderLayout.SOUTH);
        this.add(jtabbedPointInfoPanes, BorderLayout.CENTER);

        // Starts with an empty folder so the tabbed pane is never empty before a point is chosen.
        setPoint(null);

        jtextFieldPointChooser.setOPServer(OPNetwork.getNetwork().getOPServer());

        timerRefresh.start();

    }

    /**
     * Fired when the user confirms the search field; a null or empty entry is ignored so the
     * current point stays on display.
     */
    public void actionPerformed(ActionEvent e) {
        String pointName = jtextFieldPointChooser.getText();
        if (pointName == null || pointName.equals(""))
            return;
        log.info("Enter PointName = " + pointName);

        setDBPointName(pointName);
        return;
    }

    /**
     * Restarts refreshing whenever the panel is added to a visible hierarchy, pairing with
     * removeNotify, which stops the timer before detaching.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        timerRefresh.start();
    }

    @Override
    public void removeNotify() {
        timerRefresh.stop();
        super.removeNotify();
    }

    /**
     * Returns the displayed name, which is the short form when global names are not in use, so it
     * can differ from the name that was looked up.
     */
    public String getDBPointName() {
        return jtextFieldPointName.getText();
    }

    /**
     * Null leaves everything unchanged. An unknown name shows a dialog, and setPoint(null) then
     * clears the tabs and name field; a found point shows its name and empties the search field
     * for the next entry.
     */
    public void setDBPointName(String pointName) {
        if (pointName == null)
            return;
        jlabelStatus.setText(MSG_DETERM_RT);
        DBPoint dbpoint = CommonContext.getAccessControl().getDBPoint(pointName);
        if (dbpoint == null) {
            String info = MessageFormat.format(MSG_POINT_NOT_FOUNDED,
                    new String[] { pointName });
            JOptionPane.showMessageDialog(this, info, "信息",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            if (!CommonContext.isUseGlobalName()) {
                jtextFieldPointName
                        .setText(UtilDBPoint.getShortPointName(pointName));
            } else {
                jtextFieldPointName.setText(pointName);
            }
            jtextFieldPointChooser.setText("");
        }
        setPoint(dbpoint);
    }

    private Color colorSelection = new Color(0x325FA8);

    /**
     * Tab pages take this background so the HTML panes blend with the panel rather than showing a
     * text-field color.
     */
    private Color colorBackground = UIManager.getColor("JLabel.background");

    /**
     * Every call discards all existing tabs first. Null selects a fresh FolderEmpty; otherwise RT
     * picks the folder: 1 selects folderDx, and any other value, -1 included, selects folderAx.
     * For example RT = -1 sets the not-found text as the final status while the folderAx pages are
     * still built.
     */
    public void setPoint(DBPoint dbpoint) {
        try {
            String statusText = "";
            jtabbedPointInfoPanes.removeAll();
            if (dbpoint == null) {
                folder = new FolderEmpty();
                jtextFieldPointName.setText("");
            } else {
                log.info("setPoint Name = " + dbpoint.getName());
                int rt = dbpoint.getValueInt("RT");
                if (rt == -1) {
                    String info = MessageFormat.format(MSG_POINT_NOT_FOUNDED,
                            new String[] { dbpoint.getGlobalName() });
                    jlabelStatus.setText(info);
                    statusText = info;
                } else
                    jlabelStatus.setText(MSG_BUILD_DISPLAY);

                if (rt == 1)
                    folder = folderDx;
                else
                    folder = folderAx;
                folder.setDBPoint(dbpoint);
            }
            // Pages and page names are read as parallel arrays indexed by i, so page names must be
            // at least as long as pages.
            String[] pages = folder.getPages();
            String[] pageNames = folder.getPageNames();
            for (int i = 0; i < pages.length; i++) {
                String page = pages[i];
                String pageName = pageNames[i];
                JTextPane jtp = new JTextPane();
                jtp.setContentType("text/html");
                jtp.setBackground(colorBackground);
                jtp.setSelectionColor(colorSelection);
                jtp.setEditable(false);
                JScrollPane jsp = new JScrollPane(jtp);
                jtabbedPointInfoPanes.addTab(pageName, jsp);
                // Content is set after the pane is in the tab, and each page key is passed to the
                // folder to produce its HTML.
                jtp.setText(folder.getPageHtml(page));
            }
            // Clears the interim build message; only the not-found case leaves text behind.
            jlabelStatus.setText(statusText);
        } catch (OPException ex) {
            ex.printStackTrace();
            jlabelStatus.setText(ex.toString());
        }
    }

    /**
     * Finds the text pane inside the selected tab's scroll pane and lets the folder update its
     * document in place for the page at the selected index. With no tab selected the lookup fails,
     * and any exception here is only logged so the timer keeps running.
     */
    private void refreshData() {
        try {
            JScrollPane jsp = (JScrollPane) jtabbedPointInfoPanes
                    .getSelectedComponent();
            JTextPane jtp = (JTextPane) jsp.getViewport().getView();
            int currentPage = jtabbedPointInfoPanes.getSelectedIndex();
            if (folder != null) {
                folder.refreshHtml((HTMLDocument) jtp.getDocument(),
                        folder.getPages()[currentPage]);
            }
        } catch (Exception ex) {
            log.warning(ex.getMessage());
        }
    }

    /**
     * Routes a change event to the same refresh the timer performs.
     */
    public void stateChanged(ChangeEvent e) {
        refreshData();
    }

    public String getTitle() {
        return CommonContext.ProductName + " - " + APPLICATION_NAME;
    }

    public OPServer getOpserver() {
        return opserver;
    }

    public void setOpserver(OPServer opserver) {
        this.opserver = opserver;
    }

    /**
     * Each value is a comma-separated field list split without trimming, so "A, B" gives "A" and "
     * B". A missing key keeps that folder's own default list.
     */
    private void loadConfig() {
        UtilProperties.loadConfig("pntinfo");

        String axFieldsHardware = (String) CommonContext.argMap
                .get("pntinfo.axTab.fieldsHardware");
        String axFieldsLimit = (String) CommonContext.argMap
                .get("pntinfo.axTab.fieldsLimit");
        String axFieldsPoint = (String) CommonContext.argMap
                .get("pntinfo.axTab.fieldsPoint");
        String axFieldsSummary = (String) CommonContext.argMap
                .get("pntinfo.axTab.fieldsSummary");

        String dxFieldsHardware = (String) CommonContext.argMap
                .get("pntinfo.dxTab.fieldsHardware");
        String dxFieldsPoint = (String) CommonContext.argMap
                .get("pntinfo.dxTab.fieldsPoint");
        String dxFieldsSummary = (String) CommonContext.argMap
                .get("pntinfo.dxTab.fieldsSummary");

        if (axFieldsHardware != null)
            folderAx.setFieldsHardware(axFieldsHardware.split(","));
        if (axFieldsLimit != null)
            folderAx.setFieldsLimit(axFieldsLimit.split(","));
        if (axFieldsPoint != null)
            folderAx.setFieldsPoint(axFieldsPoint.split(","));
        if (axFieldsSummary != null)
            folderAx.setFieldsSummary(axFieldsSummary.split(","));

        if (dxFieldsHardware != null)
            folderDx.setFieldsHardware(dxFieldsHardware.split(","));
        if (dxFieldsPoint != null)
            folderDx.setFieldsPoint(dxFieldsPoint.split(","));
        if (dxFieldsSummary != null)
            folderDx.setFieldsSummary(dxFieldsSummary.split(","));

    }
}
