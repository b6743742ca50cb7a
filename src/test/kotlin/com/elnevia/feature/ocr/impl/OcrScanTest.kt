package com.elnevia.feature.ocr.impl

import android.Manifest
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.elnevia.core.types.image.W3WImage
import com.elnevia.ocr.components.ui.OcrScannerState
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.google.mlkit.vision.text.TextImages
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The scan screen as MainActivity opens it, under the real app with its view model from the app's
 * Hilt graph and the OCR image repository it joins (ML Kit text recognition first, Tesseract behind
 * it): a free user takes a photo of an image that holds a three-word address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OcrScanTest {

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
    fun photoOfAnImageHoldingAnAddressFindsIt() {
        val app = RuntimeEnvironment.getApplication()
        AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        // the language chosen at start-up, as LanguageSelectedCallbackImpl sets it
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }
        File(W3wSDKModel.tesseractDir).mkdirs()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val activity = Robolectric.buildActivity(OcrActivity::class.java, OcrActivityProviderImpl().createIntent(app, null)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = ViewModelProvider(activity)[OcrViewModel::class.java]
        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!

        // Not Pro: photo scanning only, so a frame is read once the shutter is pressed.
        assertEquals(OcrScannerState.ScanningType.Photo, viewModel.ocrScannerState.value.scanningType)
        viewModel.onAction(OcrAction.ShutterClicked)
        val done = viewModel.onFrameCaptured(W3WImage(TextImages.bitmapOf("Meet me at ///$words at noon")), isImport = false)
        repeat(300) {
            if (!done.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        val state = viewModel.ocrScannerState.value
        assertEquals(OcrScannerState.State.Found, state.state)
        assertEquals(listOf(words), state.foundItems.map { it.w3wAddress.words })
    }
}
