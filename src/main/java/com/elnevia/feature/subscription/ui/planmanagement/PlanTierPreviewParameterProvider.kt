/*
 * Gives Compose previews three pairs of plan and flag, so a previewed composable renders once per
 * pair; only the annual plan is shown with the flag set.
 */
package com.elnevia.feature.subscription.ui.planmanagement

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.elnevia.core.data.model.PlanInfo

class PlanTierPreviewParameterProvider : PreviewParameterProvider<Pair<PlanInfo, Boolean>> {
    override val values = sequenceOf(
        PlanInfo.PRO_MONTHLY to false,
        PlanInfo.PRO_ANNUAL to false,
        PlanInfo.PRO_ANNUAL to true,
    )
}
