/*
 * Builds the styling for a notification from two plain functions that share no state.
 * colorByNotificationType turns a NotificationType into a NotificationColor. buildAnnotatedString
 * reads only textColor from such a NotificationColor. It uses that colour to turn a description
 * and an optional clickable substring into Compose AnnotatedString text. In that text, the link
 * part is bold, underlined and marked with a "click" string annotation.
 */
package com.elnevia.templates.ui.notification

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.elnevia.design.library.ui.theme.W3WColorScheme

/**
 * Every span, plain or link, uses notificationColor.textColor. A caller can find the link by
 * looking up the "click" tag at a tapped offset.
 */
fun buildAnnotatedString(
    clickableText: String,
    description: String,
    notificationColor: NotificationColor
): androidx.compose.ui.text.AnnotatedString {
    // This inner call resolves to the Compose builder overload, because its only argument is a
    // lambda, so it does not recurse into this function.
    val annotatedString = buildAnnotatedString {
        val descriptionStyle = SpanStyle(
            color = notificationColor.textColor
        )

        withStyle(style = descriptionStyle) {
            // An empty clickableText gives the plain description with no annotation and no link
            // styling.
            if (clickableText.isNotEmpty()) {
                if (description.contains(clickableText)) {
                    // For example, description "Tap here to retry" with clickableText "here"
                    // splits into "Tap " and " to retry". These surround the styled "here".
                    val descriptionParts = description.split(clickableText)
                    append(descriptionParts.firstOrNull() ?: "")

                    // The annotation is pushed before the styled append, so the link text falls
                    // inside the "click" range.
                    pushStringAnnotation(
                        tag = "click",
                        annotation = "click",
                    )
                    withStyle(
                        style = SpanStyle(
                            color = notificationColor.textColor,
                            textDecoration = TextDecoration.Underline,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(clickableText)
                    }
                    append(descriptionParts.getOrNull(1) ?: "")

                } else {
                    // When clickableText does not occur in the description, the whole description
                    // becomes the tagged, bold, underlined link.
                    pushStringAnnotation(
                        tag = "click",
                        annotation = "click",
                    )
                    withStyle(
                        style = SpanStyle(
                            color = notificationColor.textColor,
                            textDecoration = TextDecoration.Underline,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(description)
                    }
                }
            } else {
                append(description)
            }
        }
    }
    return annotatedString
}

/**
 * SUCCESS and WARNING take their colours from W3WColorScheme. ERROR and NORMAL take theirs from
 * the Material ColorScheme. Each uses the container and on-container pair for the body, and the
 * base and on-base pair for the positive button.
 */
fun colorByNotificationType(
    notificationType: NotificationType,
    w3wColorScheme: W3WColorScheme,
    colorScheme: ColorScheme,
): NotificationColor {
    // This when is used as an expression, so it must cover every NotificationType. A new enum
    // value will not compile until it gets a branch here.
    return when (notificationType) {
        NotificationType.SUCCESS -> {
            // In every branch the negative button has a transparent background, and its content
            // matches the text colour. This makes it read as a text button on the container.
            NotificationColor(
                containerColor = w3wColorScheme.successContainer,
                textColor = w3wColorScheme.onSuccessContainer,
                negativeButtonContentColor = w3wColorScheme.onSuccessContainer,
                negativeButtonBackgroundColor = Color.Transparent,
                positiveButtonBackgroundColor = w3wColorScheme.success,
                positiveButtonContentColor = w3wColorScheme.onSuccess
            )
        }

        NotificationType.WARNING -> {
            NotificationColor(
                containerColor = w3wColorScheme.warningContainer,
                textColor = w3wColorScheme.onWarningContainer,
                negativeButtonContentColor = w3wColorScheme.onWarningContainer,
                negativeButtonBackgroundColor = Color.Transparent,
                positiveButtonBackgroundColor = w3wColorScheme.warning,
                positiveButtonContentColor = w3wColorScheme.onWarning
            )
        }

        // Error notifications reuse Material's error roles, because W3WColorScheme is not
        // consulted for this type.
        NotificationType.ERROR -> {
            NotificationColor(
                containerColor = colorScheme.errorContainer,
                textColor = colorScheme.onErrorContainer,
                negativeButtonContentColor = colorScheme.onErrorContainer,
                negativeButtonBackgroundColor = Color.Transparent,
                positiveButtonBackgroundColor = colorScheme.error,
                positiveButtonContentColor = colorScheme.onError
            )
        }

        NotificationType.NORMAL -> {
            NotificationColor(
                containerColor = colorScheme.secondaryContainer,
                textColor = colorScheme.onSecondaryContainer,
                negativeButtonContentColor = colorScheme.onSecondaryContainer,
                negativeButtonBackgroundColor = Color.Transparent,
                positiveButtonBackgroundColor = colorScheme.secondary,
                positiveButtonContentColor = colorScheme.onSecondary
            )
        }
    }
}
