/*
 * Holds a geocode result and an address, and passes both to the action panel when the volume
 * warning is confirmed.
 */
package com.elnevia.android.ui.main

import com.elnevia.mapmodel.GeocodeResult

internal class VolumeWarningConfirmCallback(
    private val activity: MainActivity,
    private val geocodeResult: GeocodeResult?,
    private val threeWordAddress: String?
) : () -> Unit {
    override fun invoke() {
        // A null address becomes an empty string, while a null geocode result is passed on
        // unchanged.
        activity.actionPanelViewModel.onVolumeWarningConfirmClick(geocodeResult, threeWordAddress.orEmpty())
    }
}
