/*
 * This is the only one-shot effect. The navigation code answers it by launching the purchase
 * activity.
 */
package com.elnevia.android.feature.settings.maptype

sealed interface MapPreferencesEffect {
    data object OpenPaywallForMapbox : MapPreferencesEffect
}
