/**
 * Marks every type in this package non-null by default unless annotated.
 */
@NonNullByDefault
package com.bravetor.http.util;

import ej.annotation.NonNullByDefault;
