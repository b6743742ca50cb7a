/*
 * Starts the Google Mobile Ads Next-Gen SDK on an IO coroutine and reports the outcome to a
 * callback on the main thread. The app ID is read from manifest meta-data first; if it is blank,
 * initialization is skipped and the callback gets false. Otherwise the SDK's completion callback
 * completes a deferred that the coroutine awaits before reporting true. A started flag lets only
 * the first initialize call do anything. A separate helper can register the device as a test
 * device using an uppercase MD5 hex hash of ANDROID_ID.
 */
package com.elnevia.feature.ads.manager

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Initializes the Google Mobile Ads **Next-Gen SDK** (`com.google.android.libraries.ads.mobile.sdk`).
 *
 * This service launches everything on a background coroutine scope.
 */
@Singleton
class W3WAdsSdkInitializer @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope, so the scope is
     * never left unusable.
     */
    private val backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var isStarted = false

    /** Callback delivered back on the main thread. */
    fun initialize(onSdkReady: (Boolean) -> Unit) {
        // Later calls return at once and their onSdkReady is not invoked, even while the first run
        // is still pending.
        if (isStarted) return
        isStarted = true

        backgroundScope.launch {
            // ── 1. Read AdMob app ID from manifest. ─────────────────────────
            val appId = readAdMobApplicationId()
            // readAdMobApplicationId returns an empty string both for a missing key and for a
            // failed package lookup, so this check covers both cases.
            if (appId.isBlank()) {
                Timber.tag(TAG).e(
                    "Missing AndroidManifest meta-data " +
                            "'$ADMOB_APP_ID_META_KEY'; skipping GMA Next-Gen SDK initialization"
                )
                withContext(Dispatchers.Main.immediate) { onSdkReady(false) }
                return@launch
            }

            // ── Initialize SDK
            val initDone = CompletableDeferred<Unit>()
            // MobileAds.initialize reports completion only through its listener; completing the
            // deferred there lets await suspend this coroutine until the SDK is done.
            MobileAds.initialize(
                context,
                InitializationConfig.Builder(appId).build()
            ) { status ->
                Timber.tag(TAG).d("GMA Next-Gen SDK init status: $status")
                initDone.complete(Unit)
            }
            // The init status is only logged, so success is reported whatever status the SDK
            // returns.
            initDone.await()

            // ── Notify caller on main thread. ────────────────────────────────
            withContext(Dispatchers.Main.immediate) { onSdkReady(true) }
        }
    }

    /** Registers this physical device as a GMA test device (debug/beta only). */
    @Suppress("unused")
    private fun registerTestDevice() {
        // With no usable ANDROID_ID, no request configuration is set and the SDK defaults stay in
        // place.
        val testDeviceId = computeTestDeviceId() ?: return

        val requestConfig = RequestConfiguration.Builder()
            .setTestDeviceIds(listOf(testDeviceId))
            .build()
        MobileAds.setRequestConfiguration(requestConfig)
        Timber.tag(TAG).d("Registered beta/debug build as GMA test device (id=$testDeviceId)")
    }

    /**
     * Hashes the device's ANDROID_ID with MD5 (uppercase hex) to form
     * the test device id.
     */
    private fun computeTestDeviceId(): String? {
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        if (androidId.isNullOrBlank()) {
            Timber.tag(TAG).w("ANDROID_ID unavailable; cannot register beta test device")
            return null
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
                .digest(androidId.toByteArray(Charsets.UTF_8))
            // Each of MD5's 16 bytes becomes two uppercase hex digits, giving a 32-character id; a
            // byte of -1 formats as FF.
            digest.joinToString(separator = "") { "%02X".format(it) }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Failed to hash ANDROID_ID for test device registration")
            null
        }
    }

    /** Reads `com.google.android.gms.ads.APPLICATION_ID` from the app's manifest meta-data. */
    private fun readAdMobApplicationId(): String {
        return try {
            val flags = PackageManager.GET_META_DATA
            val appInfo = context.packageManager.getApplicationInfo(context.packageName, flags)
            // metaData is null when the manifest declares none, and orEmpty turns that, or an
            // absent key, into an empty string.
            appInfo.metaData?.getString(ADMOB_APP_ID_META_KEY).orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.tag(TAG).e(e, "Failed to read AdMob application ID from manifest")
            ""
        }
    }

    private companion object {
        private const val TAG = "Ads"
        private const val ADMOB_APP_ID_META_KEY = "com.google.android.gms.ads.APPLICATION_ID"

    }
}
