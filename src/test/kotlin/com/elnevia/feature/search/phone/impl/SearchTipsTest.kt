/*
 * Opens the search activity without choosing an SDK dialect, then checks that no scan is offered,
 * both in the view model's isOcrAvailable flag and in the text on screen. The server is started
 * inside the test rather than lazily, with JVM trust set first.
 */
package com.elnevia.feature.search.phone.impl

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.screenNodes
import com.elnevia.feature.search.phone.impl.ui.SearchActivity
import com.elnevia.feature.search.phone.impl.ui.SearchViewModel
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import org.junit.Assert.assertFalse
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
 * The search screen's tips, as MainActivity opens it: with no language the scanner reads (none is
 * chosen here), the search bar offers no scan and the tips do not offer one either.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SearchTipsTest {

    companion object {
        /**
         * Runs once before the class, so the keystore provider exists when the app's encrypted
         * preferences are first opened.
         */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    @Test
    fun withoutTextRecognitionTheTipsOfferNoScan() {
        val app = RuntimeEnvironment.getApplication()
        StubServer.trustInThisJvm()
        AppPrefsManager.getInstance(app).pointAt(StubServer.start())

        val activity = Robolectric.buildActivity(SearchActivity::class.java, SearchActivityProviderImpl().createIntent(app)).setup().get()
        // Drains pending main-thread work so the view model state and the composed tips are
        // settled before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(ViewModelProvider(activity)[SearchViewModel::class.java].state.value.isOcrAvailable)
        // Keeps only the text half of each screen node pair.
        val texts = screenNodes().map { it.first }
        assertTrue(texts.contains("Search by typing a 3 word address or place name"))
        // The scan tip is missing while the plain typing tip shows, so the tips agree with the
        // false flag.
        assertFalse(texts.contains("Scan a w3w barcode from a leaflet"))
    }
}
