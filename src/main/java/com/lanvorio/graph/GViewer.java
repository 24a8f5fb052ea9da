/*
 * Shows the elements of a GDataContainer on a scrollable canvas and routes mouse input on that
 * canvas to handlers. The canvas sits in a scroll pane, which sits in a layered pane with no
 * layout manager. Mouse events go through one listener that holds a swappable base handler, and
 * that handler also serves as the canvas marker. The viewer listens to its container and, when
 * elements are removed or cleared, drops the selection and the embedded Swing components. Zoom
 * factors from the zoomer scale the canvas size and every conversion between logical and physical
 * coordinates.
 */
package com.lanvorio.graph;

import com.lanvorio.graph.common.AbstractGMouseInputAdapter;
import com.lanvorio.graph.common.CanvasUtils;
import com.lanvorio.graph.common.DataUtils;
import com.lanvorio.graph.common.ElementUtils;
import com.lanvorio.graph.common.object.Filter;
import com.lanvorio.graph.common.object.Point;
import com.lanvorio.graph.common.object.RectBounds;
import com.lanvorio.graph.ui.GElementUI;
import com.lanvorio.graph.ui.viewer.Zoomer;
import com.lanvorio.graphcommon.DefaultViewerHandler;
import com.lanvorio.graphcommon.PopupMenuGenerator;
import com.lanvorio.graphobfyscated.interaction.CanvasMarker;
import com.lanvorio.graphobfyscated.interaction.ViewMouseInputListener;
import com.lanvorio.graphobfyscated.ui.ViewerUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.MouseInputAdapter;

public class GViewer extends JComponent implements PropertyChangeListener {
	
	/**
	 * The layered pane has a null layout, so nothing sizes its children; this override makes the
	 * scroll pane fill it each time its bounds change.
	 */
	private JLayeredPane layeredPane = new JDesktopPane(){
		public void setBounds(int x, int y, int width, int height) {
			super.setBounds(x, y, width, height);
			scroll.setBounds(0, 0, width, height);
			scroll.validate();
		}		
	};
	
	/**
	 * Its viewport shows the canvas, so the scroll bars follow the canvas preferred size set in
	 * adjustCanvasSize.
	 */
	private JScrollPane scroll = new JScrollPane();
	
	//paint 画纸
	private Canvas canvas = new Canvas();
		
	//element所在的容器
	private GDataContainer dataContainer = new GDataContainer();
	
	/**
	 * Selection changes are sent to this model's listeners and also to this viewer's
	 * propertyChange.
	 */
	private GViewerSelectionModel selectionModel = new GViewerSelectionModel();
	
	//事件的监听器
	private ViewMouseInputListener listener;
	
	/**
	 * Starts as the default handler and is replaced by each new base handler; its memory is
	 * cleared whenever the selection is reset for removal, clearing or a handler change.
	 */
	private CanvasMarker marker;	
	
	//默认事件处理者
	private DefaultViewerHandler defaultHandler = new DefaultViewerHandler(this);
	
	//右击键菜单生成器
	private PopupMenuGenerator popupMenuGenerator;
	
	/**
	 * Null until set; the viewer only stores it for handlers to read.
	 */
	private Filter elementSelectFilter;
	
	private boolean isElementMouseMovable = true;//elements are movable or not
	
	private boolean isElementMouseEditable = true;//elements are changing size or not
	
	private boolean isElementDragSelectable = true;//elements are drag selectable or not
	
	/**
	 * Supplies the X and Y zoom factors used for sizing, painting and point conversion.
	 */
	private Zoomer zoomer = new Zoomer(this);
	
	private boolean enableElementMouseScript = false;
	
