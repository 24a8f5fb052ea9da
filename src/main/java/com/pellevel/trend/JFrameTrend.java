package com.pellevel.trend;

import com.pellevel.trend.action.time.st.ActionTimeSpan;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.fd.JPanelFavoriteDir;
import com.pellevel.trend.tool.pointgroup.fd.TreeNodeFavoriteDir;
import com.pellevel.trend.tool.pointgroup.fg.TreeNodeFavoriteGroup;
import com.pellevel.trend.tool.pointgroup.impl.JPanelSaveTip;
import com.pellevel.trend.util.ConfigXml;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import pellevel.net.OPMetaData;
import pellevel.net.OPNetwork;
import pellevel.net.OPServer;
import pellevel.net.Version;
import pellevel.srd.common.gui.CommonContext;
import pellevel.util.Launcher;

import trend.TrendFrame;

/**
 * Trend window hosting one JPanelTrend, with static factories that cache frames per OPServer. Both
 * factories load ConfigXml once, copy the server's major version into CanvasTrend and store the
 * frame in moreWindowTrend. getJFrameTrend builds a new frame whenever ConfigXml.isShowMoreTrend
 * is set, and otherwise reuses the cached frame with its default group emptied. getAddTrend reuses
 * a cached frame whenever one exists. Closing the window runs setTrendExitOperation, which resets
 * the span, can save the default group's points as a named group, and disposes the frame;
 * freeInstance drops the cache entries.
 */
public class JFrameTrend extends TrendFrame {
	private static final long serialVersionUID = 6107305204181111991L;
	
	/**
	 * Filled lazily by getInstance when null; setServer replaces it.
	 */
	static OPServer server;  
	public JPanelTrend jpanelTrend = new JPanelTrend();
	
	private static boolean initXml = false;
	private static Map <OPServer,JFrameTrend> mapServer2Trend = new HashMap<OPServer, JFrameTrend>();
	/**
	 * Keyed by OPServer in a HashMap, so lookups depend on OPServer's equals and hashCode.
	 */
	private static Map <OPServer,JFrameTrend> moreWindowTrend = new HashMap<OPServer, JFrameTrend>();
	private static ImageIcon iconImport = new ImageIcon(JPanelTrend.class.getClassLoader().getResource("image/chart.png"));
	
	private static ResourceBundle rb = ResourceBundle.getBundle(JFrameTrend.class.getName());

	/**
	 * A Launcher failure shows a message but startup continues; EXIT_ON_CLOSE makes closing this
	 * window end the JVM.
	 */
	public static void main(String[] args) {
		try{	
			Launcher.init("trend",args);
		}catch(Exception ex){
			JOptionPane.showMessageDialog(null,
					rb.getString("msgConnectFail") + ex.getMessage());
		}
		JFrameTrend jframeTrend = JFrameTrend.getJFrameTrend(OPNetwork.getNetwork().getOPServer());
		
		jframeTrend.setIconImage(iconImport.getImage());
		jframeTrend.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jframeTrend.setVisible(true);
	}
	
