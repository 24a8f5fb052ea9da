/*
 * Feeds live data into the elements of all installed diagram containers on a timer. install
 * registers each container and collects the point names its elements use into the shared script
 * context; scheduleTask starts a Timer whose task reads values and static info on the timer
 * thread, then on the Swing event thread runs each element's refresh script and calculated
 * expression and pushes the values into the elements. currentTime is a server clock that moves on
 * by the poll interval after each tick.
 */
package com.lanvorio.graphcommon;

import com.pellevel.net.OPStaticInfo;
import com.pellevel.net.common.DynamicData;
import com.pellevel.net.log.OPLogger;
import com.lanvorio.ext.DCSSingleElement;
import com.lanvorio.ext.GBar;
import com.lanvorio.ext.GBarChart;
import com.lanvorio.ext.GCalcPoint;
import com.lanvorio.ext.GDasPoint;
import com.lanvorio.ext.GPieChart;
import com.lanvorio.ext.GTimeText;
import com.lanvorio.ext.trend.GTrend;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GGroup;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DataIteratorHandler;
import com.lanvorio.graph.script.AbstractScriptContext;
import com.lanvorio.graph.script.DCSMasker;
import com.lanvorio.graph.script.DataDisplatcher;

import javax.script.CompiledScript;
import javax.script.ScriptException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

public abstract class BaseOPDataServer implements OPDataServer {

	/**
	 * Transient element property holding the set of point names found in that element.
	 */
	public static final String ELEMENT_SCRIPT_DCSPOINT_NAMES = "script.dcspoint.names";
	
	public static final String ELEMENT_BINDING_DCSPOINT_NAME = "script.binding.dcspoint.name";
	
	/**
	 * Style key under which an element's compiled refresh script is cached.
	 */
	public static final String UIELEMENT_BINDING_COMPILEDSCRIPT = "element.binding.script";
	
	protected List<GDataContainer> allDataContainer = new ArrayList<GDataContainer>();
	
	protected AbstractScriptContext context;
	
	protected Timer timer;
	
	protected long currentTime = 0;
	
	/**
	 * The poll interval in ms; the server time moves on by it each tick.
	 */
	protected long interval = 1000;
	
	protected BaseOPDataServer(AbstractScriptContext context) {
		this.context = context;
		initScriptEngine();
	}

	protected synchronized void initScriptEngine() {
		// init masked PointName
		Map<String, String> maskTable = DCSMasker.getMaskTable();
		for (String name : maskTable.keySet()) {
			context.put(name, name);
		}
	}

	public synchronized void install(GDataContainer gdc) {
		allDataContainer.add(gdc);
		// Point names are collected again for every installed container, not only the new one,
		// each time one is installed.
		preparePointName();
		prepareStaticPoints();
	}
	
	public List<GDataContainer> getAllDataContainer() {
		return this.allDataContainer;
	}
	

	private void preparePointName() {
		// 准备Client端点，以便取其数据
		for (GDataContainer gdc : allDataContainer) {
			gdc.iterator(new DataIteratorHandler() {
				public void handle(IGElement element) {
					if(element instanceof GGroup){
						TemplatesUtils.eachGroupVarMap((GGroup)element);
					}
					
					//向OPDataServer注册对应的PointName
					Set pointNameSet = DCSUtils.getPointNameFromElement(element);
					// Elements with no point names get no property and add nothing to the context.
					if (!ObjectUtils.isCollectionEmpty(pointNameSet)) {
						context.addPointNames(pointNameSet);
						element.putTransientProperty(ELEMENT_SCRIPT_DCSPOINT_NAMES,pointNameSet);
					}
				}
			});
		}
	}
	
	protected synchronized void prepareStaticPoints() {
	}


	public synchronized TimerTask getTimerTask() {
		
		for (final GDataContainer gdc : allDataContainer) {
			// Trends in every installed container are initialised each time a task is built,
			// before its first run.
			initGdcInfo(gdc);
		}
		
		TimerTask task = new TimerTask() {
			public void run() {
				// The clock moves on after the data pass, so ticks see times 0, 1000, 2000 ms and
				// so on with the default interval.
				BaseOPDataServer.this.setOPData();
				currentTime += interval;
			}
		};

		return task;
	}

	
	/**
	 * 初始化GTrend 内部数据
	 */
	protected synchronized void initGdcInfo(GDataContainer gdc) {
		gdc.iterator(new DataIteratorHandler() {
			public void handle(IGElement element) {
				if(element instanceof GTrend) {
					initTrend((GTrend)element);
				}
			}
		});
	}
	
