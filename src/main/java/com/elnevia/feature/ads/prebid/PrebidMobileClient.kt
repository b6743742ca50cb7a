/*
 * Declares the callback-based Prebid SDK seam and builds the two ORTB configuration strings for a
 * banner auction. buildGlobalOrtbConfig writes request-level data: source.tid, test markers for
 * synthetic auctions, and an ext.w3w object with route, privacy, lifecycle and floor-policy fields
 * from the PrebidRequestContext. buildImpOrtbConfig writes the impression: id, tag id, an optional
 * fixed floor and refresh settings. Both return compact JSON text. The source.tid and ext.w3w.id5
 * paths match those PbsExchangeObserver reads.
 */
package com.elnevia.feature.ads.prebid

import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import org.prebid.mobile.ResultCode
import com.elnevia.feature.ads.policy.MobileAuctionPolicyContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Prebid SDK seam: initialisation and demand retrieval are callback based. */
interface PrebidMobileClient {
    fun isInitialized(): Boolean

    fun initialize(
        context: Context,
        serverUrl: String,
        callback: (Boolean, String?) -> Unit,
    )

    fun configure(
        accountId: String,
        auctionSettingsId: String,
    )

    /** Timeout for banner demand retrieval, in milliseconds. */
    fun setDemandTimeout(timeoutMs: Int)

    /**
     * The auction handle is returned at once, while the outcome arrives later as a ResultCode
     * through callback. The handle's destroy disposes the auction.
     */
    fun fetchBanner(
        host: BannerAuctionHost,
        configId: String,
        sizes: List<AdSize>,
        requestContext: PrebidRequestContext,
        requestBuilder: BannerAdRequest.Builder,
        callback: (ResultCode) -> Unit,
    ): PrebidBannerAuction
}

private const val ANDROID_HOME_SCREEN_TOP_TAG_ID = "android_home_screen_top"

fun buildGlobalOrtbConfig(context: PrebidRequestContext): String = buildJsonObject {
    // tid carries the auction id, and PbsExchangeObserver strips SYNTHETIC_AUCTION_PREFIX from it
    // to key its QA records.
    put("source", buildJsonObject { put("tid", context.auctionId) })
    // Only synthetic auctions reuse the auction id as the request id and set the OpenRTB test
    // flag.
    if (context.synthetic) {
        put("id", context.auctionId)
        put("test", 1)
    }
    put(
        "ext",
        buildJsonObject {
            put(
                "w3w",
                buildJsonObject {
                    put("schema_version", 1)
                    put("client_contract_id", context.clientContractId)
                    put("surface", "android")
                    put("privacy_mode", context.privacyMode.wireName)
                    put("route_id", context.routeId)
                    put("route_contract_version", context.routeContractVersion)
                    put("bidder_policy_version", context.bidderPolicyVersion)
                    put("privacy_enforcement_capability", context.privacyEnforcementCapability)
                    put("canonical_slot", "android_home_top")
                    put("lifecycle", context.opportunity.lifecycle.wireName)
                    put("refresh_depth", context.opportunity.refreshDepth)
                    // Without mobile privacy state, the id5, auction_policy_capability and
                    // mobile_privacy keys are all left out. With it, id5 is added only when the
                    // config enables it, and that is the block the observer's id5_enabled and
                    // id5_allowed read.
                    context.mobilePrivacy?.let { privacy ->
                        if (privacy.config.id5Enabled) {
                            put("id5", buildJsonObject {
                                put("schema_version", 1)
                                put("allowed", privacy.id5Allowed)
                            })
                        }
                        put("auction_policy_capability", "internal_pbs_mobile_privacy_v2")
                        put("mobile_privacy", buildJsonObject {
                            put("schema_version", 2)
                            put("policy_version", privacy.config.policyVersion)
                            put("consent_generation", privacy.generation)
                            put("platform_generation", 0)
                            put("storage_allowed", privacy.storageAllowed)
                            put("advertising_id_allowed", privacy.advertisingIdAllowed)
                            put("native_handle_allowed", privacy.nativeHandleAllowed)
                            put("tracking_status", "sdk_managed")
                        })
                    }
                    // A null policy leaves out every floor field. Otherwise writeTo adds them into
                    // this same w3w builder, and its return value is ignored.
                    context.opportunity.policy?.writeTo(this)
                },
            )
        },
    )
}.toString()

