/*
 * Builds MapViewViewModel by hand over the offline text data source, Realm-backed saved lists and
 * AppPrefsManager map settings. It shows W3WMapComponent in a ComponentActivity, with each map
 * callback bound to a view model intent. Most tests follow the same order: save locations, build
 * the view model, show the map, send InitializeMap, settle, move the camera and then act. Results
 * are checked both in the view model's state and in what W3WMapView.lastRendered recorded.
 * settle() is needed after each step because the view model's work runs on Dispatchers.IO and the
 * composition runs on the main looper.
 */
package com.elnevia.feature.mapview

import android.app.Application
import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.graphics.Color
import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.W3WMapComponent
import com.elnevia.components.compose.maps.W3WMapManager
import com.elnevia.components.compose.maps.setSelectedAt
import com.elnevia.components.compose.maps.models.W3WMapType
import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.components.compose.maps.providers.RenderedMap
import com.elnevia.components.compose.maps.providers.W3WMapView
import com.elnevia.components.compose.maps.state.camera.W3WMapboxCameraState
import com.elnevia.core.data.datasource.LocationDataSourceImpl
import com.elnevia.core.data.repository.ElneViaRepositoryImpl
import com.elnevia.core.data.repository.LocationRepositoryImpl
import com.elnevia.core.data.repository.MapRepositoryImpl
import com.elnevia.core.data.repository.SelectedAddressRepositoryImpl
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.domain.usecase.ConvertToW3WUseCase
import com.elnevia.domain.usecase.SelectAddressUseCase
import com.elnevia.feature.mapview.domain.GetSavedListMarkersUseCase
import com.elnevia.feature.mapview.domain.GetSharedListMarkersUseCase
import com.elnevia.feature.mapview.domain.UpdateGridUseCase
import com.elnevia.feature.mapview.model.MapViewMarker
import com.elnevia.feature.mapview.navigation.MapViewParam
import com.elnevia.feature.mapview.navigation.MarkerSource
import com.elnevia.feature.mapview.navigation.createIntent
import com.elnevia.feature.mapview.ui.MapViewActivity
import kotlinx.serialization.json.Json
import com.elnevia.feature.mapview.ui.MapViewViewModel
import com.elnevia.feature.mapview.ui.MapViewViewModel.Intent
import com.elnevia.networkmodule.W3WApi
import com.elnevia.networkmodule.W3wApiImpl
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.model.LocationType
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import io.realm.Realm
import io.realm.RealmList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import java.time.Duration
import kotlin.math.abs

