/*
 * Keeps a trend chart's time window (from, to, interval) and its list of favourite points, and
 * turns them into per-point curve data. fetchData registers each point with Calc: calculated
 * points by their script, plain points by their global name. requestAllPointsData then pulls
 * history in 30-day chunks, and requestHistoryRecordsFIX inserts break markers into each chunk.
 * putDataToMap builds or refreshes a CurveData per global name, and getMaxAndMin sets its value
 * range. The OP server, from, to and the favourite list must all be set before fetchData does
 * anything, and the panel must be set before travel, which shifts the window and appends newer
 * records.
 */
package com.pellevel.trend.canvas;

import com.pellevel.cc.CCPoint;
import com.pellevel.cc.Calc;
import com.pellevel.cc.EvalUtil;
import com.pellevel.trend.JPanelTrend;
import com.pellevel.trend.UI.ccpoint.FavoriteCCPoint;
import com.pellevel.trend.db.PointAccess;
import com.pellevel.trend.tool.pointgroup.FavoritePoint;
import com.pellevel.trend.util.ConfigXml;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.net.OPException;
import pellevel.net.OPServer;

public class TrendModel
{
    private Logger log = Logger.getLogger(TrendModel.class.getName());
    private OPServer opserver;
    /**
     * Fraction used to pad value ranges: a flat series at 10 becomes -2..12, and a calculated
     * point's scale is widened 20% away from zero.
     */
    private final double LEGEND_RATE = 0.20;
    private final int maxInterval = 30; //在不换页情况下最多分为多少段？
    /**
     * 30 days in milliseconds; longer windows are requested chunk by chunk, so a 75-day window
     * becomes 0-30, 30-60 and a remainder 60-75.
     */
    private final long splitDuration= 2592000000L;
    private boolean playing = true;
    private Date to;
    private Date from;
    
    /**
     * Passed to evalHistory as the step and also added to or subtracted from millisecond
     * timestamps when markers are placed.
     */
    private long interval = 1;
    /**
     * Scratch range fields written and reset by getMaxAndMin; only the values copied into each
     * CurveData are meaningful afterwards.
     */
    private double maxData;
    private double minData;
    private List<FavoritePoint> favoritePoints; //包含计算点和普通点
    /**
     * Keys are the same strings handed to Calc, so the keys of an evalHistory result can be mapped
     * back to their favourite point; entries are added but never removed here.
     */
    private Map<String,FavoritePoint> mapPS2FP = new HashMap<String,FavoritePoint>();//脚本或点名---> favPt
    
    /**
     * Insertion-ordered map from global name to curve; it keeps curve order stable for callers
     * iterating over values.
     */
    LinkedHashMap<String,CurveData> mapPN2CurveData = new LinkedHashMap<String,CurveData>();
    
    private JPanelTrend jpanelTrend;
    private Calc calc = new Calc();
    
