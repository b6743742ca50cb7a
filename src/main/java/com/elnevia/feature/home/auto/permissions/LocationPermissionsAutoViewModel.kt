/*
 * Turns taps and permission results from a location permission screen into analytics events and
 * one-shot effects for the UI. The mode set by Initialize decides later whether granting means a
 * runtime permission request or opening location settings. Effects travel through a buffered
 * channel exposed as a flow, so each effect reaches one collector once. Initialize should arrive
 * before GrantPermissionTapped; otherwise mode keeps its PERMISSION default.
 */
package com.elnevia.feature.home.auto.permissions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnevia.analyticsconnector.AnalyticsEvents
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class LocationPermissionsAutoViewModel(
    private val analyticsEvents: AnalyticsEvents
) : ViewModel() {

    /**
     * Buffered so effects sent with trySend, which never suspends, wait in the channel when no
     * collector is active yet.
     */
    private val _effect = Channel<LocationPermissionsEffect>(Channel.BUFFERED)
    val effect: Flow<LocationPermissionsEffect> = _effect.receiveAsFlow()

    /**
     * Stays PERMISSION until an Initialize action replaces it.
     */
    private var mode: LocationScreenMode = LocationScreenMode.PERMISSION

    fun onAction(action: LocationPermissionsAction) {
        when (action) {
            is LocationPermissionsAction.Initialize -> {
                mode = action.mode
                analyticsEvents.locationPermissionRequestAuto()
            }

            LocationPermissionsAction.GrantPermissionTapped -> {
                analyticsEvents.locationPermissionPhoneOpenAuto()
                // For example, after Initialize with LOCATION_SERVICES, a tap yields
                // OpenLocationSettings rather than a permission request.
                when (mode) {
                    LocationScreenMode.PERMISSION -> _effect.trySend(
                        LocationPermissionsEffect.RequestPermission
                    )
                    LocationScreenMode.LOCATION_SERVICES -> _effect.trySend(
                        LocationPermissionsEffect.OpenLocationSettings
                    )
                }
            }

            LocationPermissionsAction.CloseTapped -> {
                analyticsEvents.locationPermissionClosedAuto()
                _effect.trySend(LocationPermissionsEffect.Dismiss(permissionGranted = false))
            }

            is LocationPermissionsAction.PermissionResult -> {
                if (action.granted) {
                    analyticsEvents.locationPermissionSuccessAuto()
                    _effect.trySend(LocationPermissionsEffect.Dismiss(permissionGranted = true))
                } else {
                    // A denial does not dismiss the screen; it sends the user toward app settings
                    // instead.
                    _effect.trySend(LocationPermissionsEffect.OpenAppSettings)
                }
            }

            // Gives the same result as a granted PermissionResult, for a grant that is detected by
            // polling.
            LocationPermissionsAction.PermissionGrantedFromPolling -> {
                analyticsEvents.locationPermissionSuccessAuto()
                _effect.trySend(LocationPermissionsEffect.Dismiss(permissionGranted = true))
            }
        }
    }

    companion object {
        fun viewModelFactory(analyticsEvents: AnalyticsEvents): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                // create ignores modelClass and always builds this view model, so the cast is
                // unchecked.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    LocationPermissionsAutoViewModel(analyticsEvents) as T
            }
    }
}
