/*
 * Sealed set of the preferences screen's five actions: an option change, a coordinate-order
 * toggle, two purchase triggers and an effect-consume signal.
 */
package com.elnevia.android.feature.settings.elneviaPreferences

sealed class ElneviaPreferencesAction {
    data class UpdateOption(val option: ElneviaPreferencesOption) : ElneviaPreferencesAction()
    data class UpdateReverseCoordinate(val reverseCoordinateOrder: Boolean) : ElneviaPreferencesAction()
    data object OnLatLngPurchase : ElneviaPreferencesAction()
    data object OnNationalGridPurchase : ElneviaPreferencesAction()
    data object ConsumeEffect : ElneviaPreferencesAction()
}
