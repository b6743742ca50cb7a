package com.elnevia.feature.subscription.ui.purchase

import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.core.data.di.W3WHttpClientHolder
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.domain.usecase.UpdateUserTierUseCase
import com.elnevia.feature.subscription.ui.planmanagement.PlanManagementActivity
import com.elnevia.feature.subscription.ui.planmanagement.PlanManagementViewModel
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.billing.StandInBillingDataSource
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.subscription.data.datasource.RemoteProAccountNetworkDataSource
import com.elnevia.usermanagement.AccountTestApp
import com.elnevia.usermanagement.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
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
 * confirms no purchase, so the screen sends the user to the paywall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = AccountTestApp::class)
class PlanManagementScreenTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }
    }

    private lateinit var app: AccountTestApp
    private lateinit var prefs: AppPrefsManager
    private lateinit var accounts: RemoteProAccountNetworkDataSource

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        app = RuntimeEnvironment.getApplication() as AccountTestApp
        prefs = AppPrefsManager.getInstance(app).apply {
            w3wApiHost = server.host()
            w3wAuthEndpoint = server.host()
            w3wNotificationsEndpoint = server.host()
        }
        val analytics = AnalyticsEventsImpl()
        AnalyticsEventsFactory::class.java.getDeclaredField("analyticsEventsInstance")
            .apply { isAccessible = true }.set(null, analytics)
        val users = app.provideCoreComponent().baseSubComponentBuilder().build().userManager()
        users.saveUser(null)
        accounts = RemoteProAccountNetworkDataSource(W3WHttpClientHolder.get(app, users))
        app.viewModels[PlanManagementViewModel::class.java] = {
            val repository = SubscriptionRepositoryImpl(accounts, StandInBillingDataSource(), prefs)
            PlanManagementViewModel(repository, prefs, users,
                UpdateUserTierUseCase(repository, MixpanelDelegate(prefs, users, analytics, app)))
        }
    }

    @Test
    fun planManagementSendsAFreeUserToThePaywall() {
        app.signInNewUser()

        val activity = Robolectric.buildActivity(PlanManagementActivity::class.java, PlanManagementActivity.createIntent(app)).setup().get()

        assertEquals(PurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
        assertFalse(prefs.isProUser())
    }
}
