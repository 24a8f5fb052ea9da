/*
 * Opens and fills the shared trend window through static entry points, each of which funnels into
 * trendPublicMethod. That method resolves the server, picks the replacing (get) or accumulating
 * (add) window, and looks up each point name. It then sets the time span and playing state and
 * returns the JFrameTrend, which the public methods return as a TrendFrame and mostly make
 * visible. The static fields server, minutes and argsMap are shared by all calls. argsMap is
 * filled only by main, and its from and to entries then override the dates that callers pass.
 */
package trend;

import com.pellevel.opserver4draw.AdaptationDraw;
import com.pellevel.trend.JFrameTrend;
import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.action.time.st.ActionTimeSpan;
import com.pellevel.trend.canvas.CanvasTrend;
import com.pellevel.trend.tool.pointgroup.FavoriteGroup;
import com.pellevel.trend.tool.pointgroup.fd.JPanelFavoriteDir;
import com.pellevel.trend.util.ConfigXml;
import com.pellevel.trend.util.UtilOpenPlant;
import com.pellevel.util.UtilUi;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import pellevel.net.DBPoint;
import pellevel.net.OPMetaData;
import pellevel.net.OPNetwork;
import pellevel.net.OPServer;
import pellevel.net.Version;
import pellevel.srd.common.gui.CommonContext;
import pellevel.srd.common.gui.OSUtil;

/**
 * TrendFrame is  a jframe to show a trend view . There also has some static methods to control the displayed point and dialog.
 * <br>===================================
 * <br>Example:
 * <br>String[] points={"p1","p2","p3","p4"};
 * <br>TrendFrame.addTrend("p1");
 * <br>TrendFrame.addTrend(points);//add several  points to the group.
 * <br>TrendFrame.getTrendFrame(points);
 * <br>#控制趋势时间，显示从 from 至 to 的数据
 * <br>TrendFrame.getTrendFrame(points, from, to);
 * <br>===================================
 */
public class TrendFrame extends JFrame{

	private static final long serialVersionUID = 1l;
	
	/**
	 * Span length in minutes, reset on each call from the common context's realtime interval.
	 */
	private static int minutes = 10;
	private static OPServer server;
	private static ResourceBundle rb = ResourceBundle.getBundle(TrendFrame.class
			.getName());
    private static final String MSG_POINTNOTEXIST = "msgPointNotExist";

    
    public static Map argsMap ;
    
