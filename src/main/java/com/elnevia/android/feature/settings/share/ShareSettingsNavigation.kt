/*
 * Registers a Compose navigation destination that previews share text for a location and keeps
 * that text in step with a view model. The text is first built from the view model's intent data,
 * then rebuilt from its state after each user action, a completed paywall purchase or a language
 * change reported through the shared result view model. Two launchers open the purchase activity,
 * one for each paywall effect. Both text builders install the address provider, create a Sharing
 * instance, trim one newline at each end and URL-decode the result.
 */
package com.elnevia.android.feature.settings.share

import android.app.Activity.RESULT_OK
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.elnevia.android.feature.settings.SettingsViewModel
import com.elnevia.android.feature.settings.languages.share.ShareLanguageResultViewModel
import com.elnevia.android.feature.settings.utils.SettingsThreeWordAddressProviderImpl
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.model.SharingConfiguration
import com.elnevia.sharingsettings.sharing.Sharing
import java.net.URLDecoder

fun NavGraphBuilder.shareSettings(
    sharedLanguageResult: ShareLanguageResultViewModel,
    onShareLanguage: () -> Unit
) {
    composable<SettingsShareDestination>(typeMap = SettingsShareDestination.typeMap) {
        val context = LocalContext.current
        val viewModel = hiltViewModel<ShareSettingsViewModel>()
        // The text lives in composition state rather than in the view model, so it is an empty
        // string until the launched effect below fills it.
        var shareText by remember { mutableStateOf("") }
        val state by viewModel.state.collectAsState()

        val latLngPurchaseLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The action runs if the collected state says the user is already pro or the purchase
            // activity returned RESULT_OK; a cancelled paywall for a non-pro user changes nothing.
            // The text is then built from viewModel.state.value rather than the collected state,
            // which holds the value from the last composition.
            if (state.isProUser || it.resultCode == RESULT_OK) {
                viewModel.onAction(ShareSettingsAction.OnLatLngPurchase)
                shareText = getShareTextByState(
                    context = context,
                    prefsManager = viewModel.prefsManager,
                    state = viewModel.state.value,
                    sharingConfiguration = viewModel.sharingConfiguration
                )
            }
        }

        val nationalGridPurchaseLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (state.isProUser || it.resultCode == RESULT_OK) {
                viewModel.onAction(ShareSettingsAction.OnNationalGridPurchase)
                shareText = getShareTextByState(
                    context = context,
                    prefsManager = viewModel.prefsManager,
                    state = viewModel.state.value,
                    sharingConfiguration = viewModel.sharingConfiguration
                )
            }
        }

        // Each paywall effect is mapped to its own launcher, so the matching purchase action runs
        // when that launcher's result arrives; handled effects are reported back to the view model
        // as ConsumeEffect.
        LaunchedEffectHandler(
            effectFlow = viewModel.effect,
            onEffect = { effect ->
                when (effect) {
                    ShareSettingsEffect.OpenPaywallForLatLng -> {
                        latLngPurchaseLauncher.launch(PurchaseActivity.createIntent(context))
                    }
                    ShareSettingsEffect.OpenPaywallForNationalGrid -> {
                        nationalGridPurchaseLauncher.launch(PurchaseActivity.createIntent(context))
                    }
                }
            },
            onConsumeEffect = {
                viewModel.onAction(ShareSettingsAction.ConsumeEffect)
            }
        )

        // Keyed on Unit, so the initial text is built once when the destination enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            shareText = getShareTextByIntent(
                context = context,
                prefsManager = viewModel.prefsManager,
                intentData = viewModel.intentData,
                sharingConfiguration = viewModel.sharingConfiguration
            )
        }

        val languageUpdated by sharedLanguageResult.languageUpdated.collectAsState()

        // Keyed on the flag, so this reruns whenever the shared result changes; nothing happens
        // while it is false.
        LaunchedEffect(languageUpdated) {
            if (languageUpdated) {
                viewModel.onAction(ShareSettingsAction.UpdateSecondaryLanguage(true))
                sharedLanguageResult.consumeLanguageUpdate()
                shareText = getShareTextByState(
                    context = context,
                    prefsManager = viewModel.prefsManager,
                    state = state,
                    sharingConfiguration = viewModel.sharingConfiguration
                )
            }
        }

        ShareSettingsScreen(
            state = state,
            shareText = shareText,
            onAction = {
                if (it is ShareSettingsAction.UpdateSecondaryLanguage && it.isSharedLanguageSelected) {
                    onShareLanguage()
                } else {
                    viewModel.onAction(it)
                    // Every other action rebuilds the text right away, using the state collected
                    // in this composition.
                    shareText = getShareTextByState(
                        context = context,
                        prefsManager = viewModel.prefsManager,
                        state = state,
                        sharingConfiguration = viewModel.sharingConfiguration
                    )
                }
            }
        )
    }
}

private fun getShareTextByIntent(
    context: Context,
    prefsManager: AppPrefsManager,
    intentData: SettingsViewModel.IntentData?,
    sharingConfiguration: SharingConfiguration
): String {
    // The provider is installed on each call, before Sharing is constructed.
    SettingsModule.setThreeWordAddressProvider(SettingsThreeWordAddressProviderImpl())
    val sharing = Sharing(
        context = context, prefsManager = prefsManager
    )
    // With no intent data the location falls back to 0.0, 0.0, and the address and label are
    // passed as null.
    val lat = intentData?.selectedAddressLat ?: 0.0
    val lng = intentData?.selectedAddressLng ?: 0.0
    // Only one newline is stripped at each end: "\nA B\n" becomes "A B", but "\n\nA" keeps one
    // leading newline. Decoding as UTF-8 then turns "%20" and "+" into spaces.
    return URLDecoder.decode(
        sharing.getShareText(
            latLng = LatLng(lat, lng),
            sharingConfiguration = sharingConfiguration,
            threeWordAddress = intentData?.selected3WA,
            label = intentData?.selectedLabel
        ).removeSuffix("\n").removePrefix("\n"),
        "UTF-8"
    )
}

/**
 * Same pipeline as getShareTextByIntent, but the coordinates, address and label come from the
 * given state, so its result depends on which state snapshot the caller passes.
 */
private fun getShareTextByState(
    context: Context,
    prefsManager: AppPrefsManager,
    state: ShareSettingsState,
    sharingConfiguration: SharingConfiguration
): String {
    SettingsModule.setThreeWordAddressProvider(SettingsThreeWordAddressProviderImpl())
    val sharing = Sharing(
        context = context, prefsManager = prefsManager
    )
    return URLDecoder.decode(
        sharing.getShareText(
            latLng = LatLng(state.latitude, state.longitude),
            sharingConfiguration = sharingConfiguration,
            threeWordAddress = state.address,
            label = state.label
        ).removeSuffix("\n").removePrefix("\n"),
        "UTF-8"
    )
}
