/*
 * Converts coordinates to a three-word address on a background thread. It then forward-geocodes
 * that address back to coordinates and hands both to the callback in onPostExecute.
 */
package com.elnevia.android.ui.map

import android.os.AsyncTask
import com.elnevia.android.ui.map.callbacks.OnW3wResultCallback
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.sdkwrapper.W3wSdk

class W3wReverseGeocodeTask(private val mapLanguage: String, private val latLng: W3WCoordinates, private val mOnW3WResultCallback: OnW3wResultCallback) : AsyncTask<Void, Void, ReverseGeocodeResult>() {
    override fun doInBackground(vararg voids: Void?): ReverseGeocodeResult {
        val geocodeResult = W3wSdk.getInstance().reverseGeocodeWithError(latLng.lat, latLng.lng, mapLanguage)
        // Forward geocoding runs only when reverse geocoding returned an address. Otherwise both
        // result fields are null.
        return if (geocodeResult != null) {
            var coordinates: W3WCoordinates? = null
            // If forward geocoding returns null, coordinates stay null while the address is still
            // reported.
            W3wSdk.getInstance().forwardGeocodeWithError(geocodeResult)?.apply {
                coordinates = W3WCoordinates(this.lat, this.lng)
            }
            ReverseGeocodeResult(geocodeResult, coordinates)
        } else {
            ReverseGeocodeResult(null)
        }
    }

    override fun onPostExecute(result: ReverseGeocodeResult) {
        super.onPostExecute(result)
        // A cancelled task never reaches the callback, even though its background work finished.
        if (!isCancelled) {
            mOnW3WResultCallback.onW3wResult(result.geocodeResult, result.frwGeocode)
        }
    }
}
