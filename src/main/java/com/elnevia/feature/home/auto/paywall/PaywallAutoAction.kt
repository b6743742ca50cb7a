/*
 * Lists the user inputs that the Android Auto paywall screen sends to its view model.
 */
package com.elnevia.feature.home.auto.paywall

sealed interface PaywallAutoAction {
    data object Init : PaywallAutoAction
    data object LoginViaPhone : PaywallAutoAction
    data object CloseApp : PaywallAutoAction
}
