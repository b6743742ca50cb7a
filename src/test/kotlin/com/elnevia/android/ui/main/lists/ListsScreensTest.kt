/*
 * Exercises the list screens' view models and the note screen against a StubServer reached through
 * the api that ListsTestBase supplies, then checks what the server holds. Each test logs in and
 * seeds lists and places on the server before it builds the screen, so the screen's first load
 * already sees them. Work that a screen queues locally reaches the server only when the test calls
 * sync on the manager it made before the changes. Each test then reads the server back with the
 * same token. Asynchronous results are awaited by idling the main looper, through idleUntil or
 * idle, before any live data value is read with !!.
 */
package com.elnevia.android.ui.main.lists

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.W3WApplication
import com.elnevia.android.ui.main.locations.BundleCreator
import com.elnevia.android.ui.main.savedLocations.SavedLocationsActivity
import com.elnevia.android.ui.main.sharelist.ShareListActivity
import com.elnevia.android.ui.shared.ViewSharedListActivity
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.feature.mapview.navigation.MapViewParam
import com.elnevia.feature.mapview.navigation.MarkerSource
import com.elnevia.feature.mapview.ui.MapViewActivity
import com.elnevia.feature.savedlists.phone.ui.BulkAddToListActivity
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.networkmodule.sharedlists.CreateCollaboratorBody
import com.elnevia.networkmodule.sharedlists.CreateCollaboratorResponse
import com.elnevia.networkmodule.sharedlists.SaveCopiedListBody
import com.elnevia.networkmodule.sharedlists.SaveCopiedListResponse
import com.elnevia.realmmodule.model.LocationsListUiModel
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.BeforeClass
import com.google.firebase.FirebaseApp
import android.app.Application
import android.location.Location
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.apisync.SyncManager
import com.elnevia.android.notifications.NotificationsRepository
import com.elnevia.android.offlinesync.ObservableRequestBuilder
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.android.ui.main.changeLists.ChangeListsViewModel
import com.elnevia.android.ui.main.locations.MyListsViewModel
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesViewModel
import com.elnevia.android.ui.main.pendingInvites.model.PendingItem
import com.elnevia.android.ui.map.LocationNoteHandler
import com.elnevia.android.ui.note.AddNoteActivity
import com.elnevia.android.utils.export.CsvExportManager
import com.elnevia.core.data.datasource.BillingDataSource
import com.elnevia.core.data.model.LocationState
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.domain.session.SessionManager
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.NotificationsApiInterface
import com.elnevia.networkmodule.body.SaveLocationBody
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import com.elnevia.networkmodule.sharedlists.CreateShareLocationListBody
import com.elnevia.networkmodule.sharedlists.CreateSharedListResponse
import com.elnevia.networkmodule.sharedlists.RequestAccessBody
import com.elnevia.networkmodule.sharedlists.SharedListLocationsResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationType
import com.elnevia.realmmodule.request.RequestRealmServiceImpl
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import io.realm.Realm
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The list screens as the app joins them: each test drives the screen's view model (or launches
 * the screen) against the stand-in server, and checks what the server and the local store hold.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ListsScreensTest : ListsTestBase() {

    /**
     * Returns an object implementing interface T whose every method returns null, for dependencies
     * the tested paths are not expected to use. Proxy accepts only interfaces, so passing a class
     * as T fails when the proxy is made. A method with a primitive return type throws
     * NullPointerException when called, since null cannot be unboxed.
     */
    private inline fun <reified T> none(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** The user's lists are shown; a free user is not Pro, so CSV export goes to the paywall. */
    @Test
    fun myListsShowsTheUsersListsAndKeepsCsvExportForPro() {
        // Seeding happens before the view model is built and fetched, so the list and the place
        // are already on the server when fetchMyLocations runs.
        logIn()
        // serverList returns the new list's id. The assertion below finds the list by this id and
        // by its label.
        val trips = serverList("Trips", "red")
        serverPlace("Office", trips)
        val app = RuntimeEnvironment.getApplication()
        // Built with the real list, location and request stores. The notifications API and the Pro
        // account and billing sources are null-returning proxies, so the tier that
        // ObserveUserTierUseCase reports rests on what SubscriptionRepositoryImpl makes of prefs
        // and those nulls.
        val viewModel = MyListsViewModel(
            api, lists, locations, listRequests, realm.provideDataPendingRealmService(realm.provideDataPendingRealmRepository()),
            syncManager(), userManager, CsvExportManager(app, locations, lists), prefs,
            NotificationsRepository(realm.provideNotificationsRealmService(realm.provideNotificationsRealmRepository()),
                none<NotificationsApiInterface>(), none<NotificationsApiInterface>(), prefs, userManager),
            ObserveUserTierUseCase(SubscriptionRepositoryImpl(none<ProAccountNetworkDataSource>(), none<BillingDataSource>(), prefs)),
            SyncManager(userManager, session, api)
        )

        viewModel.fetchMyLocations()
        // The lists and the Pro flag are separate live data, so the wait ends only when both have
        // a value. Reading either one earlier could hit null at the !! below.
        idleUntil { viewModel.locationsListsLiveData.value != null && viewModel.isProUserLiveData.value != null }
        assertTrue(viewModel.locationsListsLiveData.value!!.locationsLists.any { it.id == trips && it.label == "Trips" })
        // MyListsActivity exports only for Pro users; everyone else is sent to the purchase screen.
        assertFalse(viewModel.isProUserLiveData.value!!)

    }

    /** Moving a place from one list to another queues a removal and an add at once; both reach the server. */
    @Test
    fun changeListsMovesALocationToAnotherList() {
        logIn()
        // Made before any change is queued. sync(manager) below pushes what the view model queued,
        // so the server sees nothing of the move until then.
        val manager = syncManager()
        val home = serverList("Home", "red")
        val work = serverList("Work", "blue")
        // serverPlace returns the place's words and its id. Only the id is needed here, as the
        // string the screen takes.
        val (_, placeId) = serverPlace("Office", home)

        val viewModel = ChangeListsViewModel(api, lists, locations, RequestRealmServiceImpl(), listRequests, manager,
            prefs, userManager, CheckSavedLocationExceedLimitUseCase(locations, prefs), prefs)
        // Loads the lists for this place. The idle that follows lets listsLiveData get its value
        // before the !! reads it.
        viewModel.onListsRequested(placeId.toString())
        shadowOf(Looper.getMainLooper()).idle()
        // the user unticks Home and ticks Work: one press queues both changes in the same instant
        viewModel.onDoneButtonPressed(viewModel.listsLiveData.value!!.filter { it.id == work })

        sync(manager)
        // single() fails unless the account holds exactly one place, so a move that duplicated the
        // place fails here.
        val place = api.getSavedLocations(token, 100).blockingFirst().places!!.single()
        // Only Work is left. Had the removal from Home been lost, home would still be among the
        // ids and the equality would fail.
        assertEquals(listOf(work), place.lists!!.map { it.id })
    }

    /** An access request reaches the list's owner, who accepts it; the requester can then open the list. */
    @Test
    fun pendingInvitesAcceptsAnAccessRequest() {
        logIn()
        val listId = serverList("Trips", "red")
        // await passes its lambda's argument to the callback-based call and yields the response;
        // the !! fails the test if that is null. The shared list's id is what the friend asks
        // access to.
        val sharedListId = await<CreateSharedListResponse> {
            api.createShareLocationList(token, CreateShareLocationListBody(listId.toString(), "invite"), it)
        }!!.listId
        // A second account. Only its token is kept, and every friend-side call below uses it
        // rather than the owner's token.
        val (_, friendToken) = register("Bo")
        // blockingFirst waits for the request call to complete, so the owner's screen can see the
        // request on its first load.
        api.requestListAccess(friendToken, RequestAccessBody(sharedListId)).blockingFirst()

        val viewModel = PendingInvitesViewModel(AnalyticsEventsImpl(), userManager,
            realm.provideDataPendingRealmService(realm.provideDataPendingRealmRepository()),
            NotificationsRepository(realm.provideNotificationsRealmService(realm.provideNotificationsRealmRepository()),
                none<NotificationsApiInterface>(), none<NotificationsApiInterface>(), prefs, userManager),
            api, SyncManager(userManager, session, api))
        // Starts the load of pending items. The wait below holds until the second part of the pair
        // has an entry.
        viewModel.onScreenResumed()
        idleUntil { viewModel.pendingListsLiveData.value?.second?.isNotEmpty() == true }
        // single() also checks that the friend's request is the only one pending.
        val request = viewModel.pendingListsLiveData.value!!.second.single()
        // the row PendingInvitesAdapter shows for it, and the tick on that row
        viewModel.onRequestActionClicked(PendingItem.Request(request.id, request.senderUserId, request.listName,
            request.collaboratorFullName, request.savedLocationListId, request.savedShareListId, request.collaboratorId,
            request.collaboratorUserId, request.collaboratorEmail, request.shareType), 1L)
        // The accepted request leaves the pending list. Waiting for the list to empty lets the
        // accept finish before the friend's check runs.
        idleUntil { viewModel.pendingListsLiveData.value?.second?.isEmpty() == true }

        // The friend's token reads the shared list. A null response fails the test, meaning access
        // was not granted.
        assertNotNull(await<SharedListLocationsResponse> { api.getSharedListLocations(friendToken, sharedListId, it) })
    }

    /** The note typed on the note screen is saved on the place and reaches the server. */
    @Test
    fun addNoteSavesTheNoteOnTheLocation() {
        logIn()
        // Made before the note is written, so sync below pushes the note's change.
        val manager = syncManager()
        val home = serverList("Home", "red")
        // The place's words identify it to the note handler below. Its id is not needed.
        val (words, _) = serverPlace("Office", home)
        val app = RuntimeEnvironment.getApplication()

        // setup() takes the activity through create, start and resume, so its views exist. The
        // intent carries the INPUT_NOTE mode, the home list's id and the text the box opens with.
        val controller = Robolectric.buildActivity(AddNoteActivity::class.java,
            AddNoteActivity.getIntent(app, AddNoteActivity.INPUT_NOTE, home.toString())
                .putExtra(AddNoteActivity.EXTRA_INITIAL_TEXT, "Office")).setup()
        val activity = controller.get()
        // Typing over the initial text and pressing the button ends the screen. Its shadow then
        // holds the result code and intent.
        activity.findViewById<EditText>(R.id.addNoteEditText)!!.setText("Door code 4321")
        activity.findViewById<Button>(R.id.clickableButton)!!.performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The note is taken from the result intent, not from the field, so the check also covers
        // how the screen hands the note back.
        val note = result.resultIntent.getStringExtra(AddNoteActivity.EXTRA_FINAL_TEXT)!!
        // false is the default, so this passes only if the screen set the flag.
        assertTrue(result.resultIntent.getBooleanExtra(AddNoteActivity.EXTRA_IS_UPDATE, false))

        // what SelectedLocationNoteResultCallback hands to the list screen's view model
        LocationNoteHandler(locations, RequestRealmServiceImpl(), AnalyticsEventsImpl()).updateLocationNote(words, note, home)
        sync(manager)
        // The server stores the note as the place's label. single() relies on the seeded place
        // being the only one.
        assertEquals("Door code 4321", api.getSavedLocations(token, 100).blockingFirst().places!!.single().label)
    }
}
