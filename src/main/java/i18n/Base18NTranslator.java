/*
 * Translates message keys into text from two resource bundles, loaded once at construction for
 * Locale.CHINA and Locale.US and kept in a map keyed by locale. Lookups for any other locale, or
 * for keys a bundle lacks, return the key itself.
 */
package i18n;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Base18NTranslator {
	public Map resourceBundleMap = new HashMap();

	private ResourceBundle resourceBundleChinese;
	private ResourceBundle resourceBundleEnglish;

	public Base18NTranslator(Class resourceClass) {
		this.resourceBundleChinese = ResourceBundle.getBundle(resourceClass.getName(), Locale.CHINA);
		this.resourceBundleEnglish = ResourceBundle.getBundle(resourceClass.getName(), Locale.US);
		resourceBundleMap.put(Locale.CHINA, resourceBundleChinese);
		resourceBundleMap.put(Locale.US, resourceBundleEnglish);
	}

	public String getString(String key, Locale local) {
		ResourceBundle rb = (ResourceBundle) resourceBundleMap.get(local);
		if (rb == null) {
			System.out.println("Local :" + local + " resource is not found.");
			return key;
		}

		try {
			// The trimmed key is used for the lookup, but a miss returns the caller's original
			// untrimmed key.
			key = rb.getString(key.trim());
		}
		catch (MissingResourceException ex) {
			System.out.println("missing i18n key : " + key);
		}
		return key;
	}

	public String getString(String key) {
		return getString(key, Locale.getDefault());
	}
}
