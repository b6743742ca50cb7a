/*
 * Extends HomeScreen, so launch, tap, texts, settle, mapPoint, coordinatesAt and wordsAt come from
 * that base class. Each move between screens is done by hand: the started intent is pulled from
 * the activity's shadow, the next activity is built from it, and results are fed back with
 * receiveResult. A gallery activity is registered in the package manager so that the pick intent
 * has something to resolve to.
 */
package com.elnevia.photos.android.camera

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.elnevia.android.R
import com.elnevia.android.ui.main.HomeScreen
import com.elnevia.android.ui.main.settings.features.DashboardActivity
import com.elnevia.photos.android.preview.EditPhotoActivity
import com.elnevia.photos.android.services.SaveImageService
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sharing a photo from the home screen: Discover features → "Share a photo with its address" → the photo tip → the camera screen
 * with the shown square's words → a picture picked from the gallery there (the camera preview is a device that
 * Robolectric does not draw) → the editor, whose share hands on the picture with the words.
 */
class HomePhotoTest : HomeScreen() {

    /**
     * Drains the activity's queue of started intents until one targets screen, discarding earlier
     * ones. If none matches, generateSequence ends at null and first throws
     * NoSuchElementException.
     */
    private fun started(activity: Activity, screen: Class<*>): Intent =
        generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == screen.name }

    @Test
    fun aPhotoTakenFromHomeIsSharedWithTheSquaresWords() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before launch, so the camera screen finds the CAMERA permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // a gallery app on the phone
        val gallery = ComponentName("org.example.gallery", "org.example.gallery.PickActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(app.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_OPENABLE); addDataType("image/*")
        })
        val home = launch()
        // the square the home map opens on, shown in the action panel
        val words = wordsAt(coordinatesAt(mapPoint(home)))
        // The panel shows the address with a /// prefix. The same words, without the prefix, must
        // later reach the editor and the share.
        assertTrue(texts().contains("///$words"))

        tap(app.getString(R.string.menu_discover_features))
        val dashboardIntent = started(home, DashboardActivity::class.java)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, dashboardIntent).setup().get()
        settle()
        tap(app.getString(R.string.home_discover_share_photo))
        // The dashboard's result code and intent, read from its shadow after the tap, are
        // delivered to home as though the dashboard had finished.
        shadowOf(home).receiveResult(dashboardIntent, shadowOf(dashboard).resultCode, shadowOf(dashboard).resultIntent)
        settle()
        // The tip must be closed before the camera screen is looked for among home's started
        // intents.
        home.findViewById<View>(R.id.photoTipCloseButton)!!.performClick()
        settle()

        val cameraIntent = started(home, TakePhotoActivity::class.java)
        val camera = Robolectric.buildActivity(TakePhotoActivity::class.java, cameraIntent).setup().get()
        camera.findViewById<View>(com.elnevia.photos.android.R.id.galleryButton)!!.performClick()
        // The next started intent is taken to be the gallery pick, without checking its action.
        val pick = shadowOf(camera).nextStartedActivity
        val picture = File(app.cacheDir, "picked.png")
        // A 300 by 200 solid blue PNG in the cache directory is the picture returned from the
        // pick.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .let { bmp -> FileOutputStream(picture).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Returned as a file Uri with RESULT_OK, the form in which a GET_CONTENT pick answers.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        settle()

        val editorIntent = started(camera, EditPhotoActivity::class.java)
        // The editor must receive the words read from the home panel.
        assertEquals(words, editorIntent.getStringExtra(EditPhotoActivity.THREE_WORD_ADDRESS_PARAM))
        // the system hands the editor the bound save service
        val serviceIntent = Intent(app, SaveImageService::class.java).putExtras(editorIntent)
        // The service is created directly and its binder registered on the application shadow, so
        // the editor's bindService connects to this instance.
        val service = Robolectric.buildService(SaveImageService::class.java, serviceIntent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            serviceIntent, ComponentName(app, SaveImageService::class.java), service.onBind(serviceIntent)
        )
        val editor = Robolectric.buildActivity(EditPhotoActivity::class.java, editorIntent).setup().get()
        editor.findViewById<View>(com.elnevia.photos.android.R.id.shareButton)!!.performClick()
        // Settles and then polls up to 20 times for the first started activity. If none appears,
        // chooser is null and the assertNotNull below fails.
        val chooser = generateSequence { settle(); shadowOf(editor).nextStartedActivity }.take(20).firstNotNullOfOrNull { it }

        assertNotNull(chooser)
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(words, send.getStringExtra(Intent.EXTRA_TEXT))
        @Suppress("DEPRECATION")
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
