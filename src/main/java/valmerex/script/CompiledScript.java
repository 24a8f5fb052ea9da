package valmerex.script;

/**
 * A script compiled once, run again in a context whose bindings may have changed.
 */
public abstract class CompiledScript {
    public abstract Object eval(ScriptContext context) throws ScriptException;
}
