/*
 * Four alignment values, visible only within this module.
 */
package com.fenrera.resources.widget

internal enum class ExplicitLayoutAlignment {
    LEFT, CENTER, RIGHT, MIXED
}
