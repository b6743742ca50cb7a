package com.elnevia.feature.connectedplatforms.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.core.ui.base.BaseActivityCompose
import com.elnevia.feature.connectedplatforms.api.DeviceLinkEntryPoint
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConnectedPlatformsActivity : BaseActivityCompose() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when launched through the parameterless createIntent, which puts no extras.
        val automotiveLaunchParams = extractLaunchParams()
        val entryPointName = intent.getStringExtra(EXTRA_DEVICE_ENTRY_POINT)
        // An absent extra or a name matching no constant falls back to SCANNER, so renaming a
        // constant sends intents carrying the old name to SCANNER.
        val entryPoint =
            DeviceLinkEntryPoint.entries.find { it.name == entryPointName }
                ?: DeviceLinkEntryPoint.SCANNER
        setContentWithTheme {
            ConnectServicesNavigation(
                autoMotiveLaunchParams = automotiveLaunchParams,
                entryPoint = entryPoint,
                onUpClick = { finish() },
            )
        }
    }

    /**
     * IntentCompat gives a typed lookup that behaves the same on every API level.
     */
    private fun extractLaunchParams(): DeviceLinkParams? =
        IntentCompat.getParcelableExtra(intent, EXTRA_DEVICE_LAUNCH_PARAMS, DeviceLinkParams::class.java)

    companion object {
        const val EXTRA_DEVICE_LAUNCH_PARAMS = "extra_automotive_launch_params"
        const val EXTRA_DEVICE_ENTRY_POINT = "extra_device_entry_point"

        fun createIntent(context: Context): Intent =
            Intent(context, ConnectedPlatformsActivity::class.java)

        fun createIntent(
            context: Context,
            params: DeviceLinkParams,
            entryPoint: DeviceLinkEntryPoint = DeviceLinkEntryPoint.SCANNER,
        ): Intent {
            val intent = Intent(context, ConnectedPlatformsActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_LAUNCH_PARAMS, params)
            // Stored by name and matched back by name in onCreate.
            intent.putExtra(EXTRA_DEVICE_ENTRY_POINT, entryPoint.name)
            return intent
        }
    }
}
