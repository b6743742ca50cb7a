/*
 * Turns a latitude and longitude into a three-word address in the requested language through the
 * shared SDK instance, returning an empty string instead of null when no address comes back.
 */
package com.elnevia.android.utils.settingsmodule;

import com.elnevia.sdkwrapper.W3wSdk;
import com.elnevia.sharingsettings.interfaces.ThreeWordAddressProvider;

import org.jetbrains.annotations.NotNull;

public class ThreeWordAddressProviderImpl implements ThreeWordAddressProvider {

    public ThreeWordAddressProviderImpl() {
    }

    @Override
    public String getThreeWordAddress(double lat, double lng, @NotNull String language) {
        String words = W3wSdk.Companion.getInstance().reverseGeocode(lat, lng, language);
        if (words != null)
            return words;
        return "";
    }
}
