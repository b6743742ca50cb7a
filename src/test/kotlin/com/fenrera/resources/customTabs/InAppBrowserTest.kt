/*
 * Each test builds a screen from an intent carrying EXTRA_URL and reads, through Robolectric's
 * WebView shadow, the last URL that screen asked its WebView to load, so nothing is fetched. The
 * plain Application in the config keeps the app's own application class out of these tests.
 */
package com.fenrera.resources.customTabs

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.elnevia.android.R
import com.fenrera.resources.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A link opened the way the drawer and settings open it (CustomTabActivity with EXTRA_URL)
 * shows in the in-app browser when no browser offers Custom Tabs; a PDF goes through the
 * document viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class InAppBrowserTest {

    private fun open(url: String): String? {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomTabActivity::class.java)
            .putExtra("EXTRA_URL", url)
        val activity = Robolectric.buildActivity(CustomTabActivity::class.java, intent).setup().get()
        // Null when the WebView was never asked to load anything, which fails the equality checks.
        return shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
    }

    @Test
    fun aLinkOpensInTheInAppBrowser() {
        assertEquals("https://example.com/help", open("https://example.com/help"))
        assertEquals(GOOGLE_DOCS_PREFIX + "https://example.com/terms.pdf", open("https://example.com/terms.pdf"))
    }

    @Test
    fun aLinkWithAnEncodedSpaceOpensUnchanged() {
        // The %20 must be neither decoded to a space nor encoded again to %2520.
        assertEquals("https://example.com/help/getting%20started", open("https://example.com/help/getting%20started"))
    }

    @Test
    fun aPdfWithItsOwnQueryReachesTheViewerWhole() {
        val url = "https://example.com/terms.pdf?v=2&lang=en"
        // getQueryParameter decodes the viewer's url parameter; getting the whole PDF URL back
        // shows its ?, & and = were encoded rather than splitting the viewer's own query.
        assertEquals(url, Uri.parse(open(url)).getQueryParameter("url"))
    }

    @Test
    fun theWebViewScreenOpensALinkWithAnEncodedSpaceUnchanged() {
        val url = "https://example.com/help/getting%20started"
        // WebViewActivity takes the URL under the same EXTRA_URL key.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("EXTRA_URL", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
