/*
 * Keeps the current ads remote config in a StateFlow, seeding it once from a verified disk cache
 * and replacing it with network fetches while the app is in the foreground. start registers
 * foreground and background callbacks a single time; each foreground entry launches an IO loop
 * that loads the cache, checks expiry and refreshes when the config's interval has passed, then
 * sleeps a minute. A fetched config that parses is cached when cacheable and applied under
 * stateLock together with its source label, hash and age baseline, which qaSourceFields reports.
 * Expiry swaps in the config without experimental features once its age reaches
 * maxConfigAgeSeconds, capped at seven days.
 */
package com.elnevia.feature.ads.remote

import android.os.SystemClock
import com.elnevia.common.di.ApplicationScope
import com.elnevia.feature.ads.core.AdsForegroundMonitor
import com.elnevia.feature.ads.debug.AdsQaSession
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/** Upper bound for one config fetch: the HTTP connect and read timeouts together. */
private val FETCH_TIMEOUT = 25.seconds

/**
 * A singleton so that every caller shares one config flow, one refresh cadence and one foreground
 * loop.
 */
@Singleton
class AdsRemoteConfigRepository
    @Inject
    constructor(
        private val fetcher: AdsConfigFetcher,
        private val cache: AdsConfigCacheDataSource,
        private val foregroundMonitor: AdsForegroundMonitor,
        @param:ApplicationScope private val applicationScope: CoroutineScope,
        private val qaControl: AdsQaControlStore,
    ) {
        // Makes start idempotent, so the foreground callbacks are registered at most once even
        // when start is called concurrently.
        private val started = AtomicBoolean(false)
        // Serializes ensureLoaded so the disk cache is read at most once across threads.
        private val loadLock = Any()
        // Makes the due check and the stamping of lastFetchAttemptElapsedMs one step, so two
        // coroutines cannot both decide to fetch.
        private val refreshMutex: Mutex = Mutex()

        private val _config = MutableStateFlow(AdsRemoteConfig.DEFAULT)

        val config: StateFlow<AdsRemoteConfig> = _config.asStateFlow()

        // Set before loadCache runs, so a missing or rejected cache entry is not read again.
        private var cacheLoaded = false
        private var foregroundJob: Job? = null
        // Null until the first attempt, so the first refreshIfDue always fetches.
        private var lastFetchAttemptElapsedMs: Long? = null
        // Guards the applied* fields and the _config writes that must change together with them.
        private val stateLock = Any()
        // Elapsed-clock time the current config was applied; while null, expireIfNeeded does
        // nothing.
        private var appliedAtElapsedMs: Long? = null
        // Age the config already had when applied: the cache's wall-clock age, or 0 for a fresh
        // fetch. A cache entry written 2 h earlier gives 7_200_000, and 30 min later the effective
        // age is 9_000_000.
        private var appliedBaseAgeMs: Long = 0L
        private var appliedSource: String = "defaults"
        // Non-null once anything is applied; loadCache checks it so a cache read never replaces a
        // fetched config.
        private var appliedHash: String? = null

        val qaControlEnabled: Boolean
            get() = qaControl.lastServedEnabled

        // Reads every field under stateLock so the reported source, hash and age belong to the
        // same application; cache_age_ms is null before anything is applied.
        fun qaSourceFields(): Map<String, String?> =
            synchronized(stateLock) {
                mapOf(
                    "config_source" to appliedSource,
                    "content_sha256" to appliedHash,
                    "cache_age_ms" to appliedAtElapsedMs?.let { (appliedBaseAgeMs + elapsedAgeMs(it)).toString() },
                    "config_version" to _config.value.configVersion,
                    "contract" to _config.value.clientContractId,
                )
            }

        // Replaceable dispatcher and clocks. Cache timestamps use wall-clock time;
        // TTL expiry uses SystemClock.elapsedRealtime so time-of-day changes do not matter.
        internal var ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        internal var nowEpochMs: () -> Long = { System.currentTimeMillis() }
        internal var elapsedRealtimeMs: () -> Long = { SystemClock.elapsedRealtime() }

        fun start() {
            if (!started.compareAndSet(false, true)) return
            // Registration runs on the main thread, immediately when start is already called from
            // it.
            applicationScope.launch(Dispatchers.Main.immediate) {
                foregroundMonitor.register(
                    onForeground = ::onForeground,
                    onBackground = ::onBackground,
                )
            }
        }

        // Blocks the caller for the disk read; later calls return at once.
        fun ensureLoaded() {
            synchronized(loadLock) {
                if (cacheLoaded) return
                cacheLoaded = true
                loadCache()
            }
        }

        // Runs the expiry check first, so a caller gets the stripped config even while the
        // foreground loop is not running.
        fun snapshot(): AdsRemoteConfig {
            expireIfNeeded()
            return _config.value
        }

        private fun onForeground() {
            // Entering the foreground while the loop is still active does not start a second one.
            if (foregroundJob?.isActive == true) return
            foregroundJob =
                applicationScope.launch {
                    withContext(ioDispatcher) {
                        ensureLoaded()
                        // The loop ends only when onBackground cancels the job; delay is where
                        // cancellation takes effect.
                        while (true) {
                            expireIfNeeded()
                            refreshIfDue()
                            delay(60_000L)
                        }
                    }
                }
        }

        private fun onBackground() {
            foregroundJob?.cancel()
            foregroundJob = null
        }

        // Rejects entries with another contract id, a content hash that does not match the raw
        // body, or a body that does not parse.
        private fun loadCache() {
            val cached = cache.read() ?: return
            if (cached.clientContractId != "android_ads_v4") return
            if (cached.contentSha256 != sha256(cached.raw)) return
            val parsed = AdsRemoteConfigParser.parse(cached.raw) ?: return
            // The cache can only switch the QA flag off, never on.
            if (!parsed.qaControlEnabled) qaControl.lastServedEnabled = false

            // Wall-clock cache age only for logging + the TTL baseline. Expiry is elapsed-clock.
            val ageMs = ageMs(cached.fetchedAtEpochMs)

            var applied = false
            synchronized(stateLock) {
                // Never overwrite a config already applied by a fetch.
                if (appliedHash == null) {
                    appliedAtElapsedMs = elapsedRealtimeMs()
                    appliedBaseAgeMs = ageMs ?: 0L
                    appliedSource = if (cached.tombstone) "cache_tombstone" else "cache"
                    appliedHash = cached.contentSha256
                    // Tombstones, unknown ages and ages at or past the limit get the stripped
                    // config; with maxConfigAgeSeconds 86_400, an entry 90_000_000 ms old is
                    // stripped.
                    _config.value =
                        if (cached.tombstone ||
                            ageMs == null ||
                            ageMs >= maxAgeMs(parsed)
                        ) {
                            parsed.withoutExperimentalFeatures()
                        } else {
                            parsed
                        }
                    applied = true
                }
            }
            // Reporting happens outside the block; qaSourceFields takes stateLock on its own.
            if (applied) {
                AdsQaSession.record(null, "config_applied", qaSourceFields())
                Timber.tag("Ads").d(
                    "Ads remote config loaded from contract cache: config_version=%s tombstone=%s age_ms=%d",
                    parsed.configVersion,
                    cached.tombstone,
                    ageMs ?: -1L,
                )
            }
        }

        // Gated on the elapsed clock so wall-clock changes do not affect the refresh cadence.
        private suspend fun refreshIfDue() {
            refreshMutex.withLock {
                // The interval comes from the config currently applied, so a fetched config
                // changes the cadence of later refreshes.
                val refreshAfterMs = _config.value.configRefreshIntervalSeconds * 1000L
                val lastAttempt = lastFetchAttemptElapsedMs
                // With an interval of 3_600 s and the last attempt 1_000_000 ms ago, the check
                // returns without fetching.
                if (lastAttempt != null && elapsedAgeMs(lastAttempt) < refreshAfterMs) return
                // Stamped before fetching, so failed or timed-out fetches also wait a full
                // interval before the next attempt.
                lastFetchAttemptElapsedMs = elapsedRealtimeMs()
                refresh()
            }
        }

        private fun expireIfNeeded() {
            synchronized(stateLock) {
                val fetchedAt = appliedAtElapsedMs ?: return
                val current = _config.value
                // Configs whose selected contract is inactive are not expired here.
                if (!current.selectedContractActive) return
                // Base age plus time since application, both in milliseconds, measured against the
                // same capped limit as loadCache.
                val effectiveAgeMs = appliedBaseAgeMs + elapsedAgeMs(fetchedAt)
                if (effectiveAgeMs >= maxAgeMs(current)) {
                    _config.value = current.withoutExperimentalFeatures()
                    appliedSource = "expired"
                    AdsQaSession.record(null, "config_expired", qaSourceFields())
                    Timber.tag("Ads").w("Ads remote config expired; using Direct GAM safe configuration")
                }
            }
        }

        // Raw served body, bypassing cache and parsing.
        suspend fun fetchRawServed(): Result<String> =
            withTimeoutOrNull(FETCH_TIMEOUT) { fetcher.fetchServed() }
                ?: Result.failure(IllegalStateException("timed out after $FETCH_TIMEOUT"))

        private suspend fun refresh() {
            // Null means the timeout elapsed; a failed Result means the fetch itself reported an
            // error.
            val outcome = withTimeoutOrNull(FETCH_TIMEOUT) { fetcher.fetchDocument() }
            if (outcome == null) {
                Timber.tag("Ads").w("Ads remote config fetch timed out; keeping ${currentSourceLabel()}")
                return
            }
            val document =
                outcome.getOrElse { error ->
                    Timber.tag("Ads").w(error, "Ads remote config fetch failed; keeping ${currentSourceLabel()}")
                    return
                }
            val raw = document.raw
            val parsed = AdsRemoteConfigParser.parse(raw)
            val advisoryQa = document.servedQaControlEnabled
            // A body that does not parse and is not cacheable can still update the QA flag from
            // the served value.
            if (parsed == null && !document.cacheable && advisoryQa != null) qaControl.lastServedEnabled = advisoryQa
            if (parsed == null) {
                val byteCount = raw.toByteArray(Charsets.UTF_8).size
                Timber.tag("Ads").w(
                    "Fresh ads remote config invalid; keeping %s: bytes=%d sha256=%s",
                    currentSourceLabel(),
                    byteCount,
                    sha256(raw),
                )
                return
            }
            // The document's source becomes the applied label, with "_tombstone" added for an
            // inactive contract.
            val applyBucket = document.source

            // The tombstone flag lets a later loadCache strip experimental features from an
            // inactive contract.
            if (document.cacheable) {
                cache.write(
                    CachedAdsConfig(
                        clientContractId = "android_ads_v4",
                        configVersion = parsed.configVersion,
                        fetchedAtEpochMs = nowEpochMs(),
                        contentSha256 = sha256(raw),
                        tombstone = !parsed.selectedContractActive,
                        raw = raw,
                    ),
                )
            }

            // Cacheable documents take the QA flag from the parsed config; other documents only
            // from an advisory value when one is present.
            if (document.cacheable) { qaControl.lastServedEnabled = parsed.qaControlEnabled } else if (advisoryQa != null) { qaControl.lastServedEnabled = advisoryQa }
            synchronized(stateLock) {
                appliedAtElapsedMs = elapsedRealtimeMs()
                appliedBaseAgeMs = 0L
                appliedSource =
                    if (!parsed.selectedContractActive) {
                        "${applyBucket}_tombstone"
                    } else {
                        applyBucket
                    }
                // Setting the hash also blocks a later cache load from overwriting this fetched
                // config.
                appliedHash = sha256(raw)
                _config.value = parsed
            }
            AdsQaSession.record(null, "config_applied", qaSourceFields())
            Timber.tag("Ads").i("Ads remote config applied: config_version=${parsed.configVersion}")
        }

        // Compares by identity with DEFAULT, so any applied config counts as cached even when
        // equal in value.
        private fun currentSourceLabel(): String =
            if (_config.value === AdsRemoteConfig.DEFAULT) "defaults" else "cached config"

        // Lowercase hex of the UTF-8 bytes, 64 characters, matching the form stored in
        // CachedAdsConfig.
        private fun sha256(raw: String): String =
            MessageDigest
                .getInstance("SHA-256")
                .digest(raw.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }

        // Null when the stored timestamp lies in the future, such as after the wall clock was set
        // back.
        private fun ageMs(epochMs: Long): Long? = (nowEpochMs() - epochMs).takeIf { it >= 0 }

        // Clamped to 0, so an elapsed time before the stored point never yields a negative age.
        private fun elapsedAgeMs(elapsedMs: Long): Long = (elapsedRealtimeMs() - elapsedMs).coerceAtLeast(0)

        // With maxConfigAgeSeconds 1_000_000 the product 1_000_000_000 exceeds 604_800_000, so the
        // seven-day cap applies.
        private fun maxAgeMs(config: AdsRemoteConfig): Long =
            (config.maxConfigAgeSeconds * 1000L).coerceAtMost(7.days.inWholeMilliseconds)
    }
