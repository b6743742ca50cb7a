/*
 * Models what a scan emits: progress, detected candidate address strings, an error, or completion.
 */
package com.elnevia.core.data.repository

import com.elnevia.core.types.common.W3WError

sealed class ScanImageResult {
    data class Detected(val possibleAddresses: List<String>) : ScanImageResult()
    data class Error(val error: W3WError) : ScanImageResult()
    data object Scanning : ScanImageResult()
    data object Completed : ScanImageResult()
}
