/*
 * Lists two error banner kinds: LocationError and GpsError.
 */
package com.elnevia.android.ui.main.banners

enum class ErrorBannerType {
    LocationError,
    GpsError
}
