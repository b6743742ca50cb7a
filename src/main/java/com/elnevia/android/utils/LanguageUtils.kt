package com.elnevia.android.utils

import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.elnevia.sdkwrapper.W3wSdk
import java.util.Locale

object LanguageUtils {
    /**
     * Comparison ignores case, so "KO" also matches.
     */
    fun isKoreanLanguageSelected() = W3wSdk.getInstance().getMapLanguage().equals(
        KOREAN_LANGUAGE,
        true
    )

    fun isEnglishLanguageSelected() = W3wSdk.getInstance().getMapLanguage().equals(
        ENGLISH_LANGUAGE,
        true
    )

    fun isCustomCarouselLocale(): Boolean {

        val customCarouselLocales = listOf("ar", "bn", "fa", "he", "ja", "kn", "ml", "or", "ta", "ur")
        // Unlike the checks above, this is an exact, case-sensitive match against the list.
        return customCarouselLocales.contains(W3wSdk.getInstance().getMapLanguage())
    }

    /**
     * Uses the device's default locale, not the map language.
     */
    fun isLeftToRight() =
        (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR)

    fun checkForMongolianLatinAddress(threeWordAddress: String?): String? = threeWordAddress

    private fun getMongolianLatinAddress(address: String): String = address

    private const val KOREAN_LANGUAGE = "ko"
    private const val ENGLISH_LANGUAGE = "en"
}
