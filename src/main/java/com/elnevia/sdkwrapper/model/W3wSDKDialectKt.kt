/*
 * Adapts a dialect into a core W3WProprietaryLanguage, passing the remapped alternative locale and
 * both formatter-derived names.
 */
@file:JvmName("W3wSDKDialectKt")

package com.elnevia.sdkwrapper.model

import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.language.W3WProprietaryLanguage

val W3wSDKDialect.w3WLanguage: W3WLanguage
    get() = W3WProprietaryLanguage(
        languageCode,
        getAlternativeLocale(),
        englishName,
        nativeName
    )
