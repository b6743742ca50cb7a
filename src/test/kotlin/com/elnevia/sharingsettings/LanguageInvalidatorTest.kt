package com.elnevia.sharingsettings

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.language.invalidate.InvalidateProviderImpl
import com.elnevia.sharingsettings.language.invalidate.LanguageInvalidatorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Debug language invalidation (sharingsettings LanguageInvalidatorViewModel): invalidating a
 * downloaded word list makes the engine model treat it as stale after the restart the screen asks
 * for, so the start-up flow offers to download it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LanguageInvalidatorTest {

    private fun initModel() = W3wSDKModel.init(
        ApplicationProvider.getApplicationContext(),
        object : DefaultsProvider {
            override fun getDefaultSdkDialectId() = "en-GB"
            override fun getDefaultSdkLanguage() = "en"
            override fun isDefaultCoordinates(latitude: Double, longitude: Double) = false
            override fun getDefaultLatitude() = 51.5f
            override fun getDefaultLongitude() = -0.12f
        },
        object : SdkModuleCrashlyticsLogger {
            override fun logEvent(event: String) {}
            override fun setString(key: String, value: String) {}
            override fun recordException(throwable: Throwable) {}
        }
    )

    @Test
    fun invalidatedWordListNeedsDownloadAfterRestart() {
        initModel()
        assertFalse(W3wSDKModel.hasCriticalUpdates() || W3wSDKModel.hasNonCriticalUpdates())
        var restarted = false
        val viewModel = LanguageInvalidatorViewModel(object : ActivityStarterInterface {
            override fun dismissCurrentScreen() {}
            override fun restartApp() { restarted = true }
            override fun openLanguageSelector(finishParentActivity: Boolean) {}
        }, InvalidateProviderImpl())
        val english = viewModel.getUiModelLiveData().value!!.languageList.single { it.id == "en-GB" }

        viewModel.selectLanguage(english)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.invalidateWordLists()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(restarted)

        initModel()
        assertTrue(W3wSDKModel.hasCriticalUpdates() || W3wSDKModel.hasNonCriticalUpdates())
        assertEquals("en-GB", W3wSDKModel.getUpdatedPacks().first().pack.dialectId)
    }
}