	protected void setOPData() {
		// Data and time are captured on the timer thread; only the element updates run on the
		// event thread, as one queued pass over every container.
		final Map<String, DynamicData> datas = getAVs();
		final Map<String, OPStaticInfo> infos = getStaticInfos();
		final long serverTime = getCurrentTime();
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (GDataContainer gdc : allDataContainer) {
					doTask(gdc, datas, infos, serverTime);
				}
			}
		});
	}

	public synchronized void scheduleTask(long interval) {
		this.interval = interval;
		timer = new Timer();
		// The first run comes after 10 ms, then every interval ms; the new interval also sets how
		// far currentTime moves per tick.
		timer.schedule(getTimerTask(), 10, interval);
	}

	protected synchronized void doTask(final GDataContainer gdc, final Map<String, DynamicData> datas,final Map<String, OPStaticInfo> infos, final long serverTime) {
		// Scripts run on every tick even when no data arrived; only pushing values is skipped when
		// both maps are empty.
		runCondition(gdc);
		if (ObjectUtils.isMapEmpty(datas) && ObjectUtils.isMapEmpty(infos)) return;

		gdc.iterator(new DataIteratorHandler() {
			// Only the first matching type in this chain gets a specific update, so its order
			// matters for a class that matches more than one; setGElementValue then runs for each
			// element whatever its type.
			public void handle(IGElement element) {
				if (element instanceof GDasPoint) {
					DataDisplatcher.setDasPointValue((GDasPoint) element, datas,infos);
				} else if (element instanceof GBar) {
					DataDisplatcher.setBarValue((GBar) element, datas, infos);
				} else if (element instanceof DCSSingleElement) {
					DataDisplatcher.setTrendValue((DCSSingleElement) element,datas);
				} else if (element instanceof GTrend) {
					DataDisplatcher.setTrendValue((GTrend) element, datas, infos,serverTime);
				} else if (element instanceof GTimeText) {
					DataDisplatcher.setGTimeTextValue((GTimeText) element, serverTime);
				} else if (element instanceof GPieChart) {
					DataDisplatcher.setGChartPieValue((GPieChart) element, datas, infos, serverTime);
				} else if(element instanceof GBarChart){
					DataDisplatcher.setGChartBarValue((GBarChart) element, datas, infos, serverTime);
				}
				DataDisplatcher.setGElementValue(element , datas , infos);
			}
		});
	}

	private synchronized void handleCondition(final GDataContainer gdc ) { 
		gdc.iterator(new DataIteratorHandler() {
			public void handle(IGElement element) {
				final String script = element.getRefreshScript();
				if (!StringUtils.isEmpty(script)) {
					CompiledScript compiledScript = (CompiledScript) element.getStyleValue(UIELEMENT_BINDING_COMPILEDSCRIPT);
					
					// Compiled on first use and cached on the element; a compile error is logged
					// and ends handling of that element for this tick, so its calculated
					// expression is skipped too, and compiling is tried again next tick.
					if (compiledScript == null) {
						try {
							compiledScript = context.compile(script);
							element.putStyleValue(UIELEMENT_BINDING_COMPILEDSCRIPT, compiledScript); 
						} catch (ScriptException e1) {
							OPLogger.error("\nscript error: " + script, e1);
							return ;
						}
					}

					try {
						// self is rebound before each evaluation so a script sees the element it
						// belongs to.
						context.put("self", element);
						compiledScript.eval(context.getScriptContext());
					} catch (ScriptException e) {
						System.out.println("expression error\t" + script + "\n");
						OPLogger.error(e);
					}
				}
				
				if (element instanceof GCalcPoint) {
					GCalcPoint calcPoint = (GCalcPoint) element;
					String expression = calcPoint.getExpression();
					if (!StringUtils.isEmpty(expression)) {
						try {
							context.put("self", element);

							// Calculated expressions are evaluated from source each tick, not
							// cached; a result is stored only if its text parses as a float, e.g.
							// "12.5" sets 12.5 while null or "abc" keeps the previous result.
							Object result = context.eval(expression);
							
							if (result != null) {
								if (StringUtils.isFloat(result.toString())) {
									calcPoint.setExpressionResult(Float.parseFloat(result.toString()));
								}
							}
						} catch (ScriptException e) {
							System.out.println("expression error\t" + expression + "\n");
							OPLogger.error(e);
						}
					}
				}
			}
		});
	}

	public synchronized void runCondition( final GDataContainer gdc ) {
		// resetState is called before the container's scripts run, once per container per tick.
		context.resetState();
		handleCondition( gdc );
	}

	public synchronized Map<String, OPStaticInfo> getStaticInfos() {
		return context.getStaticInfos();
	}

	public synchronized OPStaticInfo getStaticInfo(String name ) {
		return context.getStaticInfos().get(name);
	}
	
	public synchronized long getCurrentTime(){ 
		return currentTime;
	}

	public synchronized void clear() { 
		context.clear();
		allDataContainer.clear();
	}

	public synchronized void clearDataContainer(GDataContainer gdc) {
		// This clears the whole shared context, not only what the given container registered.
		context.clear();
		allDataContainer.remove(gdc);
	}
	
	public synchronized void stop() { 
		// Data and containers are cleared before the timer is cancelled; a later scheduleTask
		// creates a new timer.
		clear();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
