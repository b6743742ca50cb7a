package com.elnevia.feature.subscription.ui.purchase

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.elnevia.analytics.main.AirshipChannelIdProvider
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.core.data.di.W3WHttpClientHolder
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.core.logging.impl.TimberLogger
import com.elnevia.domain.usecase.CheckGooglePlayAccountConflictUseCase
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.domain.usecase.FetchOfferingUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.domain.usecase.SetRevenueCatAttributesUseCase
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase
import com.elnevia.domain.usecase.TrackProFirstChargeEventUseCase
import com.elnevia.domain.usecase.TrackProTrialStartEventUseCase
import com.elnevia.domain.usecase.UpdateUserTierUseCase
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.billing.StandInBillingDataSource
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.subscription.data.datasource.RemoteProAccountNetworkDataSource
import com.elnevia.usermanagement.AccountTestApp
import com.elnevia.usermanagement.signInNewUser
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J27, the paywall as the app opens it for a signed-in free user: RevenueCat's paywall shows the
 * offering that the billing stand-in serves, and a purchase that is never confirmed leaves the user
 * free (the stand-in accounts server knows no subscription).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = AccountTestApp::class)
class PurchaseScreenTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }
    }

    private lateinit var app: AccountTestApp
    private lateinit var prefs: AppPrefsManager
    private var viewModel: PurchaseViewModel? = null
    private val paywallEvents = mutableListOf<String>()

    @Before
    fun setUp() {
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        AndroidKeyStoreProvider.install()
        app = RuntimeEnvironment.getApplication() as AccountTestApp
        // RevenueCat's paywall runs on a configured Purchases, as on a device (the INTERNET permission
        // the manifest asks for is granted at install). Its service cannot be reached here (its calls
        // stay on loopback and fail) and the store cannot sell the billing stand-in's products, so no
        // purchase is ever confirmed.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        Purchases.proxyURL = URL("https://127.0.0.1:9/")
        Purchases.configure(PurchasesConfiguration.Builder(app, "goog_local").build())
        prefs = AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        // The paywall's outcome events, as the app reports them to its analytics.
        val sink = AnalyticsEventsImpl()
        val analytics = object : AnalyticsEvents by sink {
            override fun logProPaywallUpgrade(type: String?, platform: String?, triggerPlatform: String?, oem: String?, carBrand: String?, carModel: String?) {
                paywallEvents += "upgrade"
            }
            override fun logProPaywallComplete(type: String?, platform: String?, triggerPlatform: String?, oem: String?, carBrand: String?, carModel: String?) {
                paywallEvents += "complete"
            }
            override fun logProPaywallError() {
                paywallEvents += "error"
            }
        }
        AnalyticsEventsFactory::class.java.getDeclaredField("analyticsEventsInstance")
            .apply { isAccessible = true }.set(null, sink)
        val users = app.provideCoreComponent().baseSubComponentBuilder().build().userManager()
        users.saveUser(null)
        val accounts = RemoteProAccountNetworkDataSource(W3WHttpClientHolder.get(app, users))
        app.viewModels[PurchaseViewModel::class.java] = {
            val repository = SubscriptionRepositoryImpl(accounts, StandInBillingDataSource(), prefs)
            val mixpanel = MixpanelDelegate(prefs, users, analytics, app)
            PurchaseViewModel(
                users, analytics,
                UpdateUserTierUseCase(repository, mixpanel),
                ObserveUserTierUseCase(repository),
                FetchOfferingUseCase(repository),
                FetchAndSyncSubscriptionUseCase(repository, users, TimberLogger(), mixpanel,
                    SyncPurchaseAttributionUseCase(repository, prefs, AirshipChannelIdProvider())),
                TrackProFirstChargeEventUseCase(prefs, analytics),
                TrackProTrialStartEventUseCase(prefs, analytics),
                CheckGooglePlayAccountConflictUseCase(repository),
                SetRevenueCatAttributesUseCase(repository),
            ).also { viewModel = it }
        }
    }

    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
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
    fun theDrawersProUpsellShowsTheOfferingAndAnUnconfirmedPurchaseLeavesTheUserFree() {
        app.signInNewUser()
        // The drawer's Pro upsell, from the home screen.
        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        PurchaseActivity.startPurchaseFlow(home)
        val paywall = Robolectric.buildActivity(PurchaseActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle { texts(paywall).contains("Continue") }

        // RevenueCat's paywall shows the offering the billing stand-in serves (a trial-eligible user).
        assertEquals("pro_annual_trial", viewModel!!.purchaseState.value.offering?.identifier)
        assertTrue(texts(paywall).containsAll(listOf("Monthly", "£2.99/mth", "Annual", "£24.99/yr (£2.08/mth)")))

        tap(paywall, "Continue")
        settle { paywallEvents.size >= 2 }

        // The purchase started and the store never confirmed it: the user is still free.
        assertEquals(listOf("upgrade", "error"), paywallEvents)
        assertFalse(viewModel!!.purchaseState.value.isPurchasing)
        assertFalse(viewModel!!.purchaseState.value.isPro)
        assertFalse(prefs.isProUser())
        assertFalse(paywall.isFinishing)
        assertNotEquals(Activity.RESULT_OK, shadowOf(paywall).resultCode)
    }
}
