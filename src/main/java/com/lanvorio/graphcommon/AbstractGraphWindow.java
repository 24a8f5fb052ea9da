/*
 * Base window that loads a diagram container from a URL and hands it to subclasses to display.
 * openGDataContainer builds two handlers for a LoadingComponent: the first resolves the URL, reads
 * a zxml, xml or ser file into a new container and runs the prepareElements hook; the second
 * passes a loaded container to the abstract openGDataContainer, optionally zooms the active viewer
 * to fit, then calls the caller's handler. Subclasses supply the display, the address bar, state
 * changes and the data server.
 */
package com.lanvorio.graphcommon;

import com.pellevel.net.log.OPLogger;
import com.pellevel.net.utils.ResourceUtils;
import com.lanvorio.graph.GArea;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GViewer;
import com.lanvorio.graph.common.FileUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.Handler;
import com.lanvorio.graph.common.object.exception.IllegalDataFormatException;
import com.lanvorio.graphcommon.action.PageManager;
import com.lanvorio.graphobfyscated.ser.DiagramToContainer;
import com.lanvorio.swingcommon.dialog.ErrorDialog;
import com.lanvorio.swingcommon.loading.LoadingComponent;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * 图形编辑器窗口框架 抽象类
 */
public abstract class AbstractGraphWindow extends JFrame {

	public static Class[] GViewerWindowClass = new Class[]{
		AbstractGraphWindow.class
	};
	protected GViewer activeViewer;
	private PageManager pageManager;
	/**
	 * When true, each successful open is followed by a fit-to-viewport zoom of the active viewer.
	 */
	protected boolean isOpenZoomToOverview = true;
	
	public AbstractGraphWindow(){
		super();
	}
	
	public GViewer getActiveViewer() {
		return activeViewer;
	}

	public void setActiveViewer(GViewer activeViewer) {
		this.activeViewer = activeViewer;
	}
	
	public void enablePageManager(){
		// The page manager stays null until this is called.
		this.pageManager = new PageManager();
	}

	public PageManager getPageManager(){
		return this.pageManager;
	}
	
	public void openGDataContainer(final String url) {
		openGDataContainer(url,null);
	}
	
	//同步调用 打开url,完成时执行handler
	public synchronized void openGDataContainer(final String url,final Handler handler) {
		// A null or empty URL does nothing and the caller's handler is never run.
		if(StringUtils.isEmpty(url)) return;
		final AbstractGraphWindow window = this;
		//加载数据容器
		Handler beforeHandler = new Handler() {
			public Object handle(Object value) {
				try{
					String uin = url;
					// Only URLs starting with file: are read as given; any other string is
					// resolved through GraphConfig.getPageURL first.
					if(!url.startsWith("file:")){
						uin  = GraphConfig.getPageURL(url);
					}
					OPLogger.warning("open url: >>>"+uin);
					InputStream inputStream = ResourceUtils.getAbsoluteResourceStream(uin);

					GDataContainer _gdc = null;

					// The format is chosen from the extension alone, ignoring case; e.g.
					// "plant.XML" is read as plain XML.
					String fileType = FileUtils.getExtension(uin);
					if("zxml".equalsIgnoreCase(fileType)){
						_gdc = new GDataContainer();
						_gdc.inputZXML(inputStream);
					}else if("xml".equalsIgnoreCase(fileType)){
						_gdc = new GDataContainer();
						_gdc.inputXML(inputStream);

					}else if("ser".equalsIgnoreCase(fileType)){
						_gdc = new GDataContainer();
						DataInputStream dataInputStream = new DataInputStream(inputStream);
						DiagramToContainer.converSer(_gdc,dataInputStream);
					}else{
						ErrorDialog.showError(" can't open file ,fileType not (zxml、xml、ser)",new IllegalDataFormatException());
						return null;
					}
					_gdc.setDataFilePath(uin);
					if(_gdc==null){
						ErrorDialog.showError("url:"+url+" can't open.",new IllegalDataFormatException());
						return null;
					}

					prepareElements(_gdc);
					return _gdc;
				}catch(Exception e){
					ErrorDialog.showError("url:"+url+" can't open.",e);
					return null;
				}
			}
		};
		
		Handler afterHandler = new Handler() {
			public Object handle(Object value) {
				if(value instanceof GDataContainer){
					// The display name comes from the original URL, not the resolved one.
					window.openGDataContainer((GDataContainer)value, FileUtils.getURLFileName(url));

					if(isOpenZoomToOverview){
						try {
							Thread.sleep(700); // brief pause before zooming
						} catch (InterruptedException e) {
						}
						// The zoom itself is queued on the Swing event thread, where component
						// changes belong.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								window.zoomToOverview();
							}
						});
					}
					if(handler!=null) {
						// The caller's handler gets the original URL, and only after a successful
						// load.
						handler.handle(url);
					}
				}
				return null;
			}
		};
		new LoadingComponent(window,beforeHandler,afterHandler);
	}

	//using on prepare template-map and execute some operated
	protected void prepareElements(GDataContainer gdc) {
	}
	
	public void zoomToOverview() {
		// Requires an active viewer to have been set.
		activeViewer.zoomToOverview();
	}

	public void openGDataContainertoArea(GArea area, String url) {
	}
	
	public abstract void setBarURL(String url);
	public abstract void openGDataContainer(GDataContainer gdc,String fileName);
	public abstract void changStates();
	public abstract OPDataServer getOPDataServer();
	
	
}
