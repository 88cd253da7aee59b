// Stand-in for the ej.annotation library.
package ej.annotation;

/**
 * Marks a package whose elements are not null unless {@link Nullable}.
 */
public @interface NonNullByDefault {
}
