/*
 * Keeps one numbered privacy snapshot for Prebid traffic and recomputes it from ad config,
 * consent, user tier and process foreground state whenever one of them may have changed. start
 * connects those sources (preference listener, consent callback, config flow, process lifecycle)
 * to current(), which captures a snapshot and hands it to the native identity client. capture
 * raises a generation counter only when the inputs differ, then notifies invalidation listeners.
 * The Prebid event delegate passes completed request bodies to the identity client and forwards
 * request/response pairs to the exchange observer.
 */
package com.elnevia.feature.ads.privacy

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.elnevia.common.di.ApplicationScope
import com.elnevia.feature.ads.config.AdsConfigProvider
import com.elnevia.feature.ads.consent.W3WConsentManager
import com.elnevia.feature.ads.debug.AdsQaSession
import com.elnevia.feature.ads.prebid.PbsExchangeObserver
import com.elnevia.preferences.AppPrefsManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.prebid.mobile.PrebidEventDelegate
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.TargetingParams

@Singleton
class MobilePrivacyManager @Inject constructor(
    private val consent: W3WConsentManager,
    private val configProvider: AdsConfigProvider,
    @ApplicationScope private val scope: CoroutineScope,
    private val nativeIdentity: NativeIdentityClient,
    private val prefsManager: AppPrefsManager,
    private val exchangeObserver: PbsExchangeObserver,
) : DefaultLifecycleObserver {
    private val started = AtomicBoolean(false)
    private val lock = Any()
    private val invalidationListeners = CopyOnWriteArrayList<() -> Unit>()

    /**
     * Volatile because lifecycle callbacks write it while current() may read it from other
     * threads.
     */
    @Volatile
    private var foreground = false
    /**
     * generation, previous and previousRoute are read and written only inside synchronized(lock).
     */
    private var generation = 0L
    private var previous: MobilePrivacySnapshot? = null
    private var previousRoute: String? = null

    // Kept as a field: SharedPreferences only holds listeners weakly.
    private val eligibilityListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == null || key == "KEY_USER_TIER") current()
        }

    fun start() {
        // Repeated or concurrent start calls return here, so no listener or observer is registered
        // twice.
        if (!started.compareAndSet(false, true)) return
        nativeIdentity.start(::current)
        prefsManager.registerOnSharedPreferenceChangeListener(eligibilityListener)
        consent.addOnPrivacyChanged { current() }
        PrebidMobile.setEventDelegate(eventDelegate)
        TargetingParams.setSendSharedId(false)
        TargetingParams.setExternalUserIds(null)
        // Main.immediate is used because lifecycle observers are added on the main thread; collect
        // suspends until the scope ends, so it has to come last.
        scope.launch(Dispatchers.Main.immediate) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@MobilePrivacyManager)
            configProvider.changes.collect { current() }
        }
    }

    fun addOnInvalidated(listener: () -> Unit) {
        invalidationListeners.add(listener)
    }

    override fun onStart(owner: LifecycleOwner) {
        foreground = true
        current()
    }

    override fun onStop(owner: LifecycleOwner) {
        foreground = false
        current()
    }

    /**
     * Every call re-reads all inputs and calls observe, even when the snapshot is unchanged.
     */
    fun current(): MobilePrivacySnapshot {
        val snapshot = capture()
        nativeIdentity.observe(snapshot)
        return snapshot
    }

    fun attachHandle(fragment: String, snapshot: MobilePrivacySnapshot): String =
        nativeIdentity.attach(fragment, snapshot, false)

    internal fun observeCompletedRequest(body: String) {
        val snapshot = current()
        // Nothing is attached unless the snapshot allows a native handle and prepare returns a
        // non-null value.
        if (!snapshot.nativeHandleAllowed) return
        val wire = MobilePrivacyWire.prepare(body, snapshot) ?: return
        nativeIdentity.attach(wire, snapshot)
    }

    private val eventDelegate = PrebidEventDelegate { request: JSONObject?, response: JSONObject? ->
        request?.let {
            // runCatching keeps exceptions out of the Prebid callback; a failure is only recorded
            // as a QA event.
            val outcome = runCatching { observeCompletedRequest(it.toString()) }
            if (outcome.isFailure) {
                AdsQaSession.record(
                    null,
                    "native_handle_outcome",
                    mapOf("native_handle" to "callback_failed"),
                )
            }
        }
        // The exchange observer only gets calls where both request and response exist.
        if (request != null && response != null) {
            exchangeObserver.onBidResponse(request, response)
        }
    }

    private fun readInputs(): Pair<MobilePrivacySnapshot, String?> {
        val config = configProvider.banner()
        val prebid = config.prebid
        // Ads are eligible only in the foreground, for non-pro users, with ads enabled and the
        // banner config enabled, so backgrounding the app deactivates the snapshot.
        val eligible =
            foreground && !prefsManager.isProUser() && configProvider.adsEnabled() && config.enabled
        val signals = consent.mobilePrivacySignals().copy(
            childDirected = TargetingParams.isSubjectToCOPPA() == true
        )
        val mobilePrivacy = prebid?.mobilePrivacy ?: MobilePrivacyConfig()
        // The route key joins seven Prebid fields with "|", and a null field becomes "null". It is
        // null when there is no Prebid config.
        val eligibilityWire = prebid?.let {
            listOf(
                it.serverUrl,
                it.clientContractId,
                it.configId,
                it.accountId,
                it.auctionSettingsId,
                it.routeContractVersion,
                it.bidderPolicyVersion,
            ).joinToString("|")
        }
        // generation is 0 here so equality checks ignore it; capture assigns the real number.
        val snapshot =
            MobilePrivacySnapshot(
            generation = 0,
            signals = signals,
            config = mobilePrivacy,
            active = eligible && prebid != null,
            adsAllowed = eligible,
            auctionUrl = prebid?.serverUrl,
        )
        return snapshot to eligibilityWire
    }

    private fun capture(): MobilePrivacySnapshot {
        val (snapshot, route) = readInputs()
        var changed = false
        val result = synchronized(lock) {
            // Example: if previous holds generation 3 and the inputs match, it is returned as it
            // is; any change in a field or the route produces generation 4.
            val unchanged = previous?.copy(generation = 0) == snapshot && previousRoute == route
            if (!unchanged) {
                generation += 1
                previous = snapshot.copy(generation = generation)
                previousRoute = route
                changed = true
            }
            // previous is never null here, since the first call always counts as changed.
            requireNotNull(previous)
        }
        // Listeners run outside the lock and after the new state has been stored.
        if (changed) invalidationListeners.forEach { it.invoke() }
        return result
    }

    /**
     * This calls current(), so checking can itself raise the generation and fire the listeners.
     */
    fun isCurrent(snapshot: MobilePrivacySnapshot): Boolean =
        with(current()) { auctionAllowed && this.generation == snapshot.generation }
}
