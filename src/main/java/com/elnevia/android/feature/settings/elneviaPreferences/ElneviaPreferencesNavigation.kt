/*
 * Registers the preferences settings destination in a navigation graph and ties its view model to
 * the screen, the paywall and a language result holder. View model effects open the purchase
 * activity through one of two launchers. Each launcher turns the purchase result back into an
 * action. A flag from the caller's holder triggers a secondary language refresh and is then
 * consumed.
 */
package com.elnevia.android.feature.settings.elneviaPreferences

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.elnevia.android.feature.settings.languages.secondary.SecondaryLanguageResultViewModel
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity

const val SECONDARY_LANGUAGE_SELECTED_RESULT = "secondary_language_selected"

/**
 * The caller supplies the language result holder; this destination only reads its flag and
 * consumes it.
 */
fun NavGraphBuilder.elneviaPreferences(
    secondaryLanguageResult: SecondaryLanguageResultViewModel,
    openSecondaryLanguageSettings: () -> Unit
) {
    composable<SettingsElneviaPreferencesDestination>(
        typeMap = SettingsElneviaPreferencesDestination.typeMap
    ) {
        val context = LocalContext.current
        val vm = hiltViewModel<ElneviaPreferencesViewModel>()
        val state = vm.state.collectAsState()

        // Pro users get the option applied whatever the paywall returns
        val latLngPurchaseLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (state.value.isProUser || result.resultCode == Activity.RESULT_OK) {
                vm.onAction(ElneviaPreferencesAction.OnLatLngPurchase)
            }
        }
        // This follows the same rule as the lat/lng launcher. It reads state.value when the result
        // arrives, so pro status loaded after the paywall opened still counts.
        val nationalGridPurchaseLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (state.value.isProUser || result.resultCode == Activity.RESULT_OK) {
                vm.onAction(ElneviaPreferencesAction.OnNationalGridPurchase)
            }
        }

        // onConsumeEffect sends ConsumeEffect back so the view model can clear the effect it
        // emitted.
        LaunchedEffectHandler(
            effectFlow = vm.effect,
            onEffect = { effect ->
                when (effect) {
                    is ElneviaPreferencesEffect.OpenPaywallForLatLng -> latLngPurchaseLauncher.launch(
                        PurchaseActivity.createIntent(context)
                    )

                    is ElneviaPreferencesEffect.OpenPaywallForNationalGrid -> nationalGridPurchaseLauncher.launch(
                        PurchaseActivity.createIntent(context)
                    )
                }
            },
            onConsumeEffect = {
                vm.onAction(ElneviaPreferencesAction.ConsumeEffect)
            }
        )

        val languageUpdated =
            secondaryLanguageResult.languageUpdated.collectAsState()
        // Keyed on the flag: when it turns true, the language is refreshed and then consumed. The
        // reset to false reruns this block, but the if skips it.
        LaunchedEffect(languageUpdated.value) {
            if (languageUpdated.value) {
                vm.updateSecondaryLanguage()
                secondaryLanguageResult.consumeLanguageUpdate()
            }
        }

        // The languages link goes straight to the caller's navigation callback, not through the
        // view model.
        ElneviaPreferencesScreen(
            state = state.value,
            onAction = { vm.onAction(it) },
            openLanguages = openSecondaryLanguageSettings
        )
    }
}
