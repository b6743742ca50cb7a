/*
 * Drives the search activity end to end: it is built from SearchActivityProviderImpl's intent, its
 * view model is fetched through ViewModelProvider, a query is fed in, and the first suggestion is
 * selected once results appear. The words come from the SDK's reverse geocode of a fixed point, so
 * the assertions compare against whatever the SDK returns. Polling loops advance the main looper
 * in 100 ms steps with a short real sleep, so background work can deliver results.
 */
package com.elnevia.feature.search.phone.impl

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.W3WApplication
import com.elnevia.core.data.util.IntentUtils
import com.elnevia.feature.search.phone.impl.ui.SearchAction
import com.elnevia.feature.search.phone.impl.ui.SearchActivity
import com.elnevia.feature.search.phone.impl.ui.SearchViewModel
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The search screen as MainActivity opens it (SearchActivityProvider → SearchActivity), under the real
 * app with its view model from the app's Hilt graph: typing a three-word address and picking the
 * suggestion hands the square back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SearchActivityTest {

    companion object {
        /**
         * Lazy, so the server starts on first use inside the test, with JVM trust set before
         * start.
         */
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    @Test
    fun typingAThreeWordAddressReturnsItsSquareToTheCaller() {
        val app = RuntimeEnvironment.getApplication()
        // The view model comes from the app's own graph, so the test fails here if Robolectric ran
        // a different application class.
        assertTrue(app is W3WApplication)
        AppPrefsManager.getInstance(app).apply {
            // Prefs are pointed at the server before the activity is built, so the screen sees
            // these settings from creation.
            pointAt(server)
        }

        val activity = Robolectric.buildActivity(SearchActivity::class.java, SearchActivityProviderImpl().createIntent(app)).setup().get()
        val viewModel = ViewModelProvider(activity)[SearchViewModel::class.java]

        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        viewModel.onAction(SearchAction.QueryChanged(words))
        // At most 200 rounds; once results arrive the rest do nothing, so the worst case is about
        // 20 s of looper time and 2 s of real sleep.
        repeat(200) {
            if (viewModel.state.value.results.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
        }
        // Index 0 is the first suggestion in the results list that was just waited for.
        viewModel.onAction(SearchAction.SearchResultSelected(0))
        // Selecting a result finishes the activity asynchronously, so the loop keeps advancing the
        // looper until isFinishing turns true or 100 rounds pass.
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
        // A missing extra gives the 0.0 default, which is far outside the 0.0001 degree tolerance.
        assertEquals(51.520847, result.getDoubleExtra(IntentUtils.EXTRA_SEARCH_LATITUDE, 0.0), 0.0001)
    }
}
