/*
 * Provides preview inputs of zero to four apps taken from sampleLockedApps, so a preview renders
 * once per list size, including the empty case.
 */
package com.elnevia.android.ui.main.navigate.composables

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.android.ui.main.navigate.sampleLockedApps

internal class MoreNavAppsCardPreviewParameterProvider : PreviewParameterProvider<List<GeoAppInfo>> {
    override val values = sequenceOf(
        listOf(),
        sampleLockedApps.take(1),
        sampleLockedApps.take(2),
        sampleLockedApps.take(3),
        sampleLockedApps.take(4)
    )
}
