/*
 * Hands each selected primary three-word address straight to the main activity's view model for
 * handling.
 */
package com.elnevia.android.ui.main.refactor

internal class SelectedAddressCallback(private val mainActivity: MainActivityNew) : (String) -> Unit {
    override fun invoke(primaryThreeWordAddress: String) =
        mainActivity.viewModel.handleOnSelectedThreeWordAddress(
            primaryThreeWordAddress
        )
}
