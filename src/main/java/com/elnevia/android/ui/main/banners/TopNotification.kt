/*
 * Shows a full-width banner at the top of the screen, built from a TopNotificationState. The
 * state's visibility, title and description resource ids, and type are mapped onto a
 * W3WNotificationBannerState. Both buttons are always enabled, and the positive button's label is
 * chosen by the notification type. Each button click first passes the type to its optional
 * callback and then calls onDismissed, so the caller hides the banner after either action.
 */
package com.elnevia.android.ui.main.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elnevia.android.R
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerDefaults
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState

/**
 * Only onDismissed is required, because both button handlers and the banner's own dismissal call
 * it. The title and description are treated as string resource ids, and the state defaults them to
 * 0, so callers must set them before making the banner visible.
 */
@Composable
fun TopNotification(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = W3WNotificationBannerDefaults.defaultLayoutConfig().contentPadding,
    state: TopNotificationState,
    onClickableTextClick: ((TopNotificationType) -> Unit)? = null,
    onPositiveButtonClick: ((TopNotificationType) -> Unit)? = null,
    onNegativeButtonClick: ((TopNotificationType) -> Unit)? = null,
    onDismissed: () -> Unit,
) {
    // The interaction source is remembered so it survives recomposition, and the null indication
    // means a tap gives no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    W3WNotificationBanner(
        modifier = modifier.fillMaxWidth().clickable(interactionSource, null) {
            // Consumes clicks on the banner without any indication
        },
        state = W3WNotificationBannerState(
            isVisible = state.isVisible,
            type = NotificationType.NORMAL,
            duration = BANNER_TIMEOUT,
            title = UiText.StringResource(state.title),
            description = UiText.StringResource(state.description),
            enableNegativeButton = true,
            textNegativeButton = UiText.StringResource(R.string.dismiss),
            enablePositiveButton = true,
            textPositiveButton = when (state.topNotificationType) {
                // Worked example: with PENDING_REQUEST the next branch is taken, so the button
                // reads as the open-request string.
                TopNotificationType.PENDING_INVITE -> UiText.StringResource(R.string.list_sharing_open_invite)
                // UNKNOWN falls to the else branch, which uses a dynamic string instead of a
                // resource.
                TopNotificationType.PENDING_REQUEST -> UiText.StringResource(R.string.list_sharing_open_request)
                else -> UiText.DynamicString("")
            }
        ),
        layoutConfig = W3WNotificationBannerDefaults.defaultLayoutConfig(
            contentPadding = contentPadding,
            shape = RoundedCornerShape(
                bottomStart = 16.dp,
                bottomEnd = 16.dp,
                topStart = 0.dp,
                topEnd = 0.dp
            ),
        ),
        onDismissed = {
            onDismissed.invoke()
        },
        onClickableTextClick = {
            onClickableTextClick?.invoke(state.topNotificationType)
        },
        onPositiveButtonClick = {
            onPositiveButtonClick?.invoke(state.topNotificationType)
            onDismissed.invoke()
        },
        onNegativeButtonClick = {
            onNegativeButtonClick?.invoke(state.topNotificationType)
            onDismissed.invoke()
        }
    )
}
