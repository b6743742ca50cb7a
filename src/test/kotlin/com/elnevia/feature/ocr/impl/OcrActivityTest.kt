package com.elnevia.feature.ocr.impl

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.W3WApplication
import com.elnevia.ocr.components.ui.OcrScannerState
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.google.mlkit.vision.text.TextImages
import java.io.File
import java.util.concurrent.TimeUnit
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
 * The scan screen as MainActivity opens it (OcrActivityProvider → OcrActivity), under the real app with
 * its view model from the app's Hilt graph: a Pro user imports a photo from the gallery and the
 * three-word address it holds is found.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35])
class OcrActivityTest {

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

    @Test
    fun anImportedPhotoHoldingAnAddressFindsIt() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is W3WApplication)
        val prefs = AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }
        File(W3wSDKModel.tesseractDir).mkdirs()
        // Photo import is a Pro feature.
        prefs.userTier = AppPrefsManager.UserTier.PRO_ANNUAL.ordinal
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val activity = Robolectric.buildActivity(OcrActivity::class.java, OcrActivityProviderImpl().createIntent(app, null)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = ViewModelProvider(activity)[OcrViewModel::class.java]

        // The import button: the gallery opens for an image.
        viewModel.onAction(OcrAction.ImportClicked)
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)

        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        val photo = File(app.cacheDir, "photo.png")
        photo.outputStream().use { TextImages.bitmapOf("Meet me at ///$words at noon", width = 1280).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        repeat(300) {
            if (viewModel.ocrScannerState.value.state != OcrScannerState.State.Found) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
        }

        val state = viewModel.ocrScannerState.value
        assertEquals(OcrScannerState.State.Found, state.state)
        assertEquals(listOf(words), state.foundItems.map { it.w3wAddress.words })
    }
}
