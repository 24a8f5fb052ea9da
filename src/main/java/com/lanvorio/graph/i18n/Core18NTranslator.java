package com.lanvorio.graph.i18n;

/**
 * The graph library's name for i18n.Core18NTranslator: getString(key) is inherited, over the
 * same i18n.I18N bundles.
 */
public class Core18NTranslator extends i18n.Core18NTranslator {
}
