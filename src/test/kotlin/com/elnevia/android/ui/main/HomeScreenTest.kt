package com.elnevia.android.ui.main

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PointF
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.elnevia.android.R
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.modules.activity.LaunchModule
import com.elnevia.android.offlinesync.SavedPlaceModel
import com.elnevia.android.ui.map.delegate.MapDelegateImpl
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.domain.usecase.ConvertToW3WUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.domain.usecase.SelectAddressUseCase
import kotlinx.coroutines.runBlocking
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.android.W3WApplication
import com.elnevia.android.screenNodes
import com.elnevia.usermanagement.signInNewUser
import com.elnevia.components.compose.maps.providers.W3WMapView
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.photos.android.preview.EditPhotoActivity
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.realmmodule.model.LocationType
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.templates.ui.actionpanel.SavedListState
import io.realm.RealmList
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The home screen as the app opens it (MainActivity over W3WApplication's graphs, the map drawn by
 * the map stand-in, the offline address engine with its bundled English words).
 * Each case is its own test class (the application starts once per test JVM). The screen is a phone's: on
 * Robolectric's default 320×470 the top banners and the search column reach over most of the map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
abstract class HomeScreen {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    protected lateinit var prefs: AppPrefsManager

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        prefs = AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        app.refuseUndeclaredScreens()
        // As after the first start: English chosen.
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }
    }

    /** The saved squares of a free user who has saved as many as the free plan allows. */
    protected fun savedUpToTheFreeLimit() = RealmModule().let { module ->
        module.provideRealmService(module.provideRealmRepository(), module.provideLocationsListsRealmRepository())
    }.also { locations ->
        repeat(prefs.locationsFreeLimit) { i ->
            locations.saveLocationForLists(listOf(1L), LocationRealm.newInstance(
                "saved.place.n$i", "Place $i", null, "GB", LocationType.CUSTOM.type, "en", Date(),
                51.5 + i / 1000.0, -0.12, "id$i", 1L, 1L, RealmList(1L)
            ))
        }
    }

    protected fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    /** Runs frames and the main looper while the view model's background work finishes. */
    protected fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }

    /** The point [dx], [dy] pixels off the middle of the map. */
    protected fun mapPoint(activity: MainActivity, dx: Float = 0f, dy: Float = 0f): PointF =
        activity.binding.mapContainer.let { PointF(it.width / 2f + dx, it.height / 2f + dy) }

    /** The coordinates the map shows at [point]. */
    protected fun coordinatesAt(point: PointF): W3WCoordinates = W3WMapView.lastRendered!!.projection!!.fromScreenLocation(point)

    /** Taps the map [dx], [dy] pixels off its middle as a finger would; answers the coordinates under the finger. */
    protected fun tapMap(activity: MainActivity, dx: Float = 0f, dy: Float = 0f): W3WCoordinates {
        val point = mapPoint(activity, dx, dy)
        val at = coordinatesAt(point)
        val origin = IntArray(2).also { activity.binding.mapContainer.getLocationInWindow(it) }
        touch(activity, origin[0] + point.x, origin[1] + point.y)
        return at
    }

    /** A finger's tap at [x], [y] in the window. */
    protected fun touch(activity: MainActivity, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** The words of the square at [at], from the address engine itself. */
    protected fun wordsAt(at: W3WCoordinates): String =
        (W3WSDKTextDataSource.create(RuntimeEnvironment.getApplication()).convertTo3wa(at, W3WRFC5646Language.EN_GB) as W3WResult.Success).value.words

    private fun nodes() = screenNodes()

    protected fun texts() = nodes().map { it.first }

    /** Taps the clickable node that holds [label]. */
    protected fun tap(label: String) {
        val clickable = nodes().filter { it.first == label }.firstNotNullOf { (_, node) ->
            generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
        }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** The text the app last handed to another app through the share sheet. */
    protected fun sharedText(activity: MainActivity): String {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }
}

/** The centred square, then a tapped one, becomes a three-word address in the action panel. */
class HomeMapTest : HomeScreen() {
    @Test
    fun theCentredSquareAndThenATappedSquareShowTheirAddressesInTheActionPanel() {
        val activity = launch()
        // the map opens on a square: the one under the middle of the map
        val centred = wordsAt(coordinatesAt(mapPoint(activity)))
        assertEquals(centred, activity.viewModel.actionPanelState.value.selectedAddress?.primaryLanguageWords)
        assertTrue(texts().contains("///$centred"))

        val tapped = wordsAt(tapMap(activity, dx = -60f, dy = -20f))

        assertNotEquals(centred, tapped)
        assertEquals(tapped, activity.viewModel.actionPanelState.value.selectedAddress?.primaryLanguageWords)
        assertTrue(texts().contains("///$tapped"))
        assertFalse(texts().contains("///$centred"))
    }
}

/** The home map draws the 3 m grid around the square it shows (a link's square, at the zoom the app moves to). */
class HomeGridTest : HomeScreen() {
    @Test
    fun theHomeMapDrawsTheThreeMetreGrid() {
        val centre = W3WCoordinates(51.520847, -0.195521)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://w3w.co/${wordsAt(centre)}"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get().also { settle() }
        assertEquals(20f, activity.viewModel.mapState.value.cameraState!!.zoomLevel)

        val lines = W3WMapView.lastRendered!!.content.polylines
        assertTrue(lines.size > 10)
        // lines 3 m apart (about 0.000027 degrees of latitude) run past the centre
        val latitudes = lines.filter { it.points[0].lat == it.points[1].lat }.map { it.points[0].lat }.sorted()
        val gaps = latitudes.zipWithNext { a, b -> b - a }.filter { it > 1e-9 }
        assertEquals(0.000027, gaps.min(), 0.000005)
        assertTrue(latitudes.first() < centre.lat && latitudes.last() > centre.lat)
    }
}

/** Copy and share give the address text that the share settings ask for. */
class HomeCopyShareTest : HomeScreen() {
    @Test
    fun copyAndShareGiveTheAddressAsTheShareSettingsAsk() {
        val activity = launch()
        val words = wordsAt(tapMap(activity, dx = -50f, dy = -10f))

        tap("Copy")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("///$words", clipboard.primaryClip!!.getItemAt(0).text.toString().lines().first())

        // the share settings as the share settings screen stores them: words and the web link
        val settings = SettingsPrefManager(prefs)
        settings.saveSharingConfiguration(settings.w3wSharing.apply { is3WordsChecked = true; isWeblinkChecked = true })
        tap("Share")
        val withLink = sharedText(activity)
        assertTrue(withLink.contains("///$words"))
        assertTrue(withLink.contains("https://w3w.co/$words"))

        settings.saveSharingConfiguration(settings.w3wSharing.apply { isWeblinkChecked = false })
        tap("Share")
        val wordsOnly = sharedText(activity)
        assertTrue(wordsOnly.contains("///$words"))
        assertFalse(wordsOnly.contains("w3w.co"))
    }
}

/**
 * Navigate lists the navigation apps on the phone. A free user gets the free apps as cards and
 * the others behind "More" (the Pro gate stays in force).
 */
class HomeNavigateTest : HomeScreen() {
    /** An app on the phone that opens geo: links. */
    private fun installNavigationApp(packageName: String, label: String) {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val component = ComponentName(packageName, "$packageName.MapActivity")
        packages.addActivityIfNotPresent(component).nonLocalizedLabel = label
        packages.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo") })
    }

    @Test
    fun navigateListsTheNavigationAppsOnThePhone() {
        installNavigationApp("com.google.android.apps.maps", "Maps")
        installNavigationApp("org.example.trailmaps", "Trail Maps")
        val activity = launch()
        tapMap(activity)
        assertFalse(texts().contains("Navigate up"))

        tap("Navigate")

        assertTrue(activity.viewModel.uiState.value.isGeoAppsBottomSheetVisible)
        assertEquals(setOf("com.elnevia.android", "com.google.android.apps.maps", "org.example.trailmaps"),
            activity.viewModel.uiState.value.geoApps.map { it.packageName }.toSet())
        val texts = texts()
        assertTrue(texts.contains("Maps"))
        assertTrue(texts.contains("More"))
        assertFalse(texts.contains("Trail Maps"))
    }
}

/** Saving past the free limit shows the save restriction instead of saving (the limit check stays in force). */
class HomeSaveLimitTest : HomeScreen() {
    @Test
    fun aFreeUserAtTheLimitGetsTheSaveRestriction() {
        // a signed-in free user (the home screen has synced their account) who has saved as many squares as the
        // free plan allows
        (RuntimeEnvironment.getApplication() as W3WApplication).signInNewUser()
        val activity = launch()
        val locations = savedUpToTheFreeLimit()
        val words = wordsAt(tapMap(activity, dx = -40f, dy = -30f))

        tap("Save")

        assertEquals(SavedListState.SAVE_RESTRICTION, activity.viewModel.actionPanelState.value.savedListState)
        assertTrue(texts().contains("Saved locations limit reached"))
        assertFalse(locations.isLocationSaved(words))
        assertEquals(prefs.locationsFreeLimit, locations.getOwnedSavedLocations().size)
    }
}

/** The no-network banner shows when the phone goes offline. */
class HomeOfflineBannerTest : HomeScreen() {
    @Test
    fun theOfflineBannerShowsWhenTheNetworkIsLost() {
        val app = RuntimeEnvironment.getApplication()
        val offline = app.getString(R.string.map_offline_view_name)
        // the phone is online as the app opens
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        launch()
        assertFalse(texts().contains(offline))

        // and loses its network
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        settle()

        assertTrue(texts().contains(offline))
    }
}

/** A link to a three-word address, as a user opens it, selects that square. */
class HomeDeepLinkTest : HomeScreen() {
    @Test
    fun aLinkToAThreeWordAddressSelectsThatSquare() {
        val words = wordsAt(W3WCoordinates(51.520847, -0.195521))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://w3w.co/$words"))

        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get().also { settle() }

        assertEquals(words, activity.viewModel.actionPanelState.value.selectedAddress?.primaryLanguageWords)
        assertTrue(texts().contains("///$words"))
    }
}

/**
 * The home map in photo mode: the photo editor opens the map to pick its square; going back from the map
 * hands the editor no address, so the photo keeps the one it had.
 */
class HomePhotoModeTest : HomeScreen() {
    @Test
    fun goingBackFromPickingAPhotosSquareLeavesItsAddressAlone() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        val activity = home.get()
        val words = wordsAt(W3WCoordinates(51.520847, -0.195521))
        // as the photo editor opens the map
        home.newIntent(Intent().setClassName(activity, MainActivity::class.java.name)
            .putExtra("SELECT_LOCATION_FOR_PHOTO_PARAM", true)
            .putExtra("SELECT_LOCATION_PHOTO_URI_PARAM", Uri.fromFile(java.io.File(activity.cacheDir, "picture.png")))
            .putExtra("EditPhotoActivity.isEditPhoto", true)
            .putExtra(EditPhotoActivity.THREE_WORD_ADDRESS_PARAM, words))
        settle()
        assertTrue(activity.viewModel.uiState.value.photoModeState.isVisible)

        activity.onBackPressedDispatcher.onBackPressed()
        settle()

        val editor = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == EditPhotoActivity::class.java.name }
        assertFalse(editor.hasExtra(EditPhotoActivity.THREE_WORD_ADDRESS_PARAM))
        assertFalse(activity.viewModel.uiState.value.photoModeState.isVisible)
    }
}

