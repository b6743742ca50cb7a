/*
 * Defines the messages between the car permission screen and its view model. The screen sends
 * actions through onAction and carries out each effect it collects. The last effect is Dismiss,
 * whose flag becomes RESULT_OK or RESULT_CANCELED.
 */
package com.elnevia.feature.home.auto.permissions

/** What the car permission screen asks for: the runtime permission, or switching location on. */
enum class LocationScreenMode {
    PERMISSION,
    LOCATION_SERVICES,
}

sealed interface LocationPermissionsAction {
    data class Initialize(val mode: LocationScreenMode) : LocationPermissionsAction
    data object GrantPermissionTapped : LocationPermissionsAction
    data object CloseTapped : LocationPermissionsAction
    data class PermissionResult(val granted: Boolean) : LocationPermissionsAction
    /**
     * The screen sends this on resume when its own check passes, unlike PermissionResult, which
     * comes from the permission request callback.
     */
    data object PermissionGrantedFromPolling : LocationPermissionsAction
}

sealed interface LocationPermissionsEffect {
    data object RequestPermission : LocationPermissionsEffect
    data object OpenLocationSettings : LocationPermissionsEffect
    data object OpenAppSettings : LocationPermissionsEffect
    data class Dismiss(val permissionGranted: Boolean) : LocationPermissionsEffect
}
