/*
 * Exposes a single flag telling callers whether OCR is supported.
 */
package com.elnevia.core.data.datasource

interface FeatureSupportedDataSource {
    val isOcrSupported: Boolean
}
