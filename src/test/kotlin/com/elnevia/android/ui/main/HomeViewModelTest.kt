package com.elnevia.android.ui.main

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.analyticsfactory.useAnalyticsWithoutTrackers
import com.elnevia.android.ui.map.delegate.DeepLinkAction
import com.elnevia.android.ui.map.delegate.DeepLinksDelegateImpl
import com.elnevia.android.ui.onboarding.OnbEventHandler
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.deeplinks.DeepLinksHandlerImpl
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.networkmodule.model.User
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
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

/**
 * The home screen's view-model side. A deep link handed to the home screen resolves to the
 * UI event MainActivity acts on (DeepLinksDelegateImpl, as MainViewModel delegates to it). The
 * home map's onboarding (OnbEventHandler) stores how it ended.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class HomeViewModelTest {

    private lateinit var prefs: AppPrefsManager
    private lateinit var users: UserManagerImpl
    private lateinit var deepLinks: DeepLinksDelegateImpl
    /**
     * Filled by the observer set up in setUp. getContentIfNotHandled hands each posted event over
     * only once, so the same event is never added twice.
     */
    private val events = mutableListOf<DeepLinkAction>()

    @Before
    fun setUp() {
        // The preferences are encrypted with keys from this keystore, so it must be installed
        // before AppPrefsManager is built.
        AndroidKeyStoreProvider.install()
        val app = RuntimeEnvironment.getApplication()
        prefs = AppPrefsManager(app)
        // The deep-link handler below shares these same prefs and this user manager, so a user
        // saved here is seen by the next link.
        users = UserManagerImpl(prefs)
        // LiveData posts are delivered at once, as on the main thread.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        val analytics = AnalyticsEventsImpl()
        deepLinks = DeepLinksDelegateImpl(
            analytics,
            MapAnalyticsHandler(analytics, W3wSdk.getInstance()),
            DeepLinksHandlerImpl(users, prefs),
            prefs,
            users
        )
        // observeForever needs no lifecycle owner, so events arrive with no activity running.
        deepLinks.deepLinksLiveData.observeForever { it.getContentIfNotHandled()?.let(events::add) }
    }

    /** Hands [link] to the home screen and returns the event it posts for MainActivity. */
    private fun open(link: String): DeepLinkAction? {
        events.clear()
        // Unconfined runs the launched work on this thread, and the executor above delivers posts
        // at once, so a posted event is already in events when this returns.
        deepLinks.checkIntentData(Uri.parse(link), CoroutineScope(Dispatchers.Unconfined))
        // Null when the link posts nothing.
        return events.lastOrNull()
    }

    @Test
    fun aSharedListLinkOpensThatList() {
        val action = open("w3w://list/8421")

        assertTrue(action is DeepLinkAction.SharedList)
        assertEquals("8421", (action as DeepLinkAction.SharedList).listId)
    }

    @Test
    fun theSavedLocationsLinkAsksAGuestToLogInAndOpensTheListsForAUser() {
        assertTrue(open("w3w://saved_locations") is DeepLinkAction.LoginReminder)

        // The link and the prefs stay the same; only the stored user decides between the login
        // reminder and the lists.
        users.saveUser(Gson().fromJson("""{"auth_token":"t-1","user_id":3,"email":"ana@example.com"}""", User::class.java))

        assertTrue(open("w3w://saved_locations") is DeepLinkAction.MyLocations)
    }

    @Test
    fun aTapOnTheFinalSquareFinishesTheOnboardingAsCompleted() {
        useAnalyticsWithoutTrackers()
        val onboarding = OnbEventHandler(prefs)
        onboarding.startDeepLinkOnboarding()
        onboarding.gridAnimationFinished()
        // Runs the delayed main-looper work that follows the grid animation, so the final state is
        // reached before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(onboarding.isFinalState())

        onboarding.locationSelected(true)

        assertTrue(prefs.isMainOnbShown)
        assertTrue(prefs.isMainOnbCompleted)
    }
}
