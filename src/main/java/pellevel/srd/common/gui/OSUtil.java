/*
 * Startup helpers. Some turn name=value command-line arguments into maps and resolve a home path,
 * falling back to the current directory as a file URL. Another turns a path into a URL string that
 * ends in '/'. The rest size windows and set a global Swing font. parseArgs also merges its result
 * into the shared static argMap, and getHomePath(Map) writes the resolved home back into the map
 * it is given.
 */
package pellevel.srd.common.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class OSUtil {

	
	/**
	 * 参数: arg.name=arg.value
	 * arg.name="KEY_HOMEPATH,KEY_CONFIGPATH或其他自定义,...."
	 * 以“$$”方面的变量不存入Map
	 */
	public static final Map argMap = new HashMap();
	
	/**
	 * parseArgs compares this key case-insensitively, but getHomePath(String[]) matches only the
	 * exact lowercase prefix "home=".
	 */
	public static final String KEY_HOMEPATH = "home";
	public static final String KEY_CONFIGPATH = "cfgfile";
	
	/**
	 * 解析命令行参数，该命令行参数格式为:参数名=参数值
	 * 如：home=http://ser.example/web/ cfgfile=config/xxx.xml
	 * 将以参数名为Key值，参数值为Value值放入Map中
	 * @param args 命令行参数列表
	 * @return
	 */
	public static Map parseArgs(String[] args) {
		Map mapArgs = new HashMap();
		
		String a, key, value;
		char ch = '=';
		for (int i = 0; i < args.length; i++) {
			a = args[i];
			System.out.print("i=" + i + " arg=" + a + " --->  ");
			// The split is at the first '=', so values may contain '=': "cfgfile=a=b" gives key
			// "cfgfile" and value "a=b". Arguments without '=' are skipped.
			int index = a.indexOf(ch);
			if (index != -1) {
				key = a.substring(0, index).trim();
				value = a.substring(index + 1, a.length()).trim();
				//Home path
				if (key.equalsIgnoreCase(KEY_HOMEPATH) 
						&& value.endsWith("/")) {
					//最后一个"/"由编码负责添加
					value = value.substring(0, value.length()-1);
				}
				//不存入以“$$”方面的变量
				if (!value.startsWith("$$")) {
					// A repeated key overwrites the earlier value, so the last occurrence wins.
					mapArgs.put(key, value);
					System.out.println(" key=" + key + " value=" + value);
				}
			} 
		}
		// The static map is merged into and never cleared, so keys from earlier calls stay unless
		// a later call replaces them.
		argMap.putAll(mapArgs);//全局变量
		return mapArgs;
	}
	
	/**
	 * 由命令行参数及本地文件组件系统主路径
	 * @param argMap 由main()命令行中解释的Map
	 * @return
	 */
	public static String getHomePath(Map argMap) {
		// The map must not be null, because get is called on it directly.
		String homepath=(String)argMap.get(KEY_HOMEPATH);
		if (homepath == null) {
			homepath="http://opserver.example/webapp";
			System.out.println("Start at local...");
			String curDir = System.getProperty("user.dir");
			
			//使用本地当前目录作为主路径
			homepath = "file:///"
				+curDir.replace('\\', '/');
			System.out.println("default homepath key="
					+ KEY_HOMEPATH + " value="+homepath);
		}
		//避免"$$"变量产生的处理
		argMap.put(KEY_HOMEPATH,homepath);
		// The resolved value is returned and also stored under the home key.
		return homepath;
	}
	
	/**
	 * 由命令行参数及本地文件组件系统主路径
	 * @param args 程序启动参数中须满足
	 * arg[0]=home=http://xxserver.example/[webapp/]或file:///d:/JavaExcel[/]
	 * arg[1]=cfgfile=config/xxx.xml
	 * @return
	 */
	public static String[] getHomePath(String[] args) {
		// The result is always a two-element array {home, cfgfile}; cfgfile stays null when no
		// "cfgfile=" argument is given.
		String homepath=null;
		String main_config_file = null;
		try {
			for (int i = 0; i < args.length; i++) {
				System.out.println("argv[" + i + "] = " + args[i]);
				if (args[i].startsWith("home=")) {
					// Unlike parseArgs, the value is not trimmed and "$$" values are not filtered;
					// only one trailing '/' is removed.
					homepath = args[i].substring(5);
					//Home path
					if (homepath.endsWith("/")) {
						//最后一个"/"由编码负责添加
						homepath = homepath.substring(0, homepath.length()-1);
					}
				}
				// substring(8) drops "cfgfile="; if the argument appears more than once, the last
				// one wins.
				if(args[i].startsWith("cfgfile="))
					main_config_file = args[i].substring(8);
			}
			if (homepath == null) {
				homepath="http://opserver.example/webapp";
				System.out.println("Start at local...");
				String curDir = System.getProperty("user.dir");
				
				//使用本地当前目录作为主路径
				homepath = "file:///"
					+curDir.replace('\\', '/');
			}
			System.out.println("home = "+homepath+", cfgfile = "+main_config_file);
		}catch (Exception e) {
			// Any exception, such as a null args array, is only printed, and the values found so
			// far are returned; null args yield {null, null}.
			System.out.println("Error: " + e.toString());
		}
		return new String[]{homepath,main_config_file};
	}
	
	
	/**
	 * 由相对或绝对路径逻辑转为url路径
	 * @param dirPath 路径
	 * @return 根据路径类型返回url路径
	 */
	public static String dirPathToURL(String dirPath) {
		
		//去掉可能存在的空格
		dirPath = dirPath.trim();
		String url = "";
		
		//已是url路径
		if (dirPath.indexOf("://") != -1) {
			// Any string containing "://" is already taken as a URL and passed through unchanged.
			url = dirPath;
		} else if (dirPath.indexOf(':') == 1 || dirPath.startsWith("/")
				|| dirPath.startsWith("\\")) {
			//绝对路径处理
			url = dirPath.replace('\\', '/');
			url = "file://" + (url.startsWith("/") ? "" : "/") + url;
		} else {
			//相对路径处理，动态获取当前目录
			String curDir = System.getProperty("user.dir");
			url = "file:///"+curDir+"/"+dirPath;
			url = url.replace('\\', '/');
		}
		//最后一个"/"由编码负责添加
		if (!dirPath.endsWith("/"))
			url += "/";
		return url;
	}

	
	/**
	 * 设置指定窗口最大化，全屏显示
	 * @param window 窗口对象
	 */
	public static void setFullScreen(java.awt.Window window) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		// Determine if full-screen mode is supported directly
		if (gd.isFullScreenSupported()) {
			// This switches to exclusive full-screen mode on the default screen; if that is
			// unsupported, only a message is printed and the window is left as it is.
			gd.setFullScreenWindow(window);
		} else {
			System.out.println("Unsupported full screen.");
		}
	}
	
	/**
	 * 设置最大边界大小窗口
	 * @param window 窗口对象
	 */
	public static void setSizeMaximizeScreen(java.awt.Window window) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The bounds are the whole screen from Toolkit, starting at the origin, with no allowance
		// for screen insets.
		window.setBounds(0, 0, (int) screenSize.getWidth(), (int) screenSize
				.getHeight());
	}
	
	/**
	 * 设置系统使用的全局字体
	 * @param fontRes 字体对象
	 */
    public static void initGlobalFontSetting(Font fontRes) {
        FontUIResource fontUIResource = new FontUIResource(fontRes);
        // Only entries whose current value is a FontUIResource are replaced, all with the same
        // instance. Components read these defaults when their UI is installed, so call this before
        // building them.
        for (Enumeration keys = UIManager.getDefaults().keys(); keys
                .hasMoreElements();) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value instanceof FontUIResource) {
                UIManager.put(key, fontUIResource);
            }
        }
    }
	
}
