/*
 * Runs an invite end to end. The owner creates a list, and ShareListViewModel shares it and adds a
 * second registered user as a collaborator. NotificationsRepository is then built from its
 * notifications-API, auth-API and Realm parts, with the friend as current user. A refresh must
 * yield exactly one pending-invite notification for that list. Realm is set up and emptied first,
 * so only this run's data is seen. Asynchronous steps are awaited either with the latch in await
 * or with polling loops of at most 300 rounds of 50 ms.
 */
package com.elnevia.android.notifications

import android.app.Application
import android.os.Looper
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.main.sharelist.ShareListViewModel
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.NotificationType
import com.elnevia.realmmodule.notifications.NotificationsRealm
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import io.realm.Realm
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The in-app notifications list holds what the notifications server has for the user (an
 * invite to a shared list), fetched through the token exchange of NotificationsRepository.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class InAppNotificationsTest {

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

    /**
     * Blocks on a callback call. Success stores the response, failure leaves null, and either
     * releases the latch. The test fails if neither comes within 30 seconds.
     */
    private fun <T> await(call: (CallbackInterface<T>) -> Unit): T? {
        val done = CountDownLatch(1)
        var value: T? = null
        call(object : CallbackInterface<T> {
            override fun success(response: T?) { value = response; done.countDown() }
            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) { done.countDown() }
        })
        assertTrue(done.await(30, TimeUnit.SECONDS))
        return value
    }

    /**
     * Registers a user with a fixed password and logs in, returning the auth token; if login gives
     * no token, the !! throws.
     */
    private fun register(api: ApiInterface, email: String): String {
        await<W3WApiResponse> { api.register(SignUpBody.buildSignUpBody("Ana", "Lee", email, "correct-horse", "GB", false, "en", null), it) }
        return await<LoginResponse> { api.login(LoginBody(email, "correct-horse"), it) }!!.authToken!!
    }

    @Test
    fun anInviteFromTheServerShowsInTheNotificationsList() {
        AndroidKeyStoreProvider.install()
        val app = RuntimeEnvironment.getApplication()
        Realm.init(app)
        Realm.setDefaultConfiguration(W3wRealmConfiguration.getConfiguration())
        // Wiping the default Realm drops any lists and notifications already stored in it.
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        val prefs = AppPrefsManager.getInstance(app)
        prefs.pointAt(server)
        val module = NetworkModule()
        val api = module.provideApiImplementation(module.provideW3WApi(server.baseUrl(),
            module.provideDefaultOkHttpClient(module.provideAPIInterceptor(app), module.provideW3WInterceptor(app))))

        // the owner shares a list with a friend: the server holds an invite for the friend
        val owner = "owner-${UUID.randomUUID()}@example.com"
        val ownerToken = register(api, owner)
        val ownerManager = UserManagerImpl(prefs)
        // The owner, with their token attached, is saved as current user in ownerManager, which
        // ShareListViewModel is built on.
        ownerManager.saveUser(await<User> { api.getUser(ownerToken, it) }!!.apply { authToken = ownerToken })
        // The list is created on the server, and its id is reused for the local copy, for sharing
        // and for the final check.
        val listId = await<CreateLocationsListResponse> { api.createLocationsList(ownerToken, CreateLocationsListBody("Trips", "red"), it) }!!.locationId
        val lists = RealmModule().let { it.provideLocationsListsRealmService(it.provideLocationsListsRealmRepository()) }
        // The same list is saved in Realm under the server's id, because the share view model is
        // given the local lists service.
        lists.saveLocationsList(listId, "Trips", LocationListsUtils.COLOR_01)
        // ClipboardUtils proxy whose handler does nothing and returns null for every call.
        val clipboard = Proxy.newProxyInstance(ClipboardUtils::class.java.classLoader,
            arrayOf(ClipboardUtils::class.java)) { _, _, _ -> null } as ClipboardUtils
        val share = ShareListViewModel(AnalyticsEventsImpl(), ownerManager, lists, clipboard, NetworkStatusTracker(app), api)
        val state = share.init(listId, "Trips", "private")
        // Sharing completes asynchronously. The loop polls the returned state for a shared list id
        // for at most 300 × 50 ms = 15 seconds, and moves on even if none appears.
        for (i in 0 until 300) { if (state.sharedListId != null) break; Thread.sleep(50) }
        val friend = "friend-${UUID.randomUUID()}@example.com"
        // The friend must have an account before being added as a collaborator by email.
        val friendToken = register(api, friend)
        share.addCollaborator(friend)
        // The same bounded wait, this time for the collaborator count to rise above zero.
        for (i in 0 until 300) { if (state.collaboratorCount > 0) break; Thread.sleep(50) }

        // the friend's app refreshes its in-app notifications
        val userManager = UserManagerImpl(prefs)
        // A new UserManagerImpl on the same preferences saves the friend with their token, and the
        // repository is given this manager, so it refreshes as the friend.
        userManager.saveUser(await<User> { api.getUser(friendToken, it) }!!.apply { authToken = friendToken })
        val realm = RealmModule()
        // The notifications client and the auth client are each built on the server's base URL
        // with their own interceptors, and both are handed to the repository with the preferences
        // and the friend's user manager.
        val repository = NotificationsRepository(
            realm.provideNotificationsRealmService(realm.provideNotificationsRealmRepository()),
            module.provideNotificationsApiImplementation(module.provideNotificationsApi(server.baseUrl(),
                module.provideNotificationsOkHttpClient(module.provideW3WInterceptor(app), module.provideNotificationsInterceptor(app)))),
            module.provideAuthApiImplementation(module.provideAuthApi(server.baseUrl(),
                module.provideAuthOkHttpClient(module.provideAuthInterceptor(app)))),
            prefs, userManager)
        var shown: List<NotificationsRealm>? = null
        // refreshNotifications returns a nullable stream; the subscriber stores the list when it
        // is emitted.
        repository.refreshNotifications()!!.subscribe { shown = it }
        // Each round idles the main looper so that work posted there runs, then sleeps; if nothing
        // arrives within 15 seconds, shown stays null and the !! below fails.
        for (i in 0 until 300) { if (shown != null) break; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        // single() demands exactly one notification, and it must be typed PENDING_INVITE and name
        // the shared list's id as a string.
        val invite = shown!!.single()
        assertEquals(NotificationType.PENDING_INVITE.identifier, invite.notificationType)
        assertEquals(listId.toString(), invite.savedLocationList)
    }
}
