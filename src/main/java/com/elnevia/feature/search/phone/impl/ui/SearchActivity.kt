/*
 * Runs the search screen inside an activity. Hilt injects the OCR and settings providers, and
 * onCreate passes them into the themed SearchScreen composable. Launchers build the intent through
 * createIntent, which can optionally seed a location.
 */
package com.elnevia.feature.search.phone.impl.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.feature.ocr.api.OcrActivityProvider
import com.elnevia.feature.settings.api.SettingsProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {
    @Inject
    lateinit var ocrActivityProvider: OcrActivityProvider

    @Inject
    lateinit var settingsProvider: SettingsProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills the lateinit providers during this call, so they must not be read before it.
        super.onCreate(savedInstanceState)
        setContentWithTheme {
            SearchScreen(
                ocrProvider = ocrActivityProvider,
                settingsProvider = settingsProvider,
            )
        }
    }

    companion object {
        fun createIntent(context: Context, location: W3WCoordinates? = null): Intent =
            Intent(context, SearchActivity::class.java).apply {
                // Latitude and longitude are written as separate extras only when a location is
                // given; a null location leaves no extras, so readers must treat missing keys as
                // no location.
                location?.let {
                    putExtra("EXTRA_LATITUDE", it.lat)
                    putExtra("EXTRA_LONGITUDE", it.lng)
                }
            }
    }
}
