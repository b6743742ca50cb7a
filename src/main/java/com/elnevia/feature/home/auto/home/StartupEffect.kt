/*
 * Startup outcomes: finish startup, open the paywall, or request location permissions; none of
 * them carries data.
 */
package com.elnevia.feature.home.auto.home

internal sealed interface StartupEffect {
    data object StartupComplete : StartupEffect
    data object OpenPaywall : StartupEffect
    data object RequestLocationPermissions : StartupEffect
}
