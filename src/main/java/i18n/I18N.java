package i18n;

/*
 *	Its class name is used as the base name of the resource bundles.
 */
public class I18N {

}