    /**
     * 趋势公共方法
     * @param pointNames
     * @param from
     * @param to
     * @param getOrAdd
     * @param isPlaying
     * @param mins
     */
	private static JFrameTrend trendPublicMethod(String[] pointNames, Date from,
			Date to,boolean getOrAdd,boolean isPlaying, int mins ) {
		UtilUi.initUIManager();
		try {
			// The drawing adapter's server takes priority over the network's. If both fail, the
			// message is printed and the server from an earlier call stays in use.
			if(AdaptationDraw.getServer()==null){
				server = OPNetwork.getNetwork().getOPServer();
			}else{
				server = AdaptationDraw.getServer();	
			}
		} catch (Exception e1) {
			System.err.println("get opserver fail!");
		}
		minutes = CommonContext.getTrendRealtimeInterval();
		// A nonzero mins overrides the configured interval, for example mins 30 gives a 30-minute
		// span.
		if(mins!=0){
			minutes  = mins;//修改分钟的值
		}
		JFrameTrend jframeTrend = null;
		// Add mode reuses the add-trend window and keeps its group, so points accumulate. Get mode
		// uses the other window and first clears the default group, so only the new points show.
		if(getOrAdd){
			jframeTrend = JFrameTrend.getAddTrend(server);
		}else{
			jframeTrend = JFrameTrend.getJFrameTrend(server);
		}
		setOpenplantVersion(server);//初始化 OpenPlant 版本信息
		JPanelTrend jpanelTrend = jframeTrend.jpanelTrend;
		JPanelFavoriteDir jpanelFavoriteDir = jpanelTrend.getJPanelFavoriteDir();
		if(!getOrAdd){
			jpanelFavoriteDir = jpanelTrend.getJPanelFavoriteDir();
			FavoriteGroup fg = jpanelFavoriteDir.getDefaultGroup();
			fg.getFavoritePoints().clear();
		}
		try {
			DBPoint point = null;
			// Null names are skipped, and the others are trimmed and upper-cased before lookup, so
			// " w3.a " is looked up as "W3.A". Any exception stops the remaining names and is only
			// printed.
			for (int i = 0; i < pointNames.length; i++) {//转大写
				if (pointNames[i] != null){
					point = UtilOpenPlant.getPoint(server, pointNames[i].toUpperCase().trim());
					
					//对于不存在的点 弹出提示
					if(point!=null){
						//点的名字不为空且不存在时不添加到组中
						jpanelFavoriteDir.addDBPoint(point, argsMap);
					}else{
						// The message template comes from the bundle named after this class and
						// receives the name as given.
						String msg = rb.getString(MSG_POINTNOTEXIST);
			            msg = MessageFormat.format(msg, pointNames[i]);
			            JOptionPane.showMessageDialog(jframeTrend, msg);
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    //使用趋势动作来控制时间轴
		ActionTimeSpan actionTimeSpan = new ActionTimeSpan(minutes, "minute");
		actionTimeSpan.setJPanelTrend(jpanelTrend);
		try{
			// If argsMap was never set, this lookup throws and the outer empty catch leaves both
			// dates as passed. An unparseable value likewise keeps the passed date.
			String timeFrom = (String) argsMap.get("from");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (timeFrom != null && !timeFrom.isEmpty()) {
				try {
					from = sdf.parse(timeFrom);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			String timeTo = (String) argsMap.get("to");
			if (timeTo != null && !timeTo.isEmpty()) {
				try {
					to = sdf.parse(timeTo);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		catch(Exception ex){}
		
		Date start = null;
		// from without to is ignored, and the span of minutes is applied as a span button does.
		if(from!=null){
			start = from;
		}
		if(to!=null){
			if(start==null){
				// Example: to at 12:00 with 10 minutes and no from gives a span from 11:50 to
				// 12:00.
				start = new Date(to.getTime() - minutes*60*1000);
			}
			jpanelTrend.setTimeSpan(start,to);
		}else{
			actionTimeSpan.actionPerformed(null);
		}
		jpanelTrend.setPlaying(isPlaying);
		
		jpanelFavoriteDir.jtreeDBPointGroup.clearSelection();
		// The tree selection is reset to row 1.
		jpanelFavoriteDir.jtreeDBPointGroup.setSelectionRow(1);
		return jframeTrend;
	}
	
	/**
	 * 添加动态刷新趋势
	 * @param pointName
	 */
	public static TrendFrame addTrend(String pointName){

		JFrameTrend jframeTrend = trendPublicMethod(new String[]{pointName},
				null, null,true,true,0);
		
		jframeTrend.setVisible(true);
		return jframeTrend;
	}

	/**
	 * The span ends at to and starts the span of minutes before it.
	 */
	public static TrendFrame addTrend(String pointName,Date to) {

		JFrameTrend jframeTrend = trendPublicMethod(new String[]{pointName},
				null, to,true,true,0);
		
		jframeTrend.setVisible(true);
		return jframeTrend;
	}
	
	
	public static TrendFrame getTrendFrame(String pointName) {
		JFrameTrend jframeTrend = trendPublicMethod(new String[]{pointName},
				null, null,false,true,0);
		jframeTrend.setVisible(true);
		return jframeTrend;
	}
	/**
	 * Like the from/to variant, but the caller chooses whether the trend plays.
	 */
	public static TrendFrame getTrendFrame(String pointName,Date from,Date to,boolean playing) {
		JFrameTrend jframeTrend = trendPublicMethod(new String[]{pointName},
				from, to,false,playing,0);
		jframeTrend.setVisible(true);
		return jframeTrend;
	}
	
	public static void setTrendFreeInstance(){
		JFrameTrend jframeTrend = JFrameTrend.getAddTrend(OPNetwork.getNetwork().getOPServer());
		JPanelTrend jpanelTrend=jframeTrend.jpanelTrend;
		if (jpanelTrend!=null){
			jpanelTrend=null;
		}
	}
	
	/**
	 * Passes one null name, so no point is added but the default group is still cleared. The frame
	 * is returned without being made visible.
	 */
	public static JFrameTrend getTrendFrame() {
		return trendPublicMethod(new String[1], null,
				null,false,true,0);
	}
	
	/**
	 * 设置趋势关闭后的处理方式
	 */
	public  void setTrendExitOperation(){
		// Acts on the shared get-mode window for the network's server, not on this instance.
		JFrameTrend jframeTrend = JFrameTrend.getJFrameTrend(OPNetwork.getNetwork().getOPServer());
		jframeTrend.setTrendExitOperation();
	}
	public static TrendFrame getTrendFrame(String[] pointNames, Date to) {
		JFrameTrend jframeTrend = trendPublicMethod(pointNames, null,
				to,false,true,0);
		jframeTrend.setVisible(true);
		return jframeTrend;
	}
	public static TrendFrame getTrendFrame(String[] pointNames, Date from, Date to) {
		JFrameTrend jframeTrend = trendPublicMethod(pointNames, from,
				to,false,true,0);
		jframeTrend.setVisible(true);
		return jframeTrend;
	}
	public static TrendFrame getTrendFrame(String pointName, Date from, Date to) {
		JFrameTrend jframeTrend = trendPublicMethod(new String[]{pointName}, from,
				to,false,true,0);
		jframeTrend.setVisible(true);
		return jframeTrend;
	}
	/**
	 * count becomes the span length in minutes, so 30 shows the last 30 minutes.
	 */
	public static TrendFrame getTrendFrame(String pointName, int count) {
		JFrameTrend jframeTrend = trendPublicMethod(new String[]{pointName},
				null, null,false,true,count);
		jframeTrend.setVisible(true);
		return jframeTrend;
	}

	/**
	 * 显示指定点的趋势
	 * @param pointNames
	 */
	public static TrendFrame getTrendFrame(String[] pointNames) {
		JFrameTrend jframeTrend = trendPublicMethod(pointNames,
				null, null,false,true,0);
		jframeTrend.setVisible(true);
		return jframeTrend;
	}
	
	/**
	 * 增加一个动态趋势
	 * @param pointNames
	 */
	public static TrendFrame addTrend(String[] pointNames) {
		JFrameTrend jframeTrend = trendPublicMethod(pointNames,
				null, null,true,true,0);
		jframeTrend.setVisible(true);
		return jframeTrend;
	}
	
	public CanvasTrend getCanvas(){
		// Reads the canvas of the shared get-mode window, not of this instance.
		JFrameTrend jframeTrend = JFrameTrend.getJFrameTrend(OPNetwork.getNetwork().getOPServer());
		JPanelTrend jpanelTrend=jframeTrend.jpanelTrend;
		return jpanelTrend.getCanvasTrend();
	}

	/**
	 * 初始化 OpenPlant 版本信息
	 * @param server
	 */
	public static void setOpenplantVersion(OPServer server) {
		OPMetaData metaData = server.getMetaData();
		Version version = metaData.getCPV();
		int majorVersion = version.getMajor();   // get openplant major version
		// The major version goes into a static field of CanvasTrend, shared by every trend canvas.
		CanvasTrend.openplantVersion = majorVersion;
	}
	/**
	 * 独立启动趋势窗口
	 */
	public static void main(String[] args) {
		
		UtilUi.initUIManager();
		Map argMap = OSUtil.parseArgs(args);
		// Stored statically so that later trendPublicMethod calls apply the from and to arguments.
		argsMap = argMap;
		CommonContext.loading(argMap);
		OPNetwork.getNetworkByURL(OSUtil.getHomePath(argMap));
		
		JFrameTrend jframeTrend = null;
		try{
			//pns: 以逗号分隔的点名
			String _pns=(String) argsMap.get("pns");
			// pns holds comma-separated names, so "A,B" opens A and B. A missing or empty value,
			// or any exception, falls back to the empty add-trend window.
			if(_pns==null || _pns.isEmpty())
				jframeTrend = JFrameTrend.getAddTrend(OPNetwork.getNetwork().getOPServer());
			else{
				String[] pns = _pns.split(",");
				jframeTrend = trendPublicMethod(pns,null, null, false, true, 0);
			}
		}catch(Exception ex){
			jframeTrend = JFrameTrend.getAddTrend(OPNetwork.getNetwork().getOPServer());
		}
		
	    ImageIcon iconImport = new ImageIcon(TrendFrame.class.getClassLoader().getResource("image/chart.png")); 

	    jframeTrend.setIconImage(iconImport.getImage());
		setOpenplantVersion(OPNetwork.getNetwork().getOPServer());
		// Closing this window ends the process.
		jframeTrend.setDefaultCloseOperation(JFrameTrend.EXIT_ON_CLOSE);
		jframeTrend.setVisible(true);
	}
	
	/**
     * 设置趋势标题
     * @param trendTitle
     */
    public static void setFrameTitle(String trendTitle){
        // A null title keeps the currently configured title.
        if(trendTitle != null){
            ConfigXml.trendTitle = trendTitle;
        }         
    }
}
