/*
 * Merges an application's properties file from the home folder's config directory into
 * CommonContext.argMap. Keys already present in argMap are not overwritten.
 */
package com.pellevel.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

import pellevel.srd.common.gui.CommonContext;
import pellevel.srd.common.gui.OSUtil;

public class UtilProperties {

	/**
	 * 读取&lt;home&gt;/config/&lt;appName&gt;.properties（键如opsnap.warningRowCount），
	 * 放入CommonContext.argMap；命令行参数优先，文件不存在时按默认配置
	 */
	@SuppressWarnings("unchecked")
	public static void loadConfig(String appName) {
		Map argMap = CommonContext.argMap;
		Properties properties = new Properties();
		// The home path is joined into a URL, so it must be in URL form; the file is read as
		// UTF-8.
		try (InputStream in = new URL(OSUtil.getHomePath(argMap) + "/config/" + appName + ".properties").openStream()) {
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (Exception e) {
			// A missing file or any read error leaves argMap unchanged.
			return;
		}
		for (String key : properties.stringPropertyNames()) {
			if (!argMap.containsKey(key)) {
				argMap.put(key, properties.getProperty(key));
			}
		}
	}
}
