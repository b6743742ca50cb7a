package com.elnevia.android.ui.wordlistupdate

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.elnevia.android.R
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.android.utils.S3DownloadUrlParser
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The word-list update screen, started as the splash screen starts it, for a data update: it
 * shows the download part, which fetches the w3w data (Cognito, then S3 on the stand-in server the
 * API host setting names), puts it in place and closes. (The app starts once per JVM, so the forced
 * update is the class below.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WordlistUpdateTest {

    companion object {
        val server: StubServer by lazy { StubServer.start() }

        /** Before the app starts: the keystore stand-in, and trust in the stand-in server's certificates. */
        @BeforeClass
        @JvmStatic
        fun beforeTheApp() {
            AndroidKeyStoreProvider.install()
            StubServer.trustInThisJvm()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        // a returning user: English chosen at the first start
        W3wSDKModel.currentDialect = W3wSDKModel.getCoreDialect("en")
        AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun dataUpdateDownloadsTheDataAndCloses() {
        val places = File(app.filesDir, "w3w-data/places.txt")
        assertTrue(places.delete())

        // as the splash screen does with the app config's data location (the stand-in's data zip)
        W3wSDKModel.setW3wDownloadingPack(app, S3DownloadUrlParser.getDownloadKey("s3://w3w-data/w3w-data.zip"))
        val intent = WordlistUpdateActivity.newIntent(app, WordlistUpdateActivity.ACTION_W3W_DATA_DOWNLOAD)
        val activity = Robolectric.buildActivity(WordlistUpdateActivity::class.java, intent).setup().get()

        val part = activity.supportFragmentManager.findFragmentById(R.id.bottomContent)
        assertTrue(part is W3wDataDownloadFragment)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnOpenMapSite)!!.visibility)

        waitUntil("the data download to finish") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(places.isFile)
        assertFalse(File(app.filesDir, "w3w-data.zip").exists())
        assertEquals(AppPrefsManager.EMPTY_STRING_PAIR, AppPrefsManager.getInstance(app).downloadedW3wDataInfo)
    }
}

/**
 * Started as the splash screen starts it for a forced app update, the screen shows the update
 * part, which back does not leave and whose button opens the store page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CriticalUpdateTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun forcedUpdateOpensTheStorePage() {
        W3wSDKModel.currentDialect = W3wSDKModel.getCoreDialect("en")
        val intent = WordlistUpdateActivity.newIntent(app, WordlistUpdateActivity.ACTION_CORE_UPDATE)
        val activity = Robolectric.buildActivity(WordlistUpdateActivity::class.java, intent).setup().get()

        val part = activity.supportFragmentManager.findFragmentById(R.id.bottomContent)
        assertTrue(part is CriticalUpdateFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnOpenMapSite)!!.visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        part!!.requireView().findViewById<View>(R.id.btnOpenAppStore)!!.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
    }
}
