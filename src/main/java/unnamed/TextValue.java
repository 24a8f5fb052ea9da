/*
 * Annotation holding one string; lacking @Retention, it is not readable by runtime reflection.
 */
package unnamed;

public @interface TextValue {
     String value();
}
