/*
 * Applies right-to-left or left-to-right layout to a view, choosing from either a language code or
 * an explicit flag.
 */
package com.elnevia.mapsearch.utils

import android.view.View
import androidx.core.view.ViewCompat

object LayoutDirectionHelper {
    fun setLayoutDirection(view: View, language: String) {
        setLayoutDirection(view, isRtl(language))
    }

    fun setLayoutDirection(view: View, isRtl: Boolean) {
        if (isRtl) {
            ViewCompat.setLayoutDirection(view, ViewCompat.LAYOUT_DIRECTION_RTL)
        } else {
            ViewCompat.setLayoutDirection(view, ViewCompat.LAYOUT_DIRECTION_LTR)
        }
    }
    /**
     * This is an exact, case-sensitive match. "ar" is right-to-left, but "AR" or "ar-EG" returns
     * false.
     */
    fun isRtl(language: String): Boolean =
        language == "ar" || language == "he" || language == "ur" || language == "fa"

}
