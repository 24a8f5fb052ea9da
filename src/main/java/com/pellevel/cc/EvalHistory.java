/*
 * Evaluates script expressions over a time range from point history. resolveAllGlobalName must run
 * first: it extracts the point fields each script references, adds their point names to the shared
 * name list, and fetches history for all of them, which also fills the point lookup. evalHistory
 * then builds, per script, a sorted set of every sample time of its time-series fields, fills gaps
 * by linear interpolation, and evaluates the script with JEXL at each time after swapping field
 * references for variable names. Scripts without time-series samples are evaluated at fixed steps
 * from the start date to the end date.
 */
package com.pellevel.cc;

import com.pellevel.cc.exception.UnCalculateScriptException;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.net.MBinaryHandle;
import pellevel.net.OPException;
import pellevel.net.OPServer;
import pellevel.net.PointHistory;

import org.apache.commons.jexl2.JexlContext;
import org.apache.commons.jexl2.JexlEngine;
import org.apache.commons.jexl2.MapContext;

@SuppressWarnings("unchecked")
public class EvalHistory extends Evaluate{

	/**
	 * Filled by requestMapPN2HRs and read by evalHistory and fillJexlContext; null until
	 * requestMapPN2HRs has run.
	 */
	private Map<String, DBPoint> mapPN2PT;

	public EvalHistory(OPServer opserver) {
		super(opserver);
	}

	private Map<String, Vector<HistoryRecord>> mapPN2HRs = new HashMap<String, Vector<HistoryRecord>>();

	public Map<String, Vector<HistoryRecord>> getMapPN2HRs() {
		return mapPN2HRs;
	}

	private Date from = null;
    private Date to = null;

    private short hisType;

    private long interval;

