/*
 * Runs four free-user ad journeys under Robolectric through hand-built config, consent, SDK
 * start-up and privacy objects: the consent form, the privacy options form, a capped Navigate
 * interstitial and a rewarded save. setUp rebuilds the shared config chain for each test.
 * adsManager wires a W3WAdsManager over a given consent manager, and answerConsentForm drives
 * warm-up, the form and a positive click in that order. Within one test every object reads the
 * same app, which is how the consent test's second session finds the stored answer.
 */
package com.elnevia.feature.ads

import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import com.elnevia.feature.ads.config.AdsConfigProvider
import com.elnevia.feature.ads.config.BuildAdsConfigProvider
import com.elnevia.feature.ads.config.RewardedAdPlacement
import com.elnevia.feature.ads.config.EndpointResolver
import com.elnevia.feature.ads.config.InstalledAppVersion
import com.elnevia.feature.ads.config.RemoteAdsConfigSource
import com.elnevia.feature.ads.consent.W3WConsentManager
import com.elnevia.feature.ads.core.AdsForegroundMonitor
import com.elnevia.feature.ads.core.AdsReadyState
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.debug.AdsDebugConfig
import com.elnevia.feature.ads.debug.AdsDebugConfigDataSource
import com.elnevia.feature.ads.debug.AdsDebugConfigRepository
import com.elnevia.feature.ads.debug.AdsQaControlComponent
import com.elnevia.feature.ads.debug.DebugAdsConfigSource
import com.elnevia.feature.ads.debug.PrefsAdsQaControlStore
import com.elnevia.feature.ads.fullscreen.FullScreenAdPresence
import com.elnevia.feature.ads.fullscreen.gma.GmaInterstitialAdSource
import com.elnevia.feature.ads.fullscreen.gma.GmaRewardedAdSource
import com.elnevia.feature.ads.fullscreen.rewarded.RewardedAdOutcome
import com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController
import com.elnevia.feature.ads.fullscreen.interstitial.W3WNavigateInterstitialController
import com.elnevia.feature.ads.initialization.W3WAdsSdkInitializer
import com.elnevia.feature.ads.prebid.PbsExchangeObserver
import com.elnevia.feature.ads.privacy.MobilePrivacyManager
import com.elnevia.feature.ads.privacy.NativeIdentityClient
import com.elnevia.feature.ads.remote.AdsRemoteConfigRepository
import com.elnevia.feature.ads.remote.FileAdsConfigCacheDataSource
import com.elnevia.feature.ads.remote.HttpAdsConfigFetcher
import com.elnevia.feature.ads.request.DefaultAdRequestFactory
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.preferences.DebugMenuEligibility
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The ads a free user meets, through the app's own ads stack (config, consent, SDK start-up,
 * policy and caps) over the SDK stand-ins in stubs/. The remote config URL is left empty, so no
 * request leaves the machine and the app's default config applies.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AdsJobsTest {

    /**
     * Set afresh in setUp before each test. debugData is kept as a field so that a test can save
     * QA overrides, which config then reads through its debug source.
     */
    private lateinit var app: Application
    private lateinit var prefs: AppPrefsManager
    private lateinit var scope: CoroutineScope
    private lateinit var resolver: EndpointResolver
    private lateinit var debugData: AdsDebugConfigDataSource
    private lateinit var config: BuildAdsConfigProvider

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        app = RuntimeEnvironment.getApplication()
        prefs = AppPrefsManager(app)
        // Main-dispatched, so coroutines that the ads classes launch here run only when settle
        // idles the main looper.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        debugData = AdsDebugConfigDataSource(prefs)
        resolver = EndpointResolver(prefs, DebugMenuEligibility(prefs, true), debugData)
        // This monitor goes only to the config repository; the interstitial controller later gets
        // its own new instance.
        val foreground = AdsForegroundMonitor()
        val repository = AdsRemoteConfigRepository(
            HttpAdsConfigFetcher({ "" }), FileAdsConfigCacheDataSource(app), foreground, scope,
            PrefsAdsQaControlStore(prefs),
        )
        val remote = RemoteAdsConfigSource(repository, resolver, InstalledAppVersion(app))
        config = BuildAdsConfigProvider(
            resolver, remote,
            DebugAdsConfigSource(resolver, AdsDebugConfigRepository(debugData, repository, resolver), remote),
        )
    }

    /**
     * Each call builds its own MobilePrivacyManager, SDK initializer and QA component over the
     * given consent manager. Only the setUp fields are shared between managers.
     */
    private fun adsManager(consent: W3WConsentManager) = W3WAdsManager(
        config, consent, W3WAdsSdkInitializer(app, resolver), scope,
        MobilePrivacyManager(consent, config, scope, NativeIdentityClient(app, scope, Dispatchers.IO, resolver), prefs, PbsExchangeObserver(app)),
        resolver, AdsQaControlComponent(app, resolver, scope),
    )

    /**
     * The default condition is already true, so a bare settle() idles the main looper once and
     * returns without sleeping. With a condition, it re-idles up to 200 times, 10 ms apart, and
     * stops as soon as the condition holds, for at most about 2 s. It does not fail if the
     * condition never holds.
     */
    private fun settle(until: () -> Boolean = { true }) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /**
     * Warm-up must come before showConsentFormIfNeeded so that the form is pending, which the
     * first test asserts. Each step gets only one idle, so callers that need AdsReadyState.READY
     * wait for it themselves.
     */
    private fun answerConsentForm(activity: ComponentActivity, manager: W3WAdsManager) {
        manager.warmUpAds(activity)
        settle()
        manager.showConsentFormIfNeeded(activity)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    @Test
    fun consentFormShowsOnceAndNotAgainOnceAnswered() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = adsManager(W3WConsentManager(app))

        manager.warmUpAds(activity)
        settle()
        assertTrue(manager.consentFormPending.value)
        manager.showConsentFormIfNeeded(activity)
        val form = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(form)
        // A second call while the form is up opens no new dialog: the latest dialog is still the
        // same instance.
        manager.showConsentFormIfNeeded(activity)
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog())

        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertFalse(manager.consentFormPending.value)

        // The next session finds the answer and shows no form.
        val next = W3WConsentManager(app)
        // A new consent manager on the same app acts as a later session. The latest dialog staying
        // the same shows that no second form was opened.
        next.startConsentInfoUpdate(activity)
        settle()
        next.showConsentFormIfPending(activity)
        assertFalse(next.isFormPending.value)
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun privacyOptionsFormOpensFromSettingsOnceConsentIsKnown() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = adsManager(W3WConsentManager(app))
        // Settings lists "Data preferences" only while the consent platform asks for privacy options.
        assertFalse(manager.isPrivacyOptionsRequired)
        answerConsentForm(activity, manager)
        assertTrue(manager.isPrivacyOptionsRequired)
        // Kept so that the privacy options dialog can be told apart from the consent dialog, which
        // is still the latest one here.
        val consentForm = ShadowAlertDialog.getLatestAlertDialog()

        // As SettingsActivity's "Data preferences" entry opens it.
        var dismissed = false
        // dismissed becomes true only when the callback arrives with a null error. The negative
        // button is then used to close the form.
        manager.showPrivacyOptionsForm(activity) { error -> dismissed = error == null }
        val form = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(form !== consentForm && form.isShowing)
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()

        assertTrue(dismissed)
        assertFalse(form.isShowing)
    }

    @Test
    fun interstitialShowsBeforeNavigatingUntilTheDailyCap() {
        // QA override: every eligible Navigate may show, one show a day, no cooldown.
        debugData.save(
            AdsDebugConfig(
                overrideEnabled = true, navigateActionInterval = 1, navigateDailyCap = 1,
                totalDailyCap = null, navigateMinBetweenMinutes = 0,
            ),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = adsManager(W3WConsentManager(app))
        answerConsentForm(activity, manager)
        // Waits up to about 2 s for READY. settle does not fail on timeout, so the assertion below
        // is what catches a manager that never gets ready.
        settle { manager.adsReadyState.value == AdsReadyState.READY }
        assertEquals(AdsReadyState.READY, manager.adsReadyState.value)

        // config is the provider that holds the saved override, so interval 1, daily cap 1 and no
        // cooldown apply to this controller.
        val controller = W3WNavigateInterstitialController(
            config, manager, prefs, GmaInterstitialAdSource(), DefaultAdRequestFactory(app),
            AdsForegroundMonitor(), FullScreenAdPresence(), app,
        )
        // One idle before the first Navigate, for anything the controller queued on the main
        // looper.
        settle()
        var navigated = 0
        val consentForm = ShadowAlertDialog.getLatestAlertDialog()

        // While the ad is showing, the navigate callback has not run yet. It runs only once the ad
        // dialog is closed, which the negative click below does, taking the count from 0 to 1.
        controller.onEligibleNavigate(activity) { navigated++ }
        settle()
        val ad = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(ad !== consentForm && ad.isShowing)
        assertEquals(0, navigated)

        ad.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        assertEquals(1, navigated)

        // The day's one show is used: the next Navigate goes straight on.
        controller.onEligibleNavigate(activity) { navigated++ }
        // With navigateDailyCap = 1 spent, the second call runs the callback within one idle and
        // opens no dialog: the count is 2 and the latest dialog is unchanged.
        settle()
        assertEquals(2, navigated)
        assertSame(ad, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun rewardedAdUnlocksOneMoreSaveAtTheFreeLimit() {
        // The served remote config switches rewarded ads on for saved locations (the app's default
        // config keeps them off).
        val served = object : AdsConfigProvider by config {
            // True for SAVE_LOCATION only; every other member is delegated to config unchanged.
            override fun rewardedEnabled(placement: RewardedAdPlacement) = placement == RewardedAdPlacement.SAVE_LOCATION
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = adsManager(W3WConsentManager(app))
        answerConsentForm(activity, manager)
        settle { manager.adsReadyState.value == AdsReadyState.READY }

        // The controller reads the overriding provider, while the manager was built on the plain
        // config.
        val controller = W3WSaveLocationRewardedController(
            manager, prefs, GmaRewardedAdSource(), DefaultAdRequestFactory(app), resolver, served, app,
        )
        // Both arguments are prefs.locationsFreeLimit, which the assertions below show is enough
        // for the offer to be available once an ad has loaded.
        controller.onSavedLocationsChanged(prefs.locationsFreeLimit, prefs.locationsFreeLimit)
        settle { controller.isAdReady.value }
        assertTrue(controller.isOfferAvailable.value)
        assertTrue(controller.isAdReady.value)

        val outcomes = mutableListOf<RewardedAdOutcome>()
        controller.watchAd(activity) { outcome ->
            outcomes += outcome
            // As the action panel does on a reward: one more save for this square.
            if (outcome == RewardedAdOutcome.RewardEarned) prefs.addRewardedSaveCredit("one.more.place", 51.5, -0.12)
        }
        settle()
        // There is no credit before the dialog's positive button is clicked, because the reward
        // comes only through that click.
        assertFalse(prefs.hasRewardedSaveCredit(51.5, -0.12))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits for two outcomes because the reward and the close arrive as separate callbacks:
        // RewardEarned first, then Closed(true).
        settle { outcomes.size >= 2 }

        assertEquals(listOf(RewardedAdOutcome.RewardEarned, RewardedAdOutcome.Closed(true)), outcomes)
        assertTrue(prefs.hasRewardedSaveCredit(51.5, -0.12))
        // The credit is tied to the square's coordinates, so another point, 48.85, 2.35, gets
        // none.
        assertFalse(prefs.hasRewardedSaveCredit(48.85, 2.35))
    }
}
