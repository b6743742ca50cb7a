package com.elnevia.feature.search.phone.impl

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.datasource.LocationDataSourceImpl
import com.elnevia.core.data.repository.ElneViaRepositoryImpl
import com.elnevia.core.data.util.IntentUtils
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.LocationRepositoryImpl
import com.elnevia.core.data.repository.SearchHistoryRepository
import com.elnevia.core.data.repository.SearchRepositoryFactory
import com.elnevia.core.data.repository.SearchSettingsRepositoryImpl
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.domain.usecase.FetchRecentSearchesUseCase
import com.elnevia.feature.ocr.api.OcrActivityProvider
import com.elnevia.feature.search.phone.impl.di.PhoneSearchClientModule
import com.elnevia.feature.search.phone.impl.ui.SearchAction
import com.elnevia.feature.search.phone.impl.ui.SearchActivity
import com.elnevia.feature.search.phone.impl.ui.SearchViewModel
import com.elnevia.feature.settings.api.SettingsProvider
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.search.wrapper.googleplaces.GooglePlacesConfig
import com.elnevia.search.wrapper.mapbox.MapboxConfig
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.usermanagement.AccountTestApp
import io.realm.Realm
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The search screen as MainActivity opens it (SearchActivityProvider → SearchActivity): typing a
 * three-word address and picking the suggestion hands the square back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = AccountTestApp::class)
class SearchActivityTest {

    private inline fun <reified T> nothingDoing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    @Test
    fun typingAThreeWordAddressReturnsItsSquareToTheCaller() {
        val app = RuntimeEnvironment.getApplication() as AccountTestApp
        AndroidKeyStoreProvider.install()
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
        Realm.init(app)
        Realm.setDefaultConfiguration(W3wRealmConfiguration.getConfiguration())
        val prefs = AppPrefsManager.getInstance(app)
        StubServer.trustInThisJvm()
        val server = StubServer.start()
        prefs.w3wApiHost = server.host()
        val network = NetworkModule()
        val api = network.provideApiImplementation(
            network.provideW3WApi(server.baseUrl(), network.provideDefaultOkHttpClient(network.provideAPIInterceptor(app), network.provideW3WInterceptor(app)))
        )
        val userManager = UserManagerImpl(prefs)
        val history = Class.forName("com.elnevia.core.data.repository.SearchHistoryRepositoryImpl")
            .getDeclaredConstructor(ApiInterface::class.java, UserManager::class.java)
            .apply { isAccessible = true }
            .newInstance(api, userManager) as SearchHistoryRepository
        val textDataSource = W3WSDKTextDataSource.create(app)
        val realm = RealmModule()
        app.viewModels[SearchViewModel::class.java] = {
            SearchViewModel(
                SavedStateHandle(),
                nothingDoing<FeatureFlagRepository>(),
                prefs,
                SearchSettingsRepositoryImpl(prefs),
                history,
                FetchRecentSearchesUseCase(history, ElneViaRepositoryImpl(textDataSource, Dispatchers.Unconfined), LocationRepositoryImpl(LocationDataSourceImpl(app)), userManager),
                SearchRepositoryFactory.create(
                    PhoneSearchClientModule.provideW3WSearchClientProvider(
                        textDataSource, GooglePlacesConfig(app, "key"), MapboxConfig("token"), prefs,
                        PhoneSearchClientModule.provideLabelSearch(
                            realm.provideRealmService(realm.provideRealmRepository(), realm.provideLocationsListsRealmRepository()),
                            realm.provideLocationsListsRealmService(realm.provideLocationsListsRealmRepository()),
                        ),
                    )
                ),
                nothingDoing<AnalyticsEvents>(),
            )
        }

        app.members[OcrActivityProvider::class.java] = { nothingDoing<OcrActivityProvider>() }
        app.members[SettingsProvider::class.java] = { nothingDoing<SettingsProvider>() }
        val activity = Robolectric.buildActivity(SearchActivity::class.java, SearchActivityProviderImpl().createIntent(app)).setup().get()
        val viewModel = ViewModelProvider(activity)[SearchViewModel::class.java]

        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        viewModel.onAction(SearchAction.QueryChanged(words))
        repeat(200) {
            if (viewModel.state.value.results.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
        }
        viewModel.onAction(SearchAction.SearchResultSelected(0))
        repeat(100) {
            if (!activity.isFinishing) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
        }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(words, result.getStringExtra(IntentUtils.EXTRA_3WA))
        assertEquals(51.520847, result.getDoubleExtra(IntentUtils.EXTRA_SEARCH_LATITUDE, 0.0), 0.0001)
    }
}