	/**
	 * Scales the physical size from CanvasUtils by the zoom and truncates the result, so 800x600
	 * at zoom 1.5 becomes 1200x900. The viewport size is set along with the preferred size so the
	 * scroll bars update without waiting for layout.
	 */
	public void adjustCanvasSize(){
		Rectangle size = CanvasUtils.getViewerPhysicalSize(this);
		Dimension dimension = new Dimension((int)(size.width * getZoomX()),(int)(size.height * getZoomY()));
		canvas.setPreferredSize(dimension);
		scroll.getViewport().setViewSize(dimension);
	}
	
	public GViewer(){
		this(new GDataContainer());
	}
	
	/**
	 * The marker is set before any container is attached because propertyChange calls it.
	 * setDataContainer runs last; it first detaches from the container the field was initialised
	 * with, then attaches to the argument.
	 */
	public GViewer(GDataContainer dataContainer){	
		setLayout(new BorderLayout());
		add(layeredPane, BorderLayout.CENTER);
		
		layeredPane.setLayout(null);
		layeredPane.add(scroll);	
		
		scroll.getHorizontalScrollBar().setUnitIncrement(8);
		scroll.getVerticalScrollBar().setUnitIncrement(8);
		// The mouse wheel does not scroll the viewport.
		scroll.setWheelScrollingEnabled(false);
		scroll.setViewportView(canvas);
		
		listener = new ViewMouseInputListener();
		canvas.addMouseListener(listener);
		canvas.addMouseMotionListener(listener);
		// The canvas is focusable, so the default handler can receive key events.
		canvas.addKeyListener(defaultHandler);
		setMarker(defaultHandler);
		
		listener.setBaseHandler(defaultHandler);
		setDataContainer(dataContainer);		
	}
	
	/**
	 * Clears the selection and the old marker's memory before the swap, so the new handler starts
	 * with no state left by the old one. The handler becomes both the marker and the listener's
	 * base handler.
	 */
	public void setBaseMouseHandler(AbstractGMouseInputAdapter handler){
		clearSelections();
		marker.clearHandlerMemory();
		setMarker(handler);
		listener.setBaseHandler(handler);
		canvas.repaint();		
	}
	
	/**
	 * Adds the adapter to the listener; the base handler stays in place.
	 */
	public void addCustomMouseHandle(MouseInputAdapter adapter){
		listener.addHandler(adapter);
	}
	
	public void resetDefaultMouseHandler(){
		setBaseMouseHandler(defaultHandler);
	}
	
	/**
	 * Throws NullPointerException on null. Detaches from the old container before replacing it so
	 * the old container no longer drives this viewer, then removes the components the old
	 * container left on the canvas.
	 */
	public void setDataContainer(GDataContainer dataContainer){
		
		if(dataContainer == null){
			throw new NullPointerException("Cannot set a null GDataContainer.");
		}
		
		unInstallContainerListeners();
		
		clearSelections();
		
		this.dataContainer = dataContainer;
		
		installContainerListeners();
		
		//删除旧容器留在画纸上的view对象
		canvas.removeAll();
		
		canvas.repaint();
	}
	
	private void installContainerListeners(){		
		dataContainer.addPropertyChangeListener(this);
		dataContainer.addElementPropertyChangeListener(this);
	}
	
	
	private void unInstallContainerListeners(){
		dataContainer.removePropertyChangeListener(this);
		dataContainer.removeElementPropertyChangeListener(this);
	}
	
	public GDataContainer getDataContainer() {		
		return dataContainer;
	}
	
