/*
 * Handles the result of a directions-app chooser. Once the user picks a target, it logs an
 * analytics event with the address, language, source list, distance and an optional shared list.
 * It may record the first navigation in app preferences, then tells the app through a local
 * broadcast that the navigate action finished. If the chosen class name contains the custom
 * directions marker, the result is ignored entirely: no event and no completion broadcast.
 */
package com.elnevia.android.utils.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.preferences.AppPrefsManager

class DirectionsBroadcastReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Unregisters itself before doing anything else, so each registration handles a single
        // chooser result.
        context.unregisterReceiver(this)
        val component = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        component?.let {
            if (!it.className.contains(CUSTOM_DIRECTIONS_APPS_PACKAGE)) {
                val threeWordAddress = intent.getStringExtra("EXTRA_THREE_WORD_ADDRESS")
                val language = intent.getStringExtra("EXTRA_LANGUAGE")
                // A missing list id reads as 0, which means no shared list, so the event reports
                // the list id as null.
                val listId = intent.getLongExtra("EXTRA_SHARED_LIST_ID", INVALID_LIST_ID)
                val sourceListId = intent.getStringExtra("EXTRA_SOURCE_LIST_ID")
                val distance = intent.getStringExtra("DISTANCE_AWAY")
                val isSavedLocation = intent.getBooleanExtra("IntentUtils.EXTRA_IS_SAVED_LOCATION", false)

                // All four strings must be present for any event. If one is missing, analytics and
                // preferences are skipped, but the completion broadcast below is still sent.
                if (threeWordAddress != null && language != null && sourceListId != null && distance != null) {
                    if (listId == INVALID_LIST_ID) {
                        AnalyticsEventsFactory.getInstance().directionsAppEvent(
                            threeWordAddress,
                            it.packageName,
                            language,
                            sourceListId,
                            null,
                            distance
                        )
                    } else {
                        AnalyticsEventsFactory.getInstance().directionsAppEvent(
                            threeWordAddress,
                            it.packageName,
                            language,
                            sourceListId,
                            listId,
                            distance
                        )
                    }

                    // Preferences change only for an unsaved location opened in another app, never
                    // when the app picked itself.
                    if (!isSavedLocation && it.packageName != context.packageName) {
                        setNavigationPrefs(context, threeWordAddress)
                    }
                }
                val completeIntent = Intent("actionComplete")
                completeIntent.putExtra("actionNavigate3WA", true)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(completeIntent)
            }
        }
    }

    private fun setNavigationPrefs(context: Context, threeWordAddress: String) {
        AppPrefsManager.getInstance(context).let {
            // Only the first navigation is recorded: once didNavigate is true, later addresses do
            // not replace selected3WA.
            if (!it.didNavigate) {
                it.didNavigate = true
                it.selected3WA = threeWordAddress
            }
        }
    }

    companion object {
        private const val CUSTOM_DIRECTIONS_APPS_PACKAGE = "customdirections"
        const val EXTRA_RECEIVER_TOKEN = "DirectionsHandlerDefaultImpl.EXTRA_RECEIVER_TOKEN"
        private const val INVALID_LIST_ID = 0L
    }

}
