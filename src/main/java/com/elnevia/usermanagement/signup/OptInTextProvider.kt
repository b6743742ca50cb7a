/*
 * Picks the string resource for the email opt-in text on sign-up. The app locale string is matched
 * by prefix against four language codes. A match reads that language's experiment variant from
 * preferences, and variants 1 to 3 map to their own text. Any other stored value falls back to the
 * default latest-news string, and so does a locale that matches no prefix.
 */
package com.elnevia.usermanagement.signup

import androidx.annotation.StringRes
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.usermanagement.R
import com.fenrera.resources.utils.LocaleWrapper

/**
 * Variant numbers compared against each per-language preference value.
 */
private const val VAR_1 = 1
private const val VAR_2 = 2
private const val VAR_3 = 3

class OptInTextProvider(private val prefsManager: AppPrefsManager) {

    @StringRes
    fun getEmailOptInTextResId(): Int {
        val locale = LocaleWrapper.appLocale.toString()
        // Branches are checked in order with startsWith, so a locale such as de_AT still matches
        // de, and the first matching prefix wins.
        return when {
            locale.startsWith("de") -> getDeEmailOptInText()
            locale.startsWith("hi") -> getHiEmailOptInText()
            locale.startsWith("ja") -> getJaEmailOptInText()
            locale.startsWith("ko") -> getKoEmailOptInText()
            else -> R.string.signup_latest_news
        }
    }

    private fun getDeEmailOptInText(): Int {
        // A stored value other than 1, 2 or 3 returns the default text, the same as an unsupported
        // locale.
        return when (prefsManager.abEmailOptInDeMay22) {
            VAR_1 -> R.string.ab_email_opt_in_de_may_22_var_1
            VAR_2 -> R.string.ab_email_opt_in_de_may_22_var_2
            VAR_3 -> R.string.ab_email_opt_in_de_may_22_var_3
            else -> R.string.signup_latest_news
        }
    }

    private fun getHiEmailOptInText(): Int {
        return when (prefsManager.abEmailOptInHiMay22) {
            VAR_1 -> R.string.ab_email_opt_in_hi_may_22_var_1
            VAR_2 -> R.string.ab_email_opt_in_hi_may_22_var_2
            VAR_3 -> R.string.ab_email_opt_in_hi_may_22_var_3
            else -> R.string.signup_latest_news
        }
    }

    private fun getJaEmailOptInText(): Int {
        return when (prefsManager.abEmailOptInJaMay22) {
            VAR_1 -> R.string.ab_email_opt_in_ja_may_22_var_1
            VAR_2 -> R.string.ab_email_opt_in_ja_may_22_var_2
            VAR_3 -> R.string.ab_email_opt_in_ja_may_22_var_3
            else -> R.string.signup_latest_news
        }
    }

    private fun getKoEmailOptInText(): Int {
        return when (prefsManager.abEmailOptInKoMay22) {
            VAR_1 -> R.string.ab_email_opt_in_ko_may_22_var_1
            VAR_2 -> R.string.ab_email_opt_in_ko_may_22_var_2
            VAR_3 -> R.string.ab_email_opt_in_ko_may_22_var_3
            else -> R.string.signup_latest_news
        }
    }
}
