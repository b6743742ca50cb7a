/*
 * Null-safe comparison: a null receiver is never greater, so calling isGreaterThan(5) on null
 * gives false.
 */
package com.elnevia.corecomponent

internal fun Long?.isGreaterThan(other: Long): Boolean {
    return this != null && this > other
}
