package com.elnevia.usermanagement

import android.app.Application
import android.os.Looper
import com.elnevia.analytics.main.AirshipChannelIdProvider
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.session.SessionManagerImpl
import com.elnevia.core.data.datasource.BillingDataSource
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.core.logging.impl.TimberLogger
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.domain.usecase.LogoutUseCase
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.notifications.NotificationsRealm
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import com.elnevia.usermanagement.login.LoginData
import com.elnevia.usermanagement.signup.SignUpData
import com.elnevia.usermanagement.signup.SignUpViewModel
import com.elnevia.usermanagement.utils.AppUtils
import com.elnevia.usermanagement.utils.LoginCallbacks
import com.elnevia.usermanagement.utils.LoginHandlerImpl
import com.elnevia.usermanagement.utils.RegistrationTokenHandler
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import io.realm.Realm
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Sign up, log out, log in again and a wrong password, through the sign-up view model, the login
 * handler and the session manager the screens use, against the stand-in accounts server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AccountFlowTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }
    }

    private lateinit var context: Application
    private lateinit var prefs: AppPrefsManager
    private lateinit var api: ApiInterface
    private lateinit var userManager: UserManagerImpl
    private lateinit var analytics: AnalyticsEvents
    private lateinit var mixpanel: MixpanelDelegate
    private lateinit var subscriptions: SubscriptionRepositoryImpl
    private lateinit var loginHandler: LoginHandlerImpl

    /** What the screens hear from the login handler. */
    private class Heard : LoginCallbacks {
        var loggedIn = false
        var error: Pair<String?, String?>? = null
        override fun onLoginSuccess() { loggedIn = true }
        override fun onLoginFinish() {}
        override fun onLoginError(errorMessage: String?, errorCode: String?) { error = errorMessage to errorCode }
        override fun onFailToRetrieveAuthToken(loginData: LoginData) {}
    }

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        context = RuntimeEnvironment.getApplication()
        prefs = AppPrefsManager.getInstance(context)
        prefs.w3wApiHost = server.host()
        val module = NetworkModule()
        val client = module.provideDefaultOkHttpClient(module.provideAPIInterceptor(context), module.provideW3WInterceptor(context))
        api = module.provideApiImplementation(module.provideW3WApi(server.baseUrl(), client))
        userManager = UserManagerImpl(prefs)
        userManager.saveUser(null)
        // The app's analytics, not started (Firebase, Mixpanel and Facebook are outside services
        // here): the screens reach it through AnalyticsEventsFactory. Billing and the Pro account
        // service are outside services too: calls to them are taken and dropped (the account stays
        // unpaid).
        analytics = AnalyticsEventsImpl()
        AnalyticsEventsFactory::class.java.getDeclaredField("analyticsEventsInstance")
            .apply { isAccessible = true }.set(null, analytics)
        val billing = Proxy.newProxyInstance(BillingDataSource::class.java.classLoader, arrayOf(BillingDataSource::class.java)) { _, _, _ -> null } as BillingDataSource
        mixpanel = MixpanelDelegate(prefs, userManager, analytics, context)
        val proAccount = Proxy.newProxyInstance(ProAccountNetworkDataSource::class.java.classLoader, arrayOf(ProAccountNetworkDataSource::class.java)) { _, _, _ -> null } as ProAccountNetworkDataSource
        subscriptions = SubscriptionRepositoryImpl(proAccount, billing, prefs)
        val fetchAndSync = FetchAndSyncSubscriptionUseCase(
            subscriptions, userManager, TimberLogger(), mixpanel,
            SyncPurchaseAttributionUseCase(subscriptions, prefs, AirshipChannelIdProvider())
        )
        // the subscription sync after a login runs on this scope; its outcome is not looked at here
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })
        loginHandler = LoginHandlerImpl(context, userManager, prefs, analytics, RegistrationTokenHandler(userManager, prefs, api), fetchAndSync, api, scope)
        // as InstantTaskExecutorRule does: the JVM's HTTP callbacks arrive off the main thread,
        // where a device's would be posted to it
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        Realm.init(context)
        Realm.setDefaultConfiguration(W3wRealmConfiguration.getConfiguration())
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    private fun logIn(email: String, password: String): Heard {
        val heard = Heard()
        loginHandler.setLoginListener(heard)
        loginHandler.login(email, password)
        waitFor { heard.loggedIn && userManager.isUserLoggedIn() || heard.error?.second != null }
        return heard
    }

    private fun signUp(email: String, password: String) {
        val viewModel = SignUpViewModel(prefs).apply {
            apiInterface = api
            this.loginHandler = this@AccountFlowTest.loginHandler
        }
        viewModel.onAttemptSignUp(SignUpData(null, "Ana", "Lee", email, password, "GB", "en", false, true))
        waitFor { viewModel.getOnLoginFinishedLiveData().value == true && userManager.isUserLoggedIn() }
    }

    @Test
    fun signUpLogOutAndLogInAgain() {
        val email = "user-${UUID.randomUUID()}@example.com"
        signUp(email, "pw-123456")
        assertEquals(email, userManager.user!!.email)
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(NotificationsRealm().apply { id = "n1" }) }

        SessionManagerImpl(userManager, analytics, mixpanel, LogoutUseCase(subscriptions, mixpanel)).logout()

        assertFalse(userManager.isUserLoggedIn())
        assertEquals(0L, Realm.getDefaultInstance().where(NotificationsRealm::class.java).count())

        val heard = logIn(email, "pw-123456")
        assertTrue(heard.loggedIn)
        assertEquals("Ana", userManager.user!!.firstname)
    }

    @Test
    fun wrongPasswordShowsTheAppsError() {
        val email = "user-${UUID.randomUUID()}@example.com"
        signUp(email, "pw-123456")
        SessionManagerImpl(userManager, analytics, mixpanel, LogoutUseCase(subscriptions, mixpanel)).logout()

        val heard = logIn(email, "not-the-password")

        assertFalse(userManager.isUserLoggedIn())
        assertEquals("701", heard.error!!.second)
        assertEquals("Incorrect email or password", AppUtils.getInstance().getErrorMessage(context, 701))
    }
}
