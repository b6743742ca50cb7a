package com.elnevia.feature.connectedplatforms

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.IntentCompat

import com.elnevia.core.data.model.AutomotiveParams

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConnectedPlatformsActivity : Hilt_ConnectedPlatformsActivity() {

    companion object {
        /**
         * Key shared by createIntent and extractLaunchParams.
         */
        const val EXTRA_AUTOMOTIVE_LAUNCH_PARAMS = "extra_automotive_launch_params"

        fun createIntent(context: Context): Intent =
            Intent(context, ConnectedPlatformsActivity::class.java)

        fun createIntent(context: Context, params: AutomotiveParams): Intent =
            Intent(context, ConnectedPlatformsActivity::class.java)
                .putExtra(EXTRA_AUTOMOTIVE_LAUNCH_PARAMS, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per creation; a null result is passed on unchanged to the navigation.
        val params = extractLaunchParams()
        setContentWithTheme {
            ConnectServicesNavigation(
                automotiveParams = params,
                onBack = { finish() },
            )
        }
    }

    /**
     * Null when started through the createIntent overload without params, since that intent
     * carries no extra.
     */
    private fun extractLaunchParams(): AutomotiveParams? =
        IntentCompat.getParcelableExtra(
            intent,
            EXTRA_AUTOMOTIVE_LAUNCH_PARAMS,
            AutomotiveParams::class.java,
        )
}
