/*
 * Builds the trend view's toolbar: each action gets a localized name, tooltip and bundled icon, is
 * added as a button, and is later pointed at one shared JPanelTrend. The constructor only
 * configures and lays out the actions, and none of them gets a panel until setJPanelTrend hands
 * the same panel to every action held here. Zoom and move are two instances each of one class,
 * told apart only by the signed percent set at the end of the constructor. Whether the tip button
 * appears depends on a static ConfigXml flag read once, at construction.
 */
package com.pellevel.trend.action.time.cg;

import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.action.exp.ActionPrint;
import com.pellevel.trend.preference.ActionPreference;
import com.pellevel.trend.swing.JToolBarArtful;
import com.pellevel.trend.tool.pointgroup.fd.ActionDirImport;
import com.pellevel.trend.util.ConfigXml;

import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class JToolBarTimeChange extends JToolBarArtful{


	private static final long serialVersionUID = 1187915602583241873L;
	/**
	 * The bundle is looked up by this class's full name, and getString throws
	 * MissingResourceException for any absent key, so a missing label stops the constructor.
	 */
	private ResourceBundle rb= ResourceBundle.getBundle(JToolBarTimeChange.class.getName());
	
	/**
	 * Public, unlike most actions here, so outside code can reach the auto-scale and preference
	 * actions directly.
	 */
	public final ActionAutoScale actionAutoScale = new ActionAutoScale();
	public  ActionPreference actionConfig = new ActionPreference();
	//图标文件
	private final ImageIcon iconImport = new ImageIcon(getClass().getClassLoader().getResource("image/import.png"));
	/**
	 * getResource yields null for a missing image, and ImageIcon cannot be built from a null URL,
	 * so each of these paths must exist on the classpath.
	 */
	private final ImageIcon iconSave = new ImageIcon(getClass().getClassLoader().getResource("image/save.png"));	
	private final ImageIcon iconPrint = new ImageIcon(getClass().getClassLoader().getResource("image/print.gif"));	
	private final ImageIcon iconForward = new ImageIcon(getClass().getClassLoader().getResource("image/forward.png"));
	private final ImageIcon iconBackward = new ImageIcon(getClass().getClassLoader().getResource("image/backward.png"));
	private final ImageIcon iconZoomin = new ImageIcon(getClass().getClassLoader().getResource("image/zoomin.png"));
	private final ImageIcon iconZoomout = new ImageIcon(getClass().getClassLoader().getResource("image/zoomout.png"));
	private final ImageIcon iconTable = new ImageIcon(getClass().getClassLoader().getResource("image/table.png"));
	private final ImageIcon iconAuto_scale = new ImageIcon(getClass().getClassLoader().getResource("image/auto_scale.png"));
	private final ImageIcon iconConfig = new ImageIcon(getClass().getClassLoader().getResource("image/config.png"));
	private final ImageIcon iconMouseHand= new ImageIcon(getClass().getClassLoader().getResource("image/mouse_hand.png"));
	private final ImageIcon iconTip= new ImageIcon(getClass().getClassLoader().getResource("image/tip.png"));
    //工具条上的Action
	private final ActionZoom actionZoomIn = new ActionZoom();
	/**
	 * Shares the ActionZoom class with actionZoomIn; only the percent given in the constructor
	 * makes one zoom in and the other out.
	 */
	private final ActionZoom actionZoomOut = new ActionZoom();
	private final ActionMove actionMoveLeft= new ActionMove();
	private final ActionMove actionMoveRight = new ActionMove();
	private final ActionDirImport actionImport= new  ActionDirImport();
	private final ActionSave actionSave = new ActionSave();
	private final ActionPrint actionPrint = new ActionPrint();
	private final ActionTable actionTable = new ActionTable();
	private final ActionMouseHand mouseHand = new ActionMouseHand();
	/**
	 * Created and labelled even when ConfigXml.isShowTip keeps it off the toolbar, so
	 * setJPanelTrend can still hand it the panel.
	 */
	private ActionTip actionTip = new ActionTip();
	/**
	 * Null until setJPanelTrend is called; the actions hold their own copies of the panel, not
	 * this field.
	 */
	private JPanelTrend jpanelTrend;
	
	public JToolBarTimeChange() {
		//多语言支持 图标标签和描述
		actionImport.putValue(Action.NAME,rb.getString("iconImport"));
		actionImport.putValue(Action.SMALL_ICON, iconImport);
		actionImport.putValue(Action.SHORT_DESCRIPTION, rb.getString("iconImport"));		
		
		actionSave.putValue(Action.NAME,rb.getString("iconSave"));
		actionSave.putValue(Action.SMALL_ICON, iconSave);
		actionSave.putValue(Action.SHORT_DESCRIPTION, rb.getString("iconSave"));		
			
		actionPrint.putValue(Action.NAME,rb.getString("iconPrint"));
		actionPrint.putValue(Action.SMALL_ICON, iconPrint);
		actionPrint.putValue(Action.SHORT_DESCRIPTION, rb.getString("iconPrint"));		
			
		// The zoom and move actions take separate label and description keys, while the other
		// actions reuse a single key for both name and tooltip.
		actionZoomIn.putValue(Action.NAME,  rb.getString("labelZoomIn"));
		actionZoomIn.putValue(Action.SMALL_ICON, iconZoomin);
		actionZoomIn.putValue(Action.SHORT_DESCRIPTION, rb.getString("descZoomIn"));		
		
		actionZoomOut.putValue(Action.NAME,  rb.getString("labelZoomOut"));
		actionZoomOut.putValue(Action.SMALL_ICON, iconZoomout);
		actionZoomOut.putValue(Action.SHORT_DESCRIPTION, rb.getString("descZoomOut"));		
		
		actionMoveLeft.putValue(Action.NAME,  rb.getString("labelMoveLeft"));
		actionMoveLeft.putValue(Action.SMALL_ICON, iconBackward);
		actionMoveLeft.putValue(Action.SHORT_DESCRIPTION, rb.getString("descMoveLeft"));				
		
		actionMoveRight.putValue(Action.NAME,  rb.getString("labelMoveRight"));
		actionMoveRight.putValue(Action.SMALL_ICON, iconForward);
		actionMoveRight.putValue(Action.SHORT_DESCRIPTION, rb.getString("descMoveRight"));				
		
		actionTable.putValue(Action.NAME,  rb.getString("iconTable"));
		actionTable.putValue(Action.SMALL_ICON, iconTable);
		actionTable.putValue(Action.SHORT_DESCRIPTION, rb.getString("iconTable"));						
		
		actionAutoScale.putValue(Action.NAME,  rb.getString("iconAuto_scale"));
		actionAutoScale.putValue(Action.SMALL_ICON, iconAuto_scale);
		actionAutoScale.putValue(Action.SHORT_DESCRIPTION, rb.getString("iconAuto_scale"));	
		
		actionConfig.putValue(Action.NAME,  rb.getString("iconConfig"));
		actionConfig.putValue(Action.SMALL_ICON, iconConfig);
		actionConfig.putValue(Action.SHORT_DESCRIPTION, rb.getString("iconConfig"));	
		
		mouseHand.putValue(Action.NAME,  rb.getString("iconMouseHand"));
		mouseHand.putValue(Action.SMALL_ICON, iconMouseHand);
		mouseHand.putValue(Action.SHORT_DESCRIPTION, rb.getString("iconMouseHand"));		
		
		actionTip.putValue(Action.NAME,  rb.getString("iconTip"));
		actionTip.putValue(Action.SMALL_ICON, iconTip);
		actionTip.putValue(Action.SHORT_DESCRIPTION, rb.getString("iconTip"));
		
		//添加到图标条中
		this.add(actionImport);
        // The order of these add calls is the left-to-right order of the buttons, starting with
        // import.
        this.add(actionSave);
        this.add(actionPrint);
        this.add(actionMoveLeft);
        this.add(actionMoveRight);
        this.add(actionZoomIn);
        this.add(actionZoomOut);
        this.add(actionTable);
        this.add(actionAutoScale);
        this.add(actionConfig);
        this.add(mouseHand);
        // Read once here, so changing the flag later does not add or remove the tip button.
        if(ConfigXml.isShowTip)this.add(actionTip);
        // Each pair uses opposite signs on one class: move gets +1.0 and -1.0, zoom gets +0.5 and
        // -0.5, and the sign alone sets the direction.
        actionMoveLeft.setPercent(1.0);        actionMoveRight.setPercent(-1.0);
        actionZoomIn.setPercent(0.5);          actionZoomOut.setPercent(-0.5);
	}

	public JPanelTrend getJPanelTrend() {
		return jpanelTrend;
	}

	/**
	 * Must run before any button is used, since the actions start without a panel; it passes the
	 * same panel to all twelve actions, including the tip action when it is not shown.
	 */
	public void setJPanelTrend(JPanelTrend jpanelTrend) {
		this.jpanelTrend = jpanelTrend;
		actionZoomIn.setJPanelTrend(jpanelTrend);
        actionZoomOut.setJPanelTrend(jpanelTrend);
        actionMoveLeft.setJPanelTrend(jpanelTrend);
        actionMoveRight.setJPanelTrend(jpanelTrend);
        actionTable.setJpanelTrend(jpanelTrend);
        actionPrint.setJPanelTrend(jpanelTrend);
        actionAutoScale.setJpanelTrend(jpanelTrend);
        actionSave.setJpanelTrend(jpanelTrend);
        actionImport.setJpanelTrend(jpanelTrend);
        actionConfig.setJpanelTrend(jpanelTrend);
        actionTip.setJpanelTrend(jpanelTrend);
        mouseHand.setJpanelTrend(jpanelTrend);
	}
}