	/**
	 * Receives container events and the selection events forwarded by the model. dc.remove and
	 * dc.clear reset the selection and the marker memory. dc.remove also takes a GJComponent's
	 * Swing component off the canvas, and dc.clear empties the canvas. Every event, including
	 * selection events, ends in a repaint.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		if("dc.remove".equals(propertyName) || "dc.clear".equals(propertyName)){
			clearSelections();
			marker.clearHandlerMemory();
		}
		if("dc.remove".equals(propertyName)){
			Object value = evt.getNewValue();
			if(value instanceof GJComponent){
				GJComponent comp = (GJComponent)value;
				canvas.remove(comp.getJComponent());
			}
		}else if("dc.clear".equals(propertyName)){
			canvas.removeAll();
		}
		repaintCanvas();
	}
	
	public void paintNetworkContent(Graphics g, double zoomX, double zoomY, boolean isValidateUI, Filter filter){
		CanvasUtils.paintGViewerContent(this, g, zoomX,zoomY, isValidateUI, filter);
	}
	
	/**
	 * Draws the viewer content at the current zoom with UI validation and no filter, and sizes
	 * itself when it joins a component hierarchy.
	 */
	class Canvas extends JComponent{
		
		Canvas(){
			this.setFocusable(true);
			addAncestorListener(new AncestorListener(){

				public void ancestorAdded(AncestorEvent event) {
					adjustCanvasSize();
				}

				public void ancestorRemoved(AncestorEvent event) {
				}
				
				public void ancestorMoved(AncestorEvent event) {
				}				
			});	
		}
		
		public void paintComponent(Graphics g){
			super.paintComponent(g);
			paintNetworkContent(g, getZoomX(), getZoomY(), true, null);
		}

	    public String getToolTipText(MouseEvent e) {
	        return "tooltip";
	    }

	}
	
	public JComponent getCanvas(){
		return canvas;
	}
	
	public void repaintCanvas(){
		canvas.repaint();
	}
	
	/**
	 * Swing returns null here while the canvas is not displayable.
	 */
	public Graphics2D getCanvasGraphics(){
		return (Graphics2D)canvas.getGraphics();
	}
	
	/**
	 * Creates the UI through CanvasUtils only on first use and caches it on the element, so later
	 * calls return the same UI; the element must not be null.
	 */
	public GElementUI getElementUI(IGElement element){
		GElementUI ui = element.getSwingUI();
		if(ui == null){
			ui = CanvasUtils.getElementUI(this, element);
			element.putSwingUI(ui);			
		}
		return ui;		
	}
	
	public GElementUI getElementPhysicalAt(Point physicalPoint){
		return ViewerUtils.getElementUILogicalAt(this, physicalPoint);
	}
	
	public List getElementMapPhysicalAt(Point physicalPoint){
		return ViewerUtils.getElementUIMapLogicalAt(this, physicalPoint);
	}
	
	public Map getElementsPhysicalAt(Rectangle physicalRect){
		return ViewerUtils.getElementsPhysicalAt(this, physicalRect);
	}
	
	/**
	 * Converts by the current zoom factors, the inverse of getPhysicalPoint.
	 */
	public Point getLogicPoint(Point physicalPoint){
		return ViewerUtils.getLogicPoint(physicalPoint, getZoomX(), getZoomY());
	}
	
	public Point getPhysicalPoint(Point logicalPoint){
		return ViewerUtils.getPhysicalPoint(logicalPoint, getZoomX(), getZoomY());
	}
	
	public RectBounds getPhysicalBounds(RectBounds logicalBounds){
		return ViewerUtils.getPhysicalBounds(logicalBounds, getZoomX(), getZoomY());
	}
	
	/**
	 * Unzoomed size; getPhysicalSize below applies the same truncating zoom scaling as
	 * adjustCanvasSize.
	 */
	public Dimension getLogicSize(){
		Rectangle size = CanvasUtils.getViewerPhysicalSize(this);
		return new Dimension(size.width, size.height);
	}

	public Dimension getPhysicalSize(){
		Rectangle size = CanvasUtils.getViewerPhysicalSize(this);
		return new Dimension((int)(size.width * getZoomX()),(int)(size.height * getZoomY()));
	}
	
	//-----------selection start------------------
	public void setElementSelected(IGElement element){
		// A null element is ignored instead of reaching the model.
		if(element==null) return;
		selectionModel.setElementSelected(element);
	}
	
	public void appendElementSelected(IGElement element){
		if(element==null) return;
		selectionModel.appendElementSelected(element);
	}
	
