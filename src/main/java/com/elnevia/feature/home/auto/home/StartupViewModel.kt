/*
 * Turns start and purchase-success actions into one-shot startup effects. It checks the stored pro
 * flag first, then the location-permission result the caller passes in, and emits either the first
 * unmet requirement or completion. Effects go through a buffered channel exposed as a flow, so
 * each one reaches a single collector and can wait there until collected.
 */
package com.elnevia.feature.home.auto.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnevia.preferences.AppPrefsManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

internal class StartupViewModel(
    private val appPrefsManager: AppPrefsManager,
) : ViewModel() {

    private val _effect = Channel<StartupEffect>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    fun onAction(action: StartupAction) {
        when (action) {
            is StartupAction.OnStart -> {
                runStartupChecks(action.hasLocationPermissions)
            }

            is StartupAction.OnPurchaseSuccessful -> {
                // A successful purchase reruns the same checks, so the pro flag is read again
                // rather than assumed.
                runStartupChecks(action.hasLocationPermissions)
            }
        }
    }

    /**
     * Order matters: with isProUser false and permissionsGranted true, only OpenPaywall is sent,
     * because each failed check returns before the next one.
     */
    private fun runStartupChecks(permissionsGranted: Boolean) {
        // Paywall check
        if (!appPrefsManager.isProUser()) {
            _effect.trySend(StartupEffect.OpenPaywall)
            return
        }
        // Permission check
        if (!permissionsGranted) {
            _effect.trySend(StartupEffect.RequestLocationPermissions)
            return
        }
        // All good
        _effect.trySend(StartupEffect.StartupComplete)
    }

    companion object {
        /**
         * The returned factory ignores modelClass and always builds a StartupViewModel.
         */
        fun viewModelFactory(appPrefsManager: AppPrefsManager) = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return StartupViewModel(appPrefsManager) as T
            }
        }
    }
}
