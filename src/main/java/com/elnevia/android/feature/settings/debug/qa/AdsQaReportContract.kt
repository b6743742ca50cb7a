package com.elnevia.android.feature.settings.debug.qa

import com.elnevia.android.feature.settings.R
import com.elnevia.feature.ads.debug.AdsGateKind
import com.elnevia.feature.ads.debug.AdsQaEntry

/**
 * Statuses that are not a problem. Any other status counts as a problem, as does a "reason" field or an SDK
 * result other than SUCCESS.
 */
private val CLEAN_STATUSES = setOf("ok", "loaded", "acquired")

/** Rounds shown inline before the rest are folded away. */
internal const val ROUNDS_INLINE = 10

/**
 * Any one check flags the entry, so a status of "ok" plus a "reason" field still counts. An entry
 * with none of these fields is not a problem.
 */
internal val AdsQaEntry.isProblem: Boolean
    get() {
        val status = fields["status"]
        if (status != null && status !in CLEAN_STATUSES) return true
        if ("reason" in fields) return true
        val sdkResult = fields["sdk_result"]
        if (sdkResult != null && sdkResult != "SUCCESS") return true
        return false
    }

/**
 * The when has no else, so adding a gate kind will not compile until it is mapped here.
 */
internal fun AdsGateKind.label(): Int =
    when (this) {
        AdsGateKind.OVERRIDE -> R.string.debug_ads_qa_gate_override
        AdsGateKind.CONTRACT -> R.string.debug_ads_qa_gate_contract
        AdsGateKind.ADS_ENABLED -> R.string.debug_ads_qa_gate_ads_enabled
        AdsGateKind.BANNERS_ENABLED -> R.string.debug_ads_qa_gate_banners_enabled
        AdsGateKind.REFRESH_MODE -> R.string.debug_ads_qa_gate_refresh_mode
        AdsGateKind.PREBID_ENABLED -> R.string.debug_ads_qa_gate_prebid_enabled
        AdsGateKind.PLACEMENT_ENABLED -> R.string.debug_ads_qa_gate_placement_enabled
        AdsGateKind.ENDPOINT -> R.string.debug_ads_qa_gate_endpoint
        AdsGateKind.PREBID_READY -> R.string.debug_ads_qa_gate_prebid_ready
        AdsGateKind.POLICY_LIVE -> R.string.debug_ads_qa_gate_policy_live
        AdsGateKind.OUTER_ARMS -> R.string.debug_ads_qa_gate_outer_arms
    }
