package awt;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Text resources of the editor: "config/tool" for dialogs, "config/menu" for menus. A key the
 * bundle lacks comes back as itself.
 */
public class DCSResource
{
	private ResourceBundle bundle;

	public DCSResource(String baseName)
	{
		try {
			bundle = ResourceBundle.getBundle(baseName);
		} catch (MissingResourceException e) {
			System.out.println("DCSResource: no bundle " + baseName);
		}
	}

	public String getString(String key)
	{
		if (bundle == null)
			return key;
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
