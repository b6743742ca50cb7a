/*
 * Implements ThreeWordAddressProvider by reverse geocoding through the shared W3wSdk instance.
 */
package com.elnevia.android.feature.settings.utils

import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sharingsettings.interfaces.ThreeWordAddressProvider

class SettingsThreeWordAddressProviderImpl : ThreeWordAddressProvider {
    override fun getThreeWordAddress(
        latitude: Double,
        longitude: Double,
        languageCode: String
    ): String {
        // A null SDK result becomes an empty string, since the method returns a non-null String.
        return W3wSdk.getInstance().reverseGeocode(latitude, longitude, languageCode) ?: ""
    }

}
