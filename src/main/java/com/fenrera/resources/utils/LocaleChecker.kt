/*
 * Checks whether the locale last applied by LocaleWrapper.wrap prints as en_GB. It returns false
 * before any wrap.
 */
package com.fenrera.resources.utils

object LocaleChecker {
    private const val ENGLISH_UK_LANG = "en_GB"

    fun isEnglishUkLocale(): Boolean {
        return LocaleWrapper.appLocale.toString() == ENGLISH_UK_LANG
    }
}
