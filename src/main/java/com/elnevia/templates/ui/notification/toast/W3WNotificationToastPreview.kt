/*
 * Renders the notification toast in Compose design-time previews across notification types,
 * message lengths, button settings, layout directions, themes and locales. Each static preview
 * builds a state through rememberW3WNotificationToastState with visible = true, so the toast is
 * drawn on the first frame, and hands it straight to W3WNotificationToast; the preview code never
 * writes to that state again. One interactive composable instead keeps a single state object that
 * two buttons and the toast's own callbacks all write to. The functions at the end wrap the
 * numbered W3WNotificationToastPreview composables in W3WTheme or MaterialTheme, with each
 * annotation setting background, night mode or locale.
 */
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
import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import com.elnevia.design.library.ui.theme.W3WTheme

/**
 * Interactive harness: the toast and the two trigger buttons share one state object, and writes to
 * toastState are the only link between them. A click on a trigger button changes which toast
 * buttons are enabled and shows the toast. A click on either toast button hides it again.
 */
@Composable
private fun W3WNotificationToastWithButtonsPreview() {
    // The state is obtained once at the top of this composable and shared by every child below it.
    // No visible argument is passed, so the toast starts with whatever visibility the function
    // defaults to. clickableText is an exact substring of message, quotes included: "Short Message
    // " is 14 characters, so it starts at offset 14 and runs 16 characters to offset 30. Keep the
    // two strings in step when editing either.
    val toastState = rememberW3WNotificationToastState(
        message = "Short Message 'clickable text' end",
        clickableText = "'clickable text'"
    )
    // Arrangement.Top keeps the toast at the top edge with the trigger buttons stacked beneath it.
    // CenterHorizontally centres all three children across the full width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The toast is held to a fixed 64.dp height whatever the message length. Both callbacks do
        // the same thing, setting visible to false on the shared state. Either toast button
        // therefore dismisses it, and it stays hidden until a trigger button below sets visible
        // back to true.
        W3WNotificationToast(
            modifier = Modifier.height(64.dp),
            state = toastState,
            negativeButtonClick = { toastState.visible = false },
            positiveButtonClick = { toastState.visible = false }
        )

        // Enables both toast buttons and then shows the toast. All three assignments run inside
        // one click handler, so they are all applied before the next composition reads toastState.
        Button(
            onClick = {
                toastState.enableNegativeButton = true
                toastState.enablePositiveButton = true
                toastState.visible = true
            }, modifier = Modifier.padding(top = 12.dp),
        ) {
            Text("Show Notification")
        }

        // Same as the button above but with both flags false, so the toast reappears without
        // action buttons. The dismiss callbacks only reset visible, so the flags persist: each
        // showing keeps whatever button setting the last trigger click wrote.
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
 * Static success case with both buttons enabled and a short message. No click callbacks are
 * passed, so W3WNotificationToast's own defaults for them apply. showBackground draws an opaque
 * backdrop behind the toast in the preview pane.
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

/**
 * Differs from SuccessToastPreview only in type = NotificationType.WARNING. This isolates how the
 * toast reacts to the warning type.
 */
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

/**
 * Differs from SuccessToastPreview only in type = NotificationType.ERROR. Together with the two
 * previews above, it covers each NotificationType value used in this code.
 */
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
 * Passes type = null explicitly. This shows how the toast renders when no notification type is
 * given, next to the three enum cases above.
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

/**
 * Long message with both buttons disabled and a null type. Compared with
 * ShortToastWithoutButtonsPreview, message length is the only difference.
 */
@Preview(
    name = "A notification with null type and long message",
    showBackground = true
)
@Composable
private fun LoremToastPreview() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s",
            enablePositiveButton = false, enableNegativeButton = false
        )
    )
}

/**
 * Short message, null type, buttons off. It is the baseline for the long-message and button
 * variants around it.
 */
@Preview(
    name = "A notification with null type and short message (without buttons)",
    showBackground = true
)
@Composable
private fun ShortToastWithoutButtonsPreview() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            type = null,
            message = "Short Message",
            enablePositiveButton = false, enableNegativeButton = false
        )
    )
}

/**
 * Long message with both buttons enabled. With the previews above, this completes the short/long
 * message against buttons on/off grid for a null type.
 */
