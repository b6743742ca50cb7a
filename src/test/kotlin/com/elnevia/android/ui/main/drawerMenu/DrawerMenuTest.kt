/*
 * Renders the drawer content alone in a bare ComponentActivity under Robolectric and drives it
 * through a shared MutableState. Each check reads the Compose semantics tree rather than views:
 * the decor view is searched for the Compose root, the whole tree is flattened, and each text is
 * paired with its node. A tap walks from that node up to the nearest ancestor that has a click
 * action and invokes it. Whatever onItemClick reports is collected in order. Every change to the
 * state or the UI must be followed by idle() before the tree is read again.
 */
package com.elnevia.android.ui.main.drawerMenu

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.elnevia.android.ui.main.drawerMenu.components.DrawerMenuContent
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuState
import com.elnevia.design.library.ui.theme.W3WTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The drawer menu as MainActivity shows it: a logged-out user is offered "Sign up or log in",
 * a logged-in user sees their name instead, a free user gets the Pro upsell header, and each entry
 * reports itself when tapped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DrawerMenuTest {

    /**
     * Read inside setContent, so assigning a copy recomposes the drawer; every test starts logged
     * out, free and with no notifications.
     */
    private val state = mutableStateOf(DrawerMenuState(isProUser = false, hasNotifications = false, userDisplayName = null))
    /**
     * Every item that onItemClick reports, in the order of the taps; the tests check its first and
     * last entries.
     */
    private val clicked = mutableListOf<DrawerMenuItem>()

    private fun showDrawer(): ComponentActivity {
        // setup() takes the activity through create, start and resume, so the content set next
        // attaches to a live window.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            W3WTheme {
                DrawerMenuContent(state = state.value, onItemClick = { clicked += it })
            }
        }
        // Robolectric's main looper is paused, so the posted composition only runs here; without
        // it the semantics tree would still be empty.
        idle()
        return activity
    }

    /**
     * Runs every task already queued on the main looper, including the recomposition and state
     * updates a tap or a state change schedules.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search of the view tree for the first view that is a ViewRootForTest; it returns
     * null when no view in the subtree is one.
     */
    private fun View.composeRoot(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() } }

    /**
     * Flattens the semantics tree in pre-order, with each node ahead of its children.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The drawer's nodes with their texts, as screen readers and UI tests see them. */
    private fun nodes(activity: ComponentActivity): List<Pair<String, SemanticsNode>> =
        activity.window.decorView.composeRoot()!!.semanticsOwner.rootSemanticsNode.all().flatMap { node ->
            node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text to node }
        }

    /**
     * A node that holds several Text entries contributes each of them, in tree order.
     */
    private fun texts(activity: ComponentActivity) = nodes(activity).map { it.first }

    /** Taps the clickable node that holds [text]. */
    private fun tap(activity: ComponentActivity, text: String) {
        // first throws if no node shows the text, which fails the test at that point.
        val node = nodes(activity).first { it.first == text }.second
        // The node holding the text need not be clickable, so this climbs through the parents to
        // the nearest one with OnClick; it throws if there is none.
        val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        // Calls the click handler directly, with no touch event, and then idles so the reported
        // item and any recomposition land before the next read.
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun aLoggedOutUserIsOfferedLogIn() {
        val activity = showDrawer()

        assertTrue(texts(activity).contains("Sign up or log in"))
        tap(activity, "Sign up or log in")
        // A free user's header is the Pro upsell.
        tap(activity, "Upgrade to Pro")

        // The login entry is an Item and is cast to reach its type, while the header is compared
        // by equality with DrawerMenuItem.Header.
        assertEquals(ItemMenuType.LOGIN, (clicked.first() as DrawerMenuItem.Item).value.type)
        assertEquals(DrawerMenuItem.Header, clicked.last())
    }

    @Test
    fun aLoggedInUserSeesTheirNameInsteadOfLogIn() {
        val activity = showDrawer()
        // copy keeps the other fields, so only the display name changes; the idle that follows
        // lets the drawer recompose before its texts are read.
        state.value = state.value.copy(userDisplayName = "Ana Lee")
        idle()

        val texts = texts(activity)
        assertTrue(texts.contains("Ana Lee"))
        assertFalse(texts.contains("Sign up or log in"))
        tap(activity, "Ana Lee")
        tap(activity, "Settings")

        // Both taps must report Item entries; any other kind of entry fails the cast.
        assertEquals(listOf(ItemMenuType.EDIT_ACCOUNT, ItemMenuType.SETTINGS), clicked.map { (it as DrawerMenuItem.Item).value.type })
    }
}
