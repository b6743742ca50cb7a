package com.elnevia.sharingsettings

import android.os.Looper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.utils.DefaultsProviderImpl
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.elnevia.sharingsettings.language.invalidate.LanguageInvalidatorActivity
import com.elnevia.sharingsettings.model.DownloadStatus
import com.elnevia.sharingsettings.model.InvalidateUiModel
import com.elnevia.sharingsettings.model.LanguageUiModel
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
 * From the address-language selector a user picks Polish, which the app lists but does not
 * bundle; its pack downloads (Cognito, then S3 on the stand-in server the API host setting names)
 * and addresses show in Polish. Invalidating the word list (the invalidator screen, then the restart
 * it asks for) removes the pack, so Polish has to be downloaded again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LanguagePackTest {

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

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun RecyclerView.click(position: Int) {
        scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aPackDownloadsFromTheSelectorAndInvalidatingItRemovesIt() {
        // a returning user (English chosen at the first start) whose app uses the stand-in server
        W3wSDKModel.currentDialect = W3wSDKModel.getCoreDialect("en")
        AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        val polishList = File(W3wSDKModel.w3wDataDir, "languages/pl/wordlist.txt")
        assertFalse(polishList.exists())

        val selector = Robolectric.buildActivity(
            LanguageSelectorActivity::class.java,
            LanguageSelectorActivity.newPrimaryLanguageSelectionIntent(app, "index.home.raft")
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = selector.findViewById<RecyclerView>(R.id.languageList)!!
        @Suppress("UNCHECKED_CAST")
        val languages = (list.adapter as ListAdapter<LanguageUiModel, *>).currentList
        val polish = languages.indexOfFirst { it.languageCode == "pl" }
        assertEquals(DownloadStatus.NOT_DOWNLOADED, languages[polish].downloadStatus)
        list.click(polish)
        // the sheet asks to download it, by its name; the user confirms
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = selector.languageSelectorBinding.bottomContentLanguage.infoTextView.text.toString()
        assertTrue(prompt, prompt.startsWith("Download Polski ("))
        selector.languageSelectorBinding.bottomContentLanguage.positiveButton.performClick()

        waitUntil("the Polish pack to download") { W3wSDKModel.currentDialect?.languageCode == "pl" }
        assertTrue(polishList.isFile)
        val shownIn = SettingsPrefManager(AppPrefsManager.getInstance(app)).w3wSharing.mapLanguageCode
        assertEquals("pl", shownIn)
        val polishWords = polishList.readLines().toSet()
        val address = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, shownIn!!)!!
        assertTrue(address, address.split('.').all { it in polishWords })
        assertNotEquals(W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en"), address)

        // the invalidator lists the downloaded Polish; invalidating its word list asks for a restart
        val invalidator = Robolectric.buildActivity(LanguageInvalidatorActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = invalidator.findViewById<RecyclerView>(R.id.languageList)!!
        @Suppress("UNCHECKED_CAST")
        val downloaded = (rows.adapter as ListAdapter<InvalidateUiModel, *>).currentList
        rows.click(downloaded.indexOfFirst { it.id == "pl-PL" })
        shadowOf(Looper.getMainLooper()).idle()
        invalidator.findViewById<android.view.View>(R.id.invalidateWordLists)!!.performClick()

        // the next start of the app reads the invalidated configuration
        W3wSDKModel.init(app, DefaultsProviderImpl(app), object : SdkModuleCrashlyticsLogger {
            override fun logEvent(event: String) {}
            override fun setString(key: String, value: String) {}
            override fun recordException(throwable: Throwable) {}
        })
        assertFalse(polishList.exists())
        assertTrue(W3wSDKModel.hasCriticalUpdates())
        assertEquals(1, W3wSDKModel.getDownloadingPacksForDialect("pl-PL").size)
    }
}
