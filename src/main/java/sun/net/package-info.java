/**
 * Makes fields, parameters and returns here non-null unless annotated otherwise.
 */
@NonNullByDefault
package sun.net;

import ej.annotation.NonNullByDefault;
