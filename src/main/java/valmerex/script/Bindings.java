package valmerex.script;

import java.util.Map;

/**
 * Maps String names to values, with the main Map methods declared again.
 */
public interface Bindings extends Map<String, Object> {
    Object put(String name, Object value);
    void putAll(Map<? extends String, ? extends Object> toMerge);
    boolean containsKey(Object key);
    Object get(Object key);
    Object remove(Object key);
}
