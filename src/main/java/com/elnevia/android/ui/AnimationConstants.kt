/*
 * Shared animation durations kept as compile-time Long constants.
 */
package com.elnevia.android.ui

object AnimationConstants {
    const val DEFAULT_DURATION: Long = 250
    const val FADE_DURATION: Long = 500
}
