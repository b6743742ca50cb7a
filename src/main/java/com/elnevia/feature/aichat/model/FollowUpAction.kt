/*
 * Models the follow-up buttons a chat reply can carry. Each subtype fixes its title string
 * resource, its vector icon and its deeplink type, and passes its own sourceApi up as source.
 */
package com.elnevia.feature.aichat.model

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FormatListBulleted
import androidx.compose.material.icons.outlined.Directions
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Sync
import com.elnevia.core.designsystem.utils.UiImage
import com.fenrera.resources.R

/**
 * Callers can read these shared fields without matching on the subtype. Every subtype here passes
 * a non-null source.
 */
sealed class FollowUpAction(
    @StringRes val title: Int,
    val icon: UiImage,
    val deeplinkType: String?,
    val url: String?,
    val source: String?
) {
    /**
     * processFollowUpActions reads a list ID from savedListInfo to decide whether several of these
     * collapse into one.
     */
    data class ViewSavedList(
        val savedListInfo: Bundle,
        val sourceApi: String,
    ) : FollowUpAction(
        title = R.string.ai_text_viewList,
        icon = UiImage.Vector(Icons.AutoMirrored.Outlined.FormatListBulleted),
        deeplinkType = "view_list",
        url = null,
        source = sourceApi
    )

    /**
     * Has no bundle. It replaces saved-list actions whose IDs differ.
     */
    data class ViewSavedLists(
        val sourceApi: String,
    ) : FollowUpAction(
        title = R.string.ai_text_viewLists,
        icon = UiImage.Vector(Icons.AutoMirrored.Outlined.FormatListBulleted),
        deeplinkType = "view_lists",
        url = null,
        source = sourceApi
    )

    /**
     * text holds the link to copy, not the label. url stays null.
     */
    data class CopyLink(
        val text: String,
        val sourceApi: String
    ) : FollowUpAction(
        title = R.string.ai_chat_copy_link,
        icon = UiImage.Vector(Icons.Outlined.Link),
        deeplinkType = null,
        url = null,
        source = sourceApi
    )

    /**
     * Only this subtype sets url, by copying deeplink.
     */
    data class ViewRoute(
        val deeplink: String,
        val sourceApi: String
    ) : FollowUpAction(
        title = R.string.ai_text_viewRoute,
        icon = UiImage.Vector(Icons.Outlined.Directions),
        deeplinkType = "view_route",
        url = deeplink,
        source = sourceApi
    )

    data class TryAgain(
        val sourceApi: String
    ) : FollowUpAction(
        title = R.string.ai_text_tryAgainButton,
        icon = UiImage.Vector(Icons.Outlined.Sync),
        deeplinkType = null,
        url = null,
        source = sourceApi
    )
}
