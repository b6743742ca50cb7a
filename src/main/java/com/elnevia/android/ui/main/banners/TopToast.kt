/*
 * Shows a full-width notification toast at the top of the screen, driven by a TopToastState. An
 * effect copies the caller's state into a remembered library toast state and maps the TopToastType
 * to a notification type and localized message. Click callbacks pass the current toast type back
 * to the caller, and dismissal goes to onDismiss.
 */
package com.elnevia.android.ui.main.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.elnevia.android.R
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.toast.W3WNotificationToast
import com.elnevia.templates.ui.notification.toast.W3WNotificationToastDefaults
import com.elnevia.templates.ui.notification.toast.rememberW3WNotificationToastState

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TopToast(
    modifier: Modifier = Modifier,
    state: TopToastState,
    onClickableTextClick: ((TopToastType?) -> Unit)? = null,
    onPositiveButtonClick: ((TopToastType?) -> Unit)? = null,
    onNegativeButtonClick: ((TopToastType?) -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // Resources are read here because composition locals cannot be read inside the effect
    // coroutine that looks up the string.
    val resources = LocalContext.current.resources
    val notificationState = rememberW3WNotificationToastState()
    // Keyed only on isVisible: a toastType change while visibility stays the same does not re-run
    // this block, and hiding keeps the last type and message.
    LaunchedEffect(state.isVisible) {
        notificationState.isVisible = state.isVisible
        // A null toastType updates only visibility and leaves type and message untouched.
        state.toastType?.let {
            when (it) {
                // Adding a TopToastType subtype needs a branch here, since the when over the
                // sealed class must be exhaustive.
                TopToastType.CopyToClipboard -> notificationState.apply {
                    type = NotificationType.NORMAL
                    message = resources.getString(R.string.copied_to_clipboard)
                }
            }
        }
    }
    // Both paddings add the status bar inset to the top, measured even when the bar is hidden, so
    // a 24dp inset gives tops of 32dp and 54dp. The no-op clickable without indication takes taps
    // on the toast and shows no ripple.
    W3WNotificationToast(
        state = notificationState,
        layoutConfig = W3WNotificationToastDefaults.defaultLayoutConfig(
            contentPadding = PaddingValues(
                top = 8.dp + WindowInsets.statusBarsIgnoringVisibility.asPaddingValues()
                    .calculateTopPadding(),
                end = 8.dp,
                bottom = 8.dp,
                start = 16.dp
            ),
            contentPaddingWithoutButtons = PaddingValues(
                top = 30.dp + WindowInsets.statusBarsIgnoringVisibility.asPaddingValues()
                    .calculateTopPadding(),
                end = 8.dp,
                bottom = 30.dp,
                start = 8.dp
            ),
        ),
        onDismissed = onDismiss,
        onClickableTextClick = { onClickableTextClick?.invoke(state.toastType) },
        onPositiveButtonClick = { onPositiveButtonClick?.invoke(state.toastType) },
        onNegativeButtonClick = { onNegativeButtonClick?.invoke(state.toastType) },
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { }
            )
    )
}
