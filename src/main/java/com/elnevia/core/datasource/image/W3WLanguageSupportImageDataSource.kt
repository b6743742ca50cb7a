package com.elnevia.core.datasource.image

import com.elnevia.core.types.language.W3WLanguage

/**
 * An image source that scans in one language at a time, chosen from those it supports.
 */
interface W3WLanguageSupportImageDataSource : W3WImageDataSource {
    fun setLanguage(language: W3WLanguage)

    fun supportsLanguage(language: W3WLanguage): Boolean

    fun availableLanguages(): List<W3WLanguage>
}
