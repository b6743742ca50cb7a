/*
 * Wires the map type settings screen into navigation. The content gets a Hilt view model, renders
 * its state through MapTypeScreen and passes the screen's actions back to onAction. The paywall
 * effect launches the purchase activity, and its result comes back as OnMapboxPurchase.
 */
package com.elnevia.android.feature.settings.maptype

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

internal val mapTypeContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val context = LocalContext.current
    val model: MapPreferencesViewModel = hiltViewModel()
    val state =
        model.state.collectAsState()
    val launchPurchase =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (state.value.isProUser || result.resultCode == Activity.RESULT_OK) {
                // The state is read when the result arrives. So a pro user still reaches this line
                // even if the purchase activity does not return RESULT_OK.
                model.onAction(MapPreferencesAction.OnMapboxPurchase)
            }
        }
    LaunchedEffectHandler(model.effect, { effect ->
        when (effect) {
            is MapPreferencesEffect.OpenPaywallForMapbox -> launchPurchase.launch(
                PurchaseActivity.createIntent(context)
            )
        }
    }) { model.onAction(MapPreferencesAction.ConsumeEffect) }
    MapTypeScreen(state.value, model::onAction)
}

fun NavGraphBuilder.mapPreferencesScreen() {
    // Runs the shared content lambda with this destination's AnimatedContentScope receiver and
    // back stack entry.
    composable<SettingsMapDestination> {
        mapTypeContent(this, it)
    }
}
