/*
 * Checks that DistanceSettingsChecker, when prefs carry a language-change flag, overwrites the
 * units and separator option with the string-resource defaults and clears the flag. A second run
 * with the flag cleared must leave values the user set afterwards alone.
 */
package com.elnevia.android.ui.main

import android.app.Application
import com.elnevia.android.R
import com.elnevia.android.ui.main.settings.distance.DistanceSettingsChecker
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The home screen resets distance units and separators to the new language's defaults once after a
 * language change (MainActivity.onCreate runs the checker); afterwards the user's choices stay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class HomeDistanceSettingsTest {

    @Before
    fun setUp() {
        // Runs before each test, so the provider is installed before AppPrefsManager is built
        // below.
        AndroidKeyStoreProvider.install()
    }

    @Test
    fun languageChangeResetsUnitsOnceThenKeepsTheUsersChoice() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = AppPrefsManager(context)
        // Imperial and option 3 differ from the defaults asserted below, so those asserts pass
        // only if the checker overwrote them.
        prefs.isMetricUnits = false
        prefs.separatorOption = 3
        prefs.hasLanguageChanged = true

        DistanceSettingsChecker(prefs).checkDistanceSeparators(context)

        // The English defaults: kilometres, display option 1.
        assertEquals(context.getString(R.string.menu_distance_units_default_unit) == "km", prefs.isMetricUnits)
        // The expected option is parsed from the resource text, so the test follows whatever that
        // resource holds.
        assertEquals(context.getString(R.string.menu_distance_units_display_option).toInt(), prefs.separatorOption)
        // A cleared flag is what makes the next run leave the prefs alone.
        assertFalse(prefs.hasLanguageChanged)

        prefs.isMetricUnits = false
        // Option 2 differs from both 3 and the default 1, so a second reset would show up.
        prefs.separatorOption = 2
        DistanceSettingsChecker(prefs).checkDistanceSeparators(context)

        assertFalse(prefs.isMetricUnits)
        assertEquals(2, prefs.separatorOption)
    }
}
