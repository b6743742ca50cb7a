package com.elnevia.feature.ads

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.elnevia.feature.ads.core.AdsReadyState
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.debug.AdsQaSession
import com.elnevia.feature.ads.di.AdsEntryPoint
import com.elnevia.feature.ads.ui.banner.W3WAdsBanner
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The home banner as the home screen's top view shows it to a free user, with the app's own
 * graph (W3WApplication's Hilt component gives the banner its view model): no ad slot before the
 * consent form is answered, then the ads SDK's ad view (the stand-in in stubs/) in its place, where the
 * banner's controller requests an ad and shows it (as its QA capture records the funnel).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AdsBannerTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    private lateinit var manager: W3WAdsManager

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        manager = EntryPointAccessors.fromApplication(app, AdsEntryPoint::class.java).w3wAdsManager()
    }

    private fun settle(until: () -> Boolean = { false }) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /** As the home screen does on start: warm up the ads and show the consent form, answered "Consent". */
    private fun answerConsent(activity: Activity) {
        manager.warmUpAds(activity)
        settle { manager.consentFormPending.value }
        manager.showConsentFormIfNeeded(activity)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { manager.adsReadyState.value == AdsReadyState.READY }
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun theHomeBannerTakesItsPlaceForAFreeUserOnceConsentIsAnswered() {
        AdsQaSession.start()
        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // As the home screen's top view shows it to a free user.
        home.setContent { W3WAdsBanner(eligibleFreeUser = true) }
        settle()
        assertTrue(home.window.decorView.all().none { it is AdView })

        answerConsent(home)
        settle { home.window.decorView.all().any { it is AdView && it.childCount > 0 } }

        val adViews = home.window.decorView.all().filterIsInstance<AdView>()
        assertEquals(1, adViews.size)
        // The ad was requested for the on-screen slot, loaded and shown in it.
        assertNotNull(adViews[0].bannerAd)
        assertEquals(1, adViews[0].childCount)
        assertTrue(adViews[0].getChildAt(0).isShown)
        val stages = AdsQaSession.state.value.entries
        assertTrue(stages.any { it.stage == "google_ad_manager_targeting_sent" })
        assertTrue(stages.any { it.stage == "google_ad_manager_slot_loaded" && it.fields["status"] == "ok" })
        assertTrue(stages.any { it.stage == "client_impression_observed" })
    }
}
