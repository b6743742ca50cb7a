/*
 * Builds an ApiInterface by hand from NetworkModule, aimed at the test server, then registers and
 * signs in two users and has one block the other. ManageBlockedUsersViewModel learns the signed-in
 * user through UserManagerImpl and must load that single blocked user. Selecting the user and
 * unblocking must then empty both the view model's list and the server's. The callback-style API
 * calls are made blocking with await.
 */
package com.elnevia.android.feature.settings.blockedUsers

import android.app.Application
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.android.waitFor
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Settings > blocked users: the screen's view model lists the people the signed-in user blocked
 * (here blocked through the API call an invite makes) and unblocks the one picked, on the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ManageBlockedUsersTest {

    companion object {
        /**
         * Started lazily on first access and shared by the class; the JVM trusts the server's
         * certificate before the server starts.
         */
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }
    }

    private lateinit var api: ApiInterface
    private lateinit var prefs: AppPrefsManager

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        val context = RuntimeEnvironment.getApplication()
        prefs = AppPrefsManager.getInstance(context)
        // The host is stored before the OkHttp interceptors are built from the same context, and
        // the Retrofit API is aimed at the server's base URL.
        prefs.w3wApiHost = server.host()
        val module = NetworkModule()
        val client = module.provideDefaultOkHttpClient(
            module.provideAPIInterceptor(context),
            module.provideW3WInterceptor(context)
        )
        api = module.provideApiImplementation(module.provideW3WApi(server.baseUrl(), client))
    }

    /**
     * Turns a callback call into a blocking one. A latch of one is released either by success,
     * which keeps the response, or by failure, which leaves null. If neither arrives within 30
     * seconds, the test fails with "no answer".
     */
    private fun <T> await(call: (CallbackInterface<T>) -> Unit): T? {
        val done = CountDownLatch(1)
        var value: T? = null
        call(object : CallbackInterface<T> {
            override fun success(response: T?) {
                value = response
                done.countDown()
            }

            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                done.countDown()
            }
        })
        assertTrue("no answer", done.await(30, TimeUnit.SECONDS))
        return value
    }

    private fun signedInUser(firstName: String): User {
        // A random UUID makes each email new, so registration never clashes with an account left
        // on the server by an earlier run.
        val email = "user-${UUID.randomUUID()}@example.com"
        // Registers, logs in for a token, then fetches the profile; the token is copied onto the
        // returned User because the tests read it from the object.
        await<W3WApiResponse> { api.register(SignUpBody.buildSignUpBody(firstName, "Lee", email, "pw-123456", "GB", false, "en", null), it) }
        val token = await<LoginResponse> { api.login(LoginBody(email, "pw-123456"), it) }!!.authToken!!
        return await<User> { api.getUser(token, it) }!!.apply { authToken = token }
    }

    @Test
    fun unblockAUserInSettings() {
        val me = signedInUser("Ana")
        val other = signedInUser("Bo")
        api.blockUser(me.authToken!!, other.userId!!).blockingFirst()
        val userManager = UserManagerImpl(prefs)
        // The view model takes the signed-in user from this manager, so me must be saved before
        // the view model is built.
        userManager.saveUser(me)
        val analytics = Proxy.newProxyInstance(
            AnalyticsEvents::class.java.classLoader, arrayOf(AnalyticsEvents::class.java)
        ) { _, _, _ -> null } as AnalyticsEvents

        val viewModel = ManageBlockedUsersViewModel(
            analytics, userManager, NetworkStatusTracker(RuntimeEnvironment.getApplication()), api
        )
        // The list loads asynchronously after construction, so the test polls until it fills;
        // single() then requires exactly one entry.
        waitFor { viewModel.state.value.blockedUsers.isNotEmpty() }
        val blocked = viewModel.state.value.blockedUsers.single()
        assertEquals("Bo", blocked.blockedUserFirstName)

        // Unblock acts on the selected item, so the selection must be set first.
        viewModel.setSelectedItem(blocked)
        viewModel.onUnblockClicked()
        waitFor { viewModel.state.value.blockedUsers.isEmpty() }

        // After unblocking, the selection is cleared and the server's first page of up to 100
        // blocked users is empty as well.
        assertEquals(null, viewModel.state.value.selectedUser)
        assertEquals(0, api.getBlockedUsersList(me.authToken!!, 1, 100).blockingFirst().blockedUsersList.size)
    }
}