    public void setFrom(Date from) {
        this.from = from;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    public void setHisType(short hisType) {
        this.hisType = hisType;
    }

    public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * Filled by resolveAllGlobalName and overwritten in place by evalHistory.
	 */
	private Map<String, Map<String, Object>> mapScript2FullName2Value = new HashMap<String, Map<String, Object>>();

	public synchronized void resolveAllGlobalName() throws OPException {

		for (String script : this.scriptList) {

			Map<String, Object> mapFullName2Value = util.matchFullName(script);
			mapScript2FullName2Value.put(script, mapFullName2Value);
			if (!mapFullName2Value.isEmpty()) {
				for (String fullName : mapFullName2Value.keySet()) {
					// 取得的pointName 形如 ANMU.AI.S.2067.00
					String pointName = fullName.substring(0, fullName.length() - 3);
					// Skipping duplicates means each point's history is requested once, including
					// names the caller set.
					if (!globalNameList.contains(pointName)) {
						globalNameList.add(pointName);
					}
				}
			}
		}
		//fill the history cache
        mapPN2HRs = requestMapPN2HRs(globalNameList, this.from, this.to, this.hisType, this.interval, this.opserver);
	}

	/**
	 * Returns only scripts that produced at least one record, keyed by script text.
	 */
	public Map<String, List<HistoryRecord>> evalHistory() throws OPException {

		Map<String, List<HistoryRecord>> mapScript2HRs = new HashMap<String, List<HistoryRecord>>();

		for (String script : this.scriptList) {
			// invoke 用到的map中各个点的值

			Map<String, Object> mapFullName2Value = mapScript2FullName2Value.get(script);
			Vector<HistoryRecord> historyRecords = new Vector<HistoryRecord>();
			// 将context作为jexl的上下文
			MapContext context = new MapContext();

			String expression = script;
			// Scripts that reference no fields are evaluated as plain text at each step.
			if (!mapFullName2Value.isEmpty()) {
				Set<Date> tmSet = new TreeSet<Date>();
				for (String fullName : mapFullName2Value.keySet()) {
					String pointName = fullName.substring(0, fullName.length() - 3);
					String fieldName = fullName.substring(fullName.length() - 2);
					// AV, AS and TM are time series: the value becomes a map from sample time to
					// record, and each time joins tmSet. Other fields take one value from the
					// point, the same at every time.
					if ("AV".equalsIgnoreCase(fieldName) || "AS".equalsIgnoreCase(fieldName) || "TM".equalsIgnoreCase(fieldName)) {
					    Vector<HistoryRecord> hrList = mapPN2HRs.get(pointName);
					    Map<Date, HistoryRecord> mapDate2HR = new HashMap<Date, HistoryRecord>();
					    // A point with no history still gets an empty map, so fillJexlContext
					    // later sets null, or the point's status for AS.
					    if (hrList != null) {
					        for (HistoryRecord hr : hrList) {
					            tmSet.add(hr.getTime());
					            mapDate2HR.put(hr.getTime(), hr);
					        }
					    }
					    mapFullName2Value.put(fullName, mapDate2HR);
					} else {
                        DBPoint pt = mapPN2PT.get(pointName);
                        Object valueObj = util.getValueByDBPoint(pt, fieldName.toUpperCase());
                        if (valueObj == null) {
                        	// A null value leaves the entry as matchFullName gave it.
                        	continue;
                        }
                        mapFullName2Value.put(fullName,valueObj);
					}
				}
				
				// Runs after tmSet holds the times of all fields, so each field can be filled at
				// times only other fields have.
				for(Map.Entry<String, Object> value : mapFullName2Value.entrySet()){
				    Object obj = value.getValue();
				    if (obj instanceof Map) {
                        Map<Date, HistoryRecord> mapDate2HR = (Map<Date, HistoryRecord>) obj;
                        String fullName = value.getKey();
                        String pointName = fullName.substring(0, fullName.length() - 3);
                        Vector<HistoryRecord> hrList = mapPN2HRs.get(pointName);
                        if (hrList != null) {
                            fillData(tmSet, mapDate2HR, hrList);
                        }
                    }
                }
				
				if (tmSet.size() > 0) {
					// TreeSet keeps times sorted, so records come out in time order.
					for (Date time : tmSet) {
						expression = fillJexlContext(mapFullName2Value, time, context,script);
						short status = 0;
						HistoryRecord hr = assemblyHistoryRecord(jexl, expression, context, status, time);
						// A null evaluation result yields no record for that time.
						if (hr != null) {
						    historyRecords.add(hr);
						}
					}
				}else{
					// interval is in seconds and must be positive. Example: from 10:00:00 to
					// 10:00:10 with interval 5 evaluates at 0, 5 and 10 seconds, end included.
					for (long time = from.getTime(); time <= to.getTime(); time += interval * 1000) {
						Date dt = new Date(time);
						expression = fillJexlContext(mapFullName2Value, dt, context,script);
						short status = 0;
						HistoryRecord hr = assemblyHistoryRecord(jexl, expression, context, status, dt);
						if (hr != null) {
						    historyRecords.add(hr);
						}
					}
				}
			} else {
				// Same stepping with an empty context.
				for (long time = from.getTime(); time <= to.getTime(); time += interval * 1000) {
					HistoryRecord hr = assemblyHistoryRecord(jexl, script, context, (short) 0, new Date(time));
					if (hr != null) {
					    historyRecords.add(hr);
					}
				}
			}
			if (historyRecords.size() > 0) {
				mapScript2HRs.put(script, historyRecords);
			}
		}

		return mapScript2HRs;
	}

	public HistoryRecord assemblyHistoryRecord(JexlEngine jexl, String script, JexlContext jc, short status, Date time) throws OPException {
		// Any non-null result is converted to double via its string form, so non-numeric text
		// throws NumberFormatException.
		Object obj = util.invokeExpressionWithContext(jexl, script, jc, false);
		if (obj != null) {
			HistoryRecord historyRecord = new HistoryRecord();
			historyRecord.setValue(Double.parseDouble(obj.toString()));
			historyRecord.setStatus(status);
			historyRecord.setTime(time);
			return historyRecord;
		}
		return null;
	}

	/**
	 * Walks the union times in order. A time with a record becomes the left neighbour and advances
	 * j, the index in hrs of the next real record. A missing time after a left neighbour takes
	 * hrs[j] as its right neighbour and gets an interpolated record. Trace: hrs at 0 and 10, tmSet
	 * {0,5,10}: time 0 sets left and j=1; time 5 uses hrs[1] and stores the value at 5; time 10
	 * becomes left. Times before the first record stay empty, and so do times after the last,
	 * where j equals the count.
	 */
	public void fillData(Set<Date> tmSet, Map<Date, HistoryRecord> mapDate2HR, Vector<HistoryRecord> hrs) {
		HistoryRecord leftHr = null;
		HistoryRecord rightHr = null;
		int realValueCount = hrs.size();
		int j = 0;
		for (Date currentTime : tmSet) {
			HistoryRecord currentHr = mapDate2HR.get(currentTime);
			if (currentHr == null) {
				if (leftHr != null) {
					HistoryRecord newHr = new HistoryRecord();
					Date next = null;
					if (rightHr == null && j < realValueCount) {
						next = hrs.get(j).getTime();
					}
					if (next != null) {
						if (mapDate2HR.get(next) != null) {
							rightHr = mapDate2HR.get(next);
							newHr.setTime(currentTime);
							newHr.setValue(linearPlot(leftHr, rightHr, currentTime));
							// Marked timeout only when both neighbours are; otherwise the status
							// is left as a new record has it.
							if (MBinaryHandle.isTimeout(leftHr.getStatus()) && MBinaryHandle.isTimeout(rightHr.getStatus())) {
								newHr.setStatus(MBinaryHandle.setTimeout((short) 0));
							}
							mapDate2HR.put(currentTime, newHr);
							rightHr = null;
						}
					}
				}
			} else {
				leftHr = currentHr;
				j = j + 1;
			}

		}
	}

	/**
	 * k is the slope per millisecond, and b is twice the intercept, averaged from both endpoints,
	 * hence b/2. Example: (0 ms, 2) and (10 ms, 12) give k=1 and b=14-10=4, so 5 ms yields 5+2=7.
	 */
	double linearPlot(HistoryRecord leftHr, HistoryRecord rightHr, Date currentTime) {
		long timeSpan = rightHr.getTime().getTime() - leftHr.getTime().getTime();
		double valueSpan = rightHr.getValue() - leftHr.getValue();
		double k = valueSpan / timeSpan;
		double b = leftHr.getValue() + rightHr.getValue() - k * (leftHr.getTime().getTime() + rightHr.getTime().getTime());
		return k * currentTime.getTime() + b / 2;
	}

	/**
	 * Replaces mapPN2PT with the points found. Names without a point are skipped, and any non-zero
	 * history result aborts the whole request. The returned map is separate from the mapPN2HRs
	 * field unless the caller assigns it.
	 */
	public Map<String, Vector<HistoryRecord>> requestMapPN2HRs(List<String> pointNames, Date from, Date to, short hisTypes, long interval, OPServer opserver) throws OPException {
		HashMap<String, Vector<HistoryRecord>> mapPN2HRs = new HashMap<String, Vector<HistoryRecord>>();
		mapPN2PT = new HashMap<String, DBPoint>();
		for (String pointName : pointNames) {
			DBPoint point = opserver.getPointByGlobalName(pointName);
			if (point == null) {
				continue;
			}
			mapPN2PT.put(pointName, point);
			PointHistory ph = new PointHistory(point, from, to, interval, hisTypes);
			int result = opserver.requestPointHistory(ph);
			if (result == 0) {
				Vector<HistoryRecord> hrs = ph.getRecords();
				mapPN2HRs.put(pointName, hrs);
			} else {
				throw new UnCalculateScriptException(CalcConstants.GET_DATA_FAILURE);
			}
		}
		return mapPN2HRs;
	}

    /**
     * Sets one JEXL variable per full name for the given time and returns the script with each
     * full name replaced by its variable name. Backslashes in the converted name become dollar
     * signs.
     */
    String fillJexlContext(Map<String, Object> mapFullName2Value, Date time, JexlContext jc,String script) throws OPException {
        String jexlName = null;
        for (Map.Entry<String, Object> entry : mapFullName2Value.entrySet()) {
            String fullName = entry.getKey();
            jexlName = EvalUtil.toUnicode(fullName);
            jexlName = jexlName.replace('\\', '$');
            if (entry.getValue() instanceof Map) {
	            String pointName = fullName.substring(0, fullName.length() - 3);
	            String fieldName = fullName.substring(fullName.length() - 2).toUpperCase();
	            DBPoint point = mapPN2PT.get(pointName);
                Map<Date, HistoryRecord> mapDate2HR = (Map<Date, HistoryRecord>) entry.getValue();
	            // A present record gives AS its status and other fields their parsed value. A
	            // missing record gives AS the point's current status and other fields null.
	            HistoryRecord hr = mapDate2HR.get(time);
	            if (hr != null) {
	            	if ("AS".equalsIgnoreCase(fieldName)){
	            		jc.set(jexlName, hr.getStatus());
	            	} else { 
	            		jc.set(jexlName, Double.parseDouble(hr.getValueString(fieldName)));
	            	}
	            } else {
	            	if ("AS".equalsIgnoreCase(fieldName)) {
	            		jc.set(jexlName, point != null ? point.getStatus() : null);
	            	} else {
	            		jc.set(jexlName, null);
	            	}
	            }
            } else {
            	// Values that are not time series are set unchanged, the same at every time.
            	jc.set(jexlName, entry.getValue());
            }
            script = script.replace(fullName, jexlName);
        }
        return script;
    }

}
