/*
 * Builds the photo editor directly from an intent carrying a three word address, the path of a
 * blue 300 by 200 PNG, and the gallery as its image source. It registers a SaveImageService binder
 * by hand, taps share and polls for the chooser. It then checks the share's text and stream, and
 * that the labelled image saved at labeledImagePath keeps the picture's size.
 */
package com.elnevia.photos.android.preview

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.photos.android.services.ImageSource
import com.elnevia.photos.android.services.SaveImageService
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A picture with its three word address is stamped and shared from the photo editor. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class EditPhotoActivityTest {

    @Test
    fun sharedPhotoCarriesTheAddressTag() {
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        AndroidKeyStoreProvider.install()
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "picture.png")
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .let { bmp -> FileOutputStream(picture).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The same extras reach the service below through putExtras, so the service and the
        // activity see one picture and one source.
        val intent = Intent(app, EditPhotoActivity::class.java)
            .putExtra(EditPhotoActivity.THREE_WORD_ADDRESS_PARAM, "index.home.raft")
            .putExtra(SaveImageService.IMAGE, picture.path)
            .putExtra(SaveImageService.IMAGE_SOURCE_ENUM, ImageSource.GALLERY)
        // The system hands the bound service to the activity.
        val serviceIntent = Intent(app, SaveImageService::class.java).putExtras(intent)
        // onBind's binder is registered against serviceIntent, so when the activity binds with a
        // matching intent it connects to this instance.
        val service = Robolectric.buildService(SaveImageService::class.java, serviceIntent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            serviceIntent, ComponentName(app, SaveImageService::class.java), service.onBind(serviceIntent)
        )
        val activity = Robolectric.buildActivity(EditPhotoActivity::class.java, intent).setup().get()

        activity.findViewById<android.view.View>(com.elnevia.photos.android.R.id.shareButton)!!.performClick()
        // The sleep lets work on other threads progress between idles of the main looper. After 10
        // seconds without a started activity, chooser stays null and assertNotNull fails.
        val deadline = System.currentTimeMillis() + 10_000
        var chooser: Intent? = null
        while (chooser == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            chooser = shadowOf(activity).nextStartedActivity
        }

        assertNotNull(chooser)
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("index.home.raft", send.getStringExtra(Intent.EXTRA_TEXT))
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // labeledImagePath must by now name a decodable file. decodeFile returns null otherwise,
        // and reading width then throws.
        val labeled = BitmapFactory.decodeFile(AppPrefsManager.getInstance(app).labeledImagePath)
        assertEquals(300, labeled.width)
        assertTrue(labeled.height == 200)
    }
}
