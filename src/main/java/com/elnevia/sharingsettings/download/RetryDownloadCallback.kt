package com.elnevia.sharingsettings.download

/**
 * The retry and cancel buttons of the download_progress layout.
 */
interface RetryDownloadCallback {
    fun retryFailedDownload()
    fun cancelOngoingDownload()
}
