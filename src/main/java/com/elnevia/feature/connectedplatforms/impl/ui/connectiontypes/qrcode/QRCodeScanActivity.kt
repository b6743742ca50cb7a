/*
 * Hosts the QR scanning screen for a platform and returns the scanned device-link parameters to
 * the caller as an activity result. The view model's state and camera surface request drive the
 * Compose screen, and this activity handles its one-off effects. A successful scan sets RESULT_OK
 * and finishes. A Branch short link is resolved in lifecycleScope and sent back as a
 * BranchShortLinkResolved action. Callers build the intent with createIntent and read the result
 * with getDeviceLinkParamsResult.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode

import android.content.Intent
import com.elnevia.core.model.DeviceLinkParams
import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elnevia.core.data.util.resolveBranchShortLink
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.design.library.ui.theme.LocalAppDarkMode
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.model.toData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Extracts the [DeviceLinkParams] result from an [Intent], or null if it holds none.
 */
fun Intent.getDeviceLinkParamsResult(): DeviceLinkParams? {
    // The key string equals EXTRA_DEVICE_LINK_PARAMS_RESULT, so this reads what the activity puts
    // into its result intent after a successful scan.
    return getParcelableExtra("extra_automotive_params_result")
}

@AndroidEntryPoint
internal class QRCodeScanActivity : Hilt_QRCodeScanActivity() {

    companion object {

        const val EXTRA_DEVICE_LINK_PARAMS_RESULT = "extra_automotive_params_result"
        const val EXTRA_PLATFORM_DATA = "extra_platform_data"

        /**
         * Stores the platform in its toData() form under EXTRA_PLATFORM_DATA.
         */
        fun createIntent(context: Context, platform: Platform): Intent {
            return Intent(context, QRCodeScanActivity::class.java).apply {
                putExtra(EXTRA_PLATFORM_DATA, platform.toData())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The viewModels delegate is lazy, so the view model is created on first read inside the
        // content lambda and kept across configuration changes.
        val qrViewModel by viewModels<QRCodeScanViewModel>()
        setContentWithTheme {
            val isAppDarkMode = LocalAppDarkMode.current
            val state by qrViewModel.state.collectAsState()
            // Collected only while the activity is at least STARTED, so surface requests are not
            // observed in the background.
            val surfaceRequest by qrViewModel.surfaceRequest.collectAsStateWithLifecycle()
            val effect = qrViewModel.effect
            // Keyed on theme and qrState, so the status bar appearance is recomputed whenever
            // either one changes.
            LaunchedEffect(isAppDarkMode, state.qrState) {
                // Light status bar only while a found QR code is shown in light mode
                setStatusBarAppearance(
                    state.qrState is QRCodeScanState.QrState.Found && !isAppDarkMode
                )
            }

            LaunchedEffectHandler(
                effectFlow = effect,
                onEffect = { effectData ->
                    when (effectData) {
                        is QRCodeScanEffect.ScanSuccess -> {
                            val intent = Intent().apply {
                                putExtra(EXTRA_DEVICE_LINK_PARAMS_RESULT, effectData.params)
                            }
                            // The result is set before finishing, so the caller receives RESULT_OK
                            // together with the params.
                            setResult(RESULT_OK, intent)
                            finishAfterTransition()
                        }

                        is QRCodeScanEffect.ResolveBranchShortLink -> {
                            // Resolution runs asynchronously, and its outcome comes back to the
                            // view model as an action.
                            resolveBranchShortLink(effectData.code, qrViewModel)
                        }
                    }
                },
                onConsumeEffect = {
                    qrViewModel.onAction(QRCodeScanAction.ConsumeEffect)
                }
            )

            Scaffold(
                contentWindowInsets = WindowInsets(0, 0, 0, 0)
            ) {
                // On error or close the activity finishes without setting a result, so the caller
                // gets the default RESULT_CANCELED.
                QRCodeScanScreen(
                    state = state,
                    surfaceRequest = surfaceRequest,
                    modifier = Modifier.padding(it),
                    onAction = qrViewModel::onAction,
                    onError = { error ->
                        error.printStackTrace()
                        finishAfterTransition()
                    },
                    onClose = {
                        finishAfterTransition()
                    }
                )
            }
        }
    }

    /**
     * The work runs in lifecycleScope and is cancelled if the activity is destroyed. A null URL is
     * passed on as canonicalUrl together with the original code.
     */
    fun resolveBranchShortLink(code: String, viewModel: QRCodeScanViewModel) {
        lifecycleScope.launch {
            // This calls the imported Activity extension, not this member; their different
            // parameter lists keep the two apart.
            val deepLinkUrl = this@QRCodeScanActivity.resolveBranchShortLink(code)
            viewModel.onAction(
                QRCodeScanAction.BranchShortLinkResolved(
                    originalCode = code,
                    canonicalUrl = deepLinkUrl
                )
            )
        }
    }
}
