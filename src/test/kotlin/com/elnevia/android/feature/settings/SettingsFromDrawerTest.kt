package com.elnevia.android.feature.settings

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.elnevia.android.W3WApplication
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.templates.ui.actionpanel.SelectedAddressInformation
import java.time.Duration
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
 * Settings under the real app: the drawer's Settings item opens SettingsActivity (Hilt view models from the
 * app's graph); the settings list shows, the distance units page opens from its row and the unit tapped
 * there is the one stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SettingsFromDrawerTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    private fun settle() = repeat(60) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }

    private fun View.composeRoot(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun nodes(activity: SettingsActivity): List<Pair<String, SemanticsNode>> {
        val root = activity.window.decorView.composeRoot()!!
        root.measureAndLayoutForTest()
        return root.semanticsOwner.unmergedRootSemanticsNode.all().flatMap { node ->
            node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text to node }
        }
    }

    /** Taps the clickable node that holds [text]. */
    private fun tap(activity: SettingsActivity, text: String) {
        val node = nodes(activity).first { it.first == text }.second
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** The intent the drawer's Settings item starts (DrawerMenu's own builder), for a signed-out user with no square selected. */
    private fun drawerSettingsIntent(context: Context): Intent =
        Class.forName("com.elnevia.android.ui.main.drawerMenu.DrawerMenuKt").getDeclaredMethod(
            "createSettingsIntent", Context::class.java, SelectedAddressInformation::class.java, Boolean::class.javaPrimitiveType
        ).apply { isAccessible = true }.invoke(null, context, null, false) as Intent

    @Test
    fun theDrawersSettingsOpenTheListAndTheDistanceUnitsPageStoresTheUnitTapped() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is W3WApplication)
        val prefs = AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        // As after the first start: English chosen.
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }

        val settings = Robolectric.buildActivity(SettingsActivity::class.java, drawerSettingsIntent(app)).setup().get()
        settle()
        val list = nodes(settings).map { it.first }
        assertTrue(list.containsAll(listOf(app.getString(R.string.menu_settings), app.getString(R.string.settings_distance_title))))
        assertTrue(prefs.isMetricUnits)

        tap(settings, app.getString(R.string.settings_distance_title))
        assertTrue(nodes(settings).map { it.first }.contains(app.getString(R.string.distance_units_imperial)))
        tap(settings, app.getString(R.string.distance_units_imperial))

        assertFalse(prefs.isMetricUnits)
        assertFalse(settings.isFinishing)
    }
}