@Preview(
    name = "A notification with null type and long message (with buttons)",
    showBackground = true
)
@Composable
private fun LoremToastWithButtonsPreview() {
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
 * Right-to-left case: the direction comes only from the CompositionLocalProvider below, not from
 * the preview annotation or a locale. The message is literal Arabic text, so no resource lookup is
 * involved.
 */
@Preview(name = "Toast with Arabic text - RTL", showBackground = true)
@Composable
private fun ArabicToastPreview() {
    // LocalLayoutDirection set to Rtl mirrors start/end-based layout for everything composed
    // inside this block. The toast call must stay inside the provider; anything placed outside it
    // keeps the default left-to-right direction.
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
 * "LTR" here means the layout direction is simply left at its default, because no provider wraps
 * the call. The state arguments match SuccessToastPreview.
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

/**
 * Warning type with both buttons, under the default layout direction. The arguments match
 * WarningToastPreview.
 */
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

/**
 * Error type with both buttons, under the default layout direction. The arguments match
 * ErrorToastPreview.
 */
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

/**
 * Explicit null type with both buttons and a short message, under the default layout direction.
 */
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
 * enablePositiveButton and enableNegativeButton are omitted, so the buttons shown depend on the
 * defaults of rememberW3WNotificationToastState rather than on this call.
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

/**
 * Short message with an explicit null type. Like the preview above, it leaves both button flags to
 * the factory defaults.
 */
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

/**
 * type is omitted rather than passed as null, so the type comes from the factory default. Both
 * buttons are enabled explicitly with the long message.
 */
@Preview(
    name = "A long message LTR notification (With buttons)",
    showBackground = true
)
@Composable
private fun LoremToastWithButtonsPreview2() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            message = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s",
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
}

/**
 * Same RTL Arabic case as ArabicToastPreview, but with the fixed 64.dp height used by the
 * interactive harness. This shows the mirrored layout under that height constraint.
 */
@Preview(name = "Toast with Arabic text - RTL", showBackground = true)
@Composable
private fun ArabicToastRtlPreview() {
    // The provider wraps the whole toast call, so the height modifier and all of the toast's
    // content are laid out right to left.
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

/**
 * Renders with the same state arguments as SuccessToastPreview and SuccessToastPreview2.
 */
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

/**
 * Renders with the same state arguments as WarningToastPreview2.
 */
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

/**
 * Renders with the same state arguments as ErrorToastPreview2.
 */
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

/**
 * Renders with the same state arguments as NullTypeToastPreview2.
 */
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

/**
 * Explicit null type with the long message. Both button flags fall back to the factory defaults.
 */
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

/**
 * Explicit null type with the short message. Both button flags fall back to the factory defaults.
 */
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

/**
 * Long message with an explicit null type and both buttons enabled. It differs from
 * LoremToastWithButtonsPreview2 only in passing type instead of relying on its default.
 */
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

/**
 * RTL Arabic case without the fixed height. The arguments match ArabicToastPreview.
 */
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

/**
 * Renders with the same state arguments as SuccessToastPreview3.
 */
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

/**
 * Renders with the same state arguments as WarningToastPreview3.
 */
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

/**
 * Renders with the same state arguments as ErrorToastPreview3.
 */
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

/**
 * Renders with the same state arguments as NullTypeToastPreview3.
 */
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

/**
 * Only visible and message are passed, so type and both button flags all come from the defaults of
 * rememberW3WNotificationToastState.
 */
@Preview(
    name = "A long message LTR notification (No buttons)",
    showBackground = true
)
@Composable
private fun LoremToastWithoutButtonsPreview4() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            message = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s"
        )
    )
}

/**
 * Short message with every other setting taken from the factory defaults. It is the smallest
 * argument set among the static previews.
 */
@Preview(
    name = "A LTR notification with short message (No buttons)",
    showBackground = true
)
@Composable
private fun ShortToastWithoutButtonsPreview4() {
    W3WNotificationToast(
        state = rememberW3WNotificationToastState(
            visible = true,
            message = "Short Message"
        )
    )
}

/**
 * type is left to its default while both buttons are enabled explicitly for the long message.
 */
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

/**
 * RTL Arabic case that also leaves type to its default. Only visibility, message and the button
 * flags are set.
 */
@Preview(name = "Toast with Arabic text - RTL", showBackground = true)
@Composable
private fun ArabicToastRtlPreview3() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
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

