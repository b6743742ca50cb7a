/*
 * Declares the sharing operations an implementation must offer, each taking the Activity that
 * opens the share sheet and the text to send. The variants differ only in the extra data they pass
 * along: an address with language, label, list ids and distance, or list ids with an email count
 * and a share type.
 */
package com.elnevia.android.ui.map.handlers

import android.app.Activity

interface ShareHandler {
    fun share(
        activity: Activity,
        sharingText: String,
        threeWordAddress: String,
        language: String,
        label: String?,
        sharedListId: Long?,
        sourceListId: String,
        distanceAway: String
    )

    fun shareAppLink(
        activity: Activity,
        sharingText: String
    )

    fun shareLocateLink(
        activity: Activity,
        sharingText: String
    )

    fun forwardPublicListLink(
        activity: Activity,
        sharingText: String,
        sharedListId: Long?,
        sourceListId: Long
    )

    fun shareListLink(
        activity: Activity,
        sharingText: String,
        sharedListId: Long?,
        sourceListId: Long,
        emailsNum: Int,
        shareType: String?
    )

    fun sendListCopy(
        activity: Activity,
        sharingText: String,
        sharedListId: Long,
        sourceListId: Long
    )
}
