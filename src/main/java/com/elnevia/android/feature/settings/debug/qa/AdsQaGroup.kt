package com.elnevia.android.feature.settings.debug.qa

import androidx.annotation.StringRes
import com.elnevia.android.feature.settings.R

/**
 * The ads-QA log grouped by subsystem, so a tester can look at one area of the session at a time: only the
 * ad-opportunity lifecycle, only the Prebid path, and so on.
 */
enum class AdsQaGroup(
    @param:StringRes val label: Int,
    val stages: Set<String>,
) {
    /** Ad opportunity → replacement outcome → surface removal. */
    LIFECYCLE(
        label = R.string.debug_ads_qa_group_lifecycle,
        stages = setOf(
            "ad_opportunity_result",
            "replacement_outcome",
            "surface_disposed",
        ),
    ),

    /** Prebid: auction → PBS request intent → PBS exchange → SDK outcome → fallback. */
    PREBID(
        label = R.string.debug_ads_qa_group_prebid,
        stages = setOf(
            "auction_request",
            "auction_result",
            "pbs_request_intent",
            "pbs_exchange_request",
            "pbs_exchange_response",
            "pbs_sdk_result",
            "fallback_to_google_ad_manager",
        ),
    ),

    /** Ad-manager: targeting → dispatch → slot loaded → adapter → creative → what the user saw. */
    GAM(
        label = R.string.debug_ads_qa_group_gam,
        stages = setOf(
            "google_ad_manager_targeting_sent",
            "gam_dispatch",
            "google_ad_manager_slot_loaded",
            "gam_adapter",
            "prebid_creative_won",
            "client_impression_observed",
        ),
    ),

    /**
     * Config captured when the session starts, then each later change or expiry, so a tester can
     * see which config a round ran under.
     */
    CONFIG(
        label = R.string.debug_ads_qa_group_config,
        stages = setOf(
            "config_at_capture_start",
            "config_applied",
            "config_expired",
        ),
    ),

    /**
     * Consent and native-handle results, kept apart from the ad paths they affect.
     */
    PRIVACY(
        label = R.string.debug_ads_qa_group_privacy,
        stages = setOf(
            "consent_resolved",
            "native_handle_outcome",
        ),
    ),
    /**
     * This semicolon must stay because enum entries are followed by a body.
     */
    ;

    /**
     * Stage sets must stay disjoint: if a stage sits in two groups, of() returns only the
     * earlier-declared one.
     */
    companion object {
        /** The group a stage belongs to, or null if no group contains it. */
        fun of(stage: String): AdsQaGroup? = entries.firstOrNull { stage in it.stages }
    }
}
