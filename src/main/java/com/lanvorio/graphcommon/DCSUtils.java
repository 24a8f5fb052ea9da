/*
 * Collects the point names that graph elements reference, either for one element or for a whole
 * container. getAllPointNames walks the container with an inner DataIteratorHandler, lets an
 * optional caller handler see each element first, and merges the names from
 * getPointNameFromElement into one set. getPointNameFromElement reads names from the element's
 * refresh script and then from type-specific fields. Every name passes through addPointName, which
 * drops empty ones, and the hash sets drop duplicates.
 */
package com.lanvorio.graphcommon;

import com.lanvorio.ext.BarChartDataSet;
import com.lanvorio.ext.DCSSingleElement;
import com.lanvorio.ext.GBar;
import com.lanvorio.ext.GBarChart;
import com.lanvorio.ext.GCalcPoint;
import com.lanvorio.ext.GDasPoint;
import com.lanvorio.ext.GPieChart;
import com.lanvorio.ext.PieChartDataSet;
import com.lanvorio.ext.trend.GTrend;
import com.lanvorio.ext.trend.TrendLineCollection;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.IGElement;
import com.lanvorio.graph.common.ObjectUtils;
import com.lanvorio.graph.common.StringUtils;
import com.lanvorio.graph.common.object.DataIteratorHandler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**批量处理图形上挂接快变量点位名称的工具类
 */
public class DCSUtils {
    public static final Set<String> getAllPointNames(GDataContainer container) {
        return DCSUtils.getAllPointNames(container, null);
    }

    /**
     * Returns a new set on each call; a container where no element names a point yields an empty
     * set, not null.
     */
    public static final Set<String> getAllPointNames(GDataContainer container, final DataIteratorHandler handler) {
        final HashSet<String> allDCSPoints = new HashSet<String>();
        container.iterator(new DataIteratorHandler() {

            public void handle(IGElement element) {
                // The caller's handler runs before the names are read, on every element the
                // iterator reaches, whether or not that element names a point.
                if (handler != null) {
                    handler.handle(element);
                }

                Set<String> pointNames = DCSUtils.getPointNameFromElement(element);
                if (!ObjectUtils.isCollectionEmpty(pointNames)) {
                    Iterator<String> it = pointNames.iterator();
                    while (it.hasNext()) {
                        // Duplicates across elements collapse in the hash set, e.g. two trends
                        // both on TAG1 leave one entry.
                        DCSUtils.addPointName(allDCSPoints, it.next());
                    }
                }
            }
        });
        return allDCSPoints;
    }

    private static final void addPointName(Set<String> allDCSPoints, String pointName) {
        if (!StringUtils.isEmpty(pointName)) {

            allDCSPoints.add(pointName);
        }
    }

    /**
     * The refresh script is scanned for every element. After that, only the first matching
     * instanceof branch adds its fields, so an element matching several listed types contributes
     * only through the first.
     */
    public static final Set<String> getPointNameFromElement(IGElement element) {
        HashSet<String> pointNameSet = new HashSet<String>();
        //所有类型的实时响应方法
        String function = element.getRefreshScript();

        if (!StringUtils.isEmpty(function)) {
            Set<String> dcsNames = DynamicScriptsContext.getDCSNameFromScript(function);
            if (!ObjectUtils.isCollectionEmpty(dcsNames)) {
                for (String pointName : dcsNames) {
                    // Script names are upper-cased, so tag1 in a script and TAG1 on a field end up
                    // as one entry.
                    DCSUtils.addPointName(pointNameSet, pointName.toUpperCase());
                }
            }
        }

        if (element instanceof GDasPoint) {
            // toUpperCase runs before addPointName's empty check, so a null name from this getter
            // throws NullPointerException. The same holds for each getter followed by toUpperCase
            // below.
            DCSUtils.addPointName(pointNameSet, ((GDasPoint) element).getDasPointName().toUpperCase());
        } else if (element instanceof GBar) {
            GBar bar = (GBar) element;
            DCSUtils.addPointName(pointNameSet, bar.getDasPointName().toUpperCase());
            // Low and high limit names are added as returned, without upper-casing, so lo1 and LO1
            // would stay two entries.
            DCSUtils.addPointName(pointNameSet, bar.getLowPointName());
            DCSUtils.addPointName(pointNameSet, bar.getHighPointName());
        } else if (element instanceof GTrend) {
            TrendLineCollection trends = ((GTrend) element).getTrendPointList();
            for (int i = 0; i < trends.size(); i++) {
                DCSUtils.addPointName(pointNameSet, trends.get(i).getPointName().toUpperCase());
            }
        } else if (element instanceof GCalcPoint) {
            String expression = ((GCalcPoint) element).getExpression();
            if (!StringUtils.isEmpty(expression)) {
                Set<String> dcsNames = DynamicScriptsContext.getDCSNameFromExpression(expression);
                if (!ObjectUtils.isCollectionEmpty(dcsNames)) {
                    for (String pointName : dcsNames) {
                        DCSUtils.addPointName(pointNameSet, pointName.toUpperCase());
                    }
                }
            }
        } else if (element instanceof DCSSingleElement) {
            DCSUtils.addPointName(pointNameSet, ((DCSSingleElement) element).getDasPointName().toUpperCase());
        } else if (element instanceof GPieChart) {
            GPieChart pie = (GPieChart) element;
            // Pie and bar charts add their data-set point names only in real-time mode; otherwise
            // they contribute just their script names.
            if (pie.getRealTime()) {
                PieChartDataSet pieDataSet = pie.getDatas();
                for (int i = 0; i < pieDataSet.getSize(); i++) {
                    DCSUtils.addPointName(pointNameSet, pieDataSet.get(i).getPointName().toUpperCase());
                }
            }
        } else if (element instanceof GBarChart) {
            GBarChart bar = (GBarChart) element;
            if (bar.getRealTime()) {
                BarChartDataSet barDataSet = bar.getDatas();
                for (int i = 0; i < barDataSet.getSize(); i++) {
                    DCSUtils.addPointName(pointNameSet, barDataSet.get(i).getPointName().toUpperCase());
                }
            }
        }
        return pointNameSet;
    }
}
