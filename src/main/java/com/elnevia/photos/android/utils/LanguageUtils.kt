/*
 * Answers two locale questions: whether the SDK map language is "ko" (case ignored) and whether
 * the device's default locale lays text out left to right.
 */
package com.elnevia.photos.android.utils

import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat

import com.elnevia.sdkwrapper.W3wSdk

import java.util.Locale

class LanguageUtils {

    fun isKoreanLanguageSelected() =
        W3wSdk.getInstance().getMapLanguage().equals(KOREAN_LANGUAGE, ignoreCase = true)

    fun isLeftToRight(): Boolean {
        return TextUtilsCompat.getLayoutDirectionFromLocale(
            Locale.getDefault()
        ) == ViewCompat.LAYOUT_DIRECTION_LTR
    }

    companion object {
        private const val KOREAN_LANGUAGE = "ko"
    }
}
