/*
 * Turns a dialect id such as "pt-BR" into a display name, either in its own language with a few
 * fixed overrides or in English. Both use a Locale built from the language part and an optional
 * country part.
 */
package com.elnevia.sdkwrapper

import java.util.Locale

object LanguageFormatter {

    fun getNativeName(dialectId: String): String {
        val pair = dialectId.split("-")
        val language = pair[0]
        // The country is used only when the id splits into exactly two parts; a one-part or
        // three-part id gives a language-only Locale.
        val country = if (pair.count() == 2) pair[1] else null
        val locale = if (country != null) Locale(language, country) else Locale(language)
        val displayName = locale.getDisplayName(locale)
        var name = displayName.substring(0, 1).uppercase(Locale.getDefault()) + displayName.substring(1)
        // Applies to any language with country MX. The switch below rewrites only xh, ms and id,
        // so an es-MX name keeps this text.
        if (locale.country == "MX") name = "Español (Latinoamérica)"
        return when (language) {
            "xh" -> {
                // The prefix check is case-insensitive, so a name that already contains "isi" is
                // not prefixed again.
                if (!name.lowercase(Locale.getDefault()).contains("isi"))
                    "Isi$name"
                else
                    name
            }
            "ms" -> {
                "Bahasa Malaysia"
            }
            "id" -> {
                if (!name.lowercase(Locale.getDefault()).contains("bahasa"))
                    "Bahasa $name"
                else
                    name
            }
            else -> name
        }
    }

    fun getEnglishName(dialectId: String): String {
        val pair = dialectId.split("-")
        val language = pair[0]
        val country = if (pair.count() == 2) pair[1] else null
        val locale = if (country != null) Locale(language, country) else Locale(language)
        return locale.getDisplayLanguage(Locale.ENGLISH)
    }
}
