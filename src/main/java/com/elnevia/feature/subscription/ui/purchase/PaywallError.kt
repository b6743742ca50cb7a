/*
 * Paywall failures: a general error or a Google Play account conflict.
 */
package com.elnevia.feature.subscription.ui.purchase

sealed class PaywallError {
    object Common : PaywallError()

    object GooglePlayAccountConflict : PaywallError()
}
