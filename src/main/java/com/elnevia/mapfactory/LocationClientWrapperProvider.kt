/*
 * Supplies a LocationClientWrapper through the ILocationClientWrapperProvider contract, and the
 * only implementation shown is Google's.
 */
package com.elnevia.mapfactory

import android.content.Context
import com.elnevia.googlemapscomponent.GoogleLocationClientWrapper
import com.elnevia.mapconnector.wrappers.LocationClientWrapper
import com.elnevia.mapfactory.location.ILocationClientWrapperProvider

class LocationClientWrapperProvider : ILocationClientWrapperProvider {
    /**
     * Builds a new GoogleLocationClientWrapper on every call, whichever map SDK is selected
     * elsewhere, and hands it the given context.
     */
    override fun getLocationClientWrapper(context: Context): LocationClientWrapper {
        return GoogleLocationClientWrapper(context)
    }
}
