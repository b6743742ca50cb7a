/*
 * Summarises each Prebid Server exchange for QA while an AdsQaSession is recording. onBidResponse
 * checks the recording flag and passes string copies of both JSON bodies to observe. observe
 * parses them, derives a source id from source.tid and records one request event and one response
 * event under that id. Both field maps hold only flags, counts, codes, sorted key names and a few
 * regulatory values. The companion readers treat a missing or wrongly typed node as absent instead
 * of throwing.
 */
package com.elnevia.feature.ads.prebid

import android.content.Context
import com.elnevia.feature.ads.debug.AdsQaSession
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import org.json.JSONObject
import org.prebid.mobile.PrebidEventDelegate
import timber.log.Timber

/**
 * QA recorder, not the bidder. Observes the OpenRTB exchange reported by Prebid's event
 * delegate and records a summary of it while a QA session is recording. It changes neither
 * the request, the response nor the auction.
 */
@Singleton
class PbsExchangeObserver
    @Inject
    constructor(
        @param:ApplicationContext private val context: Context,
    ) : PrebidEventDelegate {
        override fun onBidResponse(
            request: JSONObject,
            response: JSONObject,
        ) {
            // Nothing is serialised, parsed or recorded unless the current session state is
            // recording.
            if (!AdsQaSession.state.value.recording) return
            // Observational only: a parsing defect must never reach Prebid or the ad load.
            runCatching { observe(request.toString(), response.toString()) }
                .onFailure { error ->
                    Timber.tag("Ads").w(error, "PBS exchange could not be summarised")
                }
        }

        // When called directly, parse errors propagate: invalid JSON or a non-object root throws,
        // because only onBidResponse wraps this call in runCatching. Records are written only
        // after both bodies parse, so a bad response also drops the request record.
        internal fun observe(
            request: String,
            response: String,
        ) {
            val requestRoot = Json.parseToJsonElement(request).jsonObject
            val responseRoot = Json.parseToJsonElement(response).jsonObject
            // A tid of "w3wtest-abc" becomes "abc", and a tid without the prefix passes unchanged.
            // A missing source, or a missing or non-primitive tid, gives null.
            val sourceId = requestRoot.obj("source")?.str("tid")?.removePrefix(SYNTHETIC_AUCTION_PREFIX)
            AdsQaSession.record(sourceId, "pbs_exchange_request", requestFields(requestRoot))
            AdsQaSession.record(sourceId, "pbs_exchange_response", responseFields(responseRoot))
        }

        // Booleans become "true"/"false" and missing scalars become "absent", so only user_keys
        // can be null, and it is null only when there is no user object. A JSON null counts as
        // present in the presence checks, since get returns JsonNull. gdpr reads regs.gdpr first
        // and then regs.ext.gdpr, so {"ext":{"gdpr":1}} yields "1".
        private fun requestFields(root: JsonObject): Map<String, String?> {
            val device = root.obj("device").orEmpty()
            val user = root.obj("user")
            val regs = root.obj("regs").orEmpty()
            val ext = root.obj("ext")
            val w3w = ext?.obj("w3w")
            return mapOf(
                "ifa" to identifierState(device.str("ifa")),
                "tc_present" to (user?.obj("ext")?.get("consent") != null || user?.get("consent") != null).toString(),
                "native_handle_present" to (w3w?.obj("native_identity")?.get("handle") != null).toString(),
                "id5_enabled" to (w3w?.obj("id5") != null).toString(),
                // "absent" when either the id5 block or its allowed flag is missing.
                "id5_allowed" to (w3w?.obj("id5")?.str("allowed") ?: "absent"),
                "gdpr" to (regs.str("gdpr") ?: regs.obj("ext").orEmpty().str("gdpr") ?: "absent"),
                "user_present" to (user != null).toString(),
                "user_keys" to user?.keys?.sorted()?.joinToString(","),
                "gpp_present" to (regs["gpp"] != null).toString(),
                "gpp_sid_count" to
                    (
                        (regs["gpp_sid"] as? JsonArray)?.size ?: 0
                    ).toString(),
                "us_privacy_present" to
                    (
                        regs["us_privacy"] != null ||
                            regs.obj("ext").orEmpty()["us_privacy"] != null
                    ).toString(),
                "coppa" to (regs.str("coppa") ?: "absent"),
                "lmt" to (device.str("lmt") ?: "absent"),
                "app_bundle_matches" to (root.obj("app")?.str("bundle") == context.packageName).toString(),
            )
        }

        // No value is null: counts default to 0, empty or missing lists to "none", and nbr to
        // "absent".
        private fun responseFields(root: JsonObject): Map<String, String> {
            val seatbids = root["seatbid"] as? JsonArray
            // ext.warnings is read as an object whose values are arrays of warning objects. Codes
            // from every array are merged and sorted as strings, so codes 10 and 2 give "10,2".
            // Non-array values and entries without a primitive code are skipped.
            val warningCodes =
                root.obj("ext")
                    .orEmpty()
                    .obj("warnings")
                    .orEmpty()
                    .values
                    .flatMap { (it as? JsonArray).orEmpty() }
                    .mapNotNull { (it as? JsonObject)?.str("code") }
                    .sorted()
            // A bidder appears in bidders_called only if ext.responsetimemillis has a key for it.
            // has_targeting is true once any bid in any seat has a non-empty ext.prebid.targeting
            // object; malformed seats or bids count as having none.
            return mapOf(
                // PBS no-bid reason.
                "nbr" to (root.str("nbr") ?: "absent"),
                "seatbid_count" to (seatbids?.size ?: 0).toString(),
                // Bidder names are response identifiers; account numbers and bid values stay out.
                "bidders_called" to root.obj("ext").orEmpty().obj("responsetimemillis")?.keys?.sorted()?.joinToString(",").orNone(),
                "warning_codes" to warningCodes.joinToString(",").orNone(),
                "has_targeting" to
                    seatbids
                        .orEmpty()
                        .any { seat ->
                            ((seat as? JsonObject)?.get("bid") as? JsonArray).orEmpty().any { bid ->
                                (bid as? JsonObject)?.obj("ext")?.obj("prebid")?.obj("targeting")?.isNotEmpty() == true
                            }
                        }.toString(),
            )
        }

        // obj yields null when the key holds an array or a primitive. str yields null for a JSON
        // null, an object or an array. As a result, malformed input reads as absent.
        private companion object {
            // Presence of a device identifier is the diagnostic, never its value.
            fun identifierState(value: String?): String =
                when {
                    value.isNullOrEmpty() -> "absent"
                    value == "00000000-0000-0000-0000-000000000000" -> "zeroed"
                    else -> "present"
                }

            /**
             * Both null and "" map to "none", so an empty joined list looks the same as a missing
             * one.
             */
            fun String?.orNone(): String = this?.ifEmpty { null } ?: "none"

            fun JsonObject?.orEmpty(): JsonObject = this ?: JsonObject(emptyMap())

            fun JsonElement?.orEmptyArray(): List<JsonElement> = this as? JsonArray ?: emptyList()

            fun JsonArray?.orEmpty(): List<JsonElement> = this ?: emptyList()

            fun JsonObject.obj(key: String): JsonObject? = this[key] as? JsonObject

            fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
        }
    }
