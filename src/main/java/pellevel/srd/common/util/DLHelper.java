/*
 * Loads images from the image folder on the classpath through one shared instance.
 */
package pellevel.srd.common.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * 从类路径的image目录载入图片
 */
public class DLHelper {
	private static DLHelper instance = new DLHelper();

	public static DLHelper getInstance() {
		return instance;
	}

	/**
	 * 图片不存在时返回null
	 */
	public Image getImage(String name) {
		// The class loader resolves the name from the classpath root, so the path has no leading
		// slash.
		URL url = getClass().getClassLoader().getResource("image/" + name);
		// The Toolkit may still be loading the image when it is returned.
		return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
	}
}
