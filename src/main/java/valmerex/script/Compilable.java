package valmerex.script;

import java.io.Reader;

/**
 * Turns script source, given as a String or a Reader, into a CompiledScript.
 */
public interface Compilable {
    CompiledScript compile(String script) throws ScriptException;
    CompiledScript compile(Reader script) throws ScriptException;
}
