/*
 * Turns a batch of ad telemetry events into one JSON measurement payload. `encode` takes the
 * endpoint and environment from the first event and runs each event through `eventJson`, which
 * picks a builder by event type. Every builder writes the shared envelope (`putEnvelope`) and
 * client fields (`putClient`), then its own fields; funnel events also get floor-policy fields
 * from `putPolicy`. Events whose encoding throws are logged and left out, and the payload reports
 * how many were dropped. The two date formatters are instance fields that every `encode` call
 * reuses.
 */
package com.elnevia.feature.ads.telemetry

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.elnevia.feature.ads.policy.MobileAuctionPolicyContext
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import timber.log.Timber

/**
 * Encodes a batch of mobile ad telemetry events into a single measurement payload.
 */
class MobileMeasurementPayloadSerializer(
    private val appVersion: String,
    private val prebidVersion: String = "3.3.4",
    private val appBuildNumber: String = "0",
) : MobileMeasurementEncoder {

    /**
     * Reads the version name and long version code from the package manager, and `prebidVersion`
     * keeps its default. This `getPackageInfo` call is not wrapped, so a lookup failure throws out
     * of construction. `installedAppVersion` instead falls back to an empty string.
     */
    @Inject
    constructor(@ApplicationContext context: Context) : this(
        appVersion = installedAppVersion(context),
        appBuildNumber = PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0),
        ).toString(),
    )

    /**
     * Both formatters use Locale.ROOT and UTC, so the output does not depend on the device
     * settings. For example, occurredAtMs 0 gives event_time "1970-01-01T00:00:00.000Z" and
     * event_date "1970-01-01".
     */
    private val eventTimeFormat =
        utcFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private val eventDateFormat = utcFormat("yyyy-MM-dd")

    /**
     * Returns null when the list is empty or when every event fails to encode. Endpoint and origin
     * come only from the first event, so later events share them whatever their own measurement
     * settings are. With 5 events and 2 failing, the body holds 3 events and skippedEvents is 2.
     */
    override fun encode(events: List<MobileAuctionTelemetryEvent>): MobileMeasurementPayload? {
        val first = events.firstOrNull() ?: return null
        val endpoint = first.measurement.endpointUrl
        // runCatching catches any Throwable from a single event, so one bad event does not lose
        // the batch. mapNotNull keeps the surviving events in their input order.
        val encoded = events.mapNotNull { runCatching { eventJson(it) }
            .onFailure { Timber.tag(TAG).w(it, "Dropping unencodable measurement event") }
            .getOrNull()
        }
        if (encoded.isEmpty()) return null
        val body = buildJsonObject {
            put("schema_version", SCHEMA_VERSION)
            put("events", JsonArray(encoded))
        }.toString()
        return MobileMeasurementPayload(
            endpoint = endpoint,
            origin = environment(first.measurement.isProductionEnvironment).origin,
            body = body,
            skippedEvents = events.size - encoded.size,
        )
    }

    /**
     * This `when` is an expression with no else branch, so it compiles only while these three
     * types cover every subtype of the event type.
     */
    private fun eventJson(event: MobileAuctionTelemetryEvent): JsonObject = when (event) {
        is EligiblePageViewEvent -> eligibleJson(event)
        is MeasurementTransportHealthEvent -> healthJson(event)
        is AdOpportunityEvent -> funnelJson(event)
    }

    private fun eligibleJson(event: EligiblePageViewEvent) = buildJsonObject {
        putEnvelope(event)
        put("event_type", event.eventType)
        put("ad_page_view_id", event.pageViewId)
        putClient(event)
        put("status", event.status.wireName)
    }

    /**
     * Health events describe the transport rather than an auction, so the delivery and demand
     * paths are fixed strings instead of values derived from the event.
     */
    private fun healthJson(event: MeasurementTransportHealthEvent) = buildJsonObject {
        putEnvelope(event)
        put("ad_delivery_path", "client_measurement")
        put("demand_path", "unknown")
        put("event_type", event.eventType)
        putClient(event)
        put("status", event.status.wireName)
        put("fallback_reason", event.reason.wireName)
        put("client_measurement_dropped_events", event.droppedEventCount)
    }

    private fun funnelJson(event: AdOpportunityEvent) = buildJsonObject {
        putEnvelope(event)
        val request = event.opportunity
        val prebidInvoked = event.prebidInvoked
        put(
            "ad_delivery_path",
            if (prebidInvoked) "prebid_mobile_internal_pbs" else "google_ad_manager_direct",
        )
        // Only the AUCTION_REQUEST and AUCTION_RESULT stages count as the Prebid demand path.
        // Every other stage is reported as a Google Ad Manager request, even when Prebid was
        // invoked.
        put(
            "demand_path",
            if (event.stage == AdFunnelStage.AUCTION_REQUEST || event.stage == AdFunnelStage.AUCTION_RESULT) {
                "prebid_mobile_to_internal_prebid_server"
            } else {
                "google_ad_manager_request"
            },
        )
        put(
            "google_ad_manager_integration_type",
            if (event.hasPrebidTargeting) "google_ad_manager_header_bidding_line_items" else "direct_google_publisher_tag",
        )
        put("event_type", event.eventType)
        put("ad_page_view_id", event.pageViewId)
        put("auction_id", request.auctionId)
        // request_id repeats the auction id, so both keys always carry the same value.
        put("request_id", request.auctionId)
        // Nullable fields in this builder are left out of the JSON when null, not written as JSON
        // null.
        event.privacyMode?.let { put("privacy_mode", it.wireName) }
        putClient(event)
        put("ad_unit", event.adUnitId)
        put("slot_id", event.logicalAdUnitCode)
        put("sizes", JsonArray(event.requestedSizes.map { JsonPrimitive(it) }))
        event.measurement.clientAdsConfigVersion?.let { put("client_ads_config_version", it) }
        put("prebid_version", prebidVersion)
        // A refreshDepth of 0 marks the first auction. A depth of 2 gives "refresh" with
        // refresh_index 2, while refresh_count_bucket takes boundedRefreshDepth instead.
        put("auction_type", if (request.refreshDepth == 0) "initial" else "refresh")
        put("request_lifecycle", request.lifecycle.wireName)
        put("refresh_index", request.refreshDepth)
        put("refresh_count_bucket", request.boundedRefreshDepth)
        put("status", event.status.wireName)
        put("media_type", "banner")
        event.fallbackReason?.let { put("fallback_reason", it.wireName) }
        event.latencyMs?.let { put("latency_ms", it) }
        event.errorCategory?.let { put("client_error_category", it.wireName) }
        event.cancelReason?.let { put("cancel_reason", it.wireName) }
        event.gamResponseReceived?.let { put("gam_response_received", it) }
        event.renderedSize?.let { put("google_ad_manager_rendered_size", it) }
        event.candidate?.let { c ->
            put("prebid_mobile_candidate_bidder", c.bidder)
            put("prebid_mobile_candidate_price_bucket", c.priceBucket)
            put("prebid_mobile_candidate_size", c.size)
        }
        event.attribution?.let { a ->
            a.lineItemId?.let { put("google_ad_manager_line_item_id", it) }
            a.creativeId?.let { put("google_ad_manager_creative_id", it) }
            a.prebidRenderOutcome?.let { put("prebid_mobile_render_outcome", it.wireName) }
        }
        // Only a fixed marker list is sent, not the actual targeting keys.
        if (event.hasPrebidTargeting) put("targeting_keys_sent", JsonArray(listOf(JsonPrimitive("hb_present"))))
        event.policy?.let { putPolicy(it, prebidInvoked) }
    }

    /**
     * Writes the floor-policy snapshot for funnel events. The `prebid` flag chooses which
     * assignment version fills floor_assignment_version: the inner one when Prebid ran, the outer
     * one otherwise. Both versions are also written under their own keys. profileId is written
     * under three keys.
     */
    private fun JsonObjectBuilder.putPolicy(policy: MobileAuctionPolicyContext, prebid: Boolean) {
        put("assignment_id_source", policy.assignmentSource)
        policy.countryIso2?.let { put("country", it) }
        put("country_resolution_status", policy.countryResolutionStatus)
        // The signal source depends only on whether a country code is present; the status field is
        // not consulted.
        put("country_signal_source", if (policy.countryIso2 != null) "mobile_network" else "unknown")
        put("floor_assigned_arm", policy.profileId)
        put("floor_assignment_version", if (prebid) policy.innerAssignmentVersion else policy.outerAssignmentVersion)
        put("floor_policy_id", policy.profileId)
        put("floor_country_group", policy.countryGroup.wireName)
        put("floor_country_group_version", policy.countryGroupVersion)
        put("floor_device_class", policy.deviceClass.wireName)
        put("floor_refresh_count_bucket", policy.refreshBucket)
        put("floor_slot_group", policy.logicalAdUnitCode)
        put("floor_manifest_version", policy.manifestVersion)
        put("floor_manifest_sha256", policy.manifestSha256)
        put("floor_currency", "GBP")
        put("floor_policy_contract_schema_version", policy.schemaVersion)
        put("floor_policy_contract_id", policy.contractId)
        put("floor_policy_profile_id", policy.profileId)
        put("floor_policy_outer_assignment_version", policy.outerAssignmentVersion)
        put("floor_policy_outer_assignment_bucket", policy.outerBucket)
        put("floor_policy_outer_arm", policy.outerArm.wireName)
        put("floor_policy_inner_experiment_id", policy.innerExperimentId)
        put("floor_policy_inner_assignment_version", policy.innerAssignmentVersion)
        policy.innerBucket?.let { put("floor_policy_inner_assignment_bucket", it) }
        put("floor_policy_inner_arm", policy.innerArm?.wireName ?: "not_applicable")
        put("gam_pricing_mode", policy.gamPricingMode)
        put("gam_pricing_value", policy.gamPricingValue)
        put("prebid_floor_mode", policy.prebidFloorMode)
        put("prebid_floor_value", policy.prebidFloorValue)
        put("floor_next_refresh_enabled", policy.refreshEnabled)
        put("floor_next_refresh_interval_seconds", policy.refreshIntervalSeconds)
        // These two nullable values are written as explicit JSON null, unlike countryIso2 and
        // innerBucket, which are left out when null.
        put("floor_next_max_refresh_count", policy.maxRefreshCount?.let { JsonPrimitive(it) } ?: JsonNull)
        put("publisher_reserve_cpm_gbp", policy.publisherReserveCpmGbp?.let { JsonPrimitive(it) } ?: JsonNull)
    }

    /**
     * Host comes from the event's own environment flag, while the payload origin comes from the
     * first event. A mixed batch can therefore carry different hosts.
     */
    private fun JsonObjectBuilder.putClient(event: MobileAuctionTelemetryEvent) {
        put("host", environment(event.measurement.isProductionEnvironment).host)
        put("app_version", appVersion)
        put("app_build_number", appBuildNumber)
        put("client_measurement_contract_id", "mobile_measurement_quality_v1")
        put("device_category", "android_app")
    }

    /**
     * Every event carries the same schema_version as the top-level body, so each event stays
     * readable on its own once the batch is split.
     */
    private fun JsonObjectBuilder.putEnvelope(event: MobileAuctionTelemetryEvent) {
        // Both formatted fields come from this one Date, so event_date always matches the date
        // part of event_time.
        val occurredAt = java.util.Date(event.identity.occurredAtMs)
        put("event_id", event.identity.id)
        put("event_time", eventTimeFormat.format(occurredAt))
        put("event_date", eventDateFormat.format(occurredAt))
        put("schema_version", SCHEMA_VERSION)
        put("runtime_environment", environment(event.measurement.isProductionEnvironment).runtime)
        put("event_emitter", "app_client")
        put("client_platform", "android_app")
        put("client_contract_id", event.measurement.clientContractId)
    }

    /**
     * Builds a new Environment on each call from the production flag. Runtime, host and origin
     * always change together.
     */
    private fun environment(production: Boolean) = if (production) {
        Environment("production", "site.example", "https://site.example")
    } else {
        Environment("staging", "staging.example", "https://staging.example")
    }

    private data class Environment(val runtime: String, val host: String, val origin: String)

    private companion object {
        private const val TAG = "Ads"
        private const val SCHEMA_VERSION = "3"

        private fun utcFormat(pattern: String): SimpleDateFormat =
            SimpleDateFormat(pattern, Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
}

/**
 * Returns the version name, or an empty string when the lookup throws or the name is null.
 */
fun installedAppVersion(context: Context): String =
    runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
        .getOrNull()
        .orEmpty()
