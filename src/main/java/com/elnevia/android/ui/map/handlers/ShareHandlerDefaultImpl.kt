/*
 * Opens the system share sheet for addresses, app links, locate links and lists, and gets word
 * back through a broadcast when the user picks a target. Each public method first settles
 * receiveAction, then builds an Intent limited to this app's package with that action plus extras,
 * and hands it to a dialog method. That method registers a fresh ShareBroadcastReceiver for the
 * same action and wraps the Intent in a PendingIntent for the chooser. receiveAction and receiver
 * persist between calls, and each dialog unregisters the previous receiver before registering the
 * next.
 */
package com.elnevia.android.ui.map.handlers

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.utils.IntentUtils
import com.elnevia.android.utils.receiver.ShareBroadcastReceiver
import com.fenrera.resources.isHuaweiDevice
import com.fenrera.resources.utils.string.isSendListCopyAction
import com.fenrera.resources.utils.string.isSendLocateLink
import com.fenrera.resources.utils.string.isShareAddressAction
import com.fenrera.resources.utils.string.isShareAppLinkAction
import com.fenrera.resources.utils.string.isShareListAction

class ShareHandlerDefaultImpl : ShareHandler {
    /**
     * Action of the most recent receive Intent. A method keeps it when its own check accepts it;
     * otherwise it is rebuilt from the package name, a slash, this class's full name and a suffix
     * such as _ACTION_SHARE_3WA.
     */
    private var receiveAction: String? = null
    /**
     * Receiver from the last dialog, kept only so the next dialog can unregister it before
     * registering a new one.
     */
    private var receiver: ShareBroadcastReceiver? = null

    override fun share(
        activity: Activity,
        sharingText: String,
        threeWordAddress: String,
        language: String,
        label: String?,
        sharedListId: Long?,
        sourceListId: String,
        distanceAway: String
    ) {
        // Tracked before any Intent is built, so the share-view event fires on every call to this
        // method whatever happens afterwards.
        trackShareWindowEvent(threeWordAddress)

        val intentUtils = IntentUtils()

        val intentToSend = intentUtils.getDefaultSendIntent(
            sharingText,
            threeWordAddress
        )

        // The rebuilt value must be in place before displaying the dialog, because
        // initBroadcastReceiver registers for receiveAction and the Intent below is created with
        // it.
        if (receiveAction == null || !receiveAction!!.isShareAddressAction()) {
            receiveAction =
                "${activity.packageName}/${ShareHandlerDefaultImpl::class.java.name}_ACTION_SHARE_3WA"
        }
        val intentToReceive = Intent(receiveAction)
        // Limiting the Intent to this package means only components of this app can receive the
        // chooser's broadcast.
        intentToReceive.setPackage(activity.packageName)
        intentToReceive.putExtra("EXTRA_THREE_WORD_ADDRESS", threeWordAddress)
        intentToReceive.putExtra("EXTRA_LANGUAGE", language)
        // A null sharedListId is sent as 0L, so this path always carries a long value under this
        // key.
        intentToReceive.putExtra("EXTRA_SHARED_LIST_ID", sharedListId ?: 0L)
        intentToReceive.putExtra("EXTRA_SOURCE_LIST_ID", sourceListId)
        intentToReceive.putExtra("EXTRA_LABEL", label)
        intentToReceive.putExtra("DISTANCE_AWAY", distanceAway)

        val sendIntentList = intentUtils.getSendIntentList(
            activity,
            sharingText,
            threeWordAddress
        )
        // The custom target list is used only when more than one send Intent exists and the
        // platform is API 31 or lower. With one Intent, or on newer versions, the plain chooser is
        // shown.
        if (sendIntentList.size > 1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            displayShareDialogWithCustomIntents(
                sendIntentList.toMutableList(),
                activity,
                intentToSend,
                intentToReceive
            )
        } else {
            displayShareDialog(
                activity,
                intentToSend,
                intentToReceive
            )
        }
    }

