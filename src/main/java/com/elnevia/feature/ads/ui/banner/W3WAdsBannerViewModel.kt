/*
 * Combines the ads manager's readiness and banner config with a locally held free-user eligibility
 * flag into one eagerly shared banner state. It also hands out placement controllers that read
 * that state whenever their allow check runs. Eligibility arrives only through onIntent. The init
 * block starts a collector on the same state that records page-view telemetry, keyed by the
 * pageView id restored from the saved state handle.
 */
package com.elnevia.feature.ads.ui.banner

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.core.labels
import com.elnevia.feature.ads.prebid.BannerRequestContext
import com.elnevia.feature.ads.telemetry.AdFallbackReason
import com.elnevia.feature.ads.telemetry.AdOpportunityFunnel
import com.elnevia.feature.ads.telemetry.EligiblePageViewEvent
import com.elnevia.feature.ads.telemetry.MobileAuctionTelemetry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Banner UI state built from the ads readiness, banner config and the free-user eligibility. */
internal class W3WAdsBannerViewModel(
    adsManager: W3WAdsManager,
    private val controllerFactory: BannerPlacementControllerFactory,
    private val telemetry: MobileAuctionTelemetry,
    savedStateHandle: SavedStateHandle,
    private val isProUser: () -> Boolean = { false },
) : ViewModel() {
    internal val pageView: BannerPageView = BannerPageView(savedStateHandle)

    // Starts false, so the measurement collector returns early until an EligibilityChanged intent
    // sets it to true.
    private val eligibleFreeUser = MutableStateFlow(false)

    // Eager sharing starts collecting at construction, so state.value stays current with no
    // subscribers. The initial value reads the manager's current values directly, because combine
    // has not emitted yet.
    val state: StateFlow<W3WAdsBannerState> =
        combine(
            adsManager.adsReadyState,
            adsManager.bannerConfig,
            eligibleFreeUser,
        ) { readyState, bannerConfig, eligible ->
            W3WAdsBannerState(
                adsReadyState = readyState,
                config = bannerConfig.toBannerRenderConfig(),
                eligibleFreeUser = eligible,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = W3WAdsBannerState(
                adsReadyState = adsManager.adsReadyState.value,
                config = adsManager.bannerConfig.value.toBannerRenderConfig(),
            ),
        )

    // Property initializers and init blocks run in declaration order, so this must stay below
    // state or the launched collector would read it before it is assigned.
    init {
        measurePageView()
    }

    fun onIntent(intent: W3WAdsBannerIntent) {
        when (intent) {
            is W3WAdsBannerIntent.EligibilityChanged ->
                eligibleFreeUser.value = intent.eligibleFreeUser
        }
    }

    // The controller gets the config as a snapshot at creation, but the lambda reads state.value
    // and isProUser on each evaluation, so later readiness or pro-status changes are still seen.
    fun createController(requestSizes: List<AdSize>): BannerPlacementController =
        controllerFactory.create(
            config = state.value.config,
            requestSizes = requestSizes,
            pageViewId = pageView.id,
        ) {
            state.value.adsAllowed && !isProUser()
        }

    // Records the eligible page view once, and a disabled-placement skip once, per page view.
    private fun measurePageView() {
        viewModelScope.launch {
            // Only eligibility or config changes pass through, so a readiness change alone never
            // re-runs measurement.
            state.distinctUntilChanged { previous, current ->
                previous.eligibleFreeUser == current.eligibleFreeUser &&
                    previous.config == current.config
            }.collect { current ->
                val measurement = current.config.measurement ?: return@collect
                // Eligibility going false and then true emits again here; the pageView marks below
                // are what keep each event to one per page view.
                if (!current.eligibleFreeUser) return@collect
                if (pageView.markPageViewSent()) {
                    telemetry.record(EligiblePageViewEvent(measurement, pageView.id))
                }
                // A disabled placement issues no request, so the skip is reported with a fresh
                // initial request context for this page view id.
                if (!current.config.enabled && pageView.markPlacementSkipSent()) {
                    AdOpportunityFunnel(
                        telemetry = telemetry,
                        measurement = measurement,
                        adUnitId = current.config.adManagerAdUnitId,
                        logicalAdUnitCode = current.config.logicalAdUnitCode,
                        requestedSizes = current.config.sizes.labels(),
                        opportunity = BannerRequestContext.initial(pageView.id),
                    ).skipped(AdFallbackReason.PLACEMENT_DISABLED)
                }
            }
        }
    }
}
