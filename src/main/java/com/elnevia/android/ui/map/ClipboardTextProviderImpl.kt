/*
 * Builds clipboard text for a three-word address, using a fixed fallback address when none is
 * given. getClipboardText resolves coordinates from the saved location store or the SDK, then asks
 * the settings module for sharing text that includes any saved label. If that lookup yields null
 * or throws, it returns the plain "///"-prefixed address.
 */
package com.elnevia.android.ui.map

import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.android.utils.settingsmodule.ThreeWordAddressProviderImpl
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.toW3WCoordinates
import com.elnevia.sharingsettings.exceptions.ThreeWordAddressProviderException

class ClipboardTextProviderImpl(
    private val locationRealmService: LocationRealmService,
    private val w3wSdk: SdkInterface,
    private val settingsModule: SettingsModuleInterface
) : ClipboardTextProvider {

    override fun getClipboardText(threeWordAddress: String?): String {
        val copyFormat = threeWordAddress ?: "index.home.raft"
        val formattedCopy = "///$copyFormat"
        // A new provider is installed on each call, before getSharingText runs.
        settingsModule.setThreeWordAddressProvider(ThreeWordAddressProviderImpl())
        val copyText = try {
            // Lookups use the fallback-substituted address, but getSharingText receives the
            // original argument, which may be null.
            getLatLng(copyFormat)?.let { latLng -> settingsModule.getSharingText(
                latLng,
                threeWordAddress,
                getLabel(copyFormat)
            ) }
        } catch (e: ThreeWordAddressProviderException) {
            e.printStackTrace()
            null
        }
        // With a null argument and no resolvable coordinates, this returns "///index.home.raft".
        return copyText ?: formattedCopy
    }

    override fun getClipboard3WA(threeWordAddress: String?): String {
        val clipboard3wa = threeWordAddress ?: "index.home.raft"
        return "///$clipboard3wa"
    }

    /**
     * Saved coordinates take precedence, and the SDK is queried only when no saved location
     * matches.
     */
    private fun getLatLng(threeWordAddress: String): W3WCoordinates? =
        locationRealmService.getSavedLocation(threeWordAddress)?.let { location ->
            W3WCoordinates(location.lat, location.lng)
        } ?: w3wSdk.forwardGeocode(threeWordAddress).toW3WCoordinates()

    private fun getLabel(threeWordAddress: String): String? =
        locationRealmService.getSavedLocation(threeWordAddress)?.label
}