    /**
     * Window and interval of the last completed fetch, compared on the next call to decide whether
     * existing CurveData objects can be reused.
     */
    transient Date oldFrom;
    transient Date oldTo;
    transient long oldInterval;
    transient List<FavoritePoint> oldFavoritePoints;
    
    
    /**
     * Returns after only the timing log unless server, from, to and the favourite list are set and
     * to is strictly after from.
     */
    public void fetchData()
    {
        long tempTime=System.currentTimeMillis();
        //@2：获取數據前的準備工作
        if(opserver != null && from != null && to != null && getFavoritePoints() != null
                && to.getTime() > from.getTime())
        {
            calc.setOPServer(opserver);
            // Calc is cleared first so that only the current favourite list is evaluated.
            calc.clearAll();
            //@2.1
            if(oldFrom != null 
                    && oldTo != null 
                    && from.getTime()== oldFrom.getTime()
                    && to.getTime()== oldTo.getTime()
                    && interval == oldInterval)
            {
                //如果from, to, interval都未变，则沿用已有点的曲线数据
                Map<String,CurveData> oldMap = mapPN2CurveData;
                mapPN2CurveData = new LinkedHashMap<String,CurveData>();
                for(FavoritePoint favoritePoint : favoritePoints)
                {
                    if(favoritePoint instanceof FavoriteCCPoint)
                    {
                        FavoriteCCPoint fccpt = (FavoriteCCPoint)favoritePoint;
                        String globalName = fccpt.getGlobalName();
                        String script = fccpt.getScript();
                        
                        if(oldMap.containsKey(globalName))
                            mapPN2CurveData.put(globalName, oldMap.get(globalName));
                        calc.addScript(script);
                        mapPS2FP.put(script, fccpt);
                    }else
                    {
                        String globalName = favoritePoint.getGlobalName();
                        if(oldMap.containsKey(globalName))
                            mapPN2CurveData.put(globalName, oldMap.get(globalName));
                        calc.addGlobalName(globalName);
                        mapPS2FP.put(globalName, favoritePoint);
                    }
                }
            }else
            {
                // With a changed window the curve map is kept whole, including curves of points no
                // longer listed, and only their records are emptied.
                for(FavoritePoint favoritePoint : favoritePoints)
                {
                    if(favoritePoint instanceof FavoriteCCPoint)
                    {
                        FavoriteCCPoint fccpt = (FavoriteCCPoint)favoritePoint;
                        String script = fccpt.getScript();
                        calc.addScript(script);
                        mapPS2FP.put(script, fccpt);
                    }else
                    {
                        String globalName = favoritePoint.getGlobalName();
                        calc.addGlobalName(globalName);
                        mapPS2FP.put(globalName, favoritePoint);
                    }
                }
                //重新設置數據！
                for(Map.Entry<String,CurveData> entry : mapPN2CurveData.entrySet())
                {
                    entry.getValue().getHistoryRecords().clear();
                }
            }
        
            //@3：獲取數據
            Map<String, List<HistoryRecord>> mapPS2HRs = new LinkedHashMap<String, List<HistoryRecord>>();
            // A failed request is only logged; whatever was collected in mapPS2HRs is still passed
            // to putDataToMap.
            try
            {
                this.requestAllPointsData(mapPS2HRs);
            } catch (Exception e)
            {
                e.printStackTrace();
                log.info("requestAllPointsData(mapPS2HRs) is error!" + e.getMessage());
            }
            // The window is recorded as fetched even when the request failed.
            oldFrom = from;
            oldTo = to;
            oldInterval = interval;
            //@4：把數據填入mapPN2CurveData
            this.putDataToMap(mapPS2HRs);
        }
        
        log.info("spend time :"+(System.currentTimeMillis()-tempTime)/1000+"s "+(System.currentTimeMillis()-tempTime)%1000+"ms");
    }


