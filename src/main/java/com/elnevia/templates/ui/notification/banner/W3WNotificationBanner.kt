/*
 * Draws a notification banner that shows and hides with the layout config's enter and exit
 * animations according to state.isVisible, and schedules an auto-dismiss callback when a positive
 * duration is set. Its content is a centered column holding an optional one-line title, an
 * optional description whose "click"-tagged span fires the clickable-text callback, and a row of
 * up to two buttons. Colors come from a NotificationColor that by default is derived from the
 * state's type and the theme's color schemes. The banner keeps no visibility of its own, so
 * callers must clear state.isVisible in onDismissed or the button callbacks to hide it.
 */
package com.elnevia.templates.ui.notification.banner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.elnevia.core.designsystem.utils.asString
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.buildAnnotatedString
import com.elnevia.templates.ui.notification.colorByNotificationType

import kotlinx.coroutines.delay

@Composable
fun W3WNotificationBanner(
    modifier: Modifier = Modifier,
    state: W3WNotificationBannerState,
    layoutConfig: W3WNotificationBannerDefaults.LayoutConfig = W3WNotificationBannerDefaults.defaultLayoutConfig(),
    notificationColor: NotificationColor = colorByNotificationType(
        state.type,
        MaterialTheme.w3wColorScheme,
        MaterialTheme.colorScheme
    ),
    onDismissed: (() -> Unit)? = null,
    onClickableTextClick: (() -> Unit)? = null,
    onPositiveButtonClick: (() -> Unit)? = null,
    onNegativeButtonClick: (() -> Unit)? = null,
) {
    // The duration goes straight to delay, so it is in milliseconds. A duration of zero or less
    // starts no timer, and the banner stays until the caller hides it.
    if (state.isVisible && state.duration > 0) {
        // The Unit key starts the effect only once per entry into composition, so changing the
        // duration while visible does not restart the timer. If isVisible turns false first, this
        // branch leaves composition and the pending delay is cancelled, so onDismissed does not
        // fire.
        LaunchedEffect(Unit) {
            delay(state.duration)
            // Dismiss after the specified duration
            onDismissed?.invoke()
        }
    }
    AnimatedVisibility(
        visible = state.isVisible,
        enter = layoutConfig.enterAnimation,
        exit = layoutConfig.exitAnimation
    ) {
        // The caller's modifier comes first, then the clip and then the background, so the
        // container color is confined to the shape. With a null shape the chain is unchanged and
        // the corners stay square.
        Column(
            modifier = modifier
                .then(
                    layoutConfig.shape?.let { Modifier.clip(it) } ?: Modifier
                )
                .background(notificationColor.containerColor)
                .padding(layoutConfig.contentPadding),
            verticalArrangement = Arrangement.spacedBy(layoutConfig.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Notification Title
            state.title.asString().takeIf { it.isNotEmpty() }?.let {
                // The title is limited to one line and is cut with an ellipsis, so a long title
                // never pushes the description down.
                Text(
                    text = it,
                    color = notificationColor.textColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = layoutConfig.titleTextStyle,
                )
            }

            // Notification Description
            state.description.asString().takeIf { it.isNotEmpty() }?.let { description ->
                val annotatedString = buildAnnotatedString(
                    state.clickableText.asString(),
                    description,
                    notificationColor = notificationColor,
                )

                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // onClick gets the tapped character offset. Querying the "click" tag over
                    // offset..offset returns only annotations that cover that character, so taps
                    // on plain description text are ignored. Whether any span exists depends on
                    // what buildAnnotatedString makes of the clickable text.
                    ClickableText(
                        text = annotatedString,
                        style = layoutConfig.descriptionTextStyle.merge(TextStyle(textAlign = TextAlign.Center)),
                        onClick = { offset ->
                            annotatedString.getStringAnnotations(
                                "click",
                                offset,
                                offset
                            ).firstOrNull()
                                ?.let {
                                    onClickableTextClick?.invoke()
                                }
                        },
                    )
                }
            }


            // The row is left out when neither button is enabled, so no empty row adds the
            // column's contentSpacing below the text.
            if (state.enablePositiveButton || state.enableNegativeButton) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(layoutConfig.buttonSpacing),
                    verticalAlignment = Alignment.Top, // Align items to the top
                ) {

                    if (state.enablePositiveButton) {
                        // The outlined variant has no fill and uses positiveButtonContentColor for
                        // both the label and the 1dp border. The filled variant below uses
                        // positiveButtonBackgroundColor for its container instead.
                        if (state.outlinedPositiveButton) {
                            OutlinedButton(
                                onClick = { onPositiveButtonClick?.invoke() },
                                modifier = Modifier,
                                colors = ButtonDefaults.outlinedButtonColors(
                                    contentColor = notificationColor.positiveButtonContentColor
                                ),
                                border = BorderStroke(1.dp, notificationColor.positiveButtonContentColor)
                            ) {
                                Text(text = state.textPositiveButton.asString())
                            }
                        } else {
                            Button(
                                onClick = { onPositiveButtonClick?.invoke() },
                                modifier = Modifier,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = notificationColor.positiveButtonBackgroundColor,
                                    contentColor = notificationColor.positiveButtonContentColor
                                )
                            ) {
                                Text(text = state.textPositiveButton.asString())
                            }
                        }
                    }

                    // The negative button is always outlined. When both buttons are enabled it
                    // sits after the positive one, separated by buttonSpacing.
                    if (state.enableNegativeButton){
                        OutlinedButton(
                            onClick = { onNegativeButtonClick?.invoke() },
                            modifier = Modifier,
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = notificationColor.negativeButtonContentColor
                            ),
                            border = BorderStroke(1.dp, notificationColor.negativeButtonContentColor)
                        ) {
                            // Unlike the title and description, the button labels are not checked
                            // for emptiness, so an enabled button with empty text still renders.
                            Text(text = state.textNegativeButton.asString())
                        }
                    }
                }
            }
        }
    }
}
