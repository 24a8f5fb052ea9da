/*
 * Wraps a raw HashMap from which only String keys and values are stored, so the String cast in get
 * holds.
 */
package com.lanvorio.graph.common.object;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * group中所有的关键字
 */
public class GroupVarMap {

    private Map map = new HashMap();

    /**
     * Returns the value previously mapped to key, or null.
     */
    public Object put(String key, String value) {
        return map.put(key, value);
    }

    public Set keySet() {
        return map.keySet();
    }

    public String get(String key) {
        return (String) map.get(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public String toString() {

        StringBuffer sb = new StringBuffer();

        // An empty map skips the loop and returns "".
        if (map != null && !map.isEmpty()) {

            Set keys = map.keySet();

            // Builds "a=1,b=2," in HashMap order, which is unspecified, then deletes the trailing
            // comma.
            for (Iterator it = keys.iterator(); it.hasNext();) {

                String key = (String) it.next();

                String value = get(key);

                sb.append(key + "=" + value + ",");

            }

            // 处理掉 最后一个 , 号
            sb.deleteCharAt(sb.length() - 1);

        }

        return sb.toString();

    }
}
