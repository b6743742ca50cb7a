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
import com.elnevia.feature.ads.di.AdsEntryPoint
import com.elnevia.feature.ads.ui.banner.W3WAdsBanner
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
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
 * J28, the home banner as the home screen's top view shows it to a free user, with the app's own
 * graph (W3WApplication's Hilt component gives the banner its view model): no ad slot before the
 * consent form is answered, then the ads SDK's ad view (the stand-in in stubs/) in its place.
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
            w3wApiHost = server.host()
            w3wAuthEndpoint = server.host()
            w3wNotificationsEndpoint = server.host()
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
        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // As the home screen's top view shows it to a free user.
        home.setContent { W3WAdsBanner(eligibleFreeUser = true) }
        settle()
        assertTrue(home.window.decorView.all().none { it is AdView })

        answerConsent(home)
        settle { home.window.decorView.all().any { it is AdView } }

        assertEquals(1, home.window.decorView.all().count { it is AdView })
    }
}
