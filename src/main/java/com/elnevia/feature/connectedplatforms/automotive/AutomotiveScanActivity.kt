/*
 * Runs a QR scanning screen for an automotive platform and returns the scanned parameters to the
 * caller as an activity result. Callers launch it with createIntent, and read the result back with
 * getAutomotiveParamsResult. The screen draws from the view model's state and camera surface
 * request. The view model's one-shot effects take one of two paths: a Branch short link is
 * resolved through a new Branch session and the outcome goes back to the view model as an action,
 * or a success sets RESULT_OK and closes the screen. Each handled effect is then acknowledged with
 * ConsumeEffect.
 */
package com.elnevia.feature.connectedplatforms.automotive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elnevia.core.data.model.AutomotiveParams
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.core.ui.base.BaseActivityCompose
import com.elnevia.design.library.ui.theme.LocalAppDarkMode
import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel
import com.elnevia.feature.connectedplatforms.model.toData
import dagger.hilt.android.AndroidEntryPoint
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject
import timber.log.Timber

@AndroidEntryPoint
class AutomotiveScanActivity : BaseActivityCompose() {

    companion object {
        const val EXTRA_PLATFORM_DATA = "extra_platform_data"
        const val EXTRA_AUTOMOTIVE_PARAMS_RESULT = "extra_automotive_params_result"

        private const val BRANCH_CANONICAL_URL = "\$canonical_url"
        private const val BRANCH_FORCE_NEW_SESSION = "branch_force_new_session"

        /**
         * Converts the UI model with toData before storing it, so the extra holds the data form
         * under EXTRA_PLATFORM_DATA rather than the UI model.
         */
        fun createIntent(
            context: Context,
            platform: AutomotivePlatformUiModel,
        ): Intent {
            val data = platform.toData()
            return Intent(context, AutomotiveScanActivity::class.java).apply {
                this.putExtra(EXTRA_PLATFORM_DATA, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to onCreate, so it is handed to resolveBranchShortLink as a
        // parameter rather than read from a field.
        val viewModel by viewModels<AutomotiveScanViewModel>()
        setContentWithTheme {
            val isDarkTheme = LocalAppDarkMode.current
            val state by viewModel.state.collectAsState()
            val surfaceRequest by viewModel.surfaceRequest.collectAsStateWithLifecycle()

            // Reruns whenever the theme or qrState changes, so the flag passed is true only while
            // a QR code is found and the app is in light mode.
            LaunchedEffect(isDarkTheme, state.qrState) {
                setStatusBarAppearance(state.qrState is AutomotiveScanState.QrState.Found && !isDarkTheme)
            }

            LaunchedEffectHandler(
                effectFlow = viewModel.effect,
                onEvent = { effect ->
                    when (effect) {
                        is AutomotiveScanEffect.ResolveBranchShortLink -> {
                            resolveBranchShortLink(effect.code, viewModel)
                        }

                        is AutomotiveScanEffect.ScanSuccess -> {
                            // The params go under the same key that getAutomotiveParamsResult
                            // reads, so the caller can pull them from the returned intent.
                            val result = Intent().apply {
                                putExtra(EXTRA_AUTOMOTIVE_PARAMS_RESULT, effect.params)
                            }
                            setResult(Activity.RESULT_OK, result)
                            finishAfterTransition()
                        }
                    }
                },
                onEffectExecuted = {
                    viewModel.onAction(AutomotiveScanAction.ConsumeEffect)
                }
            )

            // Zero content insets mean the Scaffold adds no system-bar padding of its own to
            // paddingValues.
            Scaffold(
                contentWindowInsets = WindowInsets(0, 0, 0, 0)
            ) { paddingValues ->
                AutomotiveScanScreen(
                    state = state,
                    request = surfaceRequest,
                    modifier = Modifier.padding(paddingValues),
                    onAction = viewModel::onAction,
                    onError = {
                        it.printStackTrace()
                        finishAfterTransition()
                    },
                    onClose = { finishAfterTransition() }
                )
            }
        }
    }

    /**
     * Asks Branch to resolve the scanned code and reports the outcome to the view model as
     * BranchShortLinkResolved.
     */
    private fun resolveBranchShortLink(
        code: String,
        viewModel: AutomotiveScanViewModel,
    ) {
        Timber.d("Resolving Branch shortlink from QR. code=$code")
        // Make Branch start a fresh session so the scanned link gets resolved
        intent.putExtra(BRANCH_FORCE_NEW_SESSION, true)

        Branch.sessionBuilder(this)
            .withData(Uri.parse(code))
            .withCallback { params: JSONObject?, error: BranchError? ->
                if (error != null) {
                    Timber.w("Failed to resolve Branch shortlink. code=$code, error=${error.message}")
                }

                // A missing params object, a missing key and a blank value all become null. For
                // example, {"$canonical_url": "  "} yields null.
                val canonicalUrl = params?.optString(BRANCH_CANONICAL_URL)?.takeIf { it.isNotBlank() }
                Timber.d("Resolved Branch shortlink. code=$code, canonicalUrl=$canonicalUrl, params=$params")
                viewModel.onAction(
                    AutomotiveScanAction.BranchShortLinkResolved(
                        code = code,
                        canonicalUrl = canonicalUrl
                    )
                )
            }
            .reInit()
    }
}

/**
 * Returns null when the result intent has no params extra.
 */
fun Intent.getAutomotiveParamsResult(): AutomotiveParams? =
    getParcelableExtra(AutomotiveScanActivity.EXTRA_AUTOMOTIVE_PARAMS_RESULT)