    override fun shareAppLink(
        activity: Activity,
        sharingText: String
    ) {
        if (receiveAction == null || !receiveAction!!.isShareAppLinkAction()) {
            receiveAction =
                "${activity.packageName}/${ShareHandlerDefaultImpl::class.java.name}_ACTION_SHARE_APP_LINK"
        }

        val intentToReceive = Intent(receiveAction)
        intentToReceive.setPackage(activity.packageName)
        // Link shares add no extras beyond the action and, unlike share, send no share-view event.
        val intentToSend = IntentUtils().getShareLinkIntent(sharingText)

        displayShareDialog(
            activity,
            intentToSend,
            intentToReceive
        )
    }

    override fun shareLocateLink(
        activity: Activity,
        sharingText: String
    ) {
        if (receiveAction == null || !receiveAction!!.isSendLocateLink()) {
            receiveAction =
                "${activity.packageName}/${ShareHandlerDefaultImpl::class.java.name}_ACTION_SEND_LOCATE_LINK"
        }

        val intentToReceive = Intent(receiveAction)
        intentToReceive.setPackage(activity.packageName)
        val intentToSend = IntentUtils().getShareLinkIntent(sharingText)

        displayShareDialog(
            activity,
            intentToSend,
            intentToReceive
        )
    }

    override fun forwardPublicListLink(
        activity: Activity,
        sharingText: String,
        sharedListId: Long?,
        sourceListId: Long
    ) {
        // Reuses the stored action when isShareListAction accepts it, the same check shareListLink
        // applies before building its own action.
        if (receiveAction == null || !receiveAction!!.isShareListAction()) {
            receiveAction =
                "${activity.packageName}/${ShareHandlerDefaultImpl::class.java.name}_ACTION_FORWARD_PUBLIC_LIST"
        }

        val intentToReceive = Intent(receiveAction)
        intentToReceive.setPackage(activity.packageName)

        intentToReceive.putExtra("EXTRA_SHARED_LIST_ID", sharedListId)
        intentToReceive.putExtra("EXTRA_SOURCE_LIST_ID", sourceListId)
        val intentToSend = IntentUtils().getShareLinkIntent(sharingText)

        displayShareDialog(
            activity,
            intentToSend,
            intentToReceive
        )
    }

    override fun shareListLink(
        activity: Activity,
        sharingText: String,
        sharedListId: Long?,
        sourceListId: Long,
        emailsNum: Int,
        shareType: String?
    ) {
        if (receiveAction == null || !receiveAction!!.isShareListAction()) {
            receiveAction =
                "${activity.packageName}/${ShareHandlerDefaultImpl::class.java.name}_ACTION_SHARE_LIST"
        }

        val intentToReceive = Intent(receiveAction)
        intentToReceive.setPackage(activity.packageName)

        intentToReceive.putExtra("EXTRA_SHARED_LIST_ID", sharedListId)
        intentToReceive.putExtra("EXTRA_SOURCE_LIST_ID", sourceListId)
        // Email count and share type are added only on this path; the other list methods send just
        // the two ids.
        intentToReceive.putExtra("EXTRA_SHARED_LIST_EMAILS_NUM", emailsNum)
        intentToReceive.putExtra("EXTRA_SHARED_LIST_TYPE", shareType)
        val intentToSend = IntentUtils().getShareLinkIntent(sharingText)

        displayShareDialog(
            activity,
            intentToSend,
            intentToReceive
        )
    }