	protected JFrameTrend() {
		this.setMinimumSize(new Dimension(100,50));
        
		this.getContentPane().add(jpanelTrend, java.awt.BorderLayout.CENTER);
        
        this.setJMenuBar(jpanelTrend.getJMenuBar());
        
        this.pack();
		this.setLocationRelativeTo(null);
		// Opening fetches the model's data and rebuilds the curves; closing is routed through
		// setTrendExitOperation.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				jpanelTrend.canvasTrend.getModel().fetchData();
				jpanelTrend.canvasTrend.updateCurves();
				repaint();
			}
			@Override
			public void windowClosing(WindowEvent e) {
				setTrendExitOperation();
			}
		});
		
		// The favourite-directory panel gets the same window events.
		this.addWindowListener(jpanelTrend.jpanelFavoriteDir);

	}
	
	public static JFrameTrend getInstance(){
		if(server==null)
			server = OPNetwork.getNetwork().getOPServer();
		return getJFrameTrend(server);
	}
	
	public static void setOpenplantVersion(OPServer server){
		OPMetaData metaData = server.getMetaData();
		Version version = metaData.getCPV();
		int majorVersion = version.getMajor();
		// This static value is shared by all canvases, so the server passed in the latest factory
		// call decides it.
		CanvasTrend.openplantVersion = majorVersion;
	}

    public static JFrameTrend getJFrameTrend(OPServer server) {
    	initTrendXml();
    	if(server==null)
			server=OPNetwork.getNetwork().getOPServer();
    	setOpenplantVersion(server);
    	JFrameTrend jframeTrend = null;
    	// In multi-window mode each call builds a frame and overwrites the map entry, so
    	// getAddTrend afterwards returns the newest one.
    	if(ConfigXml.isShowMoreTrend){
    		jframeTrend = new JFrameTrend();
    	}else{
    		
    		jframeTrend = getAddTrend(server);
    		JPanelFavoriteDir jpanelFavoriteDir = jframeTrend.jpanelTrend.getJPanelFavoriteDir();
    		FavoriteGroup fg = jpanelFavoriteDir.getDefaultGroup();
    		fg.getFavoritePoints().clear();
    		
    	}
		jframeTrend.setIconImage(iconImport.getImage());
		jframeTrend.jpanelTrend.setOPServer(server);
		jframeTrend.jpanelTrend.setJframeTrend(jframeTrend);
		String title = ConfigXml.trendTitle;
		jframeTrend.setTitle(title);
		moreWindowTrend.put(server, jframeTrend);
		if(ConfigXml.windowReplaceFloatWin){
			jframeTrend.jpanelTrend.canvasTrend.configFloatWindow();
		}
		return jframeTrend;
	}

	private static void initTrendXml() {
		 
		// Runs once per JVM; later calls skip the config load and curve setup.
		if(!initXml){
			new ConfigXml();
			CanvasTrend.setMaxCurvesAndColor();
			initXml = true;
		}
	}

	public static JFrameTrend getAddTrend(OPServer server) {
		initTrendXml();
		if(server==null)
			server=OPNetwork.getNetwork().getOPServer();
    	setOpenplantVersion(server);
		JFrameTrend jframeTrend = moreWindowTrend.get(server);
		if(jframeTrend==null){
			jframeTrend = new JFrameTrend();
			jframeTrend.setIconImage(iconImport.getImage());
			jframeTrend.jpanelTrend.setOPServer(server);
			jframeTrend.jpanelTrend.setJframeTrend(jframeTrend);
			String title = ConfigXml.trendTitle;
			jframeTrend.setTitle(title);
			moreWindowTrend.put(server, jframeTrend);
		}
		// The float-window setup runs on every call, cached frame included.
		if(ConfigXml.windowReplaceFloatWin){
			jframeTrend.jpanelTrend.canvasTrend.configFloatWindow();
		}
		return jframeTrend;
	}

	public static void freeInstance() {
		freeInstance(OPNetwork.getNetwork().getOPServer());
	}
	
	public static void freeInstance(OPServer server) {
		// Only the cache entries are dropped; the frame itself is not disposed here.
		mapServer2Trend.remove(server);
		moreWindowTrend.remove(server);
	}
	
	@Override
	public void setTrendExitOperation() {
		// The span is reset to the realtime interval before closing, so a reused frame reopens on
		// the default range.
		int minute = CommonContext.getTrendRealtimeInterval();
		ActionTimeSpan actionTimeSpan = new ActionTimeSpan(minute,"minute");
		actionTimeSpan.setJPanelTrend(jpanelTrend);
		ActionEvent event = new ActionEvent(this, 0, null);
		actionTimeSpan.actionPerformed(event);
		
		//store group
		TreeNodeFavoriteDir treeNodeFavoriteDir = (TreeNodeFavoriteDir) jpanelTrend.jpanelFavoriteDir.jtreeDBPointGroup.getModel().getRoot();
		boolean defaultGroup = false;
		if(treeNodeFavoriteDir.getChildCount() > 0){
			for(int i = 0; i < treeNodeFavoriteDir.getChildCount(); i++){
				TreeNodeFavoriteGroup treeNodeGroup = (TreeNodeFavoriteGroup) treeNodeFavoriteDir.getChildAt(i);
				// The default group is found by comparing each child group's name with the
				// localized msgDefaultGroup text.
				if(treeNodeGroup.getFavoriteGroup().getName().equals(rb.getObject("msgDefaultGroup"))){
					defaultGroup = true;
					try {
						if(treeNodeGroup.getFavoriteGroup().getFavoritePoints().size() > 0) {
							if(ConfigXml.isShowSaveTipInTrendClose){
								JPanelSaveTip jpanelSaveTip = new JPanelSaveTip();
								int ret;
								// The dialog repeats while OK is pressed with a null or empty
								// name. Any other choice (not OK_OPTION) leaves the loop.
								do{
									ret = JOptionPane.showConfirmDialog(null, jpanelSaveTip, null, 
											JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
									if( ret != JOptionPane.OK_OPTION)
										break;
									
								}while(jpanelSaveTip.getTextGroupName() == null || "" .equalsIgnoreCase(jpanelSaveTip.getTextGroupName()));
								
								// A named copy is saved only on OK with a non-empty name;
								// cancelling keeps no copy.
								if(ret == JOptionPane.OK_OPTION){
									FavoriteGroup fg = new FavoriteGroup();
									fg.setName(jpanelSaveTip.getTextGroupName());
									fg.getFavoritePoints().addAll(treeNodeGroup.getFavoriteGroup().getFavoritePoints());
									treeNodeFavoriteDir.getFavoriteGroup().getFavoriteGroups().add(fg);
								}
								
							}
							// The default group is emptied whenever it held points, whether or not
							// a copy was saved or the tip is enabled.
							treeNodeGroup.getFavoriteGroup().getFavoritePoints().clear();
							treeNodeFavoriteDir.refreshChildren();
						}
					} catch (Exception e) {
						e.printStackTrace();	
					}
				}
			}
			// If no child matched, a new default group is inserted at index 0; this runs only when
			// the root already has children.
			if(!defaultGroup){
				FavoriteGroup favoriteGroupDefault = new FavoriteGroup();
				favoriteGroupDefault.setName(rb.getString("msgDefaultGroup"));
				treeNodeFavoriteDir.getFavoriteGroup().getFavoriteGroups().add(0, favoriteGroupDefault);
				treeNodeFavoriteDir.refreshChildren();
			}
		}
		jpanelTrend.jpanelFavoriteDir.jtreeDBPointGroup.updateUI();
		jpanelTrend.jpanelFavoriteDir.jtreeDBPointGroup.clearSelection();
		jpanelTrend.jpanelFavoriteDir.jtreeDBPointGroup.setSelectionRow(1);
		// In multi-window mode the timer and repaints are stopped.
		if(ConfigXml.isShowMoreTrend){
			jpanelTrend.setRepaint(false);
			jpanelTrend.setPlaying(false);
			jpanelTrend.canvasTrend.timer.stop();
		}	
        // dispose leaves the frame in moreWindowTrend, so a later getAddTrend for the same server
        // returns this frame again.
        dispose();
        System.gc();
	}

	public static OPServer getServer() {
		return server;
	}

	public static void setServer(OPServer server) {
		JFrameTrend.server = server;
	}
}
