/*
 * Wires the debug settings screen into a navigation graph. The destination gets a Hilt view model,
 * collects its UI state and passes each screen callback either to a view-model method or to a
 * lambda supplied by the caller. Saving takes two steps: a separate effect reacts when the state's
 * changesSaved flag turns true. It then either restarts the process or hands control back through
 * onSavedChanges.
 */
package com.elnevia.android.feature.settings.debug

import android.widget.Toast
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.elnevia.android.feature.settings.R
import com.fenrera.resources.utils.RestartProcess
import io.branch.referral.validators.IntegrationValidator

/**
 * Registers the debug settings destination.
 *
 * Once changes are saved, the app is restarted if the API endpoint changed;
 * otherwise [onSavedChanges] is invoked.
 */
fun NavGraphBuilder.debugSettings(
    onSavedChanges: () -> Unit,
    onOpenAdInspector: () -> Unit,
    onOpenAdsQaReport: (String?) -> Unit,
) {
    // The type map is passed so the destination's route arguments with custom types can be
    // decoded.
    composable<DebugSettingsDestination>(typeMap = DebugSettingsDestination.typeMap) {
        val viewModel: DebugSettingsViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsState()
        val context = LocalContext.current
        // Resolved here during composition, because stringResource is composable and cannot be
        // called inside the click lambda below.
        val flushConfirmation = stringResource(id = R.string.debug_mixpanel_flush_confirmation)

        // Keyed on changesSaved, so the effect runs again only when that flag changes. A false
        // value does nothing.
        LaunchedEffect(uiState.changesSaved) {
            if (uiState.changesSaved) {
                if (uiState.hasApiChanged) {
                    // Pending preferences are flushed before the restart, which ends the running
                    // process.
                    viewModel.flushPendingPrefs()
                    // The application context is passed rather than the screen's context, which
                    // belongs to the process being restarted.
                    RestartProcess.triggerRestart(context.applicationContext)
                } else {
                    onSavedChanges()
                }
            }
        }

        DebugSettingsScreen(
            uiState = uiState,
            onEnvironmentSelected = viewModel::updateEnvironment,
            onOverrideChange = viewModel::updateOverride,
            onCoreVersionChange = viewModel::updateCoreVersion,
            onAppVersionChange = viewModel::updateAppVersion,
            onPlanInfoChanged = viewModel::updatePlanInfo,
            onValidateBranchIntegration = {
                context?.let { ctx -> IntegrationValidator.validate(ctx) }
            },
            onFlushMixpanel = {
                viewModel.flushMixpanel()
                Toast.makeText(context, flushConfirmation, Toast.LENGTH_SHORT).show()
            },
            onUseLiveAdsChange = viewModel::updateUseLiveAds,
            onTestDeviceEnabledChange = viewModel::updateTestDeviceEnabled,
            onOpenAdInspector = onOpenAdInspector,
            onSaveAdsConfig = viewModel::saveAdsConfigOverride,
            onRestartApp = {
                viewModel.flushPendingPrefs()
                RestartProcess.triggerRestart(context.applicationContext)
            },
            onApplyChanges = viewModel::applyChanges,
            onOpenAdsQaReport = { onOpenAdsQaReport(viewModel.getAppVersionName()) },
        )
    }
}
