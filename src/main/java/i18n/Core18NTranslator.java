/*
 * Shares one static translator built on I18N's bundles and looked up with the default locale.
 */
package i18n;

import java.util.Locale;

public class Core18NTranslator {
	private final static Base18NTranslator translator =new Base18NTranslator(I18N.class);

	public final static String getString( String key ) {
		return translator.getString(key,Locale.getDefault());

	}
}
