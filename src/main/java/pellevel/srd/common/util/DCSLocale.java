/*
 * Reads localized text from a properties bundle chosen by the default locale.
 */
package pellevel.srd.common.util;

import java.util.ResourceBundle;

/**
 * 按默认语言读取资源文件中的文字，如new DCSLocale("config/trend")读取类路径中的config/trend.properties
 */
public class DCSLocale {
	private ResourceBundle resourceBundle;

	public DCSLocale(String baseName) {
		// ResourceBundle wants a dotted base name, so "config/trend" becomes "config.trend"; a
		// bundle that is not found throws MissingResourceException here.
		resourceBundle = ResourceBundle.getBundle(baseName.replace('/', '.'));
	}

	public String getString(String key) {
		// A missing key throws MissingResourceException.
		return resourceBundle.getString(key);
	}
}
