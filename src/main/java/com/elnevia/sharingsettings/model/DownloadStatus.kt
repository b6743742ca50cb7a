/*
 * Three download states, read by LanguageUiModel together with its update flag.
 */
package com.elnevia.sharingsettings.model

enum class DownloadStatus {
    NOT_DOWNLOADED,
    DOWNLOADING,
    DOWNLOADED
}
