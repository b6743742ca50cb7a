package com.elnevia.templates.ui.notification.toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.elnevia.templates.ui.notification.NotificationType

/**
 * This is an interactive demo. One remembered state is driven by the buttons below, and the
 * toast's own buttons hide it.
 */
@Composable
private fun W3WNotificationToastWithButtonsPreview() {
    // clickableText is copied from inside message, quotes included. Edit both strings together so
    // clickableText stays an exact substring of message.
    val toastState = rememberW3WNotificationToastState(
        message = "Short Message 'clickable text' end",
        clickableText = "'clickable text'"
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both callbacks only set visible to false, so either button hides the toast. The two
        // Buttons below are the only way to show it again. The fixed 64.dp height applies to this
        // toast only.
        W3WNotificationToast(
            modifier = Modifier.height(64.dp),
            state = toastState,
            negativeButtonClick = { toastState.visible = false },
            positiveButtonClick = { toastState.visible = false }
        )

        // All three writes happen in one click handler. The next recomposition sees them together,
        // so their order here doesn't change what is drawn.
        Button(
            onClick = {
                toastState.enableNegativeButton = true
                toastState.enablePositiveButton = true
                toastState.visible = true
            }, modifier = Modifier.padding(top = 12.dp),
        ) {
            Text("Show Notification")
        }

        // The same toastState is shared with the other button. The flags keep whatever the last
        // click set, so they have to be cleared here before showing the toast again.
        Button(
            onClick = {
                toastState.enableNegativeButton = false
                toastState.enablePositiveButton = false
                toastState.visible = true
            }, modifier = Modifier.padding(top = 12.dp),
        ) {
            Text("Show Notification Without Buttons")
        }
    }
}


/**
 * visible is set to true so the toast renders at once. A static preview has no button to open it.
 */
@Preview(name = "A SUCCESS notification with short message", showBackground = true)
@Composable
private fun SuccessToastPreview() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.SUCCESS,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "A WARNING notification with short message", showBackground = true)
@Composable
private fun WarningToastPreview() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.WARNING,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "An ERROR notification with short message", showBackground = true)
@Composable
private fun ErrorToastPreview() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.ERROR,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

/**
 * type is passed as null explicitly to cover a toast with no NotificationType, alongside the
 * SUCCESS, WARNING and ERROR cases above.
 */
@Preview(
    name = "A notification with null type and short message",
    showBackground = true
)
@Composable
private fun NullTypeToastPreview() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(
    name = "A notification with null type and long message",
    showBackground = true
)
@Composable
private fun LoremToastPreview() {
    // The long message with both buttons disabled shows how the text wraps when no button space is
    // needed.
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s",
            enablePositiveButton = false, enableNegativeButton = false
        )
    )
}

@Preview(
    name = "A notification with null type and short message (without buttons)",
    showBackground = true
)
@Composable
private fun ShortToastWithoutButtonsPreview() {
    // This is the short-message counterpart of LoremToastPreview. Both flags are set to false
    // explicitly.
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Short Message",
            enablePositiveButton = false, enableNegativeButton = false
        )
    )
}

@Preview(
    name = "A notification with null type and long message (with buttons)",
    showBackground = true
)
@Composable
private fun LoremToastWithButtonsPreview() {
    // This is the same long message as LoremToastPreview but with both buttons enabled. The text
    // then has to share the row with them.
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

/**
 * The Arabic message together with the Rtl provider checks text and button placement when the
 * layout is mirrored.
 */
@Preview(name = "Toast with Arabic text - RTL", showBackground = true)
@Composable
private fun ArabicToastPreview() {
    // The provider overrides layout direction only for the toast inside this block. The mirrored
    // layout can be checked without changing the device locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        W3WNotificationToast(
            state = rememberW3WNotificationToastState(
                visible = true,
                type = null,
                message = "رسالة قصيرة",
                enablePositiveButton = true,
                enableNegativeButton = true
            )
        )
    }
}

/**
 * Nothing here overrides the layout direction, so the "LTR" in the name relies on the default
 * direction. Preview names repeat across this file. Each entry is told apart by its function name.
 */
@Preview(name = "LTR Toast with success type", showBackground = true)
@Composable
private fun SuccessToastPreview2() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.SUCCESS,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "LTR Toast with warning type", showBackground = true)
@Composable
private fun WarningToastPreview2() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.WARNING,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "LTR Toast with error type", showBackground = true)
@Composable
private fun ErrorToastPreview2() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.ERROR,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "LTR Toast with null type", showBackground = true)
@Composable
private fun NullTypeToastPreview2() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

