/*
 * Checks PushNotificationService by two routes. The first calls onMessageReceived directly with a
 * RemoteMessage built from a Bundle. The second sends the platform's RECEIVE broadcast, so the
 * message passes through the manifest's receiver and a started service. Both tests read the result
 * from the shadow NotificationManager. The first also fires the notification's pending intent and
 * checks which activity it starts and with which deep link extra.
 */
package com.elnevia.android.utils

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.android.ui.main.MainActivity
import com.elnevia.android.waitFor
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A push message that is not Airship's becomes a notification on a channel the app has made;
 * tapping it opens the home screen with the address the message names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PushNotificationTest {

    @Test
    fun aPushMessageShowsANotificationThatOpensTheAddress() {
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        val app = RuntimeEnvironment.getApplication()
        // create() runs onCreate, so the service is ready before a message is handed to it.
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()

        // The gcm.n keys fill the notification part of the message, and w3w is a data key. The
        // title is checked below, and w3w becomes the extra on the opened screen.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "A place for you")
            putString("gcm.n.body", "filled.count.soap")
            putString("w3w", "w3w://filled.count.soap")
        }))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        // The channel must exist in the manager. A missing channel gives null here.
        assertNotNull(manager.getNotificationChannel(notification.channelId))
        assertEquals("A place for you", shadowOf(notification).contentTitle)
        // Firing the pending intent records the started activity on the application's shadow,
        // which is read next.
        notification.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("w3w://filled.count.soap", opened.getStringExtra("MainConstants.W3W_DEEPLINK_DATA"))
    }

    /** From the host's entry: Play services hands the message to the app as its RECEIVE broadcast. */
    @Test
    fun aMessageThatPlayServicesDeliversShowsANotification() {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "A place for you").putExtra("w3w", "w3w://filled.count.soap"))
        // The receiver hands the message on as a started service. The wait ends once such a start
        // has been recorded.
        waitFor { shadowOf(app).peekNextStartedService() != null }
        // Takes that recorded intent and runs the service with it: startCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(PushNotificationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // waitFor polls until a notification is posted, so single() below is not read too early.
        waitFor { shadowOf(manager).allNotifications.isNotEmpty() }
        assertEquals("A place for you", shadowOf(shadowOf(manager).allNotifications.single()).contentTitle)
    }
}
