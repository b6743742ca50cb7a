/*
 * Builds an ML Kit image data source for a language from the application context and its group's
 * recognizer option number, after rejecting unsupported languages.
 */
package com.elnevia.core.data.datasource

import android.content.Context

import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.ocr.components.datasource.W3WMLKitImageDataSource

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class W3WMLKitImageDataSourceFactoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : W3WMLKitImageDataSourceFactory {

    override fun create(language: W3WLanguage): W3WMLKitImageDataSource {
        require(W3WMLKitImageDataSourceFactory.supportsLanguage(language)) {
            "Language $language is not supported"
        }

        // The !! holds because require has already proved the code belongs to a group, and every
        // group has an entry in the option map.
        return W3WMLKitImageDataSource.create(
            context,
            W3WMLKitImageDataSourceFactory.getMkKitTextRecognizerOptions(
                language
            )!!
        )
    }
}
