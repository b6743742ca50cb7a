/*
 * Lists the share settings effects as payload-free singletons, so a when over them is exhaustive
 * without an else branch.
 */
package com.elnevia.android.feature.settings.share

sealed class ShareSettingsEffect {
    data object OpenPaywallForNationalGrid : ShareSettingsEffect()
    data object OpenPaywallForLatLng : ShareSettingsEffect()
}