/** A saved place whose square the address engine could not convert gets its marker at the next refresh. */
class HomeSavedMarkersTest : HomeScreen() {
    @Test
    fun aMarkerWhoseConversionFailedIsMadeAtTheNextRefresh() {
        val graph = AppInjectHelper.provideAppComponent(RuntimeEnvironment.getApplication()).baseAppSubComponentBuilder().build()
        val engine = graph.elneviaRepository()
        var failing = true
        val repository = object : ElneViaRepository by engine {
            override suspend fun convertTo3wa(coordinates: W3WCoordinates, language: W3WLanguage) =
                if (failing) W3WResult.Failure(W3WError("not converted")) else engine.convertTo3wa(coordinates, language)
        }
        val history = LaunchModule().provideHistoryPresenter(graph.userManager(), graph.sessionManager(), graph.defaultApi(),
            graph.sdkInterface(), graph.settingsModuleInterface(), graph.realmService())
        val map = MapDelegateImpl(MapAnalyticsHandler(graph.analyticsEvents(), graph.sdkInterface()),
            graph.savedLocationsAndListsPresenter(), graph.deepLinkAddressPresenter(), graph.defaultsProvider(), repository,
            graph.locationRepository(), ConvertToW3WUseCase(repository), prefs, history, graph.mapRepository(),
            ObserveUserTierUseCase(graph.subscriptionRepository()), graph.selectedAddressRepository(),
            SelectAddressUseCase(graph.selectedAddressRepository(), graph.mapRepository()))
        val at = W3WCoordinates(51.520847, -0.195521)
        val place = SavedPlaceModel("place1", wordsAt(at), "Home", at.lat, at.lng, listOf(1L))

        runBlocking { map.updateMarkers(listOf(place)) }
        assertTrue(map.mapState.value.markers.isEmpty())

        failing = false
        runBlocking { map.updateMarkers(listOf(place)) }
        assertEquals(listOf(place.threeWordAddress), map.mapState.value.markers.map { it.words })
    }
}
