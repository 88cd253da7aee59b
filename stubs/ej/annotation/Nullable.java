// Stand-in for the ej.annotation library.
package ej.annotation;

/**
 * Marks what may be null.
 */
public @interface Nullable {
}
