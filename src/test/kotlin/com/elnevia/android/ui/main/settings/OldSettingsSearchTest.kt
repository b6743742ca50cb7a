/*
 * Drives SearchSettingsViewModel with real prefs and the country list. Checking FR must store it
 * in clippedCountries, mark only FR checked and offer reset. Reset must then empty the set and
 * stop offering reset.
 */
package com.elnevia.android.ui.main.settings

import android.app.Application
import android.os.Looper
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.android.ui.main.settings.search.SearchSettingsViewModel
import com.elnevia.android.utils.CountriesProvider
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The old search settings screen: checking a territory clips search to it (stored in clippedCountries,
 * shown checked, reset offered); reset clears the clip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class OldSettingsSearchTest {

    @Before
    fun setUp() {
        // Installed before each test, ahead of the AppPrefsManager the test body creates.
        AndroidKeyStoreProvider.install()
    }

    @Test
    fun checkingATerritoryClipsSearchAndResetClearsIt() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = AppPrefsManager(context)
        val viewModel = SearchSettingsViewModel(prefs, CountriesProvider(context), AnalyticsEventsImpl())

        // Checks FR. The idle that follows lets the view model's live data updates land before
        // they are read.
        viewModel.onLanguageCheckChanged("FR", true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(setOf("FR"), prefs.clippedCountries)
        // FR is the only checked country. A leftover check would add a second code and fail the
        // equality.
        assertEquals(listOf("FR"), viewModel.countriesLiveData.value!!.filter { it.isChecked }.map { it.countryCode })
        assertTrue(viewModel.onShowResetLiveData.value!!)

        // Reset empties the stored set, not only the checks on screen, and the reset option is no
        // longer offered.
        viewModel.onResetClicked()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptySet<String>(), prefs.clippedCountries)
        assertFalse(viewModel.onShowResetLiveData.value!!)
    }
}
