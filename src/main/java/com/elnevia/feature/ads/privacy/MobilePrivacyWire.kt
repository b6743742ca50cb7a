/*
 * Validates and strips a bid request body in one public call, prepare, which reads the JSON once
 * and checks three things in order: the ext.w3w descriptor against the snapshot, then the regs and
 * user consent signals, then the device fields before rewriting device and user. The private
 * helpers throw IllegalArgumentException on malformed flag or string values. runCatching in
 * prepare turns those throws, and any parse error, into a null result. The only state kept between
 * calls is the immutable ADVERTISING_ID pattern.
 */
package com.elnevia.feature.ads.privacy

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Checks a bid request body against the `ext.w3w.mobile_privacy` descriptor and the current
 * privacy snapshot, then strips `user` and `device` identifiers that are not permitted.
 * Returns null whenever the body does not match the snapshot or cannot be parsed.
 */
object MobilePrivacyWire {
    /**
     * Used with matches, so the whole value must be five hex groups of 8-4-4-4-12 characters, in
     * either case.
     */
    private val ADVERTISING_ID = Regex(
        "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}",
    )

    fun prepare(body: String, snapshot: MobilePrivacySnapshot): String? {
        // runCatching is inline, so each early return null exits prepare directly, while
        // exceptions fall through to getOrNull.
        return runCatching {
            // Checked before parsing, so a snapshot that forbids the native handle rejects even an
            // unparseable body.
            if (!snapshot.nativeHandleAllowed) return null
            val root = Json.parseToJsonElement(body) as? JsonObject ?: return null
            val ext = root["ext"] as? JsonObject
            val w3w = ext?.get("w3w") as? JsonObject ?: return null
            val privacy = w3w["mobile_privacy"] as? JsonObject ?: return null
            // A missing key or a non-string value yields a null here, so it fails this exact-match
            // check.
            if (w3w["auction_policy_capability"]?.jsonPrimitive?.contentOrNull != "internal_pbs_mobile_privacy_v2") return null
            if (privacy["schema_version"]?.jsonPrimitive?.intOrNull != 2) return null
            if (privacy["consent_generation"]?.jsonPrimitive?.longOrNull != snapshot.generation) return null
            if (privacy["policy_version"]?.jsonPrimitive?.contentOrNull != snapshot.config.policyVersion) return null
            if (privacy["storage_allowed"]?.jsonPrimitive?.booleanOrNull != snapshot.storageAllowed) return null
            if (privacy["advertising_id_allowed"]?.jsonPrimitive?.booleanOrNull != snapshot.advertisingIdAllowed) return null
            if (privacy["native_handle_allowed"]?.jsonPrimitive?.booleanOrNull != snapshot.nativeHandleAllowed) return null
            if (privacy["tracking_status"]?.jsonPrimitive?.contentOrNull != "sdk_managed") return null
            val id5 = w3w["id5"] as? JsonObject
            // With id5 enabled the descriptor needs schema 1 and a matching allowed flag. With it
            // disabled, any id5 key, even a non-object, rejects.
            if (snapshot.config.id5Enabled) {
                if (id5 == null || id5["schema_version"]?.jsonPrimitive?.intOrNull != 1) return null
                if (id5["allowed"]?.jsonPrimitive?.booleanOrNull != snapshot.id5Allowed) return null
            } else if (w3w["id5"] != null) return null

            // A missing regs or user becomes an empty object, so its signals compare as absent.
            val regs = root["regs"] as? JsonObject ?: JsonObject(emptyMap())
            val regsExtFlags = regs["ext"] as? JsonObject
            val user = root["user"] as? JsonObject ?: JsonObject(emptyMap())
            val userConsentExt = user["ext"] as? JsonObject ?: JsonObject(emptyMap())
            val gdpr = consistentFlag(regs["gdpr"], regsExtFlags?.get("gdpr"))
            // A null gdprApplies expects 0 like false, so a body with no gdpr flag (null) still
            // fails against an expected 0.
            val expectedGdpr = if (snapshot.signals.gdprApplies == true) 1 else 0
            if (gdpr != expectedGdpr) return null
            // A blank consent string counts as absent before it is compared with tcString.
            val consent = userConsentExt["consent"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }
            if (consent != snapshot.signals.tcString) return null
            if (regs["gpp_sid"] != null && regs["gpp_sid"] !is JsonArray) return null
            // Any non-integer entry rejects the body; -1 entries are dropped and duplicates merge,
            // so [7, -1, 7] becomes {7}.
            val sections = (regs["gpp_sid"] as? JsonArray)?.map {
                (it as? JsonPrimitive)?.intOrNull ?: return null
            }?.filterNot { it == -1 }?.toSet().orEmpty()
            // A blank gpp is kept only when sections exist: "" with no sections becomes null, but
            // "" with [7] stays "".
            val expectedGpp = optionalString(regs["gpp"])?.takeIf { it.isNotBlank() || sections.isNotEmpty() }
            if (sections != snapshot.signals.gppSections || expectedGpp != snapshot.signals.gppString) return null
            val topUs = optionalString(regs["us_privacy"])
            val extensionUs = optionalString(regsExtFlags?.get("us_privacy"))
            // When us_privacy appears in both places the values must agree; otherwise whichever is
            // present is used, and a blank value counts as absent.
            if (topUs != null && extensionUs != null && topUs != extensionUs) return null
            if ((topUs ?: extensionUs)?.takeIf { it.isNotBlank() } != snapshot.signals.usPrivacy) return null
            val coppa = consistentFlag(regs["coppa"], regsExtFlags?.get("coppa"))
            // A child-directed snapshot requires coppa 1; otherwise coppa may be absent or 0, and
            // 1 rejects.
            if (snapshot.signals.childDirected && coppa != 1 || !snapshot.signals.childDirected && coppa != null && coppa != 0) {
                return null
            }

            val device = ((root["device"] as? JsonObject)?.toMutableMap() ?: mutableMapOf())
            // These hashed device identifiers are removed whatever the snapshot allows.
            listOf("didsha1", "didmd5", "dpidsha1", "dpidmd5").forEach(device::remove)
            if ((device["lmt"] as? JsonPrimitive)?.intOrNull != 0) {
                // Only an explicit lmt of 0 is accepted.
                return null
            }
            // A non-string ifa throws inside optionalString, so prepare returns null rather than
            // dropping the field.
            val ifa = optionalString(device["ifa"])
            val validIfa = snapshot.advertisingIdAllowed && ifa != null && ADVERTISING_ID.matches(ifa) &&
                ifa != "00000000-0000-0000-0000-000000000000"
            if (!validIfa) {
                device.remove("ifa")
                // ifa_type goes with ifa; device.ext is rewritten only when it was already an
                // object.
                val deviceExt = (device["ext"] as? JsonObject)?.toMutableMap()?.also { it.remove("ifa_type") }
                if (deviceExt != null) device["ext"] = JsonObject(deviceExt)
            }
            // id, buyeruid and ext.eids are always removed. ext is written back even when the
            // input had none, so the output user always carries an ext object.
            val userOut = user.toMutableMap().also {
                it.remove("id"); it.remove("buyeruid")
            }
            val userExtOut = userConsentExt.toMutableMap().also { it.remove("eids") }
            userOut["ext"] = JsonObject(userExtOut)
            // Other root keys pass through unchanged, and device and user are present in the
            // output even when the input lacked them.
            val rootOut = root.toMutableMap().also {
                it["device"] = JsonObject(device)
                it["user"] = JsonObject(userOut)
            }
            JsonObject(rootOut).toString()
        }.getOrNull()
    }

    /**
     * Returns null when the flag is absent. A non-primitive, a quoted string, a non-integer or any
     * value other than 0 or 1 throws.
     */
    private fun flagValue(value: JsonElement?): Int? = if (value == null) null
    else {
        val primitive = value as? JsonPrimitive ?: throw IllegalArgumentException()
        if (primitive.isString) {
            throw IllegalArgumentException()
        }
        val flag = primitive.intOrNull ?: throw IllegalArgumentException()
        require(flag == 0 || flag == 1)
        flag
    }

    // A 0/1 flag may appear both at top level and in ext; when both are present they must agree.
    private fun consistentFlag(topLevel: JsonElement?, extension: JsonElement?): Int? {
        val left = flagValue(topLevel)
        val right = flagValue(extension)
        // For example, gdpr 1 at the top level with 0 in ext throws, and prepare returns null.
        require(left == null || right == null || left == right)
        return left ?: right
    }

    /**
     * Absent gives null, while any present non-string value, including a JSON null literal,
     * throws.
     */
    private fun optionalString(value: JsonElement?): String? =
        value?.let { (it as? JsonPrimitive)?.takeIf(JsonPrimitive::isString)?.content ?: throw IllegalArgumentException() }
}
