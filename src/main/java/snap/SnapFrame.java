/*
 * Hosts the data snapshot panel in one window shared through the static mySelf field. The
 * home-path constructor and the getSnapFrame factories set that field, and later factory calls
 * reuse the window and ignore their home argument. Points given by global name are resolved
 * through OPNetwork and added to the panel's favorite directory. The snapshot view is then
 * switched to the directory's default group.
 */
package snap;

import com.pellevel.util.UtilUi;

import java.awt.BorderLayout;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import pellevel.db.client.model.FavoriteGroup;
import pellevel.db.datasnap.JPanelDataSnap;
import pellevel.net.DBPoint;
import pellevel.net.OPNetwork;
import pellevel.srd.common.gui.CommonContext;
import pellevel.srd.common.gui.OSUtil;

public class SnapFrame extends javax.swing.JFrame{
                        
	private static final long serialVersionUID = -1700331618154468873L;
	public static void main(String[] argv) {
		UtilUi.initUIManager();
		Map params = OSUtil.parseArgs(argv);
		String home = OSUtil.getHomePath(params);
		OPNetwork.getNetworkByURL(home);
		CommonContext.loading(params);
		
		SnapFrame.getSnapFrame(home);
		// Overrides the constructor's HIDE_ON_CLOSE, so closing the standalone window ends the
		// process.
		mySelf.setDefaultCloseOperation(EXIT_ON_CLOSE);
		mySelf.setVisible(true);
	}
	public final String TITLE = CommonContext.ProductName + " - 数据快照";
	public final ImageIcon ICON = new ImageIcon(this.getClass().getClassLoader().getResource("image/datasnap.gif"));
	/**
	 * Field initializers run before the constructor body, so this panel already exists when the
	 * constructor reads its title, menu bar and favorite directory.
	 */
	JPanelDataSnap jpanelDataSnap = new JPanelDataSnap();
    /** Creates the data snapshot frame */
    public SnapFrame() {
    	this.setTitle(jpanelDataSnap.getApplicationName());
		this.setIconImage(ICON.getImage());
		this.getContentPane().add(jpanelDataSnap,BorderLayout.CENTER);
		this.setJMenuBar(jpanelDataSnap.getJMenuBar());
		this.setSize(800,600);
		this.setLocationRelativeTo(null);
        //添加保存退出功能
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		// The favorite directory panel is registered for this frame's window events.
		this.addWindowListener(jpanelDataSnap.getJPanelFavoriteDir());
	}
    /**
     * Also stores the home path in the static field and makes this frame the shared instance.
     */
    public SnapFrame(String home) {
    	this();
    	this.home = home;
    	mySelf = this;
    }
    public static SnapFrame mySelf;
    public static String home = "http://opserver";
    public static SnapFrame getSnapFrame(String home) {
    	if(mySelf==null)
    		mySelf = new SnapFrame(home);
    	return mySelf;
    }
    public static SnapFrame getSnapFrame(String home, String pname) {
    	if(mySelf==null)
    		mySelf = new SnapFrame(home);
    	mySelf.addSnapPoint(pname);
    	return mySelf;
    }
    public static boolean hasInstance() {
    	if(mySelf!=null)
    		return true;
    	else 
    		return false;
    }
    /**
     * The shared instance is created first if missing, but only this frame's close behavior is
     * changed.
     */
    public void setExitFlag(boolean flag) {
    	if(mySelf==null)
    		mySelf = new SnapFrame();
    	if(flag)
    		setDefaultCloseOperation(EXIT_ON_CLOSE);
    	else
    		setDefaultCloseOperation(HIDE_ON_CLOSE);
    }
    public boolean getExitFlag() {
    	if(mySelf==null)
    		mySelf = new SnapFrame();
    	if(this.getDefaultCloseOperation()==EXIT_ON_CLOSE)
    		return true;
    	else 
    		return false;
    }
    public static String getHomePath() {
        return home;
    }
    /**
     * A null or empty name, or one the network cannot resolve, is ignored without notice.
     */
    public void addSnapPoint(String pname) {
    	if(pname==null || pname.length()==0)
    		return;
    	DBPoint dbpoint = OPNetwork.getPointByGlobalName(pname);
    	if(dbpoint==null)
    		return;
    	addSnapPoint(dbpoint);
    }
    public void addSnapPoint(DBPoint dbpoint) {
    	this.jpanelDataSnap.getJPanelFavoriteDir().addDBPoint(dbpoint);
		this.jpanelDataSnap.getJPanelSnapShower().setDBPointGroup(this.jpanelDataSnap.getJPanelFavoriteDir().getDefaultGroup());
    }
    /**
     * Returns the points of the group the snapshot view currently shows, or null when it shows
     * none.
     */
    public Vector getPoints() {
    	FavoriteGroup dbpg = this.jpanelDataSnap.getJPanelSnapShower().getDBPointGroup();
    	if(dbpg!=null)
    		return dbpg.getDBPoints();
    	return null;
    }
}
