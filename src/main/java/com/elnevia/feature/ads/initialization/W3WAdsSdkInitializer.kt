package com.elnevia.feature.ads.initialization

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.elnevia.feature.ads.config.EndpointResolver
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
 * Initializes the Google Mobile Ads Next-Gen SDK (i.e. `MobileAds.initialize`),
 * not the UMP consent flow. It runs off the main thread and reports the
 * SDK readiness on the main thread.
 * Also computes the GMA test-device ID hash on demand and registers this device as a test device when [EndpointResolver] allows it.
 */
@Singleton
class W3WAdsSdkInitializer @Inject constructor(
    @ApplicationContext private val context: Context,
    private val endpointResolver: EndpointResolver,
) {

    /** Whether this build was registered as a GMA test device; null until initialization has applied it. **/
    @Volatile
    var appliedTestDevice: Boolean? = null
        private set

    /**
     * Set once and never reset, so initialize runs its body at most once per instance, even after
     * an aborted start.
     */
    private var isStarted = false
    private val backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Initializes the ads SDK, reporting completion on the main thread. Non-blocking;
     * later calls no-op.
     * @param onSdkReady receives true when initialized, false when aborted.
     */
    fun initialize(onSdkReady: (Boolean) -> Unit) {
        if (isStarted) return
        isStarted = true

        backgroundScope.launch {
            val applicationId = readAdMobApplicationId()
            // A missing meta-data entry or a failed manifest read also comes back blank. The SDK
            // is then never initialized, and since isStarted stays true, never retried.
            if (applicationId.isBlank()) {
                Timber.tag("Ads")
                    .e("Missing AndroidManifest meta-data '$ADMOB_APP_ID_META_KEY'; skipping GMA Next-Gen SDK initialization")
                // The failure result goes to the main thread, the same as the success path.
                withContext(Dispatchers.Main.immediate) { onSdkReady(false) }
                return@launch
            }

            // Turns the SDK completion callback into something to await, so onSdkReady(true) fires
            // only after initialization reports a status.
            val done = CompletableDeferred<Unit>()
            val builder = InitializationConfig.Builder(applicationId)
            val requestConfiguration = testDeviceConfiguration()
            if (requestConfiguration != null) {
                builder.setRequestConfiguration(requestConfiguration)
            }
            // Recorded before the SDK starts. It is false both when eligibility is off and when no
            // device ID could be computed.
            appliedTestDevice = requestConfiguration != null
            MobileAds.initialize(context, builder.build()) { status ->
                Timber.tag("Ads").d("GMA Next-Gen SDK init status: $status")
                done.complete(Unit)
            }
            done.await()

            withContext(Dispatchers.Main.immediate) { onSdkReady(true) }
        }
    }

    /**
     * Computes the device's GMA test-device ID hash, or null when the Android ID is unavailable or cannot be hashed.
     * Returns the computed ID regardless of test-device eligibility.
     */
    fun testDeviceId(): String? = computeTestDeviceId()

    /** Google advertising ID (AAID), read on the IO dispatcher.
     * Returns null on failure.
     */
    suspend fun advertisingId(): AdvertisingId? = withContext(Dispatchers.IO) {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // A null ID becomes an empty string, so the result is not null in that case.
            AdvertisingId(info.id ?: "", info.isLimitAdTrackingEnabled)
        } catch (e: Exception) {
            Timber.tag("Ads").w(e, "Failed to read advertising ID")
            null
        }
    }

    /**
     * Returns a SDK [RequestConfiguration] that registers this
     * device as a GMA test device, or null when test-device eligibility is off.
     */
    private fun testDeviceConfiguration(): RequestConfiguration? {
        if (!endpointResolver.useTestDevice) return null
        val hashedId = computeTestDeviceId() ?: run {
            Timber.tag("Ads").w("Test device eligible but no device id could be computed")
            return null
        }
        Timber.tag("Ads").d("Configuring this build as a GMA test device")
        return RequestConfiguration.Builder()
            .setTestDeviceIds(listOf(hashedId))
            .build()
    }

    /**
     * Suppresses lint's HardwareIds warning for the ANDROID_ID read below.
     */
    @SuppressLint("HardwareIds")
    private fun computeTestDeviceId(): String? {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // getString returns null when the setting is absent.
        if (androidId.isNullOrBlank()) {
            Timber.tag("Ads").w("ANDROID_ID unavailable; cannot register GMA test device")
            return null
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
                .digest(androidId.toByteArray(Charsets.UTF_8))
            // Each digest byte becomes two uppercase hex digits, so the 16-byte MD5 gives a
            // 32-character ID.
            digest.joinToString("") { "%02X".format(it) }
        } catch (e: Exception) {
            Timber.tag("Ads").e(e, "Failed to hash ANDROID_ID for test device registration")
            null
        }
    }

    /** Reads the AdMob application ID from the manifest meta-data. */
    private fun readAdMobApplicationId(): String {
        // Only NameNotFoundException is caught here. The empty fallback makes initialize skip the
        // SDK.
        return try {
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData
                ?.getString(ADMOB_APP_ID_META_KEY)
                .orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.tag("Ads").e(e, "Failed to read AdMob application ID from manifest")
            ""
        }
    }
}
