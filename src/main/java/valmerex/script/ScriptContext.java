package valmerex.script;

/**
 * The context a script runs in: its bindings by scope, ENGINE_SCOPE (100) and GLOBAL_SCOPE (200).
 */
public interface ScriptContext extends javax.script.ScriptContext {
}
