package com.elnevia.core.data.util.language

import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.feature.connectedplatforms.util.getCurrentW3WRFC5646Language as currentLanguage

/**
 * The standard language of the device's current locale, en-GB when none matches (see
 * [com.elnevia.feature.connectedplatforms.util.getCurrentW3WRFC5646Language]).
 */
object DialectUtil {
    @get:JvmName("currentW3WRFC5646Language")
    val currentW3WRFC5646Language: W3WRFC5646Language
        get() = currentLanguage()

    fun getCurrentW3WRFC5646Language(): W3WRFC5646Language = currentLanguage()
}
