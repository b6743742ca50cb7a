/*
 * Handles the result of a share chooser. After unregistering itself, it reads the chosen
 * component's package and sends analytics for each share action the intent matches: addresses, app
 * links, lists, forwarded public lists, list copies and locate links. Each action predicate is
 * checked on its own rather than as an else-if chain, so an action that matches several predicates
 * runs every matching handler. Only the address share also posts the local completion broadcast.
 * The list handlers drop their event when either list id is missing.
 */
package com.elnevia.android.utils.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.fenrera.resources.utils.string.isForwardPublicListAction
import com.fenrera.resources.utils.string.isSendListCopyAction
import com.fenrera.resources.utils.string.isSendLocateLink
import com.fenrera.resources.utils.string.isShareAddressAction
import com.fenrera.resources.utils.string.isShareAppLinkAction
import com.fenrera.resources.utils.string.isShareListAction

import java.util.Locale

class ShareBroadcastReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // This runs first so that the receiver handles only one chooser result. With no chosen
        // component, nothing is logged or broadcast.
        context.unregisterReceiver(this)
        val component = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        component?.let {
            val packageName = it.packageName
            if (intent.action.isShareAddressAction()) {
                // Sent before the address extras are validated, so completion is signalled even
                // when the event below is skipped.
                sendCompletionBroadcast(context)
                onShareAddressAction(intent, packageName)
            }
            if (intent.action.isShareAppLinkAction()) {
                onShareAppAction(packageName)
            }
            if (intent.action.isShareListAction()) {
                onShareListAction(intent, packageName)
            }
            if (intent.action.isForwardPublicListAction()) {
                onForwardPublicListAction(intent, packageName)
            }
            if (intent.action.isSendListCopyAction()) {
                onSendListCopyAction(intent, packageName)
            }
            if (intent.action.isSendLocateLink()) {
                onSendLocateLinkAction(packageName)
            }
        }
    }

    private fun sendCompletionBroadcast(context: Context) {
        val completeIntent = Intent("actionComplete")
        completeIntent.putExtra("actionShare3WA", true)
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(completeIntent)
    }

    private fun onShareAddressAction(intent: Intent, packageName: String) {
        val threeWordAddress = intent.getStringExtra("EXTRA_THREE_WORD_ADDRESS")
        val language = intent.getStringExtra("EXTRA_LANGUAGE")
        val listId = intent.getLongExtra("EXTRA_SHARED_LIST_ID", INVALID_LIST_ID)
        val sourceListId = intent.getStringExtra("EXTRA_SOURCE_LIST_ID")
        val distance = intent.getStringExtra("DISTANCE_AWAY")
        val label = intent.getStringExtra("EXTRA_LABEL")

        if (threeWordAddress != null && language != null && sourceListId != null && distance != null) {
            // With no shared list, both the label and the list id are sent as null; the label is
            // reported only alongside a valid list id.
            if (listId == INVALID_LIST_ID) {
                AnalyticsEventsFactory.getInstance().shareAppEvent(
                        threeWordAddress,
                        packageName,
                        language,
                        null,
                    sourceListId,
                        null,
                        distance
                )
            } else {
                AnalyticsEventsFactory.getInstance().shareAppEvent(
                    threeWordAddress,
                    packageName,
                    language,
                    label,
                    sourceListId,
                    listId,
                    distance
                )
            }
        }
    }

    private fun onSendLocateLinkAction(packageName: String) {
        AnalyticsEventsFactory.getInstance().shareLocateLinkEvent(packageName)
    }

    private fun onShareAppAction(packageName: String) {
        AnalyticsEventsFactory.getInstance().shareAppLinkEvent(packageName)
    }

    private fun onShareListAction(intent: Intent, packageName: String) {
        val listId = intent.getLongExtra("EXTRA_SHARED_LIST_ID", INVALID_LIST_ID)
        // For list actions this key is read as a long, while the address handler reads it as a
        // String. A missing or non-long value reads as 0 and suppresses the event.
        val sourceListId = intent.getLongExtra("EXTRA_SOURCE_LIST_ID", INVALID_LIST_ID)
        // Defaults to 0 collaborators when absent; the count is passed on unchanged.
        val collaboratorsCount = intent.getIntExtra("EXTRA_SHARED_LIST_EMAILS_NUM", NO_COLLABORATORS)
        val linkType = intent.getStringExtra("EXTRA_SHARED_LIST_TYPE")

        if (linkType != null && listId != INVALID_LIST_ID && sourceListId != INVALID_LIST_ID) {
            // Only a type equal to the lowercased INVITE constant is logged as a private link. Any
            // other non-null type is logged as a public link.
            if (linkType == "INVITE".lowercase(Locale.getDefault())) {
                AnalyticsEventsFactory.getInstance().logShareListPrivateLinkEvent(
                    listId,
                    sourceListId,
                    collaboratorsCount,
                    packageName
                )
            } else {
                AnalyticsEventsFactory.getInstance().logShareListPublicLinkEvent(
                    listId,
                    sourceListId,
                    collaboratorsCount,
                    packageName
                )
            }
        }
    }

    private fun onForwardPublicListAction(intent: Intent, packageName: String) {
        val listId = intent.getLongExtra("EXTRA_SHARED_LIST_ID", INVALID_LIST_ID)
        val sourceListId = intent.getLongExtra("EXTRA_SOURCE_LIST_ID", INVALID_LIST_ID)
        // Both ids must be non-zero. For example, a missing source id reads as 0 and no event is
        // sent.
        if (listId != INVALID_LIST_ID && sourceListId != INVALID_LIST_ID) {
            AnalyticsEventsFactory.getInstance().logForwardPublicListEvent(listId, sourceListId, packageName)
        }
    }

    private fun onSendListCopyAction(intent: Intent, packageName: String) {
        val listId = intent.getLongExtra("EXTRA_SHARED_LIST_ID", INVALID_LIST_ID)
        val sourceListId = intent.getLongExtra("EXTRA_SOURCE_LIST_ID", INVALID_LIST_ID)
        // The copy event follows the same rule as forwarding: it needs both ids to be non-zero.
        if (listId != INVALID_LIST_ID && sourceListId != INVALID_LIST_ID) {
            AnalyticsEventsFactory.getInstance().logSendCopyEvent(listId, sourceListId, packageName)
        }
    }

    companion object {
        private const val INVALID_LIST_ID = 0L
        private const val NO_COLLABORATORS = 0
    }
}