    override fun sendListCopy(
        activity: Activity,
        sharingText: String,
        sharedListId: Long,
        sourceListId: Long
    ) {
        // Reuses the stored action when isSendListCopyAction accepts it; otherwise the
        // _ACTION_SEND_LIST_COPY action is built.
        if (receiveAction == null || !receiveAction!!.isSendListCopyAction()) {
            receiveAction =
                "${activity.packageName}/${ShareHandlerDefaultImpl::class.java.name}_ACTION_SEND_LIST_COPY"
        }

        val intentToReceive = Intent(receiveAction)
        intentToReceive.setPackage(activity.packageName)
        intentToReceive.putExtra("EXTRA_SHARED_LIST_ID", sharedListId)
        intentToReceive.putExtra("EXTRA_SOURCE_LIST_ID", sourceListId)
        val intentToSend = IntentUtils().getShareLinkIntent(sharingText)

        displayShareDialog(
            activity,
            intentToSend,
            intentToReceive
        )
    }


    /**
     * The receiver is registered before the PendingIntent is created and the chooser is started,
     * so a pick made at once can already be delivered.
     */
    private fun displayShareDialog(
        activity: Activity,
        sendIntent: Intent,
        receiverIntent: Intent
    ) {
        initBroadcastReceiver(activity)
        // Request code 0 and an unchanged action make each call match the earlier PendingIntent.
        // FLAG_CANCEL_CURRENT cancels that one, so the broadcast carries the new extras.
        val pendingIntent = PendingIntent.getBroadcast(
            activity,
            0,
            receiverIntent,
            getSharePendingIntentFlags()
        )

        // The chooser fires the PendingIntent through this IntentSender when the user picks a
        // target, adding the chosen component to the broadcast.
        val chooserIntent = Intent.createChooser(
            sendIntent, getIntentTitle(activity), pendingIntent.intentSender
        )
        activity.startActivity(chooserIntent)
    }

    private fun displayShareDialogWithCustomIntents(
        intentList: MutableList<Intent>,
        activity: Activity,
        sendIntent: Intent,
        receiverIntent: Intent
    ) {
        initBroadcastReceiver(activity)
        val pendingIntent = PendingIntent.getBroadcast(
            activity,
            0,
            receiverIntent,
            getSharePendingIntentFlags()
        )

        val chooserIntent = Intent.createChooser(
            sendIntent, getIntentTitle(activity), pendingIntent.intentSender
        )
        // EXTRA_ALTERNATE_INTENTS exists only from API 29, so older versions pass the same list as
        // EXTRA_INITIAL_INTENTS, which places the Intents among the chooser's targets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            chooserIntent?.putExtra(
                Intent.EXTRA_ALTERNATE_INTENTS, intentList.toTypedArray<Parcelable>()
            )
        } else {
            chooserIntent?.putExtra(
                Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>()
            )
        }
        activity.startActivity(chooserIntent)
    }

    // Huawei devices get a chooser without a title
    private fun getIntentTitle(activity: Activity): String? {
        return if (isHuaweiDevice()) {
            null
        } else {
            // Otherwise the title is the map_inspector_share_with string.
            activity.getString(R.string.map_inspector_share_with)
        }
    }

    /**
     * From API 31 a PendingIntent must state its mutability. FLAG_MUTABLE lets the chooser add the
     * chosen target, and FLAG_ONE_SHOT allows it to be sent only once.
     */
    private fun getSharePendingIntentFlags(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_CANCEL_CURRENT.or(PendingIntent.FLAG_MUTABLE).or(
                PendingIntent.FLAG_ONE_SHOT
            )
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT.or(
                PendingIntent.FLAG_ONE_SHOT
            )
        }
    }

    private fun trackShareWindowEvent(threeWordAddress: String) {
        AnalyticsEventsFactory.getInstance().shareViewEvent(threeWordAddress)
    }

    private fun initBroadcastReceiver(activity: Activity) {
        // The old receiver is unregistered from the Activity passed now, then a new one is
        // registered for the current receiveAction.
        receiver?.let { activity.unregisterReceiver(it) }
        receiver = ShareBroadcastReceiver()
        registerBroadCastReceiver(
            activity,
            receiver!!,
            receiveAction,
            true
        )
    }
}
