/*
 * Passes each primary three-word address it receives to the main activity's photos flow address
 * handler.
 */
package com.elnevia.android.ui.main.refactor

internal class PhotosFlowAddressCallback(private val mainActivity: MainActivityNew) : (String) -> Unit {
    override fun invoke(primaryThreeWordAddress: String) =
        mainActivity.handlePhotosFlowAddressChange(primaryThreeWordAddress)
}
