package valmerex.script;

public interface Invocable {
    /**
     * thiz is the object whose method is called. Failures surface as ScriptException or
     * NoSuchMethodException.
     */
    Object invokeMethod(Object thiz, String name, Object... args)
            throws ScriptException, NoSuchMethodException;

    Object invokeFunction(String name, Object... args)
            throws ScriptException, NoSuchMethodException;

    <T> T getInterface(Class<T> clasz);
    <T> T getInterface(Object thiz, Class<T> clasz);
}
