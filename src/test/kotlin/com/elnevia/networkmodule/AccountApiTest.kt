/*
 * Drives the app's network layer end to end against a local StubServer. Most tests sign up a fresh
 * account, log in for a token and then exercise one path: reading the user, a rejected login,
 * start-up config, saved lists, RxJava error parsing or the Ktor client. await turns
 * callback-style calls into blocking results, while calls that return an Observable are read with
 * blockingFirst or a TestObserver. setUp writes the server's host into the API host preference
 * before NetworkModule builds the interceptors, client and Retrofit API.
 */
package com.elnevia.networkmodule

import android.app.Application
import com.elnevia.core.data.di.W3WHttpClientHolder
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.kmp.account.network.error.AuthException
import com.elnevia.kmp.account.network.util.handleHttpResponse
import com.elnevia.networkmodule.body.SaveLocationBody
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.networkmodule.model.AppConfigResponse
import com.elnevia.networkmodule.model.IPLookupResponse
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.model.W3wDataValidationStatus
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.subscription.data.dto.LoginResponseDto
import com.elnevia.subscription.data.dto.UserInfoDto
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's Retrofit ApiInterface and its Ktor account client (W3WHttpClientHolder), built by its NetworkModule with its interceptors, against the
 * stand-in server it reaches through the API host preference.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AccountApiTest {

    companion object {
        /**
         * Lazy and held in the companion object, so the server starts once, on first access. Every
         * test shares it, even though JUnit makes a fresh instance for each test.
         */
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }
    }

    private lateinit var api: ApiInterface

    /**
     * On success, value is set and the status is fixed at 200. On failure, value stays null and
     * errorCode, httpStatus and message come from the callback.
     */
    private class Outcome<T>(val value: T?, val errorCode: String?, val httpStatus: Int, val message: String? = null)

    /**
     * Bridges the callback API to a blocking call: whichever callback fires releases the latch. If
     * neither fires within 30 seconds, the test fails with "no answer". outcome is written before
     * countDown, so the waiting thread sees it once await returns.
     */
    private fun <T> await(call: (CallbackInterface<T>) -> Unit): Outcome<T> {
        val done = CountDownLatch(1)
        var outcome: Outcome<T>? = null
        call(object : CallbackInterface<T> {
            override fun success(response: T?) {
                outcome = Outcome(response, null, 200)
                done.countDown()
            }

            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                outcome = Outcome(null, errorCode, httpStatusCode, errorMessage)
                done.countDown()
            }
        })
        assertTrue("no answer", done.await(30, TimeUnit.SECONDS))
        return outcome!!
    }

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        val context = RuntimeEnvironment.getApplication()
        // Written before anything in NetworkModule is built, so the interceptors and client are
        // created after the host already names the server.
        AppPrefsManager.getInstance(context).w3wApiHost = server.host()
        val module = NetworkModule()
        val client = module.provideDefaultOkHttpClient(
            module.provideAPIInterceptor(context),
            module.provideW3WInterceptor(context)
        )
        api = module.provideApiImplementation(module.provideW3WApi(server.baseUrl(), client))
    }

    private fun newAccount(password: String = "correct-horse"): String {
        // A random UUID keeps each email unique, so tests that share the one server never sign up
        // an address twice.
        val email = "user-${UUID.randomUUID()}@example.com"
        val body = SignUpBody.buildSignUpBody("Ana", "Lee", email, password, "GB", false, "en", null)
        val registered = await<W3WApiResponse> { api.register(body, it) }
        // The server's message is the assertion text, so a failed sign-up reports its reason.
        assertEquals(registered.message, 200, registered.httpStatus)
        return email
    }

    /**
     * Each !! throws if the login failed or came back without a token, which fails the calling
     * test at that point.
     */
    private fun logIn(email: String, password: String = "correct-horse"): String =
        await<LoginResponse> { api.login(LoginBody(email, password), it) }.value!!.authToken!!

    @Test
    fun logInAndReadTheUser() {
        val email = newAccount()
        val token = logIn(email)

        val user = await<User> { api.getUser(token, it) }.value!!

        assertEquals(email, user.email)
        assertEquals("Ana", user.firstname)
        assertNotNull(user.userId)
    }

    @Test
    fun wrongPasswordComesBackAsCode701() {
        val email = newAccount()

        val outcome = await<LoginResponse> { api.login(LoginBody(email, "not-the-password"), it) }

        assertEquals(null, outcome.value)
        // A wrong password must arrive on the failure path with error code "701" and HTTP 403, not
        // as a success with a null body.
        assertEquals("701", outcome.errorCode)
        assertEquals(403, outcome.httpStatus)
    }

    @Test
    fun startUpAppConfigAndIpCountry() {
        // The assertion below expects the config to return the first version string, 9.1.0, as
        // appliedVersion.
        val config = await<AppConfigResponse> { api.getAppConfig("9.1.0", "4.4.0", "1.0.7", "en", it) }.value!!
        val country = await<IPLookupResponse> { api.getIsoCodeBasedOnIP(it) }.value!!

        assertEquals(W3wDataValidationStatus.VALID, config.getW3wDataValidationStatus())
        assertEquals("9.1.0", config.appliedVersion)
        assertEquals("GB", country.isoCode2)
    }

    @Test
    fun savedListWrittenAndReadBack() {
        val token = logIn(newAccount())
        // The new list's id comes back as locationId, and the saved place below is filed under
        // that id.
        val listId = await<CreateLocationsListResponse> {
            api.createLocationsList(token, CreateLocationsListBody("Trips", "#ff6600"), it)
        }.value!!.locationId
        val place = SaveLocationBody.buildSaveLocationBody("index.home.raft", "Office", 51.521251, -0.203586, "GB", 1, listId)
        assertEquals(200, await<W3WApiResponse> { api.saveLocation(token, place, it) }.httpStatus)

        // These two calls return Observables rather than taking a callback, so blockingFirst waits
        // for the first emission instead of await.
        val lists = api.getLocationLists(token).blockingFirst()
        val places = api.getSavedLocations(token, 100).blockingFirst()

        // single both finds the list and fails if the id appears more than once or not at all. A
        // count of 1 shows the saved place was counted into it.
        val list = lists.locationLists.single { it.id == listId }
        assertEquals("Trips", list.label)
        assertEquals(listId, list.id)
        assertEquals(1, list.count)
        // The account is new, so exactly one saved place is expected and single fails on any other
        // number.
        val saved = places.places!!.single()
        assertEquals("index.home.raft", saved.threeWordAddress)
        assertEquals(listOf(listId), saved.lists!!.map { it.id })
    }

    @Test
    fun aFailedCallGivesTheErrorParserItsStatus() {
        // The request below is turned into a TestObserver by test() and waited on for up to 30
        // seconds. errors().single() then demands exactly one error.
        val token = logIn(newAccount())
        // Declining an invite that is no longer there: the server answers 404.
        val failure = api.deletePendingInvite(token, 999_999L).test()
            .apply { awaitTerminalEvent(30, TimeUnit.SECONDS) }.errors().single()

        // ObservableErrorParser reports the status through its callback. status stays 0 if the
        // callback never runs, and the 404 assertion then fails.
        var status = 0
        ObservableErrorParser.parseApiError(failure) { code, _ -> status = code }
        assertEquals(404, status)
    }

    @Test
    fun ktorClientReadsTheSignedInUserAndMapsAWrongPassword() = runBlocking {
        // runBlocking lets the suspending Ktor calls run on the test thread.
        val context = RuntimeEnvironment.getApplication()
        val email = newAccount()
        val userManager = UserManagerImpl(AppPrefsManager.getInstance(context))
        // Logs in twice. The first token only fetches the user, and the second is stored on that
        // user before saveUser hands it to UserManagerImpl, which the Ktor client is built from.
        val user = await<User> { api.getUser(logIn(email), it) }.value!!
        user.authToken = logIn(email)
        userManager.saveUser(user)
        val client = W3WHttpClientHolder.get(context, userManager)

        // handleHttpResponse decodes a successful answer into UserInfoDto, and its email must
        // match the signed-up account.
        val info = handleHttpResponse<UserInfoDto>(client.get("user-info"))
        // runCatching captures what handleHttpResponse throws for the rejected login, and the test
        // requires it to be an InvalidEmailPasswordException.
        val wrong = runCatching {
            handleHttpResponse<LoginResponseDto>(client.post("authenticate") {
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("email", email)
                    put("password", "not-the-password")
                })
            })
        }.exceptionOrNull()

        assertEquals(email, info.email)
        assertTrue(wrong is AuthException.InvalidEmailPasswordException)
    }
}
