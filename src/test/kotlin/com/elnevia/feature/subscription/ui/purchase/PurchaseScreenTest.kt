package com.elnevia.feature.subscription.ui.purchase

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import com.elnevia.analyticsfactory.useAnalyticsWithoutTrackers
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.android.W3WApplication
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.stubserver.serveBilling
import com.elnevia.usermanagement.signInNewUser
import com.google.firebase.FirebaseApp
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
 * The paywall as the app opens it for a signed-in free user, under the app (W3WApplication),
 * whose Hilt graph gives the screen its view model over the app's billing: RevenueCat's paywall
 * shows the plans that the billing stand-in serves, and a purchase that the store cannot confirm
 * leaves the user free.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PurchaseScreenTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The keystore stand-in, and RevenueCat's proxy URL setting pointed at the stand-in server, before the app starts. */
        @BeforeClass
        @JvmStatic
        fun beforeTheAppStarts() {
            AndroidKeyStoreProvider.install()
            server.serveBilling()
        }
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

    /** Firebase keeps its apps process-wide; each test's W3WApplication registers them anew. */
    @After
    fun tearDown() = FirebaseApp.getApps(app).forEach { it.delete() }

    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    private fun View.composeRoot(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun nodes(activity: Activity): List<Pair<String, SemanticsNode>> =
        activity.window.decorView.composeRoot()?.semanticsOwner?.rootSemanticsNode?.all().orEmpty().flatMap { node ->
            node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text to node }
        }

    private fun texts(activity: Activity) = nodes(activity).map { it.first }

    /** Taps the clickable node that holds [text]. */
    private fun tap(activity: Activity, text: String) {
        val node = nodes(activity).first { it.first == text }.second
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theDrawersProUpsellShowsThePlansAndAPurchaseTheStoreCannotConfirmLeavesTheUserFree() {
        app.signInNewUser()
        // The drawer's Pro upsell, from the home screen.
        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        PurchaseActivity.startPurchaseFlow(home)
        val paywall = Robolectric.buildActivity(PurchaseActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val viewModel = ViewModelProvider(paywall)[PurchaseViewModel::class.java]
        settle { texts(paywall).contains("Continue") && viewModel.purchaseState.value.offering != null }

        // RevenueCat's paywall shows the plans the billing stand-in serves (a trial-eligible user).
        assertEquals("pro_annual_trial", viewModel.purchaseState.value.offering?.identifier)
        assertTrue(texts(paywall).toString(), texts(paywall).containsAll(listOf("Monthly", "£2.99/mth", "Annual", "£24.99/yr (£2.08/mth)")))

        tap(paywall, "Continue")
        settle { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The store's purchase sheet: the user confirms the purchase.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { server.refusedPurchases().isNotEmpty() && !viewModel.purchaseState.value.isPurchasing }

        // The purchase reached the billing service, which could not confirm a payment: the user is still free.
        assertEquals(1, server.refusedPurchases().size)
        assertFalse(viewModel.purchaseState.value.isPurchasing)
        assertFalse(viewModel.purchaseState.value.isPro)
        assertFalse(prefs.isProUser())
        assertFalse(paywall.isFinishing)
        assertNotEquals(Activity.RESULT_OK, shadowOf(paywall).resultCode)
    }
}
