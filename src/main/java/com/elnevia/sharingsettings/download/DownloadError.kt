/*
 * Download failure kinds, offline or other, each carrying a message.
 */
package com.elnevia.sharingsettings.download

sealed class DownloadError(val errorMessage: String) {
    class Offline(error: String) : DownloadError(error)
    class Unknown(error: String) : DownloadError(error)
}
