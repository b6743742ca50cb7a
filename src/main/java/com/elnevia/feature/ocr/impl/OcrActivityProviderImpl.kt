/*
 * Builds the Intent that opens OcrActivity, adding optional extras for a search-triggered scan and
 * a starting location; the class has no dependencies, so injection only supplies an instance.
 */
package com.elnevia.feature.ocr.impl

import android.content.Context
import android.content.Intent
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.feature.ocr.api.OcrActivityProvider
import javax.inject.Inject

class OcrActivityProviderImpl @Inject constructor(
) : OcrActivityProvider {

    override fun createIntent(
        context: Context,
        location: W3WCoordinates?,
        triggeredFromSearch: Boolean
    ): Intent {
        val intent = Intent(context, OcrActivity::class.java)
        // The flag is added only when true, so a missing extra means the scan was not started from
        // search.
        if (triggeredFromSearch) {
            intent.putExtra("TRIGGER_SCAN_SEARCH_EXTRA", true)
        }
        // Latitude and longitude are written together, so both extras are either present or
        // absent.
        if (location != null) {
            intent.putExtra("EXTRA_LATITUDE", location.lat)
            intent.putExtra("EXTRA_LONGITUDE", location.lng)
        }
        return intent
    }
}
