/*
 * Receives the summed progress of a pack list, as forwarded by
 * PackListDownloader.handleDownloadProgress.
 */
package com.elnevia.sharingsettings.download

import com.elnevia.sdkwrapper.model.W3wSDKLanguagePack

interface DownloadProgressListener {
    fun downloadProgress(bytesDownloaded: Long, bytesTotal: Long)
    fun downloadError(error: DownloadError, pack: W3wSDKLanguagePack)
    fun downloadFinished()
}
