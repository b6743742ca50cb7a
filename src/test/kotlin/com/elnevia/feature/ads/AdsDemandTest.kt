/*
 * Checks, under Robolectric, which demand plan DefaultPrebidDemandProvider gives a banner request,
 * with the config, consent, privacy and ads-manager classes built by hand rather than from a DI
 * graph. The same W3WConsentManager and MobilePrivacyManager instances go to the provider and
 * later to W3WAdsManager, so a consent answer given through the manager's form is what the
 * provider sees. The order matters: one request before any consent, then warm-up, the form, a
 * positive click, privacy onStart, and a second request.
 */
package com.elnevia.feature.ads

import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import com.elnevia.feature.ads.config.BuildAdsConfigProvider
import com.elnevia.feature.ads.config.EndpointResolver
import com.elnevia.feature.ads.config.InstalledAppVersion
import com.elnevia.feature.ads.config.RemoteAdsConfigSource
import com.elnevia.feature.ads.consent.W3WConsentManager
import com.elnevia.feature.ads.core.AdsForegroundMonitor
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.debug.AdsDebugConfigDataSource
import com.elnevia.feature.ads.debug.AdsDebugConfigRepository
import com.elnevia.feature.ads.debug.AdsQaControlComponent
import com.elnevia.feature.ads.debug.DebugAdsConfigSource
import com.elnevia.feature.ads.debug.PrefsAdsQaControlStore
import com.elnevia.feature.ads.initialization.W3WAdsSdkInitializer
import com.elnevia.feature.ads.policy.AndroidMobileDeviceClassProvider
import com.elnevia.feature.ads.policy.MobileAssignmentIdentityProvider
import com.elnevia.feature.ads.policy.MobileAuctionPolicyEngine
import com.elnevia.feature.ads.policy.NetworkMobileCountryProvider
import com.elnevia.feature.ads.prebid.BannerAuctionHost
import com.elnevia.feature.ads.prebid.BannerDemandRequest
import com.elnevia.feature.ads.prebid.BannerRequestContext
import com.elnevia.feature.ads.prebid.DefaultPrebidDemandProvider
import com.elnevia.feature.ads.prebid.DefaultPrebidMobileClient
import com.elnevia.feature.ads.prebid.PbsExchangeObserver
import com.elnevia.feature.ads.privacy.MobilePrivacyManager
import com.elnevia.feature.ads.privacy.NativeIdentityClient
import com.elnevia.feature.ads.remote.AdsRemoteConfigRepository
import com.elnevia.feature.ads.remote.FileAdsConfigCacheDataSource
import com.elnevia.feature.ads.remote.HttpAdsConfigFetcher
import com.elnevia.feature.ads.request.DefaultAdRequestFactory
import com.elnevia.feature.ads.telemetry.DefaultMobileAuctionTelemetry
import com.elnevia.feature.ads.telemetry.HttpMobileMeasurementTransport
import com.elnevia.feature.ads.telemetry.MobileMeasurementPayloadSerializer
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.preferences.DebugMenuEligibility
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The Prebid demand provider's rule for which demand plan a banner request gets, through the
 * app's own config, consent and privacy classes over the ads SDK stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AdsDemandTest {

    /**
     * Idles the main looper 50 times with 5 ms sleeps between, about 250 ms of real time, so work
     * finishing on other threads such as Dispatchers.IO can post back and be run. It has no stop
     * condition, so it always takes the full count.
     */
    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

    @Test
    fun noRequestBeforeConsentThenDirectGamWithoutAnAuctionPolicy() {
        // Installed first, before AppPrefsManager is constructed on the next lines.
        AndroidKeyStoreProvider.install()
        val app: Application = RuntimeEnvironment.getApplication()
        val prefs = AppPrefsManager(app)
        // SupervisorJob keeps one failed child from cancelling the others in this scope.
        // Dispatchers.Main is Robolectric's main looper, so launched work runs only when settle
        // idles it.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val debugData = AdsDebugConfigDataSource(prefs)
        val resolver = EndpointResolver(prefs, DebugMenuEligibility(prefs, true), debugData)
        val repository = AdsRemoteConfigRepository(
            HttpAdsConfigFetcher({ "" }), FileAdsConfigCacheDataSource(app), AdsForegroundMonitor(), scope,
            PrefsAdsQaControlStore(prefs),
        )
        val remote = RemoteAdsConfigSource(repository, resolver, InstalledAppVersion(app))
        // The debug source wraps the same debugData, repository and remote source. This one
        // provider is then the config that privacy, the demand provider and the manager all read.
        val config = BuildAdsConfigProvider(
            resolver, remote,
            DebugAdsConfigSource(resolver, AdsDebugConfigRepository(debugData, repository, resolver), remote),
        )
        val consent = W3WConsentManager(app)
        val privacy = MobilePrivacyManager(
            consent, config, scope, NativeIdentityClient(app, scope, Dispatchers.IO, resolver), prefs, PbsExchangeObserver(app),
        )
        val provider = DefaultPrebidDemandProvider(
            app,
            DefaultPrebidMobileClient(app, privacy),
            DefaultAdRequestFactory(app),
            MobileAuctionPolicyEngine(
                MobileAssignmentIdentityProvider(app, Dispatchers.IO, consent, scope),
                NetworkMobileCountryProvider(app),
                AndroidMobileDeviceClassProvider(app),
            ),
            DefaultMobileAuctionTelemetry(MobileMeasurementPayloadSerializer("test"), HttpMobileMeasurementTransport(), scope, Dispatchers.IO),
            config,
            privacy,
        )
        val banner = config.banner()
        // The request copies the configured banner's unit, sizes, Prebid and refresh settings.
        // Measurement and mobileAuctionPolicy are null, and the null policy is the
        // no-auction-policy case named in the test.
        val request = BannerDemandRequest(
            host = object : BannerAuctionHost {},
            adUnitId = banner.adUnitId,
            logicalAdUnitCode = banner.logicalAdUnitCode,
            sizes = banner.sizes,
            opportunity = BannerRequestContext.initial(),
            prebid = banner.prebid,
            measurement = null,
            refresh = banner.refresh,
            mobileAuctionPolicy = null,
        )

        // A free user who has not answered the consent form: the request is abandoned.
        assertNull(runBlocking { provider.createBannerRequest(request) })

        // Consent answered, app in the foreground, no auction policy: direct GAM, no Prebid.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Built on the same consent and privacy objects that the provider holds, so the form it
        // shows answers for the provider too.
        val manager = W3WAdsManager(
            config, consent, W3WAdsSdkInitializer(app, resolver), scope, privacy, resolver,
            AdsQaControlComponent(app, resolver, scope),
        )
        // Warm-up comes first and is settled so that the consent info is in before the form is
        // asked for. The positive button is the "Consent" answer.
        manager.warmUpAds(activity)
        settle()
        manager.showConsentFormIfNeeded(activity)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // Called directly with the process lifecycle owner as a start, putting the app in the
        // foreground as the test's second case describes.
        privacy.onStart(ProcessLifecycleOwner.get())
        val direct = runBlocking { provider.createBannerRequest(request) }
        assertNotNull(direct)
        // prebidTargetingAdded being false means the non-null request goes to GAM directly, with
        // no Prebid targeting added.
        assertFalse(direct!!.prebidTargetingAdded)
    }
}
