/*
 * Shows an Android Auto paywall message with a close header action and a parked-only button, and
 * passes each tap to a view model as an action. The screen collects the effects the view model
 * emits and turns each one into a platform step: it opens the paywall on the phone through a deep
 * link, finishes this screen with RESULT_OK, or ends the whole car app. The view model is built
 * lazily from use cases taken from the application's Hilt entry point. In init, effect collection
 * is launched before Init is sent.
 */
package com.elnevia.feature.home.auto.paywall

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.Header
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Template
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.elnevia.feature.home.auto.R
import com.elnevia.feature.home.auto.di.AutoEntryPoint
import com.elnevia.shared.auto.ui.ViewModelScreen

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.launch

import timber.log.Timber

class PaywallAutoScreen(carContext: CarContext) : ViewModelScreen(carContext) {

    /**
     * The view model is created on first access, which happens inside init. ViewModelProvider keys
     * it to this screen's viewModelStore, so later lookups return the same instance.
     */
    private val viewModel: PaywallAutoViewModel by lazy {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            carContext.applicationContext, AutoEntryPoint::class.java
        )
        ViewModelProvider(
            viewModelStore,
            PaywallAutoViewModel.viewModelFactory(
                observeUserTierUseCase = hiltEntryPoint.observeUserTierUseCase(),
                analyticsEvents = hiltEntryPoint.analyticsEvents(),
            ),
        )[PaywallAutoViewModel::class.java]
    }

    init {
        // The collection runs in the screen's lifecycleScope, so it is cancelled when the screen's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                when (effect) {
                    PaywallAutoEffect.OpenLoginInPhone -> launchPurchaseOnPhone()
                    PaywallAutoEffect.ProSuccess -> {
                        // The result goes to whoever pushed this screen. It is set before finish
                        // so it is present when the screen is popped.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    // This ends the whole car app session, not just this screen.
                    PaywallAutoEffect.CloseApp -> carContext.finishCarApp()
                }
            }
        }
        // Keep this order: Init is sent only after the effect collector has been launched.
        viewModel.onAction(PaywallAutoAction.Init)
    }

    override fun onGetTemplate(): Template {
        return MessageTemplate.Builder(
            localizedContext.getString(R.string.aa_paywall_message)
        )
            .setHeader(
                Header.Builder()
                    .setTitle(localizedContext.getString(R.string.aa_paywall_title))
                    .setStartHeaderAction(Action.APP_ICON)
                    .addEndHeaderAction(
                        Action.Builder()
                            .setTitle(localizedContext.getString(R.string.aa_paywall_close))
                            .setOnClickListener {
                                // Closing goes through the view model instead of happening here.
                                // The app ends only when a CloseApp effect reaches the collector
                                // above.
                                viewModel.onAction(PaywallAutoAction.CloseApp)
                            }
                            .build()
                    )
                    .build()
            )
            .addAction(
                Action.Builder()
                    .setTitle(localizedContext.getString(com.fenrera.resources.R.string.aa_paywall_button))
                    .setOnClickListener(
                        ParkedOnlyOnClickListener.create {
                            viewModel.onAction(PaywallAutoAction.LoginViaPhone)
                        }
                    )
                    .build()
            )
            .setHeaderAction(Action.APP_ICON)
            .build()
    }

    // Opens the paywall on the phone through a deep link and tells the user the outcome.
    private fun launchPurchaseOnPhone() {
        // If parsing the link or starting the activity throws any Exception, the code skips to the
        // catch branch. That branch logs the error and shows the negative toast instead.
        try {
            val deepLink = Uri.parse(
                "w3w://paywall?triggerPlatform=android_auto"
            )
            val intent = Intent(Intent.ACTION_VIEW, deepLink).apply {
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity. CLEAR_TASK clears the target's existing task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            carContext.applicationContext.startActivity(intent)
            // This toast appears only when startActivity returned without throwing. It does not
            // confirm that a purchase happened.
            CarToast.makeText(
                carContext,
                localizedContext.getString(R.string.aa_paywall_toast_positive_message),
                CarToast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            Timber.e(e, "Failed to launch paywall on phone")
            CarToast.makeText(
                carContext,
                localizedContext.getString(R.string.aa_paywall_toast_negative_message),
                CarToast.LENGTH_LONG
            ).show()
        }
    }
}
