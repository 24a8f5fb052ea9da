package valmerex.sun.script.javascript;

import java.io.Reader;

import org.mozilla.javascript.engine.RhinoScriptEngineFactory;

import valmerex.script.Bindings;
import valmerex.script.Compilable;
import valmerex.script.CompiledScript;
import valmerex.script.ScriptContext;
import valmerex.script.ScriptException;

/**
 * JavaScript engine: hands every call on to the Rhino script engine (org.mozilla rhino-engine),
 * running in this engine's own context.
 */
public class RhinoScriptEngine implements Compilable {

    private final javax.script.ScriptEngine engine = new RhinoScriptEngineFactory().getScriptEngine();

    private final ScriptContext context = new Context();

    public RhinoScriptEngine() {
        engine.setContext(context);
    }

    /**
     * The bindings are used as they are, not copied: later puts are seen by the scripts.
     */
    public void setBindings(Bindings bindings, int scope) {
        context.setBindings(new javax.script.SimpleBindings(bindings), scope);
    }

    public ScriptContext getContext() {
        return context;
    }

    public Object eval(String script) throws ScriptException {
        try {
            return engine.eval(script);
        } catch (javax.script.ScriptException e) {
            throw new ScriptException(e);
        }
    }

    public CompiledScript compile(String script) throws ScriptException {
        try {
            return new Compiled(((javax.script.Compilable) engine).compile(script));
        } catch (javax.script.ScriptException e) {
            throw new ScriptException(e);
        }
    }

    public CompiledScript compile(Reader script) throws ScriptException {
        try {
            return new Compiled(((javax.script.Compilable) engine).compile(script));
        } catch (javax.script.ScriptException e) {
            throw new ScriptException(e);
        }
    }

    private static class Context extends javax.script.SimpleScriptContext implements ScriptContext {
    }

    private static class Compiled extends CompiledScript {
        private final javax.script.CompiledScript script;

        Compiled(javax.script.CompiledScript script) {
            this.script = script;
        }

        public Object eval(ScriptContext context) throws ScriptException {
            try {
                return script.eval(context);
            } catch (javax.script.ScriptException e) {
                throw new ScriptException(e);
            }
        }
    }
}
