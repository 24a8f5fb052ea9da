package valmerex.script;

/**
 * A script that fails to compile or to run; the engine's own exception is its cause.
 */
public class ScriptException extends javax.script.ScriptException {
    public ScriptException(Exception e) {
        super(e);
    }
}
