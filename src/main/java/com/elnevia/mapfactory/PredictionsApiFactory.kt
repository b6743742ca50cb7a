/*
 * Builds the PlacesApi used for place predictions by checking the stored map type preference from
 * AppPrefsManager; either way the caller receives a GooglePlacesApiImpl bound to the given
 * context.
 */
package com.elnevia.mapfactory

import android.content.Context
import com.elnevia.predictions.GooglePlacesApiImpl
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.preferences.AppPrefsManager

class PredictionsApiFactory {
    companion object {
        fun getPredictionsApi(context: Context): PlacesApi {
            return if (AppPrefsManager.getInstance(context).mapType == AppPrefsManager.MapType.GOOGLE.ordinal) {
                GooglePlacesApiImpl(context, "YOUR_GOOGLE_PLACES_API_KEY")
            } else GooglePlacesApiImpl(context, "YOUR_GOOGLE_PLACES_API_KEY")
        }
    }
}
