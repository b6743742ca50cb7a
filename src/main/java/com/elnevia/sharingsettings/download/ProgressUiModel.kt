/*
 * Mutable state of the progress view, reassigned whole to the binding by DownloadProgressHandler.
 */
package com.elnevia.sharingsettings.download

import com.elnevia.sharingsettings.R

data class ProgressUiModel(
    var icon: Int = R.drawable.ic_download,
    var text: String = "",
    var hasRetryButton: Boolean = false,
    var hasCancelButton: Boolean = true
)
