/*
 * Holds reusable composable lambdas: RowScope text labels for continue and cancel actions, and two
 * fixed ConnectedPlatformDetectedDialog renderings.
 */
package com.elnevia.feature.ocr.impl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnevia.core.model.AutomotiveParams
import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.core.model.WearableParams

internal object `ComposableSingletons$OcrActivityKt` {
    /**
     * Reads the label from string resources, so it follows the device locale.
     */
    val `lambda$-95483947`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.txt_continue))
    }

    val `lambda$1798849939`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cancel))
    }

    /**
     * Hard-coded automotive parameters with empty confirm and dismiss callbacks, so the dialog
     * shows but does nothing.
     */
    val `lambda$2143131996`: @Composable () -> Unit = {
        val params: DeviceLinkParams = AutomotiveParams("code", "Volvo", "XC40")
        ConnectedPlatformDetectedDialog(params, {}, {})
    }

    /**
     * Same dialog with wearable parameters, showing the second DeviceLinkParams variant.
     */
    val `lambda$610562881`: @Composable () -> Unit = {
        val params: DeviceLinkParams = WearableParams("code", "GARMIN", "Garmin")
        ConnectedPlatformDetectedDialog(params, {}, {})
    }
}
