package com.elnevia.photos.android.services

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Saving a photo for sharing: the label is drawn on the photo and the result is handed out. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SaveImageServiceTest {

    private fun writeImage(file: File, width: Int, height: Int, color: Int) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun labeledPhotoIsSavedForSharing() {
        AndroidKeyStoreProvider.install()
        val service = Robolectric.setupService(SaveImageService::class.java)
        val prefs = AppPrefsManager.getInstance(service)
        val original = File(service.cacheDir, "original.png").also { writeImage(it, 200, 100, Color.BLUE) }
        val label = File(service.cacheDir, "label.png").also { writeImage(it, 20, 10, Color.RED) }
        prefs.originalImagePath = original.path
        prefs.labelPath = label.path
        prefs.saveLabelLeftValue = 10f
        prefs.saveLabelTopValue = 5f
        prefs.savePreviewImageWidth = 100
        prefs.savePreviewImageHeight = 50

        var shared = false
        LocalBroadcastManager.getInstance(service).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                shared = true
            }
        }, IntentFilter("OnSharedSavedInterface.ON_SHARED_IMAGE_SAVED_BROADCAST"))

        service.saveLabeledImageToInternalCache()
        val deadline = System.currentTimeMillis() + 10_000
        while (!shared && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(shared)
        assertTrue(File(prefs.labeledImagePath!!).length() > 0)
        assertTrue(prefs.sharingImagePath!!.endsWith(File(prefs.labeledImagePath!!).name))
    }
}
