package com.elnevia.core.types.language

/**
 * A language named by its elnevia code and locale, as the address engine reports it.
 *
 * @property name The English name, when known.
 * @property nativeName The name in the language itself, when known.
 */
data class W3WProprietaryLanguage(
    override val w3wCode: String,
    override val w3wLocale: String?,
    val name: String?,
    val nativeName: String?
) : W3WLanguage {
    /**
     * The locale where there is one, otherwise the language code.
     */
    override val code: String
        get() = w3wLocale ?: w3wCode
}