@Preview(name = "W3W | Light Theme | Toast | Placing Marker", group = "W3WTheme", showBackground = true, backgroundColor = 0xFFF5F5DC)
@Preview(name = "W3W | Dark Theme | Toast | Placing Marker", group = "W3WTheme", showBackground = true, backgroundColor = 0xFF2E2E34, uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
@Preview(
    name = "W3W | Dynamic | Toast | Placing Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
/**
 * Public rather than private. It calls W3WTheme with no arguments around
 * W3WNotificationToastPreview1, so all three annotations render the same composable and differ
 * only in annotation settings.
 */
@Composable
fun DynamicFeature() {
    W3WTheme {
        W3WNotificationToastPreview1()
    }
}

/**
 * locale = "nl" makes the preview resolve Android string resources from the Dutch configuration.
 * Literal strings passed in code are unaffected.
 */
@Preview(
    name = "W3W | Light Theme | Toast | Nearest Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
/**
 * Calls the same composable as DynamicFeature, but renders once under the nl locale.
 */
@Composable
fun A1() {
    W3WTheme {
        W3WNotificationToastPreview1()
    }
}

/**
 * In this set, A2 to A8 each call the W3WNotificationToastPreview composable with the matching
 * number, inside a default W3WTheme and the nl locale.
 */
@Preview(
    name = "W3W | Light Theme | Toast | Error Marker Outside Country",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A2() {
    W3WTheme {
        W3WNotificationToastPreview2()
    }
}

/**
 * Same pattern: A3 calls W3WNotificationToastPreview3 under the nl locale.
 */
@Preview(
    name = "W3W | Light Theme | Toast | Error Marker Generic",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A3() {
    W3WTheme {
        W3WNotificationToastPreview3()
    }
}

/**
 * A4 calls W3WNotificationToastPreview4 under the nl locale.
 */
@Preview(
    name = "W3W | Light Theme | Toast | Error Language",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A4() {
    W3WTheme {
        W3WNotificationToastPreview4()
    }
}

/**
 * A5 calls W3WNotificationToastPreview5 under the nl locale.
 */
@Preview(
    name = "W3W | Light Theme | Toast | Error locked Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A5() {
    W3WTheme {
        W3WNotificationToastPreview5()
    }
}

/**
 * A6 calls W3WNotificationToastPreview6 under the nl locale.
 */
@Preview(
    name = "W3W | Light Theme | Toast | BaseView Error Currnet Location",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A6() {
    W3WTheme {
        W3WNotificationToastPreview6()
    }
}

/**
 * A7 calls W3WNotificationToastPreview7 under the nl locale.
 */
@Preview(
    name = "W3W | Light Theme | Toast | BaseView Error no Internet",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A7() {
    W3WTheme {
        W3WNotificationToastPreview7()
    }
}

/**
 * A8 calls W3WNotificationToastPreview8 under the nl locale.
 */
@Preview(
    name = "W3W | Light Theme | Toast | BaseView Error Georapper Error",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A8() {
    W3WTheme {
        W3WNotificationToastPreview8()
    }
}

/**
 * The B set passes true as the first argument of W3WTheme and sets no locale, so string resources
 * resolve from the default configuration. Each Bn calls W3WNotificationToastPreviewN.
 */
@Preview(
    name = "W3W | Dark Theme | Placing Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B1() {
    W3WTheme(true) {
        W3WNotificationToastPreview1()
    }
}

/**
 * B2 calls W3WNotificationToastPreview2 with the same theme argument as B1.
 */
@Preview(
    name = "W3W | Dark Theme | Nearest Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B2() {
    W3WTheme(true) {
        W3WNotificationToastPreview2()
    }
}

/**
 * B3 calls W3WNotificationToastPreview3 with the same theme argument as B1.
 */
@Preview(
    name = "W3W | Dark Theme | Error Marker Outside Country",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B3() {
    W3WTheme(true) {
        W3WNotificationToastPreview3()
    }
}

/**
 * B4 calls W3WNotificationToastPreview4 with the same theme argument as B1.
 */
@Preview(
    name = "W3W | Dark Theme | Error Marker Generic",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B4() {
    W3WTheme(true) {
        W3WNotificationToastPreview4()
    }
}

/**
 * B5 calls W3WNotificationToastPreview5 with the same theme argument as B1.
 */
@Preview(
    name = "W3W | Dark Theme | Error Language",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B5() {
    W3WTheme(true) {
        W3WNotificationToastPreview5()
    }
}

/**
 * B6 calls W3WNotificationToastPreview6 with the same theme argument as B1.
 */
@Preview(
    name = "W3W | Dark Theme | Error locked Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B6() {
    W3WTheme(true) {
        W3WNotificationToastPreview6()
    }
}

/**
 * B7 calls W3WNotificationToastPreview7 with the same theme argument as B1.
 */
@Preview(
    name = "W3W | Dark Theme | BaseView Error Currnet Location",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B7() {
    W3WTheme(true) {
        W3WNotificationToastPreview7()
    }
}

/**
 * B8 calls W3WNotificationToastPreview8 with the same theme argument as B1.
 */
@Preview(
    name = "W3W | Dark Theme | BaseView Error no Internet",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B8() {
    W3WTheme(true) {
        W3WNotificationToastPreview8()
    }
}

/**
 * The C set uses the library MaterialTheme. Called without a colorScheme, it keeps the scheme it
 * inherits, which at the root of a preview is the library's light default. The night-mode entry
 * therefore changes only the background and the configuration, not the theme colours.
 */
@Preview(name = "Material3 | Light Theme | Toast | Placing Marker", group = "MaterialTheme", showBackground = true, backgroundColor = 0xFFF5F5DC)
@Preview(name = "Material3 | Dark Theme | Toast | Placing Marker", group = "MaterialTheme", showBackground = true, backgroundColor = 0xFF2E2E34, uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
@Preview(
    name = "Material3 | Daynamic | Toast | Placing Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun C1() {
    MaterialTheme {
        W3WNotificationToastPreview1()
    }
}

/**
 * C2 to C8 repeat the A set's nl-locale pattern under MaterialTheme: each Cn calls
 * W3WNotificationToastPreviewN.
 */
@Preview(
    name = "Material3 | Light Theme | Toast | Nearest Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C2() {
    MaterialTheme {
        W3WNotificationToastPreview2()
    }
}

/**
 * C3 calls W3WNotificationToastPreview3 under MaterialTheme and the nl locale.
 */
@Preview(
    name = "Material3 | Light Theme | Toast | Error Marker Outside Country",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C3() {
    MaterialTheme {
        W3WNotificationToastPreview3()
    }
}

/**
 * C4 calls W3WNotificationToastPreview4 under MaterialTheme and the nl locale.
 */
@Preview(
    name = "Material3 | Light Theme | Toast | Error Marker Generic",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C4() {
    MaterialTheme {
        W3WNotificationToastPreview4()
    }
}

/**
 * C5 calls W3WNotificationToastPreview5 under MaterialTheme and the nl locale.
 */
@Preview(
    name = "Material3 | Light Theme | Toast | Error Language",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C5() {
    MaterialTheme {
        W3WNotificationToastPreview5()
    }
}

/**
 * C6 calls W3WNotificationToastPreview6 under MaterialTheme and the nl locale.
 */
@Preview(
    name = "Material3 | Light Theme | Toast | Error locked Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C6() {
    MaterialTheme {
        W3WNotificationToastPreview6()
    }
}

/**
 * C7 calls W3WNotificationToastPreview7 under MaterialTheme and the nl locale.
 */
@Preview(
    name = "Material3 | Light Theme | Toast | BaseView Error Currnet Location",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C7() {
    MaterialTheme {
        W3WNotificationToastPreview7()
    }
}

/**
 * C8 calls W3WNotificationToastPreview8 under MaterialTheme and the nl locale.
 */
@Preview(
    name = "Material3 | Light Theme | Toast | BaseView Error no Internet",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C8() {
    MaterialTheme {
        W3WNotificationToastPreview8()
    }
}

/**
 * The D set passes darkColorScheme() explicitly, so the content gets dark theme colours with no
 * dependence on uiMode. None of these annotations sets a night mode. Each Dn calls
 * W3WNotificationToastPreviewN.
 */
@Preview(
    name = "Material3 | Dark Theme | Placing Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D1() {
    // Each call builds a fresh scheme from the library's dark defaults. Any colour overrides would
    // be passed as arguments to darkColorScheme here.
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview1()
    }
}

/**
 * D2 calls W3WNotificationToastPreview2 under the same explicit dark scheme.
 */
@Preview(
    name = "Material3 | Dark Theme | Nearest Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D2() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview2()
    }
}

/**
 * D3 calls W3WNotificationToastPreview3 under the same explicit dark scheme.
 */
@Preview(
    name = "Material3 | Dark Theme | Error Marker Outside Country",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D3() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview3()
    }
}

/**
 * D4 calls W3WNotificationToastPreview4 under the same explicit dark scheme.
 */
@Preview(
    name = "Material3 | Dark Theme | Error Marker Generic",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D4() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview4()
    }
}

/**
 * D5 calls W3WNotificationToastPreview5 under the same explicit dark scheme.
 */
@Preview(
    name = "Material3 | Dark Theme | Error Language",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D5() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview5()
    }
}

/**
 * D6 calls W3WNotificationToastPreview6 under the same explicit dark scheme.
 */
@Preview(
    name = "Material3 | Dark Theme | Error locked Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D6() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview6()
    }
}

/**
 * D7 calls W3WNotificationToastPreview7 under the same explicit dark scheme.
 */
@Preview(
    name = "Material3 | Dark Theme | BaseView Error Currnet Location",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D7() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview7()
    }
}

/**
 * D8 calls W3WNotificationToastPreview8 under the same explicit dark scheme.
 */
@Preview(
    name = "Material3 | Dark Theme | BaseView Error no Internet",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D8() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview8()
    }
}
