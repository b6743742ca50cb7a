/*
 * Opens the distance settings activity with metric units and separator 1 stored, then clicks the
 * miles button and the third separator. It checks both the stored prefs and the example text the
 * screen rebuilds.
 */
package com.elnevia.android.ui.main.settings

import android.app.Application
import android.os.Looper
import android.widget.RadioButton
import com.elnevia.analyticsfactory.useAnalyticsWithoutTrackers
import com.elnevia.android.R
import com.elnevia.android.ui.main.settings.distance.DistanceSettingsActivity
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The old distance-units screen: choosing miles stores imperial units and its separator examples
 * switch to miles; choosing a separator stores it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class OldSettingsDistanceTest {

    @Before
    fun setUp() {
        // Runs before each test, so both are in place when the activity is created.
        AndroidKeyStoreProvider.install()
        useAnalyticsWithoutTrackers()
    }

    @Test
    fun choosingMilesStoresImperialUnitsAndShowsMiles() {
        // These prefs are set before launch, so the screen's first bind shows metric examples with
        // separator 1 selected.
        val prefs = AppPrefsManager(RuntimeEnvironment.getApplication())
        prefs.isMetricUnits = true
        prefs.separatorOption = 1
        prefs.hasLanguageChanged = false

        val activity = Robolectric.buildActivity(DistanceSettingsActivity::class.java).setup().get()
        // The first separator's example text under metric units. The same button is read again
        // after the switch.
        assertEquals("12,000 km   0.9 km", activity.findViewById<RadioButton>(R.id.separator1)!!.text.toString())

        activity.findViewById<RadioButton>(R.id.milesRadioButton)!!.performClick()
        activity.findViewById<RadioButton>(R.id.separator3)!!.performClick()
        // The screen rebinds its separator examples on the next frame.
        shadowOf(Looper.getMainLooper()).idle()

        // The clicks write prefs directly: units become imperial and the third separator is stored
        // as 3.
        assertFalse(prefs.isMetricUnits)
        assertEquals(3, prefs.separatorOption)
        // The same button now reads miles, which shows the rebind ran during the idle.
        assertEquals("12,000 mi   0.9 mi", activity.findViewById<RadioButton>(R.id.separator1)!!.text.toString())
    }
}
