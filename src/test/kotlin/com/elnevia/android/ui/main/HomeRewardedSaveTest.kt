/*
 * Publishes an ads config on the server's config host before the app starts, with rewarded ads on
 * for saved locations and other ad features off or minimal. The test signs in a free user and
 * marks startup done. It creates the androidx.startup provider and reports an online network. With
 * saved locations at the free limit, it accepts the consent dialog and taps Save on a new square.
 * It then watches the rewarded ad and checks that the square was saved beyond the limit.
 */
package com.elnevia.android.ui.main

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.startup.InitializationProvider
import com.elnevia.android.W3WApplication
import com.elnevia.feature.ads.policy.MobileCountryGroup
import com.elnevia.feature.ads.policy.MobileDeviceClass
import com.elnevia.feature.ads.policy.MobileInnerArm
import com.elnevia.feature.ads.remote.AdsRemoteConfigParser
import com.elnevia.stubserver.serveBilling
import com.elnevia.templates.ui.actionpanel.SavedListState
import com.elnevia.usermanagement.signInNewUser
import java.security.MessageDigest
import java.util.Locale
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A free user at the save limit, with rewarded ads switched on in the ads config the config
 * host serves, is offered the rewarded ad on Save; watching it saves the square.
 */
class HomeRewardedSaveTest : HomeScreen() {

    companion object {
        /** The ads config host serves the document, and the billing service its stand-in, before the app starts. */
        @BeforeClass
        @JvmStatic
        fun publishTheAdsConfig() {
            // Both calls sit in @BeforeClass, so the app finds the config and billing in place
            // from its first start.
            HomeScreen.server.publishAdsConfig(adsConfigWithRewardedSaves())
            HomeScreen.server.serveBilling()
        }

        /** The smallest document the app's parser takes with rewarded saves on; everything else off or plain. */
        private fun adsConfigWithRewardedSaves(): String {
            // The policy is built as its own object first because the outer document must carry a
            // hash of it.
            val policy = buildJsonObject {
                put("schema_version", 3); put("enabled", false); put("emergency_kill", false)
                put("contract_id", "c"); put("manifest_version", "1"); put("country_group_version", "1")
                putJsonObject("fallback") { put("gam_pricing_mode", "optimized"); put("prebid_floor_mode", "none") }
                putJsonObject("country_group_by_iso2") {
                    // Every code from Locale.getISOCountries() gets a group: GB, US and IN map to
                    // their own groups, and all others map to mid_row.
                    Locale.getISOCountries().forEach { put(it, mapOf("GB" to "uk", "US" to "us", "IN" to "india")[it] ?: "mid_row") }
                }
                putJsonArray("registered_floor_buckets_gbp") { add(0.5); add(1.0) }
                putJsonArray("cell_templates") {
                    // One template is added per country group, device class and refresh depth
                    // 0..5, so the count is groups × device classes × 6.
                    for (group in MobileCountryGroup.entries) for (device in MobileDeviceClass.entries) for (depth in 0..5) addJsonObject {
                        put("country_group", group.wireName); put("device_class", device.wireName)
                        put("logical_ad_unit_code", "elnevia_android_home_screen_top")
                        // Depths 0–4 are written as numbers; the last one is written as the string
                        // "5_plus".
                        if (depth < 5) put("refresh_depth", depth) else put("refresh_depth", "5_plus")
                        putJsonObject("outer_assignment") {
                            put("enabled", false); put("assignment_version", "1"); put("salt", "s")
                            putJsonObject("arms") { put("direct_gam", 100); put("prebid_gam", 0) }
                        }
                        putJsonObject("inner_assignment") {
                            put("enabled", false); put("experiment_id", "e"); put("assignment_version", "1"); put("salt", "s")
                            // The ON arm gets weight 100 and every other inner arm gets 0.
                            putJsonObject("arms") { MobileInnerArm.entries.forEach { put(it.wireName, if (it == MobileInnerArm.ON) 100 else 0) } }
                        }
                        putJsonObject("refresh") { put("enabled", false); put("interval_seconds", 60); put("max_refresh_count", JsonNull) }
                        putJsonObject("family_endpoints_gbp") {
                            listOf("of", "fn", "ff").forEach { putJsonObject(it) { put("low", 0.5); put("high", 1.0) } }
                        }
                    }
                }
            }
            // The hash covers the canonical text of the policy without manifest_sha256, which is
            // only added later. Each byte becomes two lowercase hex digits: 10 gives "0a", and -1
            // gives "ff", because a negative Byte is formatted unsigned.
            val sha = MessageDigest.getInstance("SHA-256").digest(AdsRemoteConfigParser.canonical(policy).toByteArray())
                .joinToString("") { "%02x".format(it) }
            return buildJsonObject {
                put("schema_version", 1); put("platform", "android"); put("client_ads_config_version", "1")
                putJsonObject("global_controls") {
                    put("ads_enabled", true); put("banners_enabled", true); put("interstitials_enabled", true)
                    put("prebid_enabled", false); put("app_managed_refresh_enabled", false); put("measurement_enabled", false)
                    // This global switch and the contract's rewarded_ads block below are both set
                    // to on.
                    put("rewarded_ads_enabled", true)
                }
                putJsonObject("client_contracts") {
                    putJsonObject("android_ads_v4") {
                        put("contract_schema_version", 1); put("enabled", true)
                        putJsonObject("banners") { put("enabled", true) }
                        putJsonObject("interstitials") {
                            put("enabled", true); put("total_daily_cap", JsonNull)
                            putJsonObject("placements") {
                                putJsonObject("navigate") {
                                    put("enabled", true); put("action_interval", 2); put("daily_cap", JsonNull); put("min_ms_between_ads", 0)
                                }
                            }
                        }
                        putJsonObject("refresh") {
                            put("mode", "gam_managed"); put("enabled", false); put("interval_seconds", 60)
                            put("max_refresh_count", JsonNull); put("in_view_only", true)
                        }
                        putJsonObject("prebid") {
                            put("enabled", false); put("endpoint_key", "primary"); put("account_id", "a"); put("auction_settings_id", "a")
                            put("route_contract_version", "1"); put("bidder_policy_version", "1"); put("privacy_enforcement_capability", "a")
                            put("initial_timeout_ms", 3000); put("demand_timeout_ms", 1000)
                            putJsonObject("placements") { putJsonObject("home_top") { put("enabled", false); put("config_id", "a") } }
                        }
                        putJsonObject("measurement") { put("enabled", false) }
                        putJsonObject("config_refresh") { put("interval_seconds", 3600); put("max_age_seconds", 86400) }
                        // Map plus a pair gives a new map, so the policy keeps its hashed content
                        // and only the embedded copy gains the hash key.
                        put("mobile_auction_policy", JsonObject(policy + ("manifest_sha256" to JsonPrimitive(sha))))
                        putJsonObject("rewarded_ads") {
                            put("enabled", true)
                            // Only the saved_locations placement is listed, and it is enabled.
                            putJsonObject("placements") { putJsonObject("saved_locations") { put("enabled", true) } }
                        }
                    }
                }
            }.toString()
        }
    }

