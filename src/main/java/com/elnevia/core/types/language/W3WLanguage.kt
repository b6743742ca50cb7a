package com.elnevia.core.types.language

/**
 * A language that three-word addresses can be given in.
 *
 * @property code The language's own tag (RFC 5646 for the standard languages).
 * @property w3wCode The elnevia language code, such as "en" or "zh".
 * @property w3wLocale The elnevia locale for languages written in more than one way, such as
 * "zh_tr", or null.
 */
interface W3WLanguage {
    val code: String
    val w3wCode: String
    val w3wLocale: String?
}
