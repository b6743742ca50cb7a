/*
 * Robolectric test that fires the saved-locations shortcut at ShortcutHelperActivity twice, first
 * with no stored user and then after a user is saved through UserManagerImpl, and checks which
 * screen each run opens. openSavedLocationsShortcut builds the activity and answers its
 * StartupActivity request with RESULT_OK. It then idles the main looper and reads the next
 * activity started. The keystore provider is installed once for the whole class.
 */
package com.elnevia.android.ui.appshortcuts

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.android.ui.main.locations.MyListsActivity
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.networkmodule.model.User
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.startup.StartupActivity
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.usermanagement.login.LoginReminderActivity
import com.google.gson.Gson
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
 * The "Saved locations" launcher shortcut. The language-pack check runs first; then a guest is
 * asked to log in and a signed-in user gets their lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ShortcutHelperActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    /** Taps the shortcut and lets the language-pack check pass; answers where the shortcut leads. */
    private fun openSavedLocationsShortcut(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val shortcut = Intent(app, ShortcutHelperActivity::class.java).setAction("com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS")
        val activity = Robolectric.buildActivity(ShortcutHelperActivity::class.java, shortcut).setup().get()
        // The first thing the shortcut starts, for a result, must be StartupActivity.
        val check = shadowOf(activity).nextStartedActivityForResult
        assertEquals(StartupActivity::class.java.name, check.intent.component!!.className)
        // Answering RESULT_OK lets the shortcut continue past the check.
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_OK, null)
        // Runs the work posted after the result, so the forwarding activity has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theSavedLocationsShortcutAsksAGuestToLogInAndOpensAUsersLists() {
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        // The safe calls leave currentDialect null if no config or no en-GB dialect is loaded.
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }

        assertEquals(LoginReminderActivity::class.java.name, openSavedLocationsShortcut().component!!.className)

        // A stored user with an auth token is enough for the second run to count as signed in.
        UserManagerImpl(AppPrefsManager.getInstance(RuntimeEnvironment.getApplication()))
            .saveUser(Gson().fromJson("""{"auth_token":"t-1","user_id":3,"email":"ana@example.com"}""", User::class.java))
        val lists = openSavedLocationsShortcut()
        assertEquals(MyListsActivity::class.java.name, lists.component!!.className)
        // The shortcut's action is carried over onto the intent that opens MyListsActivity.
        assertTrue(lists.action == "com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS")
    }
}
