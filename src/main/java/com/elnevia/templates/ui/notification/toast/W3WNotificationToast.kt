/*
 * Shows a toast message in a rounded, coloured panel with up to two icon buttons, driven by a
 * W3WNotificationToastState that the caller keeps and may change. The state decides visibility,
 * message, clickable text, which buttons appear and an optional auto-hide delay. The colours come
 * from the notification type unless the caller passes its own, and LayoutConfig supplies the
 * padding, spacing, icons, text style and enter and exit animations. The callbacks only report
 * events. Only the timer changes the state itself, so hiding the toast after a click is up to the
 * caller.
 */
package com.elnevia.templates.ui.notification.toast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.buildAnnotatedString
import com.elnevia.templates.ui.notification.colorByNotificationType

import kotlinx.coroutines.delay

/**
 * A configurable Toast Notification composable that displays a message with optional action buttons.
 * The toast supports different colors based on the notification type and can be styled using different layout configurations.
 *
 * @param modifier Modifier to apply to the root layout.
 * @param state State object controlling the visibility of the toast and the notification type.
 * @param contentDescription Optional content descriptions for the positive and negative action buttons.
 * @param notificationColor Determines the colors and styles of the toast, including button and background colors.
 * @param layoutConfig The layout configuration for the toast, including padding, corner radius, and animation.
 * @param onDismissed Callback invoked when the toast is dismissed.
 * @param onClickableTextClick Callback invoked when the clickable text within the toast is clicked.
 * @param onPositiveButtonClick Callback invoked when the positive button is clicked.
 * @param onNegativeButtonClick Callback invoked when the negative button is clicked.
 */
@Composable
fun W3WNotificationToast(
    modifier: Modifier = Modifier,
    state: W3WNotificationToastState = rememberW3WNotificationToastState(),
    contentDescription: W3WNotificationToastDefaults.ContentDescription? = null,
    notificationColor: NotificationColor = colorByNotificationType(
        state.type,
        MaterialTheme.w3wColorScheme,
        MaterialTheme.colorScheme
    ),
    layoutConfig: W3WNotificationToastDefaults.LayoutConfig = W3WNotificationToastDefaults.defaultLayoutConfig(),
    onDismissed: (() -> Unit)? = null,
    onClickableTextClick: (() -> Unit)? = null,
    onPositiveButtonClick: (() -> Unit)? = null,
    onNegativeButtonClick: (() -> Unit)? = null
) {
    // True when at least one button is shown. It picks the text alignment below and mirrors the
    // padding test on the Row.
    val withButtons = state.enableNegativeButton || state.enablePositiveButton

    // A duration of zero or less turns off auto-hide, and the toast then stays until the caller
    // clears isVisible. The effect lives only inside this if, so hiding the toast cancels any
    // pending timer.
    if (state.isVisible && state.duration > 0){
        // Keyed on Unit, so recomposing while visible does not restart the countdown. A toast that
        // is hidden and shown again starts a fresh timer, because the block left composition and
        // came back.
        LaunchedEffect(Unit) {
            // The delay is in milliseconds. For example, a duration of 3000 hides the toast about
            // three seconds after it appears.
            delay(state.duration)
            // Clearing the flag makes AnimatedVisibility play the exit animation. onDismissed
            // follows, so it fires only for this timed hide and not for button presses.
            state.isVisible = false
            onDismissed?.invoke()
        }
    }

    // Enter and exit use the config's animations, and the content stays composed until the exit
    // finishes.
    AnimatedVisibility(
        visible = state.isVisible,
        modifier = modifier,
        enter = layoutConfig.enterAnimation,
        exit = layoutConfig.exitAnimation
    ) {
        // Only the bottom corners are rounded by cornerRadius, and the top edge stays square. The
        // clip comes before the background so the colour follows the shape.
        Column(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = layoutConfig.cornerRadius,
                        bottomEnd = layoutConfig.cornerRadius
                    )
                )
                .background(notificationColor.containerColor)
        ) {
            Row(
                modifier = if (!state.enableNegativeButton && !state.enablePositiveButton) {
                    Modifier.padding(layoutConfig.contentPaddingWithoutButtons)
                } else Modifier.padding(layoutConfig.contentPadding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(layoutConfig.contentSpacing),
            ) {
                // Joins the message with the clickable text, styled with the notification colours.
                // Taps are matched against this same string.
                val clickableText = buildAnnotatedString(
                    state.clickableText,
                    state.message,
                    notificationColor
                )
                // Weight 1f gives the text whatever width the buttons leave, so the buttons keep
                // their size. Long text is cut off with an ellipsis rather than pushing the
                // buttons out.
                Box(modifier = Modifier.weight(1f)) {
                    // onClick calls onClickableTextClick only when the tapped offset lies inside a
                    // range annotated with the tag "click". Taps elsewhere on the message do
                    // nothing.
                    ClickableText(
                        text = clickableText,
                        modifier = Modifier.fillMaxWidth(),
                        style = layoutConfig.descriptionTextStyle.merge(
                            TextStyle.Default.copy(
                                textAlign = if (withButtons) {
                                    // With buttons the text is left-aligned beside them, and
                                    // without buttons it is centred across the full width.
                                    TextAlign.Start
                                } else TextAlign.Center
                            )
                        ),
                        overflow = TextOverflow.Ellipsis,
                        onClick = { offset ->
                            clickableText.getStringAnnotations(
                                tag = "click",
                                start = offset,
                                end = offset
                            ).firstOrNull()?.let {
                                onClickableTextClick?.invoke()
                            }
                        }
                    )
                }

                // The negative action is outlined with a 1 dp border in its content colour. A
                // press only calls the callback, or does nothing if the callback is null.
                if (state.enableNegativeButton) {
                    OutlinedIconButton(
                        modifier = Modifier,
                        colors = IconButtonDefaults.outlinedIconButtonColors(
                            contentColor = notificationColor.negativeButtonContentColor
                        ),
                        border = BorderStroke(
                            1.dp,
                            notificationColor.negativeButtonContentColor
                        ),
                        onClick = { onNegativeButtonClick?.invoke() },
                        content = {
                            Icon(
                                modifier = Modifier,
                                imageVector = layoutConfig.iconNegativeButton,
                                contentDescription = contentDescription?.negativeBtnDescription
                            )
                        }
                    )
                }
                // Drawn after the negative button, so it is the rightmost item. It is filled with
                // the positive colours, and a press only reports through the callback.
                if (state.enablePositiveButton) {
                    IconButton(
                        modifier = Modifier,
                        colors = IconButtonDefaults.outlinedIconButtonColors(
                            containerColor = notificationColor.positiveButtonBackgroundColor,
                            contentColor = notificationColor.positiveButtonContentColor
                        ),
                        content = {
                            Icon(
                                modifier = Modifier,
                                imageVector = layoutConfig.iconPositiveButton,
                                contentDescription = contentDescription?.positiveBtnDescription
                            )
                        },
                        onClick = { onPositiveButtonClick?.invoke() }
                    )
                }
            }
        }
    }
}
