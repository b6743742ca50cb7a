/*
 * Pairs a language code with a pack type as an immutable value compared by content.
 */
package com.elnevia.sdkwrapper.model

data class PackLanguageCode(
    val languageCode: String,
    val packType: W3wSDKPackType
)