    @Test
    fun aFreeUserAtTheLimitWatchesTheRewardedAdAndTheSquareIsSaved() {
        // a signed-in free user (as HomeSaveLimitTest), past the first start's screens, so the home screen asks for ads consent
        (RuntimeEnvironment.getApplication() as W3WApplication).signInNewUser()
        // This is set before launch, since the home screen reads it at start.
        prefs.isStartupFlowCompleted = true
        // the manifest's androidx.startup provider, which the system creates before the app runs (Robolectric does not)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.elnevia.android.androidx-startup")
        // the phone is online (the Watch-ad offer shows an offline notice instead of the ad otherwise)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // The active network gets internet capability, so the app sees the phone as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val activity = launch()
        // This runs after launch and returns the locations service that the final asserts query.
        val locations = savedUpToTheFreeLimit()
        // the ads consent form the home screen shows, answered "Consent"
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Settling lets the consent answer be handled before the map is tapped.
        settle()
        // below the middle: above it the banner pushes the search and shortcut bars over the map
        val words = wordsAt(tapMap(activity, dx = -40f, dy = 20f))

        tap("Save")

        // SAVE_RESTRICTION shows that Save was blocked by the limit rather than saving the square
        // directly.
        assertEquals(SavedListState.SAVE_RESTRICTION, activity.viewModel.actionPanelState.value.savedListState)
        // The ad must already be loaded, or the Watch-ad tap would not reach the ad.
        assertTrue(activity.viewModel.actionPanelState.value.saveRestrictionAdState.isAdReady)
        tap("Watch an ad to save")
        // the ads SDK's rewarded ad, watched to the end
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()

        // The square counts as saved only after the ad is watched to the end.
        assertTrue(locations.isLocationSaved(words))
        // The count is one past the limit: with a limit of 3, four locations are owned after the
        // rewarded save.
        assertEquals(prefs.locationsFreeLimit + 1, locations.getOwnedSavedLocations().size)
    }
}
