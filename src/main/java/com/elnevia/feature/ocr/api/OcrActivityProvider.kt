/*
 * Supplies an Android Intent built from a Context and nullable coordinates; the search flag
 * defaults to false when omitted.
 */
package com.elnevia.feature.ocr.api

import android.content.Context
import android.content.Intent
import com.elnevia.core.types.geometry.W3WCoordinates

interface OcrActivityProvider {
    fun createIntent(
        context: Context,
        location: W3WCoordinates?,
        triggeredFromSearch: Boolean = false
    ): Intent
}
