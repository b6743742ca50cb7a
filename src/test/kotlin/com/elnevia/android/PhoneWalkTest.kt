package com.elnevia.android

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.compose.ui.geometry.Rect
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.ui.main.MainActivity
import com.elnevia.android.ui.main.locations.MyListsActivity
import com.elnevia.android.ui.main.savedLocations.SavedLocationsActivity
import com.elnevia.android.ui.main.settings.navigation.NavigationMenuActivity
import com.elnevia.android.ui.splash.SplashActivity
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.elnevia.sharingsettings.model.LanguageUiModel
import com.elnevia.sharingsettings.startup.StartupActivity
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.stubserver.serveBilling
import com.elnevia.usermanagement.awaitAnswer
import com.elnevia.usermanagement.login.LoginActivity
import com.elnevia.usermanagement.retrofitCallsBackOnTheMainThread
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.time.Duration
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
import org.robolectric.annotation.GraphicsMode

/**
 * A user's first walk through the app on a phone of 360 by 740 dp, by touch only, from the first screen: the language
 * choice, the home screen, the drawer, log in, My lists, one list and its sheet of actions, and help. On each screen
 * every control and text that shows has a size and lies on the screen, and each touch reaches the control under the
 * finger: the next screen opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneWalkTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts; so is the billing service's. */
        @BeforeClass
        @JvmStatic
        fun beforeTheAppStarts() {
            AndroidKeyStoreProvider.install()
            server.serveBilling()
        }
    }

    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { settle(); assertUsable(it) }

    private fun name(view: View) = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)

    private fun assertOnScreen(what: String, left: Float, top: Float, right: Float, bottom: Float) {
        val screen = RuntimeEnvironment.getApplication().resources.displayMetrics
        assertTrue("$what is 0 px", right > left && bottom > top)
        assertTrue("$what is off the screen", left >= 0 && top >= 0 && right <= screen.widthPixels && bottom <= screen.heightPixels)
    }

    private fun assertOnScreen(view: View) {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        assertOnScreen(name(view), at[0].toFloat(), at[1].toFloat(), (at[0] + view.width).toFloat(), (at[1] + view.height).toFloat())
    }

    /** A bottom sheet that is not pulled up lies below the screen, or mostly. */
    private fun isPutAway(view: View) = ((view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>)
        ?.let { it.state != BottomSheetBehavior.STATE_EXPANDED } == true

    /** Each control and text that shows on [activity]'s screen, outside lists, scrolled panes and put-away sheets, has a size and lies on the screen. */
    private fun assertUsable(activity: Activity) {
        fun check(view: View) {
            if (!view.isShown || isPutAway(view)) return
            if (view.isClickable || (view is android.widget.TextView && view.text.isNotEmpty())) assertOnScreen(view)
            if (view is ViewGroup && view !is RecyclerView && view !is ScrollView && view !is NestedScrollView) {
                (0 until view.childCount).forEach { check(view.getChildAt(it)) }
            }
        }
        check(activity.findViewById<View>(android.R.id.content)!!)
    }

    /** A finger's tap at [x], [y] on [root]'s window. */
    private fun touch(root: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** Taps the middle of [view], which must show on the screen. */
    private fun tap(view: View) {
        assertOnScreen(view)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        touch(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    /** The bounds of the Compose node on screen whose text or description is [label], which must show on the screen. */
    private fun shown(label: String): Rect = screenNodes().last { it.first == label }.second.boundsInWindow
        .also { assertOnScreen(label, it.left, it.top, it.right, it.bottom) }

    /** Taps the middle of the Compose node labelled [label] on [activity], which must show on the screen. */
    private fun tap(activity: Activity, label: String) {
        val bounds = shown(label)
        touch(activity.window.decorView, bounds.center.x, bounds.center.y)
    }

    @Test
    fun aFirstWalkByTouchReachesEveryScreenOnAPhone() {
        retrofitCallsBackOnTheMainThread()
        val app = RuntimeEnvironment.getApplication() as W3WApplication
        app.refuseUndeclaredScreens()
        AppPrefsManager.getInstance(app).pointAt(server)
        val email = "walk-${System.nanoTime()}@example.com"
        awaitAnswer<W3WApiResponse> {
            app.provideCoreComponent().baseSubComponentBuilder().build().defaultApi()
                .register(SignUpBody.buildSignUpBody("Ana", "Lee", email, "pw-123456", "GB", false, "en", null), it)
        }

        // the first start: the splash's language check opens the language choice, where the user taps English
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val startup = nextOf(splash, StartupActivity::class.java)
        val check = Robolectric.buildActivity(StartupActivity::class.java, startup).setup().get()
        val selector = open(LanguageSelectorActivity::class.java, nextOf(check, LanguageSelectorActivity::class.java))
        val list = selector.findViewById<RecyclerView>(com.elnevia.sharingsettings.R.id.languageList)!!
        @Suppress("UNCHECKED_CAST")
        val english = (list.adapter as ListAdapter<LanguageUiModel, *>).currentList.indexOfFirst { it.languageCode == "en" }
        tap(list.findViewHolderForAdapterPosition(english)!!.itemView)
        val prompt = shadowOf(selector).lastRequestedPermission
        shadowOf(app).grantPermissions(*prompt.requestedPermissions)
        selector.onRequestPermissionsResult(
            prompt.requestCode, prompt.requestedPermissions, IntArray(prompt.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        settle()
        assertTrue(selector.isFinishing)
        shadowOf(splash).receiveResult(startup, Activity.RESULT_OK, null)

        // home: the map's controls show; the menu opens the drawer, whose log-in item opens the log-in screen
        val home = Robolectric.buildActivity(MainActivity::class.java, nextOf(splash, MainActivity::class.java)).setup().get()
        settle()
        listOf("Options menu", "Search", "Share", "Navigate", "Save").forEach { shown(it) }
        tap(home, "Options menu")
        tap(home, "Sign up or log in")
        val logInIntent = nextOf(home, LoginActivity::class.java)
        val logIn = open(LoginActivity::class.java, logInIntent)
        logIn.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.loginEmail)!!.editText!!.setText(email)
        logIn.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.loginPassword)!!.editText!!.setText("pw-123456")
        tap(logIn.findViewById<View>(R.id.signInEmailButton)!!)
        waitFor { logIn.isFinishing }
        shadowOf(home).receiveResult(logInIntent, Activity.RESULT_OK, null)
        settle()

        // signed in, the drawer's saved locations open My lists, whose first list opens its places
        tap(home, "Options menu")
        tap(home, "Saved locations")
        val myLists = open(MyListsActivity::class.java, nextOf(home, MyListsActivity::class.java))
        val lists = myLists.findViewById<RecyclerView>(R.id.myListsRecyclerView)!!
        tap((0 until lists.childCount).map { lists.getChildAt(it) }.first { row ->
            ArrayList<View>().also { row.findViewsWithText(it, "Favourites", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        })
        val places = open(SavedLocationsActivity::class.java, nextOf(myLists, SavedLocationsActivity::class.java))
        // the list's menu pulls up its sheet of list actions
        tap(places.findViewById<View>(R.id.saveLocationsToolbarMenu)!!)
        val sheet = BottomSheetBehavior.from(places.findViewById<View>(R.id.editLocationsListBottomSheet)!!)
        waitFor { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        assertUsable(places)

        // the drawer's help opens the help screen
        tap(home, "Options menu")
        tap(home, "Help and support")
        open(NavigationMenuActivity::class.java, nextOf(home, NavigationMenuActivity::class.java))
        assertEquals(email, app.provideCoreComponent().baseSubComponentBuilder().build().userManager().user!!.email)
    }
}