    /**
     * Each key in the result must have been registered in mapPS2FP by fetchData, otherwise fp is
     * null. A calculated point gets a new CCPoint carrying its script in EX and RT 1 with template
     * DX when the script matches a packet bit, otherwise RT 0 with AX. A plain point is looked up
     * on the server and its BV and TV are copied.
     */
    private void putDataToMap(Map<String, List<HistoryRecord>> mapPS2HRs)
    {
        for(String ps : mapPS2HRs.keySet())
        {
            FavoritePoint fp = mapPS2FP.get(ps);
            
            String globalName = fp.getGlobalName();
            CurveData curveData = getMapPN2CurveData().get(globalName);
            if(curveData == null)
            {
                curveData = new CurveData();
                
                if(fp instanceof FavoriteCCPoint)
                {
                    FavoriteCCPoint fccpt = (FavoriteCCPoint)fp;
                    CCPoint ccpt = new CCPoint();
                    ccpt.setMetaData(opserver.getMetaData());
                    ccpt.setFieldTemplate(opserver.getMetaData().getFieldTemplate("AX"));
                    ccpt.setName(globalName);

                    try
                    {
                        //设置脚本
                        if(EvalUtil.matchIsPacketBit(fccpt.getScript()))
                        {
                            ccpt.setFieldTemplate(opserver.getMetaData().getFieldTemplate("DX"));
                            ccpt.putValue("RT", (byte)1);
                        }else
                        {
                            ccpt.setFieldTemplate(opserver.getMetaData().getFieldTemplate("AX"));
                            ccpt.putValue("RT", (byte)0);
                        }
                        ccpt.putValue("EX", fccpt.getScript());
                        
                    }catch(OPException e)
                    {
                        e.printStackTrace();
                    }
                    ccpt.setName(globalName);
                    curveData.setPoint(ccpt);
                    
                }else
                {
                    DBPoint point = opserver.getPointByGlobalName(globalName);
                    curveData.setPoint(point);
                    try
                    {
                        curveData.setBV(point.getValue("BV"));
                        curveData.setTV(point.getValue("TV"));
                    }catch(OPException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            
            // Records are replaced rather than appended, so a reused CurveData never mixes old and
            // new windows.
            curveData.getHistoryRecords().clear();
            if(mapPS2HRs.get(ps) != null)
            {
                curveData.getHistoryRecords().addAll(mapPS2HRs.get(ps));
            }
                
            getMaxAndMin(curveData,mapPS2FP.get(ps));
            
            log.info("request " + globalName + ", from=" + from + ", to=" +
                     to + ", interval=" + interval + ", size = " +
                     curveData.getHistoryRecords().size());
            
            // Put again so a newly created curve is added; for an existing key the order does not
            // change.
            mapPN2CurveData.put(globalName,curveData);
        }
    }
    
    /**
     * Zero samples are skipped entirely. For [0, 5, 3, 8], 5 seeds both bounds and the result is
     * min 3, max 8. Equal bounds are spread: [4, 4] gives min 4 - 4.8 = -0.8 and max 4.8. For an
     * empty list nothing is stored on the curve.
     */
    private void getMaxAndMin(CurveData curveData, Object favoritePoint)
    {
        List<HistoryRecord> list = curveData.getHistoryRecords();
        boolean tempFlag = true;
        if(list.size() > 0)
        {
            for(int i = 0;i<list.size();i++)
            {
                double temp = list.get(i).getValue();
                if(tempFlag&&temp!=0)
                {
                    maxData = list.get(i).getValue();
                    minData = list.get(i).getValue();
                    tempFlag = false;
                }
                if(temp > maxData&&!tempFlag&&temp!=0)
                {
                    maxData = temp;
                }
                if(temp < minData&&!tempFlag&&temp!=0)
                {
                    minData = temp;
                }
            }
            if(minData ==maxData)
            {
                minData = maxData - Math.abs(maxData) * (1 + LEGEND_RATE);
                maxData = maxData + Math.abs(maxData) * LEGEND_RATE;
            }
            curveData.setMaxData(maxData);
            curveData.setMinData(minData);
            // minData and maxData are shared fields, so after each curve stores its range they are
            // reset to -0.2 and 1.2, and the next curve starts from these values rather than from
            // the previous curve's range; the calculated point below reads the range the curve stored.
            minData = 0 - LEGEND_RATE;
            maxData = 1 + LEGEND_RATE;
        }
        
        // For calculated points BV/TV are the stored range pushed 20% outward: min -10 gives bv
        // -12, min 10 gives 8, max 50 gives tv 60, max -5 gives -4. When no nonzero sample was
        // seen (tempFlag still true), the scale is -1..1.
        if(favoritePoint instanceof FavoriteCCPoint)
        {
            DBPoint pt = null;
            try
            {
                pt = curveData.getPoint();
                
                double bv = 0;
                double tv = 0;
                
                double minData = curveData.getMinData(), maxData = curveData.getMaxData();
                bv = minData<0?minData + 
                        minData*LEGEND_RATE:minData - minData*LEGEND_RATE;
                tv = maxData<0?maxData - 
                        maxData*LEGEND_RATE:maxData + maxData*LEGEND_RATE;
                if(tempFlag)
                {
                    bv = -1;
                    tv = 1;
                    curveData.setMaxData(tv);
                    curveData.setMinData(bv);
                }
                // Written into the CCPoint too, so the point itself carries the scale that was
                // computed.
                pt.putValue("BV", bv);
                pt.putValue("TV", tv);
                
                curveData.setBV(bv);
                curveData.setTV(tv);
            } catch (OPException e)
            {
              e.printStackTrace();
            }
        }
    }
    
    
    /**
     * Each full chunk is evaluated, padded against its own bounds and appended per key, so a key's
     * list grows across chunks in time order. The final call always runs and covers the last
     * stretch, which is the whole window when it is 30 days or less.
     */
    private void requestAllPointsData(Map<String, List<HistoryRecord>> mapPS2HRs)
    {
        Map<String, List<HistoryRecord>> sperateMap = null;
        Date sperateTime = from;
        Date newTo = new Date(sperateTime.getTime() + splitDuration);
        List<HistoryRecord> seperateHRs = null;
        //@ 先做分段处理：
        while(sperateTime.getTime() + splitDuration < to.getTime())
        {
            newTo = new Date(sperateTime.getTime() + splitDuration);
            try
            {
                sperateMap = calc.evalHistory(sperateTime, newTo, interval, (short)7);
            } catch (OPException e)
            {
              e.printStackTrace();
              // A failed chunk contributes nothing, and the loop still moves on to the next chunk.
              sperateMap = new HashMap<String, List<HistoryRecord>>();
            }
                
            for(String ps :sperateMap.keySet())
            {
                // Keys with a null list are skipped, so putDataToMap never sees them.
                if (sperateMap.get(ps)==null)
                {
                    continue;
                };
                
                //@ 每个点都补齐两端的数据点！
                seperateHRs = this.requestHistoryRecordsFIX(sperateMap.get(ps), sperateTime, newTo);
                
                if(mapPS2HRs.containsKey(ps))
                    mapPS2HRs.get(ps).addAll(seperateHRs);
                else
                   mapPS2HRs.put(ps, seperateHRs);
            }
            // The next chunk starts exactly where this one ended.
            sperateTime = newTo;
        }
        
        //@ 余下未分段的处理：
        try
        {
            sperateMap = calc.evalHistory(sperateTime, to, interval, (short)7);
        } catch (OPException e)
        {
          e.printStackTrace();
          sperateMap = new HashMap<String, List<HistoryRecord>>();
        }
        for(String ps :sperateMap.keySet())
        {
            if (sperateMap.get(ps)==null)
            {
                continue;
            };
            //@ 每个点都补齐两端的数据点！
            seperateHRs = this.requestHistoryRecordsFIX(sperateMap.get(ps), sperateTime, to);
            
            if(mapPS2HRs.containsKey(ps))
                mapPS2HRs.get(ps).addAll(seperateHRs);
            else
               mapPS2HRs.put(ps, seperateHRs);
        }
    }
    
    /**
     * 根据计算点和普通点区别，来区分是否要处理数据的两端
     */
    List<HistoryRecord> requestHistoryRecordsByPointType(String ps, List<HistoryRecord> seperateHRs, Date beginTime,
            Date endTime)
    {
        // Calculated points are returned untouched; only plain points get markers.
        FavoritePoint fp = mapPS2FP.get(ps);
        if(fp instanceof FavoriteCCPoint)
            return seperateHRs;
        
        return requestHistoryRecordsFIX(seperateHRs, beginTime, endTime);
    }

    
    /**
     * Inserts marker records with status -32768 into hrs in place and returns the same list; a
     * null or empty list is returned as it is. Markers precede a timed-out first record and a late
     * first record, fill gaps between neighbours, and follow a last record that stops short of
     * endTime.
     */
    public List<HistoryRecord> requestHistoryRecordsFIX(List<HistoryRecord> hrs,Date beginTime, Date endTime)
    {
        long now = opserver.getServerTime();
        
        // get the earlier one
        if (hrs != null && hrs.size() > 0)
        {
            HistoryRecord hr = hrs.get(0);
            // Which timeout check applies depends on CanvasTrend.openplantVersion being above 3.
            if (CanvasTrend.openplantVersion > 3 ? 
                PointAccess.isTimeOutNew(hr.getStatus()) 
                :PointAccess.isTimeOut(hr.getStatus()))
            { //3.x与4.x实时库其之前一个历史点判断不同
                HistoryRecord his = new HistoryRecord();
                his.setStatus((short)-32768);
                his.setTime(new Date(hr.getTime().getTime() - interval));
                
                hrs.add(0, his);
            }
            //@  曲线的起始的一段要补上数据点
            if ((endTime.getTime() - beginTime.getTime()) >= 2000
                 && endTime.getTime() <= now && (hr.getTime().getTime()-beginTime.getTime()) > interval)
            {
                HistoryRecord his = new HistoryRecord();
                his.setStatus((short)-32768);
                his.setTime(new Date(hr.getTime().getTime() - interval));
                
                hrs.add(0, his);
            }
            //间隔小于3600时按配置的断点间隔插入断点，否则按10倍间隔插入断点
            if (interval < 3600)
            {
                // The gap limit is breakpointInterval minutes in milliseconds, so a setting of 5
                // gives 300000 ms. The marker goes in at i, pushing hr to i+1, where it is next
                // compared with that marker only one interval earlier, so each gap gets one
                // marker.
                for(int i = 1; i<hrs.size(); i++)
                {
                    HistoryRecord hrTemp = hrs.get(i-1);
                    hr = hrs.get(i);	
                    if(hr.getTime().getTime()-hrTemp.getTime().getTime()>1000*(ConfigXml.breakpointInterval*60))  
                    {
                        HistoryRecord his = new HistoryRecord();
                        his.setStatus((short)-32768);
                        his.setTime(new Date(hr.getTime().getTime() - interval));
                        hrs.add(i, his);
                    }
                }
            }
            else 
            {
                // The gap limit here is ten intervals times 1000 ms: interval 7200 gives
                // 72,000,000 ms.
                for(int i = 1; i<hrs.size(); i++)
                {
                    HistoryRecord hrTemp = hrs.get(i-1);
                    hr = hrs.get(i);
                    if(hr.getTime().getTime()-hrTemp.getTime().getTime()>1000*interval*10)
                    {
                        HistoryRecord his = new HistoryRecord();
                        his.setStatus((short)-32768);
                        his.setTime(new Date(hr.getTime().getTime() - interval));
                        hrs.add(i, his);
                    }
                }
            }
		
            // get the later one; 图形结束时，有的点找不到数据，最后的数据点单边距趋势时间范围边界一个间隔
            if ((endTime.getTime() - beginTime.getTime()) >= 2000
                 && endTime.getTime() <= now)
            {
                hr = hrs.get(hrs.size() - 1);
                if(hr.getTime().getTime()<endTime.getTime() - interval)
                {
                    HistoryRecord his = new HistoryRecord();
                    his.setStatus((short)-32768);
                    his.setTime(new Date(hr.getTime().getTime() + interval));
                    hrs.add(his);
                }
            }
        }
        return hrs;
    }
    
    /**
     * Shifts the window by cycle milliseconds; a negative cycle moves it back. For example,
     * 10:00-11:00 with a 10-minute cycle becomes 10:10-11:10. Curves with more than one record
     * whose last record is not after the new end then fetch from that last record to the new end
     * plus the window span, here 12:10, before records older than from are dropped.
     */
    public void travel(long cycle)
    {
        if(from == null || to == null)
            return;
        from = new Date(from.getTime() + cycle);
        to = new Date(to.getTime() + cycle);
        
        for(CurveData cd : getMapPN2CurveData().values())//遍历线上点
        {
            // Calc is cleared for each curve so that each evaluation covers only that curve's
            // point.
            calc.clearAll();
            
            if(cd == null)
                continue;
            DBPoint point = cd.getPoint();
            
            //如果有历史数据并且新时间区间有新数据时才加载新数据！
            if(cd.getHistoryRecords().size() > 1 && cd.getLastDate().getTime() <= to.getTime())
            {
                String ps = null;
                
                // The key used for Calc is rebuilt from the point: the EX script for a CCPoint, or
                // the global name for a plain point, matching the keys evalHistory returns.
                if(point instanceof CCPoint)
                {
                    CCPoint ccpt = (CCPoint)point;
                    try
                    {
                        ps = ccpt.getValueString("EX");
                        calc.addScript(ps);
                    } catch (OPException e)
                    {
                      e.printStackTrace();
                    }
                }else
                {
                    ps = point.getGlobalName();
                    calc.addGlobalName(ps);
                }
                
                Map<String, List<HistoryRecord>> tempMap = null;
                long span = to.getTime() - from.getTime();
                Date newTo = new Date(to.getTime()+span);
                Date begin = cd.getLastDate();
                try
                {
                    tempMap = calc.evalHistory(begin, newTo, interval, (short)7); //是不按照from时间开始计算的！
                } catch (OPException e)
                {
                  e.printStackTrace();
                }
                // Calculated points always append, while plain points append only when the server
                // point's current time is later than the curve's last record.
                if(tempMap != null && (point instanceof CCPoint ||point.getTime().getTime() > cd.getLastDate().getTime()))
                {
                    cd.getHistoryRecords().addAll(this.requestHistoryRecordsFIX(tempMap.get(ps),begin,newTo));
                }
                cd.removeBefore(from);
            }
            
            // Auto-scale runs once per curve inside the loop, each time on the data updated so
            // far.
            if(jpanelTrend.autoScaleFlag)
                jpanelTrend.jtoolBarZoom.actionAutoScale.autoScale();
        }
    }
    
    public OPServer getOPServer()
    {
        return opserver;
    }
    public void setOPServer(OPServer opserver)
    {
        this.opserver = opserver;
    }
    public List<FavoritePoint> getFavoritePoints()
    {
        return favoritePoints;
    }
    public void setFavoritePoints(List<FavoritePoint> favoritePoints)
    {
        this.favoritePoints = favoritePoints;
    }
    public boolean isPlaying()
    {
        return playing;
    }
    public void setPlaying(boolean playing)
    {
        this.playing = playing;
    }
    public JPanelTrend getJpanelTrend()
    {
        return jpanelTrend;
    }
    public void setJpanelTrend(JPanelTrend jpanelTrend)
    {
        this.jpanelTrend = jpanelTrend;
    }

    public Date getTo()
    {
        return to;
    }

    public Date getFrom()
    {
        return from;
    }

    public long getInterval()
    {
        return interval;
    }

    public void setInterval(int interval)
    {
        this.interval = interval;
    }

    /**
     * Setting the window does not reload data; fetchData has to be called afterwards.
     */
    public void setTo(Date to)
    {
        this.to = to;
    }

    public void setFrom(Date from)
    {
        this.from = from;
    }

    public Map<String, CurveData> getMapPN2CurveData()
    {
        return mapPN2CurveData;
    }

}
