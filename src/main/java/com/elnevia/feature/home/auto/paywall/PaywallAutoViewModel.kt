/*
 * Drives the auto paywall screen by watching the user tier from creation: when it reports pro, a
 * success event is logged and ProSuccess is emitted. UI actions log analytics and emit close or
 * phone-login effects. Effects use a buffered channel read as a flow. The tier collection runs in
 * viewModelScope until the view model is cleared.
 */
package com.elnevia.feature.home.auto.paywall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PaywallAutoViewModel(
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val analyticsEvents: AnalyticsEvents,
) : ViewModel() {

    private val _effect = Channel<PaywallAutoEffect>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Each true value from the tier flow logs success and sends ProSuccess again; false
            // values do nothing.
            observeUserTierUseCase().collectLatest { isPro ->
                if (isPro) {
                    analyticsEvents.unlockScreenSuccessAuto()
                    _effect.trySend(PaywallAutoEffect.ProSuccess)
                }
            }
        }
    }


    fun onAction(action: PaywallAutoAction) {
        when (action) {
            PaywallAutoAction.Init -> {
                // Logs the open event each time Init arrives, so the screen should send it once
                // per display.
                analyticsEvents.unlockScreenOpenAuto()
            }

            PaywallAutoAction.CloseApp -> {
                analyticsEvents.unlockScreenCloseAuto()
                // Analytics are flushed before the close effect is emitted.
                analyticsEvents.flushMixpanel()
                _effect.trySend(PaywallAutoEffect.CloseApp)
            }

            PaywallAutoAction.LoginViaPhone -> {
                analyticsEvents.proPaywallAuto()
                _effect.trySend(PaywallAutoEffect.OpenLoginInPhone)
            }
        }
    }

    companion object {
        fun viewModelFactory(
            observeUserTierUseCase: ObserveUserTierUseCase,
            analyticsEvents: AnalyticsEvents
        ) = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always returns a PaywallAutoViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PaywallAutoViewModel(
                    observeUserTierUseCase,
                    analyticsEvents
                ) as T
            }
        }
    }
}