	public void appendElementsSelected(List elements){
		if(elements==null) return;
		selectionModel.appendElementsSelected(elements);
	}
	
	public void setElementsSelected(Collection elements){
		if(elements==null) return;
		selectionModel.setElementsSelected(elements);
	}
	
	/**
	 * Replaces the current selection with every element in the container.
	 */
	public void setAllElementsSelected(){
		selectionModel.setElementsSelected(dataContainer.getAllElements());
	}
	
	public boolean isElementSelected(IGElement element) {
		if(element==null) return false;
		return selectionModel.isElementSelected(element);
	}
	
	public void clearSelections() {
		selectionModel.clearSelections();
	}
	
	public void removeElementSelected(IGElement element){
		selectionModel.removeElementSelected(element);
	}
	
	public List getAllSelectedElements(){
		// Returns a copy, so callers may change it without touching the model's live list.
		return new ArrayList(selectionModel.getAllSelectedElements());
	}
	
	public IGElement getLastSelectedElement(){
		return selectionModel.getLastSelectedElement();
	}
	
	public GViewerSelectionModel getSelectionModel() {
		return selectionModel;
	}
	//-----------selection end------------------
	
	public boolean isElementMouseMovable() {
		return isElementMouseMovable;
	}

	public void setElementMouseMovable(boolean isElementMouseMovable) {
		this.isElementMouseMovable = isElementMouseMovable;
	}

	public boolean isElementDragSelectable() {
		return isElementDragSelectable;
	}

	public void setElementDragSelectable(boolean isElementDragSelectable) {
		this.isElementDragSelectable = isElementDragSelectable;
	}

	public boolean isElementMouseEditable() {
		return isElementMouseEditable;
	}

	public void setElementMouseEditable(boolean isElementMouseEditable) {
		this.isElementMouseEditable = isElementMouseEditable;
	}

	public Filter getElementSelectFilter() {
		return elementSelectFilter;
	}

	public void setElementSelectFilter(Filter elementSelectFilter) {
		this.elementSelectFilter = elementSelectFilter;
	}
	
	public void setMarker(CanvasMarker marker){
		this.marker = marker;
	}

	public void zoomIn() {
		zoomer.zoomIn();
	}
	
	public void zoomOut() {
		zoomer.zoomOut();
	}
	
	public void resetZoom() {
		zoomer.resetZoom();
	}
	
	public double getZoomX(){
		return zoomer.getZoomX();
	}
	
	public double getZoomY(){
		return zoomer.getZoomY();
	}

	public void zoomToOverview(){
		zoomer.zoomToOverview();
	}
	
	public JScrollPane getCanvasScrollPane(){
		return scroll;
	}
	
	public PopupMenuGenerator getPopupMenuGenerator() {
		return popupMenuGenerator;
	}

	public void setPopupMenuGenerator(PopupMenuGenerator popupMenuGenerator) {
		this.popupMenuGenerator = popupMenuGenerator;
	}

	public boolean isEnableElementMouseScript() {
		return enableElementMouseScript;
	}

	public void setEnableElementMouseScript(boolean enableElementMouserScript) {
		this.enableElementMouseScript = enableElementMouserScript;
	}

	/**
	 * Returns early when both deltas are zero or nothing is selected. It moves each element in a
	 * copy of the selection by dx, dy, then resizes the canvas because moved elements may lie
	 * beyond its old extent.
	 */
	public void moveSelectedElements(int dx, int dy){
		if(dx==0 && dy==0) return;
		List selections = getAllSelectedElements();
		if(selections.isEmpty()) return;
		for(IGElement element: (List<IGElement>)selections){			
			ElementUtils.moveElement(dataContainer, element, dx, dy);
		}
		adjustCanvasSize();
	}
	
	public String toSVG(){
		return DataUtils.viewerToSVG(this);
	}
		
}
