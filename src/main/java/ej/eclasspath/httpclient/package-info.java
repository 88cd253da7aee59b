/**
 * Treats every type in this package as non-null by default.
 */
@NonNullByDefault
package ej.eclasspath.httpclient;

import ej.annotation.NonNullByDefault;
