/*
 * Builds SearchViewModel by hand instead of through Hilt. setUp initialises the SDK model with
 * fixed defaults, Realm, the preferences and a network API aimed at a lazily started server.
 * newViewModel then joins the search client with PhoneSearchClientModule's provider functions and
 * fills unused collaborators with proxies. Tests act through onAction and poll state with waitFor,
 * which advances the main looper. recentSearchesComeBack registers and logs in a new user over the
 * API before searching, so the history repository has a signed-in user to save and fetch for.
 */
package com.elnevia.feature.search.phone.impl

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.datasource.LocationDataSourceImpl
import com.elnevia.core.data.repository.ElneViaRepositoryImpl
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.LocationRepositoryImpl
import com.elnevia.core.data.repository.SearchHistoryRepository
import com.elnevia.core.data.repository.SearchRepositoryFactory
import com.elnevia.core.data.repository.SearchSettingsRepositoryImpl
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.domain.usecase.FetchRecentSearchesUseCase
import com.elnevia.feature.search.phone.impl.di.PhoneSearchClientModule
import com.elnevia.feature.search.phone.impl.ui.SearchAction
import com.elnevia.feature.search.phone.impl.ui.SearchEffect
import com.elnevia.feature.search.phone.impl.ui.SearchViewModel
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.sdkwrapper.utils.uknationalgrid.Coordinates
import com.elnevia.sdkwrapper.utils.uknationalgrid.UKNationalGridTransformer
import com.elnevia.search.wrapper.googleplaces.GooglePlacesConfig
import com.elnevia.search.wrapper.mapbox.MapboxConfig
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import io.realm.Realm
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The phone search screen's view model over the search client as PhoneSearchClientModule joins it:
 * the word engine, the UK grid transform, coordinates and saved labels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SearchViewModelTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }
    }

    private lateinit var app: Application
    private lateinit var prefs: AppPrefsManager
    private lateinit var api: ApiInterface
    private lateinit var userManager: UserManagerImpl
    private lateinit var history: SearchHistoryRepository
    /**
     * One SDK singleton; the tests use its reverse geocode to compute the expected words.
     */
    private val sdk = W3wSdk.getInstance()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Runs per test before the preferences are opened. The application here is a plain
        // Application, so none of the app's own start-up runs.
        AndroidKeyStoreProvider.install()
        // Fixed en-GB and English defaults. isDefaultCoordinates always answers false, so no
        // coordinate counts as a default.
        W3wSDKModel.init(app, object : DefaultsProvider {
            override fun getDefaultSdkDialectId() = "en-GB"
            override fun getDefaultSdkLanguage() = "en"
            override fun isDefaultCoordinates(latitude: Double, longitude: Double) = false
            override fun getDefaultLatitude() = 51.5f
            override fun getDefaultLongitude() = -0.12f
        }, object : SdkModuleCrashlyticsLogger {
            override fun logEvent(event: String) {}
            override fun setString(key: String, value: String) {}
            override fun recordException(throwable: Throwable) {}
        })
        // Realm must be initialised and configured before newViewModel creates the RealmModule
        // services.
        Realm.init(app)
        Realm.setDefaultConfiguration(W3wRealmConfiguration.getConfiguration())
        prefs = AppPrefsManager.getInstance(app)
        // A user location close to the 51.520847, -0.195521 point that the tests search for.
        prefs.setCurrentUserLocation(51.52f, -0.19f)
        prefs.w3wApiHost = server.host()
        val network = NetworkModule()
        // Built inside out: the two interceptors go into an OkHttp client, the client into the W3W
        // API at the server's base URL, and that into the ApiInterface implementation.
        api = network.provideApiImplementation(
            network.provideW3WApi(
                server.baseUrl(),
                network.provideDefaultOkHttpClient(network.provideAPIInterceptor(app), network.provideW3WInterceptor(app))
            )
        )
        userManager = UserManagerImpl(prefs)
        // Loaded by name with its constructor made accessible, so it is built whatever its
        // visibility. The constructor must take exactly (ApiInterface, UserManager), or
        // getDeclaredConstructor throws NoSuchMethodException.
        history = Class.forName("com.elnevia.core.data.repository.SearchHistoryRepositoryImpl")
            .getDeclaredConstructor(ApiInterface::class.java, com.elnevia.corecomponent.usermanager.UserManager::class.java)
            .apply { isAccessible = true }
            .newInstance(api, userManager) as SearchHistoryRepository
    }

    /**
     * A dynamic proxy for interface T. Methods with a primitive boolean return type return false
     * and every other method returns null. A method returning another primitive, such as Int,
     * would throw NullPointerException on unboxing.
     */
    private inline fun <reified T> nothingDoing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    /**
     * Each call builds a new view model and search client, but all of them share this test's
     * prefs, Realm and history repository. recentSearchesComeBack relies on that sharing.
     */
    private fun newViewModel(): SearchViewModel {
        val textDataSource = W3WSDKTextDataSource.create(app)
        val realm = RealmModule()
        val lists = realm.provideLocationsListsRealmService(realm.provideLocationsListsRealmRepository())
        val locations = realm.provideRealmService(realm.provideRealmRepository(), realm.provideLocationsListsRealmRepository())
        val clientProvider = PhoneSearchClientModule.provideW3WSearchClientProvider(
            textDataSource,
            GooglePlacesConfig(app, "key"),
            MapboxConfig("token"),
            prefs,
            PhoneSearchClientModule.provideLabelSearch(locations, lists),
        )
        // The repository uses Dispatchers.Unconfined, so its coroutines start on the calling
        // thread instead of a pool.
        return SearchViewModel(
            SavedStateHandle(),
            nothingDoing<FeatureFlagRepository>(),
            prefs,
            SearchSettingsRepositoryImpl(prefs),
            history,
            FetchRecentSearchesUseCase(
                history,
                ElneViaRepositoryImpl(textDataSource, Dispatchers.Unconfined),
                LocationRepositoryImpl(LocationDataSourceImpl(app)),
                userManager,
            ),
            SearchRepositoryFactory.create(clientProvider),
            nothingDoing<AnalyticsEvents>(),
        )
    }

    /**
     * Each of up to 200 rounds advances the looper by 100 ms and then checks, so even a condition
     * that is already true gets one idle first. After the last round it fails with the given
     * label.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Results must be non-empty and differ from those before the query, so stale results never
     * count. Every result is cast to W3WAddress, so any other result type throws
     * ClassCastException.
     */
    private fun searchFor(viewModel: SearchViewModel, query: String): List<String> {
        val before = viewModel.state.value.results
        viewModel.onAction(SearchAction.QueryChanged(query))
        waitFor("results of $query") { viewModel.state.value.results.let { it.isNotEmpty() && it != before } }
        return viewModel.state.value.results.map { (it as com.elnevia.feature.search.phone.impl.ui.SearchResultUiModel.W3WAddress).words }
    }

    @Test
    fun misspeltAddressShowsTheRightSuggestionAndPickingItReturnsTheSquare() {
        val words = sdk.reverseGeocode(51.520847, -0.195521, "en")!!
        val (first, second, third) = words.split(".")
        // Drops the last letter of the middle word, so for example a.table.b becomes a.tabl.b; the
        // destructuring needs at least three parts.
        val typo = "$first.${second.dropLast(1)}.$third"
        val viewModel = newViewModel()

        assertEquals(words, searchFor(viewModel, typo).first())

        viewModel.onAction(SearchAction.SearchResultSelected(0))
        // Read straight after onAction with no wait, so selecting a three-word result must set the
        // effect synchronously.
        val effect = viewModel.effect.value as SearchEffect.ReturnResult
        assertEquals(words, effect.data.address.words)
        assertEquals(51.520847, effect.data.address.lat, 0.0001)
    }

    @Test
    fun coordinatesAndAUkGridReferenceFindTheirSquares() {
        val viewModel = newViewModel()
        assertEquals(listOf(sdk.reverseGeocode(51.520847, -0.195521, "en")), searchFor(viewModel, "51.520847, -0.195521"))

        // The reference has 10 digits. getLatLngFromOSGrid returns its corner, not the original
        // point, so the expected square is taken from the corner.
        val gridReference = UKNationalGridTransformer.getOSGridFromLatLng(Coordinates(51.5007, -0.1246), 10)
        val corner = UKNationalGridTransformer.getLatLngFromOSGrid(gridReference)!!
        assertEquals(listOf(sdk.reverseGeocode(corner.lat, corner.lng, "en")), searchFor(viewModel, gridReference))
    }

    @Test
    fun theSameQueryTypedAgainAfterClearingTheBoxIsSearchedAgain() {
        val words = sdk.reverseGeocode(51.520847, -0.195521, "en")!!
        val viewModel = newViewModel()
        assertEquals(words, searchFor(viewModel, words).first())

        // Asserted with no wait, so clearing the query must empty the results synchronously.
        viewModel.onAction(SearchAction.QueryChanged(""))
        assertTrue(viewModel.state.value.results.isEmpty())

        // The results before this search are empty, so any non-empty answer satisfies searchFor
        // even though the query is the same.
        assertEquals(words, searchFor(viewModel, words).first())
    }

    /**
     * Turns a callback call into a blocking one. Failure only releases the latch, so it returns
     * null. The latch also makes the callback thread's write to value visible here.
     */
    private fun <T> await(call: (CallbackInterface<T>) -> Unit): T? {
        val done = CountDownLatch(1)
        var value: T? = null
        call(object : CallbackInterface<T> {
            override fun success(response: T?) {
                value = response
                done.countDown()
            }

            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) = done.countDown()
        })
        assertTrue(done.await(30, TimeUnit.SECONDS))
        return value
    }

    @Test
    fun recentSearchesComeBack() {
        // A random address, so a registration never collides with one made earlier on the same
        // server.
        val email = "search-${UUID.randomUUID()}@example.com"
        await<W3WApiResponse> { api.register(SignUpBody.buildSignUpBody("Ana", "Lee", email, "correct-horse", "GB", false, "en", null), it) }
        val token = await<LoginResponse> { api.login(LoginBody(email, "correct-horse"), it) }!!.authToken!!
        val user = await<User> { api.getUser(token, it) }!!
        // The login token is put on the fetched user before saving, so the history calls run as
        // this user.
        user.authToken = token
        userManager.saveUser(user)

        val words = sdk.reverseGeocode(51.520847, -0.195521, "en")!!
        val first = newViewModel()
        searchFor(first, words)
        first.onAction(SearchAction.SearchResultSelected(0))
        // History is saved asynchronously after selection, so the repository is polled with
        // runBlocking until an entry appears.
        waitFor("history saved") { runBlocking { history.getRecentSearches(5) }.isNotEmpty() }

        val again = newViewModel()
        // A new view model must load its history items from the shared repository, since the first
        // view model's state is not reused.
        waitFor("recent searches") { again.state.value.historyItems.isNotEmpty() }
        assertEquals(words, again.state.value.historyItems.first().words)
    }
}
