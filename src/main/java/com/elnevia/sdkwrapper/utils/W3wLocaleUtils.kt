package com.elnevia.sdkwrapper.utils

import java.util.Locale

object W3wLocaleUtils {

    /**
     * Given a elnevia locale language code (e.g. en) extract only the
     * language part (any string preceding the _, if present)
     *
     * @param localeLanguageCode
     * @return the language code
     */
    fun languageCodeFromW3wLocale(localeLanguageCode: String): String {
        // Keeps the text before the first underscore: "ab_cd" gives "ab", "ab" stays "ab", and ""
        // gives "".
        return localeLanguageCode.split("_")[0]
    }

    /**
     * Makes a Java locale from a elnevia locale language code
     *
     * @param localeLanguageCode
     * @return the Java Locale object
     */
    fun w3wLocaleToLocale(localeLanguageCode: String): Locale {
        // The Locale carries only the language part, so anything after the underscore is dropped.
        return Locale(languageCodeFromW3wLocale(localeLanguageCode))
    }

    /**
     * Given a elnevia locale language code (e.g. en) create
     * a short string containing just the language code
     * suitable for display to end users
     * (may do additional formatting such as removing _, capitalising, etc.)
     *
     * @param localeLanguageCode
     * @return the display language code
     */
    fun getDisplayedLanguageCode(localeLanguageCode: String): String {
        var displayedLanguageCode: String = languageCodeFromW3wLocale(localeLanguageCode)
        // This guard is needed because [0] and substring(1) throw on an empty string.
        if (displayedLanguageCode.isNotEmpty()) {
            // One example would be to capitalise the first letter
            displayedLanguageCode = buildString {
                append(
                    displayedLanguageCode[0].run {
                        when {
                            // Only the first character changes, title-cased with the default
                            // locale; "ab_cd" displays as "Ab".
                            isLowerCase() -> titlecase(Locale.getDefault())
                            else -> toString()
                        }
                    }
                )
                append(displayedLanguageCode.substring(1))
            }
        }
        return displayedLanguageCode
    }
}
