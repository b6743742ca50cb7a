/*
 * Combines the locally stored QA overrides with the served remote config to give the ads inspector
 * its data. The overrides StateFlow comes from the data source, and the live-config view is
 * recomputed whenever the remote config or the overrides emit. The prebid gate takes each
 * effective value from the override, if one is active on a test-capable build, or else from the
 * contract, then turns the results into an ordered checklist and a run verdict. The QA report and
 * snapshot both build one metadata map and render it with the current capture session. Ad-unit
 * mode, test device and pinned config hash are passed through to the data source.
 */
package com.elnevia.feature.ads.debug

import com.elnevia.feature.ads.config.BannerRefreshMode
import com.elnevia.feature.ads.config.EndpointResolver
import com.elnevia.feature.ads.remote.AdsRemoteConfigRepository
import com.elnevia.feature.ads.remote.InterstitialPlacement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The QA inspector's model. Holds the manual debug overrides, exposes the view of the served
 * remote config, and assembles the prebid gate checklist and the QA capture export.
 */
@Singleton
class AdsDebugConfigRepository @Inject constructor(
    private val dataSource: AdsDebugConfigDataSource,
    private val remoteRepository: AdsRemoteConfigRepository,
    private val resolver: EndpointResolver,
) {
    /**
     * The same StateFlow the data source holds, so load() and liveConfig() read its current value
     * without suspending.
     */
    val overrides: StateFlow<AdsDebugConfig> = dataSource.overrides

    /**
     * The combined values are ignored and liveConfig() re-reads both snapshots. Nothing is emitted
     * until each source has emitted once; after that, every emission from either one produces a
     * fresh view.
     */
    val liveConfigs: Flow<AdsDebugConfig> =
        combine(remoteRepository.config, overrides) { _, _ -> liveConfig() }

    val qaControlEnabled: Boolean get() = remoteRepository.qaControlEnabled

    suspend fun fetchRawServedConfig(): Result<String> = remoteRepository.fetchRawServed()

    fun save(config: AdsDebugConfig) = dataSource.save(config)

    /**
     * Returns true only when this call started the session. It returns false on builds that are
     * not test-capable or when a session is already recording. Because && short-circuits, start()
     * is reached only after both checks pass.
     */
    fun ensureQaCapture(): Boolean =
        resolver.isTestCapableBuild &&
                !AdsQaSession.state.value.recording &&
                run {
                    AdsQaSession.start()
                    Timber.tag("Ads").i(
                        "Ads QA capture armed late from the inspector; earlier events were not recorded",
                    )
                    true
                }

    fun qaReport(
        appVersion: String?,
        appliedTestDevice: Boolean?,
    ): AdsQaReport {
        // Built once so the settings fields and the export text describe the same metadata.
        val metadata = qaMetadata(appVersion, appliedTestDevice)
        return AdsQaReport(
            settings = AdsQaCapture.safeFields(metadata),
            capture = AdsQaSession.state.value,
            exportText = exportText(metadata),
        )
    }

    fun qaSnapshot(
        appVersion: String?,
        appliedTestDevice: Boolean?,
    ): String = exportText(qaMetadata(appVersion, appliedTestDevice))

    fun prebidGate(): AdsPrebidGate {
        val contract = remoteRepository.snapshot()
        // Inspector overrides only apply on test-capable builds.
        val override = load().takeIf { resolver.isTestCapableBuild && it.overrideEnabled }

        // Effective values: the local override first, else the live contract.
        val adsEnabled = override?.adsEnabled ?: contract.adsEnabled
        val bannersEnabled = override?.bannersEnabled ?: contract.banners.enabled
        val refreshMode = override?.refreshMode ?: contract.refresh.mode
        // With an active override, the contract cap is ignored and the override's count is mapped
        // through orUncapped instead.
        val maxRefreshCount = if (override == null) {
            contract.refresh.maxRefreshCount
        } else {
            override.refreshMaxCount.orUncapped()
        }
        // Both modes must be APP_MANAGED. An override can therefore fail a contract that is
        // app-managed, but cannot make a non-app-managed contract pass.
        val validAppManaged = (
            contract.refresh.mode == BannerRefreshMode.APP_MANAGED &&
                refreshMode == BannerRefreshMode.APP_MANAGED
        )

        // Each flag is ANDed with the contract, so an override can only switch prebid off. For
        // example, contract enabled=false with override true still gives false.
        val prebid = override?.let {
            contract.prebid.copy(
                enabled = contract.prebid.enabled && it.prebidEnabled,
                placementEnabled = contract.prebid.placementEnabled && it.prebidPlacementEnabled,
            )
        } ?: contract.prebid
        val policy = contract.mobileAuctionPolicy
        val resolvedEndpoint = prebid.endpointKey?.let(resolver::prebid)
        // False when the policy is null or has no cells, because any() on an empty list is false.
        val anyArmEnabled = policy?.cells?.any { it.outerAssignment.enabled } ?: false
        val policyLive = policy?.let {
            it.enabled && !it.emergencyKill && anyArmEnabled
        } ?: false

        // The labels are compared as text, so the contract note appears only when the mode or cap
        // text differs. For example, an effective cap 3 against an uncapped contract appends "
        // (contract <mode>, cap uncapped)".
        val effectiveLabel = prebidGateRefreshText(refreshMode, maxRefreshCount)
        val contractLabel = prebidGateRefreshText(contract.refresh.mode, contract.refresh.maxRefreshCount)
        // The == true comparisons make a null contract-active or ready value count as not
        // eligible.
        val eligible = contract.selectedContractActive == true &&
            adsEnabled &&
            bannersEnabled &&
            validAppManaged &&
            prebid.ready == true &&
            resolvedEndpoint != null &&
            policyLive

        // Rows are added in a fixed order. OVERRIDE and OUTER_ARMS have no verdict (ok = null) and
        // only show information.
        val checks = buildList {
            add(AdsGateCheck(AdsGateKind.OVERRIDE, null, if (override == null) "off" else "active"))
            add(AdsGateCheck(AdsGateKind.CONTRACT, contract.selectedContractActive, contract.clientContractId ?: "none"))
            add(AdsGateCheck(AdsGateKind.ADS_ENABLED, adsEnabled, prebidGateAgainst(adsEnabled, contract.adsEnabled)))
            add(AdsGateCheck(
                AdsGateKind.BANNERS_ENABLED, bannersEnabled,
                prebidGateAgainst(bannersEnabled, contract.banners.enabled),
            ))
            add(AdsGateCheck(
                AdsGateKind.REFRESH_MODE, validAppManaged,
                effectiveLabel + prebidGateContractNote(effectiveLabel, contractLabel),
            ))
            add(AdsGateCheck(
                AdsGateKind.PREBID_ENABLED, prebid.enabled, prebidGateAgainst(prebid.enabled, contract.prebid.enabled),
            ))
            add(AdsGateCheck(
                AdsGateKind.PLACEMENT_ENABLED, prebid.placementEnabled,
                prebidGateAgainst(prebid.placementEnabled, contract.prebid.placementEnabled),
            ))
            // Shows the resolved endpoint if there is one. Otherwise it shows the key's wire name,
            // and "missing" when there is no key at all.
            add(AdsGateCheck(
                AdsGateKind.ENDPOINT, resolvedEndpoint != null,
                resolvedEndpoint ?: prebid.endpointKey?.wireName ?: "missing",
            ))
            add(AdsGateCheck(AdsGateKind.PREBID_READY, prebid.ready, prebid.ready.toString()))
            // Without a policy, the row fails and no OUTER_ARMS row is added.
            if (policy == null) {
                add(AdsGateCheck(AdsGateKind.POLICY_LIVE, false, "absent or invalid"))
            } else {
                add(AdsGateCheck(
                    AdsGateKind.POLICY_LIVE, policyLive,
                    "enabled ${policy.enabled}, kill ${policy.emergencyKill}, any outer $anyArmEnabled",
                ))
                // The set removes duplicate allocation pairs and sorts them as strings, so "10/90"
                // comes before "5/95".
                val arms = policy.cells
                    .map { "${it.outerAssignment.directGamAllocation}/${it.outerAssignment.prebidGamAllocation}" }
                    .toSortedSet()
                add(AdsGateCheck(AdsGateKind.OUTER_ARMS, null, arms.joinToString(", ")))
            }
        }
        // wouldRun comes from eligible, not from the rows. Editing a row's ok value does not
        // change the verdict.
        return AdsPrebidGate(checks = checks, wouldRun = eligible)
    }

    /** The inspector's view of the currently served remote config. */
    fun liveConfig(): AdsDebugConfig {
        val c = remoteRepository.snapshot()
        val navigate = c.placement(InterstitialPlacement.NAVIGATE)
        // Fallback hold duration when the served config has no hold-across-pause.
        val defaults = AdsDebugConfig.DEFAULT
        // Nullable served values are flattened for the form. A missing refresh cap or minimum gap
        // becomes 0, a missing hold-across-pause becomes false with the default hold seconds, and
        // measurement is on whenever an endpoint key is present.
        return AdsDebugConfig(
            // The override flag is the local one; everything else comes from the served config.
            overrideEnabled = overrides.value.overrideEnabled,
            adsEnabled = c.adsEnabled,
            bannersEnabled = c.banners.enabled,
            interstitialsEnabled = c.interstitialsEnabled,
            prebidEnabled = c.prebid.enabled,
            prebidPlacementEnabled = c.prebid.placementEnabled,
            measurementEnabled = c.measurementEndpointKey != null,
            refreshMode = c.refresh.mode,
            refreshIntervalSeconds = c.refresh.interval.inWholeSeconds.toInt(),
            refreshMaxCount = c.refresh.maxRefreshCount ?: 0,
            holdAcrossPause = c.banners.holdAcrossPause != null,
            holdMaxSeconds = c.banners.holdAcrossPause?.maxHold?.inWholeSeconds?.toInt()
                ?: defaults.holdMaxSeconds,
            totalDailyCap = c.totalDailyCap,
            navigateEnabled = navigate.enabled,
            navigateActionInterval = navigate.actionInterval,
            navigateDailyCap = navigate.dailyCap,
            navigateMinBetweenMinutes = navigate.minBetweenShows?.inWholeMinutes?.toInt() ?: 0,
        )
    }

    private fun qaMetadata(appVersion: String?, appliedTestDevice: Boolean?): Map<String, String?> {
        val contract = remoteRepository.snapshot()
        val source = remoteRepository.qaSourceFields()
        val policy = contract.mobileAuctionPolicy
        // Map plus lets the right-hand entries win, so these keys replace any same-named keys from
        // the source fields. Null values are kept as entries.
        return source + mapOf(
            "app_version" to appVersion,
            "applied_gma_test_device" to (appliedTestDevice?.toString() ?: "unknown"),
            "active" to contract.selectedContractActive.toString(),
            "override" to load().overrideEnabled.toString(),
            "live_ad_units" to getUseLiveAds().toString(),
            "requested_test_device" to resolver.useTestDevice.toString(),
            "endpoint" to contract.prebid.endpointKey?.let(resolver::prebid),
            "route" to contract.prebid.configId,
            "policy" to policy?.contractId,
            "manifest_sha256" to policy?.manifestSha256,
        )
    }

    /**
     * The order is a header line, the settings fields with every space turned into a line break,
     * the registration note, then the session snapshot.
     */
    private fun exportText(metadata: Map<String, String?>): String =
        "Export-time settings; historical config changes are recorded in the capture.\n" +
            AdsQaCapture.formatFields(metadata).replace(" ", "\n") + "\n" +
            "Supplier test registration: unknown. Device-mode changes require app restart.\n" +
            AdsQaSession.snapshot()

    internal fun load(): AdsDebugConfig = overrides.value

    // ── App ad units (live / test) ───────────────────────────────────────────
    fun getUseLiveAds(): Boolean = !resolver.useTestAds
    /**
     * The setter writes through the data source while the getter reads the resolver's useTestAds,
     * inverted.
     */
    fun setUseLiveAds(useLive: Boolean) = dataSource.saveAdUnitMode(useLive)

    // ── Test device ───────────────────────────────────────────────────────────
    fun getTestDeviceEnabled(): Boolean = dataSource.testDeviceEnabled
    fun setTestDeviceEnabled(enabled: Boolean) { dataSource.testDeviceEnabled = enabled }

    /** Asks the remote repository to load its config if it has not already. */
    fun ensureRemoteLoaded() = remoteRepository.ensureLoaded()

    // ── Remote config source ──────────────────────────────────────────────────
    fun getConfigSource(): String = remoteRepository.qaSourceFields()["config_source"] ?: "unknown"

    fun getPinnedConfigSha256(): String? = dataSource.pinnedConfigSha256.value

    /**
     * Returns whatever Boolean the data source reports for the save.
     */
    fun setPinnedConfigSha256(sha256: String?): Boolean = dataSource.savePinnedConfigSha256(sha256)

    /**
     * Returns an empty string when both texts match, so unchanged rows show no note.
     */
    private fun prebidGateContractNote(effective: String, contract: String): String =
        if (effective == contract) "" else " (contract $contract)"

    /**
     * For example, effective false against contract true renders "false (contract true)".
     */
    private fun prebidGateAgainst(effective: Boolean, contract: Boolean): String =
        effective.toString() + prebidGateContractNote(effective.toString(), contract.toString())

    /**
     * A null cap renders as "uncapped", so an uncapped effective value and a capped contract
     * produce different labels.
     */
    private fun prebidGateRefreshText(mode: BannerRefreshMode, cap: Int?): String =
        "${mode.wireName}, cap ${cap?.toString() ?: "uncapped"}"

    private companion object {
        @Deprecated("Unused")
        const val NO_LIMIT = 0
    }

}