// Writes the floor policy fields into the given w3w extension object.
private fun MobileAuctionPolicyContext.writeTo(target: JsonObjectBuilder): JsonElement? {
    target.put("floor_policy_contract_schema_version", schemaVersion)
    target.put("floor_policy_contract_id", contractId)
    target.put("floor_policy_manifest_version", manifestVersion)
    target.put("floor_policy_manifest_sha256", manifestSha256)
    target.put("floor_policy_profile_id", profileId)
    target.put("floor_policy_outer_assignment_version", outerAssignmentVersion)
    target.put("floor_policy_outer_assignment_bucket", outerBucket)
    target.put("floor_policy_outer_arm", outerArm.wireName)
    target.put("floor_policy_inner_experiment_id", innerExperimentId)
    target.put("floor_policy_inner_assignment_version", innerAssignmentVersion)
    // Two keys are omitted when null: the inner bucket and, below, the publisher reserve. A null
    // inner arm, by contrast, is written as "not_applicable".
    innerBucket?.let { target.put("floor_policy_inner_assignment_bucket", it) }
    target.put("floor_policy_inner_arm", innerArm?.wireName ?: "not_applicable")
    target.put("gam_pricing_mode", gamPricingMode)
    target.put("gam_pricing_value", gamPricingValue)
    target.put("prebid_floor_mode", prebidFloorMode)
    target.put("prebid_floor_value", prebidFloorValue)
    publisherReserveCpmGbp?.let { target.put("publisher_reserve_cpm_gbp", it) }
    // The currency is fixed to GBP, matching the bidfloorcur that buildImpOrtbConfig sends.
    target.put("floor_currency", "GBP")
    target.put("country_group", countryGroup.wireName)
    target.put("country_group_version", countryGroupVersion)
    target.put("device_class", deviceClass.wireName)
    target.put("floor_refresh_count_bucket", refreshBucket)
    target.put("country_resolution_status", countryResolutionStatus)
    return target.put("logical_ad_unit_code", logicalAdUnitCode)
}

/**
 * The imp id repeats the auction id that buildGlobalOrtbConfig puts in source.tid.
 */
fun buildImpOrtbConfig(context: PrebidRequestContext): String = buildJsonObject {
    put("id", context.auctionId)
    put("tagid", ANDROID_HOME_SCREEN_TOP_TAG_ID)
    // Only a fixed floor mode is sent as this ad unit's floor.
    context.opportunity.policy
        ?.takeIf { it.prebidFloorMode == "fixed" }
        ?.publisherReserveCpmGbp
        ?.let {
            // A policy with mode "fixed" and reserve 0.5 yields bidfloor 0.5 and bidfloorcur GBP.
            // A null policy, another mode or a null reserve sends neither key.
            put("bidfloor", it)
            put("bidfloorcur", "GBP")
        }
    // With refresh disabled, no refresh object is sent at all.
    if (context.refreshEnabled) {
        put(
            "refresh",
            buildJsonObject {
                put("count", context.opportunity.refreshDepth)
                // count always carries the refresh depth, but refsettings is dropped once
                // replacements spent reach the cap. With maxRefreshCount 3, spent 2 keeps it and
                // spent 3 removes it; a null cap never removes it.
                if (
                    context.maxRefreshCount == null ||
                    context.opportunity.replacementsSpent < context.maxRefreshCount
                ) {
                    put(
                        "refsettings",
                        buildJsonArray {
                            add(
                                buildJsonObject {
                                    put("reftype", 3)
                                    put("minint", context.refreshIntervalSeconds)
                                },
                            )
                        },
                    )
                }
            },
        )
    }
}.toString()
