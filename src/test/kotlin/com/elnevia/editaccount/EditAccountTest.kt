package com.elnevia.editaccount

import android.app.Application
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.elnevia.analytics.main.AirshipChannelIdProvider
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.core.data.datasource.BillingDataSource
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.core.logging.impl.TimberLogger
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.domain.usecase.SyncPurchaseAttributionUseCase
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.body.UpdatePasswordBody
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import com.elnevia.usermanagement.changePassword.ChangePasswordViewModel
import com.elnevia.usermanagement.utils.validators.ChangePasswordData
import com.elnevia.usermanagement.utils.validators.PasswordError
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The edit-account screen's view model (name and country, delete account, log in again after a
 * password change) and the change-password screen's checks, against the stand-in accounts server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class EditAccountTest {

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
    private lateinit var viewModel: EditAccountViewModel
    private lateinit var email: String

    private fun <T> await(call: (CallbackInterface<T>) -> Unit): Pair<T?, String?> {
        val done = CountDownLatch(1)
        var outcome: Pair<T?, String?> = null to null
        call(object : CallbackInterface<T> {
            override fun success(response: T?) { outcome = response to null; done.countDown() }
            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) { outcome = null to errorCode; done.countDown() }
        })
        assertTrue("no answer", done.await(30, TimeUnit.SECONDS))
        return outcome
    }

    private fun logIn(password: String): Pair<LoginResponse?, String?> = await<LoginResponse> { api.login(LoginBody(email, password), it) }

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        context = RuntimeEnvironment.getApplication()
        prefs = AppPrefsManager.getInstance(context)
        prefs.w3wApiHost = server.host()
        val module = NetworkModule()
        val client = module.provideDefaultOkHttpClient(module.provideAPIInterceptor(context), module.provideW3WInterceptor(context))
        api = module.provideApiImplementation(module.provideW3WApi(server.baseUrl(), client))
        // as InstantTaskExecutorRule does: the JVM's HTTP callbacks arrive off the main thread
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        // The app's analytics, not started (Firebase, Mixpanel and Facebook are outside services
        // here). Billing and the Pro account service are outside services too: calls to them are
        // taken and dropped (the account stays unpaid).
        val analytics = AnalyticsEventsImpl()
        AnalyticsEventsFactory::class.java.getDeclaredField("analyticsEventsInstance")
            .apply { isAccessible = true }.set(null, analytics)
        val billing = Proxy.newProxyInstance(BillingDataSource::class.java.classLoader, arrayOf(BillingDataSource::class.java)) { _, _, _ -> null } as BillingDataSource
        val proAccount = Proxy.newProxyInstance(ProAccountNetworkDataSource::class.java.classLoader, arrayOf(ProAccountNetworkDataSource::class.java)) { _, _, _ -> null } as ProAccountNetworkDataSource
        userManager = UserManagerImpl(prefs)
        val subscriptions = SubscriptionRepositoryImpl(proAccount, billing, prefs)
        val mixpanel = MixpanelDelegate(prefs, userManager, analytics, context)
        val fetchAndSync = FetchAndSyncSubscriptionUseCase(
            subscriptions, userManager, TimberLogger(), mixpanel,
            SyncPurchaseAttributionUseCase(subscriptions, prefs, AirshipChannelIdProvider())
        )

        email = "user-${UUID.randomUUID()}@example.com"
        await<W3WApiResponse> { api.register(SignUpBody.buildSignUpBody("Ana", "Lee", email, "pw-123456", "GB", false, "en", null), it) }
        val token = logIn("pw-123456").first!!.authToken!!
        userManager.saveUser(await<User> { api.getUser(token, it) }.first!!.apply { authToken = token })

        viewModel = EditAccountViewModel(userManager, prefs, api, analytics, NetworkStatusTracker(context), fetchAndSync)
    }

    private fun waitForEffect(): EditAccountEffect {
        val end = System.currentTimeMillis() + 30_000
        while (viewModel.editAccountState.value.effect == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.editAccountState.value.effect!!.also { viewModel.consumeEffect() }
    }

    @Test
    fun editTheNameAndCountry() {
        viewModel.onAction(EditAccountAction.SaveClicked("Ann", "Leigh", email, "FR", "75"))

        assertEquals(EditAccountEffect.UpdateSuccess, waitForEffect())
        assertEquals("Ann", userManager.user!!.firstname)
        assertEquals("FR", userManager.user!!.country_iso)
        val onServer = await<User> { api.getUser(userManager.user!!.authToken!!, it) }.first!!
        assertEquals("Leigh", onServer.lastname)
        assertEquals("FR", onServer.country)
    }

    @Test
    fun aBlankNameIsRefused() {
        viewModel.onAction(EditAccountAction.SaveClicked("Ann", " ", email, "FR", "75"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(EditAccountError.LAST_NAME_EMPTY, viewModel.editAccountState.value.validationError)
        assertNull(viewModel.editAccountState.value.effect)
    }

    @Test
    fun deleteTheAccount() {
        viewModel.onAction(EditAccountAction.ConfirmDeleteAccount)

        assertEquals(EditAccountEffect.Logout, waitForEffect())
        assertEquals("701", logIn("pw-123456").second)
    }

    @Test
    fun changeThePassword() {
        val checks = ChangePasswordViewModel()
        checks.validateChangePasswordData(ChangePasswordData("pw-123456", "new-pw-789", "new-pw-78"))
        assertEquals(PasswordError.PASSWORDS_MISMATCH, checks.changePasswordDataNotValidLiveData.value)
        checks.validateChangePasswordData(ChangePasswordData("pw-123456", "new-pw-789", "new-pw-789"))
        assertEquals(PasswordError.NO_ERROR, checks.changePasswordDataNotValidLiveData.value)
        // the request the change-password screen sends once the checks pass
        val token = userManager.user!!.authToken!!
        await<W3WApiResponse> { api.updatePassword(token, UpdatePasswordBody("pw-123456", "new-pw-789", "new-pw-789", token), it) }

        // the edit-account screen then logs in again with the new password
        viewModel.onAction(EditAccountAction.LoginWithNewPassword("new-pw-789"))
        val end = System.currentTimeMillis() + 30_000
        while (userManager.user!!.authToken == token && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(userManager.user!!.authToken != token)
        assertEquals("701", logIn("pw-123456").second)
    }
}
