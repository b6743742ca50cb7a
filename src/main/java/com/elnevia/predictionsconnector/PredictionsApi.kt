/*
 * Declares two lookups, one keyed by a place id and one by input text, each handing its list
 * result to a callback instead of returning it.
 */
package com.elnevia.predictionsconnector

import com.elnevia.android.mapconnectornetwork.CallbackInterface
import com.elnevia.android.mapconnectornetwork.model.GeocodeResult
import com.elnevia.android.mapconnectornetwork.model.Suggestion

interface PredictionsApi {

    fun getGeocode(place_id:String, callback: CallbackInterface<List<GeocodeResult>>)
    /**
     * Location is a plain String, so its format is not fixed by this signature.
     */
    fun getPrediction(language:String, sensor:Boolean, location:String, input: String, callback:CallbackInterface<List<Suggestion>>)
}
