/*
 * Launches directions to a destination and learns which app handled them through a broadcast. Each
 * call re-registers a fresh receiver. It then wraps a broadcast intent carrying the address
 * details in a one-shot PendingIntent. With a package name, a geo: view intent goes straight to
 * that app, and the PendingIntent is fired by hand with the resolved component. Without one, a
 * chooser is shown, and the system sends the PendingIntent with the picked component.
 */
package com.elnevia.android.ui.map.handlers

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.elnevia.android.R
import com.elnevia.android.utils.receiver.DirectionsBroadcastReceiver
import com.elnevia.core.types.geometry.W3WCoordinates
import com.fenrera.resources.isHuaweiDevice
import java.io.Serializable
import java.util.Locale

class DirectionsHandlerDefaultImpl : DirectionsHandler {

    /**
     * Receiver registered by the latest call. Each new call replaces it after unregistering the
     * old one.
     */
    private var receiver: DirectionsBroadcastReceiver? = null
    /**
     * Action string shared by the receiver's filter and the broadcast intent. It is built once, on
     * first use.
     */
    private var receiveAction: String? = null

    override fun getDirections(
        activity: Activity,
        startPoint: W3WCoordinates?,
        endPoint: W3WCoordinates,
        threeWordAddress: String,
        isSavedLocation: Boolean,
        language: String,
        sharedListId: Long?,
        sourceListId: String?,
        distanceAway: String,
        packageName: String?
    ) {
        initBroadcastReceiver(activity)
        val directionsIntent = Intent(receiveAction).apply {
            setPackage(activity.packageName)
            putExtra("EXTRA_THREE_WORD_ADDRESS", threeWordAddress)
            putExtra("EXTRA_LANGUAGE", language)
            putExtra("IntentUtils.EXTRA_IS_SAVED_LOCATION", isSavedLocation)
            putExtra("EXTRA_SHARED_LIST_ID", sharedListId ?: 0L)
            putExtra("EXTRA_SOURCE_LIST_ID", sourceListId)
            // Hash of the receiver registered just above. Because a new receiver is created per
            // call, each call's broadcast carries a different token.
            putExtra("DirectionsHandlerDefaultImpl.EXTRA_RECEIVER_TOKEN", receiver?.hashCode() as Serializable?)
            putExtra("DISTANCE_AWAY", distanceAway)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending broadcast for this
        // action. Only the newest one can fire, and ONE_SHOT lets it fire only once.
        val sender = PendingIntent.getBroadcast(
            activity,
            0,
            directionsIntent,
            getDirectionsPendingIntentFlags()
        )

        if (packageName != null) {
            Intent(Intent.ACTION_VIEW, generateIntentData(endPoint)).apply {
                setPackage(packageName)
                putExtra("EXTRA_END_POINT_LAT", endPoint.lat)
                putExtra("EXTRA_END_POINT_LNG", endPoint.lng)
                putExtra("EXTRA_THREE_WORD_ADDRESS", threeWordAddress)
                try {
                    // If the package has no matching activity, nothing is broadcast. startActivity
                    // then throws, and the catch below prints the exception.
                    activity.packageManager.resolveActivity(this, 0)?.activityInfo?.let {
                        // Mimics the chooser's callback, so the broadcast gets the chosen
                        // component even though no chooser is shown.
                        sender.send(
                            activity, 0, Intent().putExtra(
                                Intent.EXTRA_CHOSEN_COMPONENT,
                                ComponentName(it.packageName, it.name)
                            )
                        )
                    }
                    activity.startActivity(this)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        } else {
            activity.startActivity(
                createIntentChooser(activity, endPoint, threeWordAddress, isSavedLocation, sender!!)
            )
        }
    }

    private fun getDirectionsPendingIntentFlags(): Int {
        return when {
            // From Android 12 a mutability flag is required. MUTABLE lets the chooser, or the
            // manual send below, add EXTRA_CHOSEN_COMPONENT to the broadcast.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                PendingIntent.FLAG_CANCEL_CURRENT or
                        PendingIntent.FLAG_ONE_SHOT or
                        PendingIntent.FLAG_MUTABLE
            else ->
                PendingIntent.FLAG_CANCEL_CURRENT or
                        PendingIntent.FLAG_ONE_SHOT
        }
    }

    private fun createIntentChooser(
        activity: Activity,
        endPoint: W3WCoordinates,
        threeWordAddress: String,
        isSavedLocation: Boolean,
        pendingIntent: PendingIntent
    ): Intent {

        // The base intent's action is overwritten with ACTION_VIEW, so receiveAction never reaches
        // the target app. The chooser sends pendingIntent once an app is picked.
        return Intent.createChooser(
            Intent(
                receiveAction
            ).setAction(
                Intent.ACTION_VIEW
            ).putExtra(
                "EXTRA_THREE_WORD_ADDRESS",
                threeWordAddress
            )
                .putExtra(
                    "IntentUtils.EXTRA_IS_SAVED_LOCATION",
                    isSavedLocation
                )
                .putExtra("EXTRA_END_POINT_LAT", endPoint.lat)
                .putExtra("EXTRA_END_POINT_LNG", endPoint.lng)
                .setData(
                    generateIntentData(endPoint)
                ),
            getIntentTitle(activity),
            pendingIntent.intentSender
        )
    }

    /**
     * On Huawei devices a null title leaves the chooser with its default title.
     */
    private fun getIntentTitle(activity: Activity): String? =
        if (isHuaweiDevice()) null else activity.getString(R.string.map_inspector_directions_view_title)

    /**
     * Locale.US forces a dot as the decimal separator. For example, lat 51.5 and lng -0.12 become
     * geo:0,0?q=51.500000,-0.120000.
     */
    private fun generateIntentData(endPoint: W3WCoordinates) =
        Uri.parse(
            String.format(
                Locale.US,
                "geo:0,0?q=%1\$f,%2\$f",
                endPoint.lat,
                endPoint.lng,
            )
        )


    private fun initBroadcastReceiver(activity: Activity) {
        if (receiveAction == null)
            receiveAction =
                activity.packageName + "/" + DirectionsHandlerDefaultImpl::class.java.name + "_ACTION"

        // Unregistering the previous receiver keeps at most one registered per instance across
        // repeated calls.
        if (receiver != null)
            activity.unregisterReceiver(receiver)

        receiver = DirectionsBroadcastReceiver()
        registerBroadCastReceiver(
            activity,
            receiver as BroadcastReceiver,
            receiveAction,
            false
        )
    }

}