/**
 * The map view screen's map (MapViewViewModel + W3WMapComponent, wired as MapViewActivity wires
 * them) over the offline engine, saved lists in Realm and the map settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MapViewMapComponentTest {
    private lateinit var app: Application
    private lateinit var prefs: AppPrefsManager
    private lateinit var locations: LocationRealmService
    private lateinit var textDataSource: W3WSDKTextDataSource
    /**
     * Shared by the view model's SelectAddressUseCase and the test's assertions, so a selection
     * made on the map can be read here.
     */
    private val selectedAddress = SelectedAddressRepositoryImpl()
    /**
     * Marker squares are drawn with this background colour, and tests pick marker polygons out of
     * the rendered map by it.
     */
    private val color = W3WMarkerColor(background = Color(0xFFE11F26), slash = Color.White)

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The SDK is set up with fixed defaults: en-GB dialect, "en" language and a default
        // position of 51.5, -0.12; no coordinate counts as the default. The crash logger discards
        // everything.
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
        // Realm data outlives a single test, so every object is deleted before each one; only this
        // test's saved locations exist.
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        val module = RealmModule()
        val listsRepository = module.provideLocationsListsRealmRepository()
        val lists = module.provideLocationsListsRealmService(listsRepository)
        locations = module.provideRealmService(module.provideRealmRepository(), listsRepository)
        // Lists 1 and 2 are the ids that save() files locations under; list 2 is what
        // savedListMarkersAppearAtTheirSquares must leave off the map.
        lists.saveLocationsList(1L, "Favourites", "#E11F26")
        lists.saveLocationsList(2L, "Work", "#0A3049")
        // Installed before AppPrefsManager is created, because the preferences rely on the
        // keystore.
        AndroidKeyStoreProvider.install()
        prefs = AppPrefsManager(app)
        // Stores the GOOGLE provider and the normal map type, so each test starts on GOOGLE_MAP;
        // mapProviderAndTypeFromSettingsChangeTheMap checks that start before changing it.
        prefs.mapType = AppPrefsManager.MapType.GOOGLE.ordinal
        prefs.isNormalMap = true
        textDataSource = W3WSDKTextDataSource.create(app)
    }

    @Test
    fun tapOnSavedSquareSelectsItAndItsThreeWordAddress() {
        // The two points lie close together, so both squares fit on screen at zoom 20.
        val first = save(W3WCoordinates(51.520847, -0.195521), listId = 1L)
        val saved = save(W3WCoordinates(51.520890, -0.195450), listId = 1L)
        val vm = viewModel()
        val activity = showMap(vm)
        vm.handleIntent(Intent.InitializeMap(MarkerSource.SavedList(1L), color, density = 1f))
        settle()
        zoomTo(vm, saved.center!!, 20f)
        // the screen opens with the first marker's label
        assertEquals(first.words, vm.uiState.value.selectedSuggestion?.words)

        // a tap inside the other square, off its center
        val square = saved.square!!
        // Taps at 80% of the square's latitude span and 30% of its longitude span from the
        // southwest corner. This point is inside the square but away from its centre, so selection
        // must come from the square that contains it.
        tap(activity, W3WCoordinates(
            square.southwest.lat + (square.northeast.lat - square.southwest.lat) * 0.8,
            square.southwest.lng + (square.northeast.lng - square.southwest.lng) * 0.3
        ))

        val selected = vm.uiState.value.selectedSuggestion!!
        assertEquals(saved.words, selected.words)
        assertEquals(saved.square, selected.square)
        // The same selection must reach the view model's suggestion, the shared selected-address
        // repository and the marker pop-up.
        assertEquals(saved.words, selectedAddress.selected.value?.words)
        assertEquals(saved.words, vm.uiState.value.markerPopUpAnnotationState.marker?.words)
    }

    @Test
    fun gridLinesShownMatchTheSquare() {
        val saved = save(W3WCoordinates(-33.856784, 151.215297), listId = 1L)
        val vm = viewModel()
        showMap(vm)
        vm.handleIntent(Intent.InitializeMap(MarkerSource.SavedList(1L), color, density = 1f))
        settle()
        zoomTo(vm, saved.center!!, 20f)

        // Each rendered polyline is reduced to its first and last points, its two ends.
        val lines = rendered().content.polylines.map { it.points.first() to it.points.last() }
        val square = saved.square!!
        // The 1e-9 tolerance absorbs floating-point differences between grid and square
        // coordinates while still telling apart edges that are metres apart.
        fun close(a: Double, b: Double) = abs(a - b) < 1e-9
        // each edge of the square lies on a grid line that runs across the square
        assertTrue(lines.any { (a, b) -> close(a.lat, square.southwest.lat) && close(b.lat, square.southwest.lat) && a.lng <= square.southwest.lng && b.lng >= square.northeast.lng })
        assertTrue(lines.any { (a, b) -> close(a.lat, square.northeast.lat) && close(b.lat, square.northeast.lat) && a.lng <= square.southwest.lng && b.lng >= square.northeast.lng })
        assertTrue(lines.any { (a, b) -> close(a.lng, square.southwest.lng) && close(b.lng, square.southwest.lng) && a.lat <= square.southwest.lat && b.lat >= square.northeast.lat })
        assertTrue(lines.any { (a, b) -> close(a.lng, square.northeast.lng) && close(b.lng, square.northeast.lng) && a.lat <= square.southwest.lat && b.lat >= square.northeast.lat })
        // and no grid line crosses its inside
        assertTrue(lines.none { (a, b) -> close(a.lat, b.lat) && a.lat > square.southwest.lat + 1e-9 && a.lat < square.northeast.lat - 1e-9 })
    }

    @Test
    fun savedListMarkersAppearAtTheirSquares() {
        val first = save(W3WCoordinates(51.520847, -0.195521), listId = 1L)
        val second = save(W3WCoordinates(51.520910, -0.195400), listId = 1L)
        val otherList = save(W3WCoordinates(51.520700, -0.195700), listId = 2L)
        val vm = viewModel()
        showMap(vm)
        vm.handleIntent(Intent.InitializeMap(MarkerSource.SavedList(1L), color, density = 1f))
        settle()
        zoomTo(vm, first.center!!, 20f)

        // Points 0 and 2 of each marker polygon are taken as the opposite corners the rectangle is
        // built from.
        val drawnSquares = rendered().content.polygons.filter { it.fillColor == color.background }
            .map { polygon -> W3WRectangle(polygon.points[0], polygon.points[2]) }
        assertEquals(setOf(first.square, second.square), drawnSquares.toSet())
        // Only list 1 was loaded, so the square saved under list 2 must not be drawn.
        assertTrue(otherList.square !in drawnSquares)
        assertEquals(setOf(first.words, second.words), vm.uiState.value.mapState.markers.map { it.words }.toSet())
    }

    @Test
    fun addressesSentToTheMapViewAppearAtTheirSquares() {
        // Converting a coordinate with the offline engine gives a full address with words, centre
        // and square.
        val address = (textDataSource.convertTo3wa(W3WCoordinates(48.858370, 2.294481), W3WRFC5646Language.EN_GB) as W3WResult.Success).value
        // as the OCR and shared-list screens open the map view
        val intent = MapViewActivity.createIntent(app, MapViewParam(MarkerSource.Direct(listOf(MapViewMarker(address, "Tower")))))
        // Decodes the JSON extra that createIntent wrote, so the test feeds InitializeMap the same
        // source the activity would read.
        val param = Json.decodeFromString<MapViewParam>(intent.getStringExtra(MapViewActivity.ADDRESS_LIST)!!)
        val vm = viewModel()
        showMap(vm)
        vm.handleIntent(Intent.InitializeMap(param.source, color, density = 1f))
        settle()
        zoomTo(vm, address.center!!, 20f)

        val drawnSquares = rendered().content.polygons.filter { it.fillColor == color.background }
            .map { polygon -> W3WRectangle(polygon.points[0], polygon.points[2]) }
        // Exactly one marker square is drawn, and it matches the address's square; the title given
        // in the intent also reaches the marker.
        assertEquals(listOf(address.square), drawnSquares)
        assertEquals("Tower", vm.uiState.value.mapState.markers.single().title)
    }

    @Test
    fun mapProviderAndTypeFromSettingsChangeTheMap() {
        val vm = viewModel()
        showMap(vm)
        settle()
        assertEquals(MapProvider.GOOGLE_MAP, rendered().provider)
        // The centre is captured before the switch, to check the camera position survives the
        // provider change.
        val center = vm.uiState.value.mapState.cameraState!!.center

        // as the map settings screen stores them
        runBlocking {
            MapRepositoryImpl(prefs).setMapType(AppPrefsManager.MapType.MAPBOX)
            // With the normal map turned off, the map type is expected to become HYBRID below.
            MapRepositoryImpl(prefs).setNormalMap(false)
        }
        settle()

        val state = vm.uiState.value
        assertEquals(MapProvider.MAPBOX, state.mapProvider)
        // Switching provider also switches the camera state to the MAPBOX kind, while its centre
        // stays within 1e-6 degrees.
        assertTrue(state.mapState.cameraState is W3WMapboxCameraState)
        assertEquals(W3WMapType.HYBRID, state.mapState.mapType)
        assertEquals(MapProvider.MAPBOX, rendered().provider)
        assertEquals(W3WMapType.HYBRID, rendered().mapType)
        val newCenter = state.mapState.cameraState!!.center!!
        assertEquals(center!!.lat, newCenter.lat, 1e-6)
        assertEquals(center.lng, newCenter.lng, 1e-6)
    }

    @Test
    fun managerRestoredAfterRotationStillSelectsByWords() {
        val address = (textDataSource.convertTo3wa(W3WCoordinates(51.520847, -0.195521), W3WRFC5646Language.EN_GB) as W3WResult.Success).value
        // saved and restored across a configuration change as rememberW3WMapManager does
        val saver = W3WMapManager.saver(textDataSource)
        // The SaverScope accepts every value as saveable. The manager goes through the same save
        // and restore as on rotation.
        val saved = with(saver) { SaverScope { true }.save(W3WMapManager(MapProvider.GOOGLE_MAP, textDataSource)) }!!
        val restored = saver.restore(saved)!!
        // The centre is cleared, so the restored manager has to find the square from the words
        // through the text data source.
        runBlocking { restored.setSelectedAt(address.copy(center = null)) }
        assertEquals(address.square, restored.mapState.value.selectedAddress?.square)
    }

    // ------------------------------------------------------------------ helpers

    /** Saves a location the way the saved lists do and returns its square from the engine. */
    private fun save(coordinates: W3WCoordinates, listId: Long): W3WAddress {
        // The cast throws ClassCastException if the engine fails to convert the coordinates.
        val address = (textDataSource.convertTo3wa(coordinates, W3WRFC5646Language.EN_GB) as W3WResult.Success).value
        // The location is filed under listId both in the lists argument and in its own list
        // fields, so a marker query for that list finds it.
        locations.saveLocationForLists(
            listOf(listId),
            LocationRealm.newInstance(
                address.words, "", null, "GB", LocationType.CUSTOM.type, "en", Date(),
                coordinates.lat, coordinates.lng, address.words, listId, listId, RealmList(listId)
            )
        )
        // The returned address carries the engine's words, square and centre, which the tests
        // compare with what the map shows.
        return address
    }

    private fun viewModel(): MapViewViewModel {
        // One repository and one ConvertToW3WUseCase serve the grid, saved-list and shared-list
        // use cases.
        val repository = ElneViaRepositoryImpl(textDataSource, Dispatchers.IO)
        val convert = ConvertToW3WUseCase(repository)
        val mapRepository = MapRepositoryImpl(prefs)
        // The Retrofit API is only needed to build GetSharedListMarkersUseCase; no test here opens
        // a shared-list source.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(W3WApi::class.java)
        return MapViewViewModel(
            UpdateGridUseCase(repository),
            LocationRepositoryImpl(LocationDataSourceImpl(app)),
            mapRepository,
            GetSavedListMarkersUseCase(locations, convert),
            GetSharedListMarkersUseCase(W3wApiImpl(api), Dispatchers.IO, convert, UserManagerImpl(prefs)),
            SelectAddressUseCase(selectedAddress, mapRepository),
        )
    }

    /** The map as MapViewActivity's MapContent wires it to the view model. */
    private fun showMap(vm: MapViewViewModel): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // collectAsState recomposes the map each time the view model emits a new state.
            val state by vm.uiState.collectAsState()
            W3WMapComponent(
                state = state.mapState,
                buttonsState = state.buttonState,
                mapProvider = state.mapProvider,
                onMarkerClick = { vm.handleIntent(Intent.ShowMarkerLabel(it)) },
                onMapTypeSwitch = { vm.handleIntent(Intent.SetMapType(it)) },
                onMapClick = { vm.handleIntent(Intent.MapClicked(it)) },
                onCameraUpdated = { vm.handleIntent(Intent.CameraUpdated(it)) },
                onProjectionChange = { vm.handleIntent(Intent.SetMapProjection(it)) },
                onViewPortChange = { vm.handleIntent(Intent.SetMapViewPort(it)) },
            )
        }
        // Settling runs the first composition, so the map has rendered and reported its projection
        // and viewport before a test goes on.
        settle()
        return activity
    }

    /** Moves the camera as a pinch would and lets the map settle. */
    private fun zoomTo(vm: MapViewViewModel, center: W3WCoordinates, zoom: Float) {
        // moveToPosition suspends, so the test blocks on it; settling then lets the CameraUpdated
        // callback and the grid update reach the view model.
        runBlocking { vm.uiState.value.mapState.cameraState!!.moveToPosition(center, zoom) }
        settle()
    }

    /**
     * Reads the last map the map view drew; it throws if nothing has been rendered yet.
     */
    private fun rendered(): RenderedMap = W3WMapView.lastRendered!!

    private fun tap(activity: ComponentActivity, at: W3WCoordinates) {
        // The projection gives the point relative to the map content. Adding the content view's
        // position in the window turns it into the window coordinates the decor view dispatches
        // from.
        val point: PointF = rendered().projection!!.toScreenLocation(at)
        val content = activity.findViewById<View>(android.R.id.content)!!
        val origin = IntArray(2).also { content.getLocationInWindow(it) }
        val x = point.x + origin[0]
        val y = point.y + origin[1]
        val time = SystemClock.uptimeMillis()
        // A DOWN and then an UP at the same point 50 ms apart form a short tap with no movement,
        // which the map treats as a click.
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** Runs frames and the main looper while the view model's background work finishes. */
    private fun settle() {
        // Forty rounds advance the main looper's clock by 800 ms in 20 ms steps. The 5 ms sleeps
        // give background threads at least 200 ms of real time to finish.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }
}
