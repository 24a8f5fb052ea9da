/*
 * Wraps a Rhino script engine whose engine-scope bindings hold named values and the context itself
 * under "ConditionContext". Library scripts run once at construction, so the functions they define
 * are available to later compile and eval calls.
 */
package com.lanvorio.graphcommon;

import com.pellevel.net.log.OPLogger;

import javax.script.CompiledScript;
import javax.script.ScriptContext;
import javax.script.ScriptException;
import javax.script.SimpleBindings;

import org.mozilla.javascript.engine.RhinoScriptEngine;
import org.mozilla.javascript.engine.RhinoScriptEngineFactory;

import java.util.List;

public class BaseScriptsContext {

	private RhinoScriptEngine scriptEngine;
	private SimpleBindings bindings;
	protected ScriptContext scriptContext;

	public BaseScriptsContext(List<String> LibraryScripts) {
		scriptEngine = (RhinoScriptEngine) new RhinoScriptEngineFactory().getScriptEngine();
		bindings = new SimpleBindings();
		// bind as engine scope
		scriptEngine.setBindings(bindings,ScriptContext.ENGINE_SCOPE);
		
		bindings.put("ConditionContext", this);
		// Library scripts run after ConditionContext is bound, so they can refer to it.
		setMethods(LibraryScripts);
		scriptContext = scriptEngine.getContext();
	}
	
	private void setMethods(List<String> LibraryScripts) {
		// The try covers the whole loop, so one script error is logged and every remaining library
		// script is skipped.
		try {
			for (int i = 0; i < LibraryScripts.size(); i++) {
				String content = LibraryScripts.get(i);
				scriptEngine.eval(content);
			}

		} catch (ScriptException e) {
			OPLogger.error(e);
		}
	}	
	
	public Object put(String key,Object value){
		// Returns the value previously bound to the key, or null if there was none.
		return bindings.put(key, value);
	}
	public CompiledScript compile(String script) throws ScriptException {
		return scriptEngine.compile(script);
	}

	public Object eval(String script) throws ScriptException {
		return scriptEngine.eval(script);
	}
	
	public ScriptContext getScriptContext(){
		return scriptContext;
	}
	
}
