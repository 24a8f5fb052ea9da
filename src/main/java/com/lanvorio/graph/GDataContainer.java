/*
 * Holds a canvas's graphic elements by ID, keeps them in render order and as a root list of
 * elements that have no container, and holds the background. Every added element gets the
 * container as its property listener, and propertyChange passes each element event to the
 * registered element listeners and then to the interested handlers. Container-level changes
 * ("dc.add", "dc.remove", "dc.clear", "view.front", "view.behind") go out through a separate
 * PropertyChangeSupport. Output first assigns z-indexes to the root elements and then writes XML,
 * either plain or as a serialized String in GZIP form. Input reads that form back and accepts only
 * a String.
 */
package com.lanvorio.graph;

import com.pellevel.net.utils.ResourceUtils;
import com.lanvorio.graph.common.DataUtils;
import com.lanvorio.graph.common.IDUtils;
import com.lanvorio.graph.common.object.DataIteratorHandler;
import com.lanvorio.graph.common.object.Filter;
import com.lanvorio.graph.common.object.exception.IllegalDataFormatException;
import com.lanvorio.graph.ui.viewer.GBackGround;
import com.lanvorio.graphobfyscated.interaction.handler.ParentChangeHandler;
import com.lanvorio.graphobfyscated.interaction.handler.PropertyChangeHandler;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * 
 * 包含{@link IGView}画布中的图形数据，同时记录了画布的背景等信息。<br> 
 * 图形元素，连结线按添加的顺序也记录图形的渲染顺序
 * 
 * 当对图形元素的属性进行修改时，将触发{@link #propertyChange(PropertyChangeEvent)}事件，此事件又向{@link #elementPropertyChangeListeners}
 * 及{@link #propertyChangeHandlers}进行事件分发
 * 
 * @see IGView
 * @see GBackGround
 * @see com.lanvorio.graph.common.IDUtils	  
 * @see PropertyChangeEvent
 * 
 *
 */
public class GDataContainer implements PropertyChangeListener, Serializable {

	/**
	 * Maps element ID to element, giving constant-time duplicate and parent checks in addElement
	 * and lookups in removeElement.
	 */
	private Map delegate = new HashMap(30);
	
	/**
	 * Elements added with no container, in render order; the ParentChangeHandler holds a reference
	 * to this same list.
	 */
	private List rootElements = new LinkedList();
	
	/**
	 * Every element in the container in render order: the last one is painted on top.
	 */
	private List elements = new LinkedList();
	
	private GBackGround backGround = new GBackGround(Color.WHITE);//背景

	/**
	 * Per-class name counters used by nextElementName; they are transient, so they restart at 0
	 * after deserialization.
	 */
	private transient Map idMaps = new HashMap(10);
	
	/**
	 * 图形元素属性变化时通知的监听器
	 */
	private transient List elementPropertyChangeListeners = null;
  
	protected transient PropertyChangeSupport propertyChangeSupport = null;
	
	/**
	 * 内部预设缺省的图形对象属性变化的监听
	 * @see com.lanvorio.graphobfyscated.interaction.handler.ParentChangeHandler
	 */
	private transient List propertyChangeHandlers = null;

	
	/**
	 * Created on first use by getUndoManager; it is transient, so a deserialized container starts
	 * with no undo history.
	 */
	private transient UndoManager undoManager;
	
	private transient String dataFilePath;
	
	public GDataContainer() {
		initTransientProperty();
	}
	
	/**
	 * Transient fields come back null after deserialization, so they are rebuilt here;
	 * initTransientProperty must run after defaultReadObject so the handler gets the restored
	 * rootElements.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.idMaps = new HashMap(10);
		initTransientProperty();
	}
	
	/**
	 * The ParentChangeHandler is given the live rootElements list, so this must run after
	 * rootElements is set; in the constructor, field initializers have already done that.
	 */
	protected void initTransientProperty() {
		this.elementPropertyChangeListeners = new ArrayList();
		this.propertyChangeSupport = new PropertyChangeSupport(this);
		this.propertyChangeHandlers = new ArrayList();
		this.propertyChangeHandlers.add(new ParentChangeHandler(this.rootElements));
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	
	/**
	 * Element listeners always see the event first; handlers then run in list order, and each runs
	 * only if interested(evt) returns true.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Iterator iterator = this.elementPropertyChangeListeners.iterator();
		while (iterator.hasNext()) {
			((PropertyChangeListener) iterator.next()).propertyChange(evt);
		}
		
		for (int i = 0; i < this.propertyChangeHandlers.size(); i++) {
			PropertyChangeHandler handler = (PropertyChangeHandler) this.propertyChangeHandlers.get(i);
			if (handler.interested(evt)) {
				handler.handlePropertyChange(evt);
			}
		}
	}
	
	public void removeElementPropertyChangeListener(PropertyChangeListener listener) {
		if (this.elementPropertyChangeListeners.contains(listener)) {
			this.elementPropertyChangeListeners.remove(listener);
		}
	}
	
	/**
	 * Adding the same listener again does nothing, so each listener is called at most once per
	 * event.
	 */
	public void addElementPropertyChangeListener(PropertyChangeListener listener) {
		if (!this.elementPropertyChangeListeners.contains(listener)) {
			this.elementPropertyChangeListeners.add(listener);
		}
	}
	
	public void firePropertyChange(PropertyChangeEvent evt) {
		this.propertyChangeSupport.firePropertyChange(evt);
	}
	
	/**
	 * 
	 * 触发{@link PropertyChangeEvent}事件，其值为oldValue与newValue相同时，事件不触发
	 * @param propertyName 改变的属性名
	 * @param oldValue 变化前的值
	 * @param newValue 变化后的值
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// This compares references, so only the identical object is skipped; equal but distinct
		// values are passed on to PropertyChangeSupport, which applies its own equals check.
		if (oldValue == newValue) {
			return;
		}
		this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
	
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
	
	public void firePropertyChange(String propertyName, int oldValue, int newValue) {
		this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
	
	
	/**
	 * 根据类型获取下一个名称
	 * @see IDUtils
	 * @param clazz
	 * @return 对应类型的下一个名称
	 */
	public synchronized String nextElementName(Class clazz) {
		String key = IDUtils.getClassSimpleName(clazz);
		Object id = this.idMaps.get(key);
		if (id == null) {
			this.idMaps.put(key, new Integer(0));
			return new StringBuilder().append(key).append("_").append(0).toString();
		} else {
			Integer next = (Integer) id;
			next = new Integer(next.intValue() + 1);
			this.idMaps.put(key, next);
			return new StringBuilder().append(key).append("_").append(next).toString();
		}
	}
	
	public void addElement(IGElement element) {
		addElement(element, true);
	}
	
	/**
	 * 
	 * 添加图形元素，如当前装入的图形为顶层即没有父级，则同时将其放入{@link #rootElements}中。同时将触发{@link PropertyChangeEvent}的属性"dc.add"。
	 * @param element 添加的图形元素
	 * @param flag 未使用
	 * @exception IllegalArgumentException 如果图形元素的id已经存在于容器中，或者是图形的父级不存在
	 */
	public void addElement(IGElement element, boolean flag) {
		// The ID check comes before any change, so a duplicate throws without the element being
		// renamed or registered. A parent must be added before its children, or the parent check
		// throws.
		if (element == null) {
			return;
		}
		Object id = element.getID();
		if (this.delegate.containsKey(id)) {
			throw new IllegalArgumentException("Element with ID '" + id + "' already exist");
		}
		if (element.getName() == null) {
			element.setName(nextElementName(element.getClass()));
		}
		IGElement container = element.getContainer();
		if (container != null) {
			if (!this.delegate.containsKey(container.getID())) {
				throw new IllegalArgumentException("Element parent with ID '" + container.getID() + "' not exist");
			}
		}
		// The element is placed in all three structures and the container is registered as its
		// listener before "dc.add" fires, so listeners see the finished state.
		this.delegate.put(id, element);
		//放入顶层元素中
		if (container == null) {
			this.rootElements.add(element);
		}
		this.elements.add(element);
		element.addPropertyChangeListener(this);
		firePropertyChange("dc.add", null, element);
	}
	
	/**
	 *
	 * @return @see List#size()
	 */
	public int size() {
		return this.elements.size();
	}
	
	/**
	 *
	 * @return @see List#isEmpty()
	 */
	public boolean isEmpty() {
		return this.elements.isEmpty();
	}
	
	/**
	 * 按渲染顺序通过{@link DataIteratorHandler}进行迭代
	 * @param handler
	 */
	public void iterator(DataIteratorHandler handler) {
		// A null handler is allowed; the loop then just walks the list.
		if (this.elements.isEmpty()) {
			return;
		}
		Iterator iterator = this.elements.iterator();
		while (iterator.hasNext()) {
			IGElement element = (IGElement) iterator.next();
			if (handler != null) {
				handler.handle(element);
			}
		}
	}
	
	/**
	 * 从顶层元素开始，递归迭代其子元素
	 * @see #rootElements
	 * @param handler
	 */
	public void iteratorRoot(DataIteratorHandler handler) {
		// Depth-first pre-order: each root is handled before its children, and children come in
		// their container's list order.
		Iterator iterator = this.rootElements.iterator();
		while (iterator.hasNext()) {
			IGElement element = (IGElement) iterator.next();
			iteratorRootChildren(handler, element);
		}
	}
	
	private void iteratorRootChildren(DataIteratorHandler handler, IGElement root) {
		handler.handle(root);
		if (root instanceof IGContainer) {
			IGContainer container = (IGContainer) root;
			List it = container.getElements();//没有排序，按渲染次序迭代
			if (!it.isEmpty()) {
				Iterator iterator = it.iterator();
				while (iterator.hasNext()) {
					IGElement element =  (IGElement) iterator.next();
					iteratorRootChildren(handler, element);
				}
			}
		}
	}
	
	public List getAllElements() {
		return new ArrayList(this.elements);
	}
	
	/**
	 * The snapshot is taken before clearing, so the "dc.clear" event carries the removed elements
	 * as the old value.
	 */
	public void clearAllElements() {
		Iterator iterator = this.delegate.values().iterator();
		while (iterator.hasNext()) {
			IGElement element = (IGElement) iterator.next();
			element.removePropertyChangeListener(this);
		}
		List list = new ArrayList(this.delegate.values());
		this.delegate.clear();
		this.rootElements.clear();
		this.elements.clear();
		firePropertyChange("dc.clear", list, null);
	}
	
	/**
	 * 容器中移除图形元素列表
	 * @see #removeElementByID(Object)
	 * @param elements 移除的图形元素列表
	 */
	public void removeElements(List elements) {
		if (elements == null || elements.isEmpty()) {
			return;
		}
		Iterator iterator = elements.iterator();
		while (iterator.hasNext()) {
			IGElement element = (IGElement) iterator.next();
			removeElementByID(element.getID());
		}
	}
	
	public void removeElement(IGElement element) {
		if (element != null) {
			removeElementByID(element.getID());
		}
	}
	
	/**
	 * Unknown or null IDs are ignored. The element is detached from its parent first. Its children
	 * are then removed recursively from an array copy, because each child removal changes the
	 * container's own list. Children fire "dc.remove" before their parent does.
	 */
	public void removeElementByID(Object elementId) {
		if (elementId == null) {
			return;
		}
		if (!containsByID(elementId)) {
			return;
		}
		IGElement element = (IGElement) this.delegate.get(elementId);
		IGContainer parent = element.getContainer();
		if (parent instanceof IGContainer) {
			parent.removeElement(element);
		}
		if (element instanceof IGContainer) {
			Object[] objects = ((IGContainer)element).getElements().toArray();
			for (int i = 0; i < objects.length; i++) {
				this.removeElementByID(((IGElement) objects[i]).getID());
			}
		}
		this.delegate.remove(elementId);
		this.rootElements.remove(element);
		this.elements.remove(element);
		firePropertyChange("dc.remove", null, element);
	}
	
	public boolean containsByID(Object elementID) {
		return this.delegate.containsKey(elementID);
	}
	
	/**
	 * 
	 * @return 模型背景
	 */
	public GBackGround getBackGround() {
		return backGround;
	}

	/**
	 * 
	 * @param backGround 模型背景
	 */
	public void setBackGround(GBackGround backGround) {
		this.backGround = backGround;
	}
	
	/**
	 * 生成文件输出流，序列化压缩成二进制流。
	 * @see com.lanvorio.graph.common.DataUtils
	 * @see GZIPOutputStream
	 * @param file 输出的路径文件名
	 * @param addNS 是否添加名称空间
	 * @param transToData 是否处理数据组
	 * @exception IOException
	 */
	public void outputZXML(String file, boolean addNS, boolean transToData) throws IOException {
		if (file == null) {
			return;
		}
		if (file.startsWith("file:")) {
			file = file.substring("file:".length());
			while(file.startsWith("//")) {
				file = file.substring(1);
			}
			if (file.length() > 2 && file.charAt(0) == '/' && file.charAt(2) == ':') {
				file = file.substring(1);
			}
		}
		// Z-indexes are assigned before the XML is built, so they are part of the output.
		initOutput();
		
		FileOutputStream fos = new FileOutputStream(file);
		try {
			GZIPOutputStream gzos = new GZIPOutputStream(fos);
			try {
				ObjectOutputStream oos;
				oos = new ObjectOutputStream(gzos);
				
				String result = DataUtils.containerToXML(this, addNS, transToData, null);
				
				// The whole XML is written as one String object, which readStringByGZip expects
				// when reading it back.
				oos.writeObject(result);
				oos.flush();
				oos.close();
			} finally {
				gzos.close();
			}
		} finally {
			fos.close();
		}
		
	}
	
	/**
	 * 
	 * 模型向xml转换
	 * 
	 * @see #toXML(boolean, boolean, Filter)
	 * @return 模型转化成的xml字符串
	 */
	public String toXML() {
		return toXML(true, true, null);
	}
	
	/**
	 * 
	   模型向xml转换
	 * 
	 * @param addNS 是否添加名称空间
	 * @param transToData 是否处理数据组
	 * @return 模型转化成的xml字符串
	 */
	public String toXML(boolean addNS, boolean transToData, Filter filter) {
		return DataUtils.containerToXML(this, addNS, transToData, filter);
	}
	
	public void parseXML(String str) throws UnsupportedEncodingException, IllegalDataFormatException {
		parseXML(str, true, null);
	}
	
	/**
	 * 按UTF-8编码解析xml字符串，area为解析的区域
	 * @param str
	 * @param transToData
	 * @throws UnsupportedEncodingException
	 * @throws IllegalDataFormatException
	 */
	public void parseXML(String str, boolean transToData, GArea area) throws UnsupportedEncodingException, IllegalDataFormatException {
		// The string is decoded as UTF-8 bytes; area is passed to DataUtils to limit what is
		// parsed.
		DataUtils.readContainerFromXML(this, new ByteArrayInputStream(str.getBytes("UTF-8")), transToData, area);
	}
	
	/**
	 * 
	 * @see #toXML(boolean, boolean, Filter)
	 * @param str 输出的路径文件名
	 * @param addNS 是否添加名称空间
	 * @param transToData 是否处理数据组
	 * @exception IOException
	 */
	public void outputXML(String str, boolean addNS, boolean transToData) throws IOException {
		initOutput();
		DataUtils.saveStringFile(str, DataUtils.containerToXML(this, addNS, transToData, null));
	}

	/**
	 * Walks the root elements in order. Static elements get odd "will" indexes starting at 1, and
	 * the others get even "under" indexes starting at 2. If an element overlaps the other group,
	 * its counter jumps 2 above that group and its own group restarts. Example: A static, B
	 * overlapping A, C static overlapping B: A gets 1, B gets 2, and C makes will 3 and gets 3.
	 */
	private void initOutput() {
		int will = 1;
		int under = 2;
		List willElements = new ArrayList();
		List underElements = new ArrayList();
		for (int i = 0; i < this.rootElements.size(); i++) {
			IGElement element = (IGElement) this.rootElements.get(i);
			if (DataUtils.isStaticElement(element)) {
				int j = 0;
				for (; j < underElements.size(); j++) {
					IGElement child = (IGElement) underElements.get(j);
					if (DataUtils.isJoin(element, child)) {
						break;
					}
				}
				if (j == underElements.size()) {//不和其它的Under元素相交，直接加入willElements
					element.setzIndex(will);
					willElements.add(element);
					continue;
				}
				//针对此元素的下标进行调整，生成will空间
				if (will < under) {
					will += 2;
				}
				element.setzIndex(will);
				willElements.clear();
				willElements.add(element);
			} else {//underZOder
				int j = 0;
				for (; j < willElements.size(); j++) {
					IGElement child = (IGElement) willElements.get(j);
					if (DataUtils.isJoin(element, child)) {
						break;
					}
				}
				if (j == willElements.size()) {//不和其它的Will元素相交，直接加入underElements
					element.setzIndex(under);
					underElements.add(element);
					continue;
				}
				//针对此元素的下标进行调整，生成under空间
				if (under < will) {
					under += 2;
				}
				element.setzIndex(under);
				underElements.clear();
				underElements.add(element);
			}
		}
	}
	
	public void inputXML(String file, boolean transToData) throws IOException, IllegalDataFormatException {
		inputXML(ResourceUtils.getAbsoluteResourceStream(file), transToData);
	}
	
	public void inputZXML(String file, boolean transToData) throws IOException, ClassNotFoundException, IllegalDataFormatException {
		inputZXML(ResourceUtils.getAbsoluteResourceStream(file), transToData, null);
	}
	
	public void inputZXML(String file) throws IOException, ClassNotFoundException, IllegalDataFormatException {
		inputZXML(file, true);
	}
	
	public void inputZXML(InputStream in) throws IOException, ClassNotFoundException, IllegalDataFormatException {
		inputZXML(in, true, null);
	}
	
	/**
	 * 
	 * 按视图可视区域进行解析
	 * @param in
	 * @param area
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws IllegalDataFormatException
	 */
	public void inputZXML(InputStream in, GArea area) throws IOException, ClassNotFoundException, IllegalDataFormatException {
		inputZXML(in, true, area);
	}
	
	
	/**
	 * 生成文件输入流，把二进制序列化解压缩到xml字符串
	 * @param in 输入流
	 * @param handleData 是否处理数据组
	 * @param area 解析的区域
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws IllegalDataFormatException
	 */
	public void inputZXML(InputStream in, boolean handleData, GArea area) throws IOException, ClassNotFoundException, IllegalDataFormatException {
		// Only a String result is parsed; any other object returns without changing the container.
		Object object = readStringByGZip(in);
		if (object instanceof String) {
			parseXML((String) object, handleData, area);
		}
	}
	
	/**
	 * 读取由{@link #outputZXML(String, boolean, boolean)}生成的压缩流，只接受字符串对象
	 */
	private static Object readStringByGZip(InputStream in) throws IOException, ClassNotFoundException {
		// resolveClass lets through only the String class descriptor, and resolveProxyClass always
		// throws, so any other serialized class fails with InvalidClassException before it is
		// built. Closing ois in the finally block also closes the caller's stream.
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(new GZIPInputStream(in)) {
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!String.class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "unexpected class in ZXML data");
					}
					return super.resolveClass(desc);
				}
				
				protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					throw new InvalidClassException("proxy", "unexpected class in ZXML data");
				}
			};
		} catch (IOException e) {
			// Data that is not gzip or holds no object stream: the caller's stream is closed here.
			in.close();
			throw e;
		}
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}
	
	public void inputXML(InputStream in) throws IOException, IllegalDataFormatException {
		inputXML(in, true);
	}
	
	/**
	 * The stream is closed in every case, including when parsing throws.
	 */
	public void inputXML(InputStream in, boolean transToModel) throws IOException, IllegalDataFormatException {
		if (in == null) {
			throw new NullPointerException("can not find resource '" + in + "'");
		}
		try {
			DataUtils.readContainerFromXML(this, in, transToModel, null);
		} finally {
			in.close();
		}
	}
	
	/**
	 * 
	 * 得到模型中的顶层元素，因为有依赖关系，如GGroup包含图形元素
	 * @return
	 */
	public List getRootElements() {
		// Returns the internal list itself, unlike getAllElements, so changes to it change the
		// container's root order.
		return this.rootElements;
	}
	
	/**
	 * 
	 * 放模型到最顶上显示
	 * @param element
	 */
	public void sendToTop(IGElement element) {
		// Moving an element to the end of elements puts it on top. Root order changes only if the
		// element was a root, and children are left in their container's order.
		this.elements.remove(element);
		this.elements.add(element);
		if (this.rootElements.remove(element)) {
			this.rootElements.add(element);
		}
		firePropertyChange("view.front", null, element);
	}
	
	public void sendToTop(List elementList) {
		Iterator iterator = elementList.iterator();
		while (iterator.hasNext()) {
			IGElement element = (IGElement) iterator.next();
			this.elements.remove(element);
			this.elements.add(element);
			if (this.rootElements.remove(element)) {
				this.rootElements.add(element);
			}
		}
		firePropertyChange("view.front", null, elementList);
	}
	
	/**
	 * 放模型到最底下显示
	 * @param element
	 */	
	public void sendToBottom(IGElement element) {
		// Reinserts at index 0, so the element is painted first, under all others.
		this.elements.remove(element);
		this.elements.add(0, element);
		if (this.rootElements.remove(element)) {
			this.rootElements.add(0, element);
		}
		firePropertyChange("view.behind", null, element);
	}
	
	/**
	 * Each element is inserted at index 0 in turn, so the list ends up reversed at the bottom: for
	 * [A, B], B comes first, then A, then the rest.
	 */
	public void sendToBottom(List elementList) {
		Iterator iterator = elementList.iterator();
		while (iterator.hasNext()) {
			IGElement element = (IGElement) iterator.next();
			this.elements.remove(element);
			this.elements.add(0, element);
			if (this.rootElements.remove(element)) {
				this.rootElements.add(0, element);
			}
		}
		firePropertyChange("view.behind", null, elementList);
	}
	
	/**
	 * 绘图的操作管理
	 * @return
	 */
	public UndoManager getUndoManager() {
		if (undoManager == null) {
			undoManager = new UndoManager();
		}
		return undoManager;
	}

	
	/**
	 * 
	 * 添加可撤销的编辑操作
	 * 
	 * @param anEdit
	 */
	public void addEdit(UndoableEdit anEdit) {
		// Called for its side effect of creating undoManager, so the next line never sees null.
		getUndoManager();
		this.undoManager.addEdit(anEdit);
	}

	/**
	 * @param dataFilePath The dataFilePath to set.
	 */
	public void setDataFilePath(String dataFilePath) {
		this.dataFilePath = dataFilePath;
	}

	/**
	 * 纪录模型数据,数据从什么地方来
	 * @return Returns the dataFilePath.
	 */
	public String getDataFilePath() {
		return dataFilePath;
	}
}
