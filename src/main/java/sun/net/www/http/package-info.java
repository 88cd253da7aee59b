/**
 * Applies non-null defaults to all types declared in this package.
 */
@NonNullByDefault
package sun.net.www.http;

import ej.annotation.NonNullByDefault;
