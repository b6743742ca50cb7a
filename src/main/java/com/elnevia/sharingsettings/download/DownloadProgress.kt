/*
 * A snapshot of one download's state, built through the factories. success reports every byte as
 * downloaded, and loading carries the live count.
 */
package com.elnevia.sharingsettings.download

data class DownloadProgress<out T>(
    val status: Status,
    val bytesDownloaded: Long,
    val bytesTotal: Long,
    val error: DownloadError?,
    val data: T
) {

    companion object {
        fun <T> success(total: Long, data: T): DownloadProgress<T> {
            return DownloadProgress(Status.SUCCESS, total, total, null, data)
        }

        fun <T> error(error: DownloadError, total: Long, data: T): DownloadProgress<T> {
            // An error always reports zero bytes downloaded, whatever had arrived before.
            return DownloadProgress(Status.ERROR, 0, total, error, data)
        }

        fun <T> loading(downloaded: Long, total: Long, data: T): DownloadProgress<T> {
            return DownloadProgress(Status.LOADING, downloaded, total, null, data)
        }
    }
}
