/*
 * One-off requests to open a paywall for a given coordinate option.
 */
package com.elnevia.android.feature.settings.elneviaPreferences

sealed class ElneviaPreferencesEffect {

    data object OpenPaywallForNationalGrid : ElneviaPreferencesEffect()

    data object OpenPaywallForLatLng : ElneviaPreferencesEffect()
}
