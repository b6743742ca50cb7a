package com.elnevia.editaccount

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elnevia.analytics.main.AirshipChannelIdProvider
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.core.data.di.W3WHttpClientHolder
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.core.logging.impl.TimberLogger
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.billing.StandInBillingDataSource
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.subscription.data.datasource.RemoteProAccountNetworkDataSource
import com.elnevia.usermanagement.AccountTestApp
import com.elnevia.usermanagement.login.LoginActivity
import com.elnevia.usermanagement.signInNewUser
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The edit-account screen as the home screen opens it (`EditAccountActivity.createIntent`), with its
 * view model built from the app's classes over the stand-in accounts server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = AccountTestApp::class)
class EditAccountScreenTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }
    }

    private lateinit var app: AccountTestApp

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        app = RuntimeEnvironment.getApplication() as AccountTestApp
        val prefs = AppPrefsManager.getInstance(app).apply {
            w3wApiHost = server.host()
            w3wAuthEndpoint = server.host()
            w3wNotificationsEndpoint = server.host()
        }
        val analytics = AnalyticsEventsImpl()
        AnalyticsEventsFactory::class.java.getDeclaredField("analyticsEventsInstance")
            .apply { isAccessible = true }.set(null, analytics)
        val core = app.provideCoreComponent().baseSubComponentBuilder().build()
        val users = core.userManager()
        users.saveUser(null)
        app.viewModels[EditAccountViewModel::class.java] = {
            val subscriptions = SubscriptionRepositoryImpl(
                RemoteProAccountNetworkDataSource(W3WHttpClientHolder.get(app, users)), StandInBillingDataSource(), prefs
            )
            val mixpanel = MixpanelDelegate(prefs, users, analytics, app)
            EditAccountViewModel(
                users, prefs, core.defaultApi(), analytics, NetworkStatusTracker(app),
                FetchAndSyncSubscriptionUseCase(subscriptions, users, TimberLogger(), mixpanel,
                    SyncPurchaseAttributionUseCase(subscriptions, prefs, AirshipChannelIdProvider()))
            )
        }
    }

    private fun <T : View> android.app.Activity.view(id: Int): T = findViewById<T>(id)!!

    @Test
    fun theScreenShowsTheSignedInUser() {
        val user = app.signInNewUser()

        val activity = Robolectric.buildActivity(EditAccountActivity::class.java, EditAccountActivity.createIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.account_edit_navigation_title), activity.view<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("Ana", activity.view<TextInputLayout>(R.id.updateFirstName).editText!!.text.toString())
        assertEquals("Lee", activity.view<TextInputLayout>(R.id.updateLastName).editText!!.text.toString())
        assertEquals(user.email, activity.view<TextInputLayout>(R.id.updateEmail).editText!!.text.toString())
        // an email account can change its password
        assertEquals(View.VISIBLE, activity.view<View>(R.id.changePasswordButton).visibility)
    }

    @Test
    fun withNobodySignedInTheScreenAsksForALogIn() {
        val activity = Robolectric.buildActivity(EditAccountActivity::class.java, EditAccountActivity.createIntent(app)).setup().get()

        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, next.intent.component!!.className)
        assertEquals("", activity.view<TextInputLayout>(R.id.updateEmail).editText!!.text.toString())
    }
}