/**
 * No button flags are passed, so both come from the rememberW3WNotificationToastState defaults
 * rather than an explicit false.
 */
@Preview(
    name = "A long message LTR notification (No buttons)",
    showBackground = true,
)
@Composable
private fun LoremToastWithoutButtonsPreview2() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s"
        )
    )
}

@Preview(
    name = "A LTR notification with short message (No buttons)",
    showBackground = true
)
@Composable
private fun ShortToastWithoutButtonsPreview2() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Short Message"
        )
    )
}

@Preview(
    name = "A long message LTR notification (With buttons)",
    showBackground = true
)
@Composable
private fun LoremToastWithButtonsPreview2() {
    // type is not passed here, so the factory default applies. LoremToastWithButtonsPreview3
    // passes null explicitly for the same message and buttons.
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            message = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "Toast with Arabic text - RTL", showBackground = true)
@Composable
private fun ArabicToastRtlPreview() {
    // This is the only RTL preview with a fixed 64.dp height, the same modifier the interactive
    // demo uses. It shows the right-to-left layout under that height limit.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        W3WNotificationToast(
            modifier = Modifier.height(64.dp),
            state = rememberW3WNotificationToastState(
                visible = true,
                type = null,
                message = "رسالة قصيرة",
                enablePositiveButton = true,
                enableNegativeButton = true
            )
        )
    }
}

@Preview(name = "LTR Toast with success type", showBackground = true)
@Composable
private fun SuccessToastPreview3() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.SUCCESS,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "LTR Toast with warning type", showBackground = true)
@Composable
private fun WarningToastPreview3() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.WARNING,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "LTR Toast with error type", showBackground = true)
@Composable
private fun ErrorToastPreview3() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.ERROR,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "LTR Toast with null type", showBackground = true)
@Composable
private fun NullTypeToastPreview3() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(
    name = "A long message LTR notification (No buttons)",
    showBackground = true
)
@Composable
private fun LoremToastWithoutButtonsPreview3() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s"
        )
    )
}

@Preview(
    name = "A LTR notification with short message (No buttons)",
    showBackground = true
)
@Composable
private fun ShortToastWithoutButtonsPreview3() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Short Message"
        )
    )
}

@Preview(
    name = "A long message LTR notification (With buttons)",
    showBackground = true
)
@Composable
private fun LoremToastWithButtonsPreview3() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}


@Preview(name = "Toast with Arabic text - RTL", showBackground = true)
@Composable
private fun ArabicToastRtlPreview2() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        W3WNotificationToast(
            state = rememberW3WNotificationToastState(
                visible = true,
                type = null,
                message = "رسالة قصيرة",
                enablePositiveButton = true,
                enableNegativeButton = true
            )
        )
    }
}

@Preview(name = "LTR Toast with success type", showBackground = true)
@Composable
private fun SuccessToastPreview4() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.SUCCESS,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "LTR Toast with warning type", showBackground = true)
@Composable
private fun WarningToastPreview4() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.WARNING,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "LTR Toast with error type", showBackground = true)
@Composable
private fun ErrorToastPreview4() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = NotificationType.ERROR,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "LTR Toast with null type", showBackground = true)
@Composable
private fun NullTypeToastPreview4() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Short Message",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(
    name = "A long message LTR notification (No buttons)",
    showBackground = true
)
@Composable
private fun LoremToastWithoutButtonsPreview4() {
    // Neither type nor the button flags are passed. Everything except visible and message comes
    // from the factory defaults.
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            message = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s"
        )
    )
}

@Preview(
    name = "A LTR notification with short message (No buttons)",
    showBackground = true
)
@Composable
private fun ShortToastWithoutButtonsPreview4() {
    // As in LoremToastWithoutButtonsPreview4, only visible and message are set. The rest comes
    // from the defaults.
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            message = "Short Message"
        )
    )
}

@Preview(
    name = "A long message LTR notification (With buttons)",
    showBackground = true
)
@Composable
private fun LoremToastWithButtonsPreview4() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            message = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

@Preview(name = "Toast with Arabic text - RTL", showBackground = true)
@Composable
private fun ArabicToastRtlPreview3() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // type is not passed, unlike the other Arabic previews, which pass null explicitly.
        W3WNotificationToast(
            state = rememberW3WNotificationToastState(
                visible = true,
                message = "رسالة قصيرة",
                enablePositiveButton = true,
                enableNegativeButton = true
            )
        )
    }
}
