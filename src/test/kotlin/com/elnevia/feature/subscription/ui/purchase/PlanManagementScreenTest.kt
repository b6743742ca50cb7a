package com.elnevia.feature.subscription.ui.purchase

import com.elnevia.analyticsfactory.useAnalyticsWithoutTrackers
import com.elnevia.android.W3WApplication
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.feature.subscription.ui.planmanagement.PlanManagementActivity
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.usermanagement.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Plan management as the home screen opens it (`PlanManagementActivity.createIntent`) for a
 * signed-in free user: the stand-in accounts server knows no subscription and the billing stand-in
 * confirms no purchase, so the screen (its view model from the app's Hilt graph) sends the user to
 * the paywall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PlanManagementScreenTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    private lateinit var app: W3WApplication
    private lateinit var prefs: AppPrefsManager

    @Before
    fun setUp() {
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        app = RuntimeEnvironment.getApplication() as W3WApplication
        prefs = AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        useAnalyticsWithoutTrackers()
        app.provideCoreComponent().baseSubComponentBuilder().build().userManager().saveUser(null)
    }

    @Test
    fun planManagementSendsAFreeUserToThePaywall() {
        app.signInNewUser()

        val activity = Robolectric.buildActivity(PlanManagementActivity::class.java, PlanManagementActivity.createIntent(app)).setup().get()

        assertEquals(PurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
        assertFalse(prefs.isProUser())
    }
}
