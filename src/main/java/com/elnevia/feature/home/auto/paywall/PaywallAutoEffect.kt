/*
 * Lists the one-off outcomes that the paywall view model asks the car screen to carry out.
 */
package com.elnevia.feature.home.auto.paywall

sealed interface PaywallAutoEffect {
    data object OpenLoginInPhone : PaywallAutoEffect
    data object CloseApp : PaywallAutoEffect
    data object ProSuccess : PaywallAutoEffect
}
