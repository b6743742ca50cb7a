package com.elnevia.sharingsettings.download

/**
 * Download state: finished, failed, or still in progress.
 */
internal enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
