/*
 * Holds the SDK setup: the dialects, the core and full pack lists, and the download URLs, with
 * lookups over them.
 */
package com.elnevia.sdkwrapper.model

import com.elnevia.sdkwrapper.containsLanguageCode
import com.elnevia.sdkwrapper.containsPackId
import com.elnevia.sdkwrapper.findPack

data class W3wSDKConfig(
    val bucketName: String,
    var version: String,
    val dialects: List<W3wSDKDialect>,
    val corePacks: List<W3wSDKLanguagePack>,
    val allPacks: MutableList<W3wSDKLanguagePack>,
    val wordlistDownloadUrl: String,
    val voiceDownloadUrl: String,
    val ocrDownloadUrl: String
) {
    /**
     * Searches allPacks first and falls back to corePacks. A pack present in both resolves to the
     * allPacks entry.
     */
    fun findPack(pack: W3wSDKLanguagePack) = allPacks.findPack(pack) ?: corePacks.findPack(pack)

    fun findPacksWithDialectId(dialectId: String) =
        allPacks.filter { it.dialectId == dialectId }

    fun containsDialectId(dialectId: String) = dialects.any { it.id == dialectId }

    fun containsPackId(packId: String) = allPacks.containsPackId(packId) || corePacks.containsPackId(packId)

    /**
     * Checks only corePacks, so a language found only in allPacks gives false.
     */
    fun isCoreLanguage(languageCode: String): Boolean = corePacks.containsLanguageCode(languageCode)
}
