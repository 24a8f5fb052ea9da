/*
 * Collects point global names and script expressions and evaluates them through a server, either
 * for the current moment or over a time range. When scripts exist, both lists go to a fresh
 * evaluator that resolves the points the scripts reference and computes the scripts. With only
 * names, it just fetches data for those names. Results map each global name to its record or
 * records, merged with the evaluator's script results. The evaluate methods and name-list methods
 * share the object's lock, while the script-list methods do not take it.
 */
package com.pellevel.cc;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import pellevel.net.DBPoint;
import pellevel.net.HistoryRecord;
import pellevel.net.OPException;
import pellevel.net.OPServer;

public class Calc {

    OPServer opserver;
    /**
     * Vector synchronizes each call itself, so unlocked script adds and removes stay consistent
     * per call, though not atomic with an evaluation.
     */
    final List<String> scripts = new Vector<String>();
    final List<String> globalNames = new Vector<String>();

    public Calc() {
    }

    public Calc(OPServer opserver) {
        this.opserver = opserver;
    }

    OPServer getOPServer() {
        return this.opserver;
    }

    public void setOPServer(OPServer server) {
        this.opserver = server;
    }

    public List<String> getScripts() {
        return scripts;
    }

    /**
     * Returns the live list, not a copy.
     */
    public synchronized List<String> getPointNames() {
        return globalNames;
    }

    public synchronized boolean addGlobalName(String globalName) {
        return this.globalNames.add(globalName);
    }

    public boolean addScript(String script) {
        return this.scripts.add(script);
    }

    public synchronized boolean removeGlobalName(String globalName) {
        return this.globalNames.remove(globalName);
    }

    public boolean removeScript(String script) {
        return this.scripts.remove(script);
    }

    public synchronized void clearGlobalNames() {
        this.globalNames.clear();
    }

    public void clearScripts() {
        this.scripts.clear();
    }

    public synchronized void clearAll() {
        this.globalNames.clear();
        this.scripts.clear();
    }

    public synchronized Map<String, HistoryRecord> evalRealtime() throws OPException {

        Map<String, HistoryRecord> mapScript2HR = new HashMap<String, HistoryRecord>();
        // A new evaluator per call, so no resolved state carries over between calls.
        EvalRealtime er = new EvalRealtime(this.opserver);
        if (!this.scripts.isEmpty()) {
            er.setGlobalNames(this.globalNames);
            er.setScripts(this.scripts);
            er.resolveAllGlobalName();
            for (String globalName : this.globalNames) {
                // Names are put before the script results, so a script result keyed like a name
                // overwrites that entry.
                mapScript2HR.put(globalName, er.getMapPN2PT().get(globalName).getHistoryRecord());
            }
            mapScript2HR.putAll(er.evalRealtime());
            return mapScript2HR;
        } else {
            Map<String, DBPoint> mapPN2PT = null;
            // With neither scripts nor names, the empty map is returned.
            if (!this.globalNames.isEmpty()) {
                mapPN2PT = er.requestMapPN2PT(this.globalNames, this.opserver);
                for (String globalName : globalNames) {
                    mapScript2HR.put(globalName, mapPN2PT.get(globalName).getHistoryRecord());
                }
                return mapScript2HR;
            }
        }
        return mapScript2HR;
    }

    /**
     * Range and sampling are set on the evaluator before any request, since resolveAllGlobalName
     * uses them when filling its history cache.
     */
    public synchronized Map<String, List<HistoryRecord>> evalHistory(Date from, Date to, long interval, short hisType) throws OPException {

        Map<String, List<HistoryRecord>> mapScript2HRs = new HashMap<String, List<HistoryRecord>>();
        EvalHistory eh = new EvalHistory(this.opserver);
        eh.setFrom(from);
        eh.setTo(to);
        eh.setInterval(interval);
        eh.setHisType(hisType);

        if (!this.scripts.isEmpty()) {
            eh.setGlobalNames(this.globalNames);
            eh.setScripts(this.scripts);
            eh.resolveAllGlobalName();
            for (String globalName : this.globalNames) {
                mapScript2HRs.put(globalName, eh.getMapPN2HRs().get(globalName));
            }
            // Merged after the name entries, so equal keys take the script result.
            mapScript2HRs.putAll(eh.evalHistory());
            return mapScript2HRs;
        } else {
            Map<String, Vector<HistoryRecord>> mapPN2HRs = null;
            if (!this.globalNames.isEmpty()) {
                // requestMapPN2HRs skips names with no point, so those names map to null here.
                mapPN2HRs = eh.requestMapPN2HRs(this.globalNames, from, to, hisType, interval, this.opserver);
                for (String globalName : globalNames) {
                    mapScript2HRs.put(globalName, mapPN2HRs.get(globalName));
                }
                return mapScript2HRs;
            }
        }
        return mapScript2HRs;
    }
}
