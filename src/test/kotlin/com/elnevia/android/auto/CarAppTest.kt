package com.elnevia.android.auto

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.testing.ScreenController
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.datasource.BillingDataSource
import com.elnevia.core.data.datasource.LocationDataSourceImpl
import com.elnevia.core.data.repository.ElneViaRepositoryImpl
import com.elnevia.core.data.repository.LocationRepositoryImpl
import com.elnevia.core.data.repository.SavedListInfoRepositoryImpl
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.domain.sync.OfflineLocationSyncer
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.domain.usecase.ConvertToW3WUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.domain.usecase.SaveAddressUseCase
import com.elnevia.feature.home.auto.di.AutoEntryPoint
import com.elnevia.feature.home.auto.home.HomeAutoScreen
import com.elnevia.feature.home.auto.paywall.PaywallAutoScreen
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.shared.auto.helpers.AutoTextFormatHelper
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import com.elnevia.core.types.common.W3WResult
import com.elnevia.feature.search.auto.di.SearchAutoClientModule
import com.elnevia.search.wrapper.core.SearchResult
import com.elnevia.search.wrapper.googleplaces.GooglePlacesConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import io.realm.Realm
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The car host's application: its Hilt singleton component is the car entry point the test builds. */
class CarTestApp : Application(), GeneratedComponentManager<Any> {
    lateinit var entryPoint: AutoEntryPoint
    override fun generatedComponent(): Any = entryPoint
}

/**
 * The car app as the car host runs it: the session of W3WCarAppService, its home screen, the paywall
 * for a free user and the current square's address for a Pro user. The host is the car app
 * library's own test host (TestCarContext, SessionController).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CarTestApp::class)
class CarAppTest {

    private lateinit var app: CarTestApp
    private lateinit var prefs: AppPrefsManager

    private inline fun <reified T> nothingDoing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as CarTestApp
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
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }
        Realm.init(app)
        Realm.setDefaultConfiguration(W3wRealmConfiguration.getConfiguration())
        prefs = AppPrefsManager.getInstance(app)
        val realm = RealmModule()
        val locations = realm.provideRealmService(realm.provideRealmRepository(), realm.provideLocationsListsRealmRepository())
        val lists = realm.provideLocationsListsRealmService(realm.provideLocationsListsRealmRepository())
        val tier = ObserveUserTierUseCase(SubscriptionRepositoryImpl(nothingDoing<ProAccountNetworkDataSource>(), nothingDoing<BillingDataSource>(), prefs))
        val convert = ConvertToW3WUseCase(ElneViaRepositoryImpl(W3WSDKTextDataSource.create(app), Dispatchers.Unconfined))
        val save = SaveAddressUseCase(
            CheckSavedLocationExceedLimitUseCase(locations, prefs),
            locations,
            realm.provideLocationsRequestRealmService(),
            realm.provideListsRequestRealmService(realm.provideListsRequestRealmRepository(), realm.provideLocationsListsRealmRepository()),
            prefs,
        )
        app.entryPoint = object : AutoEntryPoint, GeneratedComponent {
            override fun userManager() = UserManagerImpl(prefs)
            override fun analyticsEvents() = nothingDoing<AnalyticsEvents>()
            override fun offlineLocationSyncer() = nothingDoing<OfflineLocationSyncer>()
            override fun locationRepository() = LocationRepositoryImpl(LocationDataSourceImpl(app))
            override fun convertToW3WUseCase() = convert
            override fun saveAddressUseCase() = save
            override fun savedListInfoRepository() = SavedListInfoRepositoryImpl(locations, lists)
            override fun observeUserTierUseCase() = tier
            override fun appPrefsManager() = prefs
            override fun locationRealmRepository() = realm.provideRealmRepository()
            override fun locationRealmService() = locations
            override fun locationsListsRealmService() = lists
        }
    }

    private fun startSession(): Pair<TestCarContext, TestScreenManager> {
        val carContext = TestCarContext.createCarContext(app)
        SessionController(W3WCarSession(), carContext, Intent()).moveToState(Lifecycle.State.RESUMED)
        val screens = carContext.getCarService(TestScreenManager::class.java)
        // The test host starts the screen the session created, as the car host does.
        ScreenController(screens.top).moveToState(Lifecycle.State.STARTED)
        shadowOf(Looper.getMainLooper()).idle()
        return carContext to screens
    }

    @Test
    fun aFreeUserIsShownTheCarPaywall() {
        prefs.userTier = AppPrefsManager.UserTier.FREE.ordinal

        val (_, screens) = startSession()

        assertTrue(screens.screensPushed.first() is HomeAutoScreen)
        assertTrue(screens.top is PaywallAutoScreen)
    }

    @Test
    fun aProUserSeesTheAddressOfTheCurrentSquare() {
        prefs.userTier = AppPrefsManager.UserTier.PRO_ANNUAL.ordinal
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val (_, screens) = startSession()
        val home = screens.top as HomeAutoScreen
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.520847
            longitude = -0.195521
            accuracy = 10f
        })
        shadowOf(Looper.getMainLooper()).idle()

        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        val firstRow = (home.onGetTemplate() as PlaceListMapTemplate).itemList!!.items.first() as Row
        assertEquals(AutoTextFormatHelper.autoFormattedWordsNoSlashes(words), firstRow.title.toString())
    }

    @Test
    fun carSearchTakesWordsTypedWithSpacesExceptWhereTheLanguageSpacesItsWords() {
        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        // The car's search screen gets a new repository (and client) each time it opens.
        fun addressesFound(query: String) = (runBlocking {
            SearchAutoClientModule.provideSearchRepository(
                SearchAutoClientModule.provideW3WSearchClientProvider(W3WSDKTextDataSource.create(app), GooglePlacesConfig(app, "key"), prefs)
            ).search(query, emptySet())
        } as? W3WResult.Success)
            ?.value.orEmpty().filterIsInstance<SearchResult.ResolvedAddress>().map { it.address.words }

        prefs.mapLanguage = "en"
        assertEquals(words, addressesFound(words.replace('.', ' ')).first())

        prefs.mapLanguage = "vi"
        assertFalse(words in addressesFound(words.replace('.', ' ')))
    }
}
