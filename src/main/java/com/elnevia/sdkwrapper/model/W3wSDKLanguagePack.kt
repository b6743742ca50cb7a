/*
 * Describes one downloadable language pack whose mutable fields track its checksum, download
 * location and update state.
 */
package com.elnevia.sdkwrapper.model

import java.util.Objects

data class W3wSDKLanguagePack(
    val id: String,
    val dialectId: String,
    val type: W3wSDKPackType,
    var md5: String?,
    override var downloadKey: String,
    val languageCode: String?,
    override var downloadPath: String,
    val isCritical: Boolean,
    var needsUpdate: Boolean,
    var isNew: Boolean,
    val size: Int
) : W3wSDKPack(downloadKey, downloadPath) {

    /**
     * A null languageCode becomes an empty string, paired with this pack's type.
     */
    val packLanguageCode: PackLanguageCode
        get() = PackLanguageCode(languageCode ?: "", this.type)

    /**
     * Equality uses only id and dialectId, so packs that differ in md5, size or flags still
     * compare equal, and hashCode hashes the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            !is W3wSDKLanguagePack -> false
            else -> other.id == id && other.dialectId == dialectId
        }
    }
    override fun hashCode(): Int {
        return Objects.hash(id, dialectId)
    }
}
