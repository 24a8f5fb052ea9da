/*
 * Makes a top-level Rhino call for a stored scope: run finds that scope's global scope and hands
 * both to ScriptRuntime.doTopCall through a TopCallFunction wrapping this action.
 */
package unnamed;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;

class TopCallAction implements ContextRunnable {
    TopCallAction(ScopeObject scope) {
        this.scope = scope;
    }

    @Override
    public Object run(Context cx) {
        GlobalScope global = ScopeUtils.getTopLevelScope(scope);

        return ScriptRuntime.doTopCall(new TopCallFunction(this), cx, global, scope, null);
    }

    private ScopeObject scope;
}
