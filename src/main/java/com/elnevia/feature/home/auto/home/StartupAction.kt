/*
 * Startup inputs; both actions carry whether location permissions are held, so handlers need not
 * query them again.
 */
package com.elnevia.feature.home.auto.home

internal sealed interface StartupAction {
    data class OnPurchaseSuccessful(val hasLocationPermissions: Boolean) : StartupAction
    data class OnStart(val hasLocationPermissions: Boolean) : StartupAction
}
