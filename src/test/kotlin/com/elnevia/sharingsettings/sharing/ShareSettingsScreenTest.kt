/*
 * Seeds the SDK's dialect and a stored sharing configuration with the words and the web link on.
 * It then opens the old settings screen on a coordinate and follows the intent that screen starts
 * into the share settings screen. The preview and the stored configuration are checked after the
 * web link switch goes off, and a coordinate row's accessibility label is read before and after a
 * tap. The expected words come from the same SDK text data source the app uses, so no address is
 * written into the test.
 */
package com.elnevia.sharingsettings.sharing

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.elnevia.android.R
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.android.ui.main.settings.AdvancedSettingsActivity
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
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
 * The old settings screen opens the share settings screen on the selected square; the screen
 * previews the share text and stores the parts the user switches off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ShareSettingsScreenTest {

    companion object {
        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    @Test
    fun theOldSettingsScreenOpensShareSettingsWhichStoresWhatTheUserSwitchesOff() {
        val app = RuntimeEnvironment.getApplication()
        app.refuseUndeclaredScreens()
        // With no loaded config, or no en-GB dialect in it, the safe calls leave currentDialect
        // null.
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }
        val at = W3WCoordinates(51.520847, -0.195521)
        // The cast throws a ClassCastException if the conversion does not succeed, failing the
        // test before any screen opens.
        val words = (W3WSDKTextDataSource.create(app).convertTo3wa(at, W3WRFC5646Language.EN_GB) as W3WResult.Success).value.words
        val prefs = SettingsPrefManager(AppPrefsManager.getInstance(app))
        // The returned configuration is changed in place and then saved, so the preview starts
        // with both parts on.
        prefs.saveSharingConfiguration(prefs.w3wSharing.apply { is3WordsChecked = true; isWeblinkChecked = true })

        val settings = Robolectric.buildActivity(
            AdvancedSettingsActivity::class.java,
            android.content.Intent(app, AdvancedSettingsActivity::class.java)
                .putExtra("EXTRA_SELECTED_ADDRESS_LAT", at.lat).putExtra("EXTRA_SELECTED_ADDRESS_LNG", at.lng)
        ).setup().get()
        settings.findViewById<TextView>(R.id.shareSettingsView)!!.performClick()
        // Robolectric records the started intent instead of opening the screen; that intent is
        // built into the activity below, so the share screen gets the settings screen's extras
        // exactly as sent.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ShareSettingsActivity::class.java.name, opened.component?.className)

        val screen = Robolectric.buildActivity(ShareSettingsActivity::class.java, opened).setup().get()
        val preview = screen.findViewById<TextView>(com.elnevia.sharingsettings.R.id.tvSharingText)!!
        assertTrue(preview.text.contains("///$words"))
        assertTrue(preview.text.contains("https://w3w.co/$words"))

        // the user switches the web link off
        screen.findViewById<SwitchCompat>(com.elnevia.sharingsettings.R.id.switchWeblink)!!.apply { isPressed = true; performClick() }

        // A new SettingsPrefManager reads what was saved, so this checks storage and not only the
        // screen's own state.
        assertFalse(SettingsPrefManager(AppPrefsManager.getInstance(app)).w3wSharing.isWeblinkChecked)
        assertTrue(preview.text.contains("///$words"))
        // The link prefix is checked without the words, so any remaining link fails the assert.
        assertFalse(preview.text.contains("https://w3w.co/"))

        // a screen reader names what a tap on a coordinate format does: select it while off, deselect it while on
        val wgsRow = screen.findViewById<View>(com.elnevia.sharingsettings.R.id.degreesWgsView)!!
        // Read through a function so the label is taken again after the click; single fails if the
        // row has no click action or more than one.
        fun tapLabel() = wgsRow.createAccessibilityNodeInfo().actionList.single { it.id == AccessibilityNodeInfo.ACTION_CLICK }.label
        assertEquals(app.getString(R.string.acc_select_action), tapLabel())
        wgsRow.performClick()
        assertEquals(app.getString(R.string.acc_deselect_action), tapLabel())
    }
}
