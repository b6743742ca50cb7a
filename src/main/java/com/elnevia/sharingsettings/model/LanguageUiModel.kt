/*
 * Holds the mutable display state of one language entry.
 */
package com.elnevia.sharingsettings.model

data class LanguageUiModel(
    val id: String,
    val dialectId: String,
    val size: Int,
    val displayName: String,
    val localDisplayName: String,
    var downloadStatus: DownloadStatus,
    var isSelected: Boolean,
    val hasUpdate: Boolean,
    val languageCode: String,
    var isHighlighted: Boolean = false
) {
    /**
     * Both checks return false while hasUpdate is true, so an entry with a pending update is
     * neither downloaded nor downloadable.
     */
    fun isDownloaded() = downloadStatus == DownloadStatus.DOWNLOADED && !hasUpdate
    fun isDownloadable() = downloadStatus == DownloadStatus.NOT_DOWNLOADED && !hasUpdate
}
