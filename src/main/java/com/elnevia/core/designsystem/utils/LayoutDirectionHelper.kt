/*
 * Decides right-to-left layout by matching a language's code, ignoring case, against a fixed set.
 */
package com.elnevia.core.designsystem.utils

import com.elnevia.core.types.language.W3WLanguage

private val RTL_LANGUAGE_CODES = setOf(
    "ar",
    "he",
    "ur",
    "fa"
)

fun W3WLanguage.isRtl(): Boolean =
    w3wCode.lowercase() in RTL_LANGUAGE_CODES
