/**
 * Every type in this package is non-null by default unless annotated.
 */
@NonNullByDefault
package sun.net.www.protocol.http;

import ej.annotation.NonNullByDefault;
