/*
 * Turns an SDK response into attribution data: the line item and creative IDs come from the
 * response extras and are kept only when numeric, with the caller's prebid render outcome added
 * alongside.
 */
package com.elnevia.feature.ads.telemetry

import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import kotlin.text.Regex

data class MobileAdAttribution(
    val lineItemId: String? = null,
    val creativeId: String? = null,
    val prebidRenderOutcome: MobilePrebidRenderOutcome? = null,
) {
    companion object {
        internal fun from(
            response: ResponseInfo,
            outcome: MobilePrebidRenderOutcome?,
        ): MobileAdAttribution {
            val extras = response.responseExtras
            return MobileAdAttribution(
                lineItemId = numericId(extras.getString("line_item_id")),
                creativeId = numericId(extras.getString("creative_id")),
                prebidRenderOutcome = outcome,
            )
        }

        /**
         * Keeps only 1 to 19 digits with no leading zero, so "42" passes while "042", "" or null
         * yield null.
         */
        private fun numericId(value: String?): String? =
            value?.takeIf { it.matches(Regex("[1-9][0-9]{0,18}")) }
    }
}
