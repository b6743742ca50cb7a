/*
 * Writes the API host through one AppPrefsManager and reads it through a second one made on the
 * same context, so the value must come from storage rather than the first instance. setUp installs
 * the keystore provider before any manager is made.
 */
package com.elnevia.preferences

import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import android.app.Application
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AppPrefsManagerTest {

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
    }

    @Test
    fun preferenceWrittenIsReadBackByANewManager() {
        val context = RuntimeEnvironment.getApplication()
        AppPrefsManager(context).w3wApiHost = "127.0.0.1:8931"

        assertEquals("127.0.0.1:8931", AppPrefsManager(context).w3wApiHost)
    }
}
