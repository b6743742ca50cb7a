/*
 * Holds the two in-app notification toggles, seeded from preferences at construction and exposed
 * as a read-only StateFlow. Each update writes the preference first, then copies the value into
 * state, so both agree after every call. It also logs an analytics event when the OS settings are
 * opened.
 */
package com.elnevia.android.feature.settings.notification

import androidx.lifecycle.ViewModel
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.preferences.AppPrefsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class NotificationsSettingsViewModel @Inject constructor(
    private val appPrefsManager: AppPrefsManager,
    private val analyticsEvents: AnalyticsEvents,
) : ViewModel() {
    data class State(
        val hasInviteInAppNotifications: Boolean = false,
        val hasRequestInAppNotifications: Boolean = false
    )

    /**
     * Preferences are read only once here, so later changes made elsewhere do not show until a new
     * view model is created.
     */
    private val _state = MutableStateFlow(
        State(
            hasInviteInAppNotifications = appPrefsManager.hasInviteInAppNotifications,
            hasRequestInAppNotifications = appPrefsManager.hasRequestInAppNotifications,
        )
    )
    val state: StateFlow<State> = _state.asStateFlow()

    fun updateInviteInAppNotifications(hasInviteInAppNotifications: Boolean) {
        /**
         * The preference is written before the new state is emitted to collectors.
         */
        appPrefsManager.hasInviteInAppNotifications = hasInviteInAppNotifications
        _state.update { it.copy(hasInviteInAppNotifications = hasInviteInAppNotifications) }
    }

    fun updateRequestInAppNotifications(hasRequestInAppNotifications: Boolean) {
        appPrefsManager.hasRequestInAppNotifications = hasRequestInAppNotifications
        _state.update { it.copy(hasRequestInAppNotifications = hasRequestInAppNotifications) }
    }

    fun logOpenNotificationSettings() {
        analyticsEvents.logEvent("push_manage_OSsettings")
    }
}
