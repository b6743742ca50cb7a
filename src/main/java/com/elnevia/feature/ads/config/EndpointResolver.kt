package com.elnevia.feature.ads.config

import com.elnevia.feature.ads.debug.AdsDebugConfigDataSource
import com.elnevia.feature.ads.remote.PrebidEndpointKey
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.preferences.DebugMenuEligibility
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Resolves the ad units and endpoints used on the ad path for the current build and
 * environment: live values on production, test values elsewhere.
 */
@Singleton
class EndpointResolver @Inject constructor(
    private val prefsManager: AppPrefsManager,
    private val debugMenu: DebugMenuEligibility,
    private val debugOverrides: AdsDebugConfigDataSource,
) {
    val isProductionEnvironment: Boolean
        get() = debugMenu.isOnProduction()

    /** Whether the debug menu is available, which gates every test-ad option. */
    val isTestCapableBuild: Boolean
        get() = debugMenu.isEligible()

    /** Whether test ad units are used, from the stored ad unit mode or the build type. */
    val useTestAds: Boolean
        get() = when {
            !isTestCapableBuild -> false
            prefsManager.adsAdUnitMode == AppPrefsManager.AdUnitMode.TEST.ordinal -> true
            prefsManager.adsAdUnitMode == AppPrefsManager.AdUnitMode.LIVE.ordinal -> false
            else -> isDeveloperBuild
        }

    /**
     * Whether the device is registered as a test device: always with test ads, and on
     * test-capable builds also when the preference is on.
     */
    val useTestDevice: Boolean
        get() = useTestAds || (isTestCapableBuild && prefsManager.isTestDeviceEnabled)

    /** Swaps in [test] whenever [useTestAds] holds; [live] otherwise. */
    fun resolveAdUnit(live: String, test: String): String =
        if (useTestAds) test else live

    fun resolveEndpoint(live: String, test: String): String =
        if (isProductionEnvironment) live else test

    /**
     * The QA Prebid server override (auction path included), or null when it is off. Only
     * honoured on test-capable builds; an unusable stored URL falls back to the local default.
     */
    val qaPrebidServer: String?
        get() {
            if (!isTestCapableBuild) return null
            val flag = debugOverrides.overrides.value
            return if (flag.overrideEnabled && flag.prebidQaServer) {
                qaServerUrl(flag.prebidQaServerUrl)
                    ?: qaServerUrl("http://127.0.0.1:18080/openrtb2/auction")
            } else null
        }

    /** The QA Prebid server from the flag when flipped, otherwise the key's endpoint. */
    fun prebid(key: PrebidEndpointKey): String? = qaPrebidServer ?: https(
        if (key == PrebidEndpointKey.PRIMARY) {
            resolveEndpoint(
                live = "",
                test = "https://pbs.london.live.staging.w3w.io/openrtb2/auction",
            )
        } else {
            resolveEndpoint(
                live = "",
                test = "https://pbs-candidate.live.staging.w3w.io/openrtb2/auction",
            )
        }
    )

    /** The measurement endpoint for the key, or null when it is not https. */
    fun measurement(key: PrebidEndpointKey): String? = https(
        if (key == PrebidEndpointKey.PRIMARY) {
            resolveEndpoint(
                live = "https://us-central1-elnevia-b1cb8.cloudfunctions.net/web-event-collector-production",
                test = "https://us-central1-elnevia-b1cb8.cloudfunctions.net/web-event-collector-nonprod",
            )
        } else {
            resolveEndpoint(
                live = "",
                test = "https://us-central1-elnevia-b1cb8.cloudfunctions.net/web-event-collector-nonprod",
            )
        },
    )

    private fun https(value: String): String? = value.takeIf { it.startsWith("https://") }

    private val isDeveloperBuild: Boolean
        get() = debugMenu.isDebuggableBuild || !isProductionEnvironment

    /**
     * Normalizes a QA-operator endpoint to a full auction URL from a bare host or an
     * `http://`/`https://` URL. Returns null for any other scheme, an invalid port, or a host
     * that is not a tester-controlled machine.
     */
    companion object {
        private const val AUCTION_PATH = "/openrtb2/auction"

        private val ORIGIN = Regex("")

        // Accepts localhost, ::1 and IPv4 loopback or private (RFC1918) literals.
        private fun isTesterMachine(host: String): Boolean {
            if (host == "localhost") return true
            if (host == "::1") return true
            val parts = host.split(*charArrayOf())
            if (parts.size != 4) return false
            if (parts.any { it.isEmpty() || it.length > 3 || it.any { c -> c !in '0'..'9' } || (it.length > 1 && it[0] == '0') }) return false
            val o = parts.map { it.toInt() }.also { if (it.any { n -> n > 255 }) return false }
            return o[0] == 127 || o[0] == 10 || (o[0] == 192 && o[1] == 168) || (o[0] == 172 && o[1] in 16..31)
        }

        fun qaServerUrl(raw: String?): String? {
            val input = raw?.trim().orEmpty()
            if (input.isEmpty()) return null
            val body = input.substringBefore("://", "").lowercase()
            val withScheme = when (body) {
                "" -> "http://$input"
                "http", "https" -> "$body://${input.substringAfter("://")}"
                else -> return null
            }.trimEnd(*charArrayOf())
            val full = if (withScheme.endsWith(AUCTION_PATH)) withScheme else "$withScheme$AUCTION_PATH"
            val authority = full.removeSuffix(AUCTION_PATH).substringAfter("://")
            val origin = ORIGIN.matchEntire(authority) ?: return null
            var fixed = full
            if (origin.groupValues[1] == "::1") fixed = fixed.replaceFirst("://::1", "")
            val port = origin.groupValues[2]
            if (port.isNotEmpty() && port.toInt() !in 1..<65536) return null

            // Allow only an explicit tester-controlled surface: localhost/loopback and RFC1918
            // private ranges.
            val host = origin.groupValues[1].removeSurrounding("[", "]").lowercase()
            if (isTesterMachine(host)) return fixed
            return null
        }
    }
}
