/*
 * Holds fixed composable content for the save restriction bottom sheet. Each field is a lambda
 * that calls one piece of the sheet with fixed arguments and callbacks that do nothing. Many of
 * these calls are paired with a second field that invokes the first inside a Surface colored with
 * the lowest surface container color. The object creates each field once, on first access, and
 * callers read that same instance every time. Only the last field adds a W3WTheme wrapper on top
 * of its Surface wrapper.
 */
package com.elnevia.templates.ui.actionpanel.savelist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.R
import com.elnevia.templates.ui.actionpanel.SaveRestrictionAdState
import com.elnevia.templates.ui.actionpanel.SaveRestrictionNotice

// Shared composable content and preview bodies for the save restriction bottom sheet.
internal object ComposableSingletonsSaveRestrictionBottomSheetKt {
    @JvmField
    val lambda_1185170457: @Composable (() -> Unit) = @Composable {
        WatchAdButton(
            isInProgress = false,
            onClick = {},
        )
    }

    /**
     * Places the idle button on the lowest surface container color, so its look can be checked
     * against the sheet's own background.
     */
    @JvmField
    val lambda_699065954: @Composable (() -> Unit) = @Composable {
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            lambda_1185170457()
        }
    }

    /**
     * A 24dp Close icon tinted onSurfaceVariant. Its description is the localized close string
     * rather than null, so accessibility services announce it as a control.
     */
    @JvmField
    val lambda_174257881: @Composable (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.close),
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /**
     * The same button with isInProgress true, for the loading state.
     */
    @JvmField
    val lambda_834951165: @Composable (() -> Unit) = @Composable {
        WatchAdButton(
            isInProgress = true,
            onClick = {},
        )
    }

    @JvmField
    val lambda_1129217406: @Composable (() -> Unit) = @Composable {
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            lambda_834951165()
        }
    }

    /**
     * A notice with the Info icon, the unavailable title and body strings, and an OK label whose
     * action does nothing.
     */
    @JvmField
    val lambda_692377519: @Composable (() -> Unit) = @Composable {
        SaveRestrictionNoticeContent(
            icon = Icons.Filled.Info,
            title = stringResource(R.string.save_location_rewarded_ad_unavailable_title),
            body = stringResource(R.string.save_location_rewarded_ad_unavailable_body),
            primaryActionLabel = stringResource(R.string.ok),
            onPrimaryAction = {},
        )
    }

    @JvmField
    val lambda_1822620884: @Composable (() -> Unit) = @Composable {
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            lambda_692377519()
        }
    }

    /**
     * The RowScope receiver means this lambda is only usable as Row content, such as a button
     * body. The 20dp icon has a null description because the text beside it already names the
     * action. An 8dp spacer separates the icon from the label.
     */
    @JvmField
    val lambda_1224960: @Composable (RowScope.() -> Unit) = @Composable {
        Icon(imageVector = Icons.Filled.PlayCircle, contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.save_location_rewarded_ad_watch_button),
            style = MaterialTheme.typography.labelLarge,
        )
    }

    /**
     * The upgrade label is text only, with no icon, unlike the watch-ad content above.
     */
    @JvmField
    val lambda_2085779322: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.save_location_rewarded_ad_upgrade_button),
            style = MaterialTheme.typography.labelLarge,
        )
    }

    /**
     * lambda_1429471052 is declared further down. This works because the body reads that field
     * only when composed, after the object has set every field. Reading it during initialization
     * would find it still unset.
     */
    @JvmField
    val lambda_16784089: @Composable (() -> Unit) = @Composable {
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            lambda_1429471052()
        }
    }

    /**
     * The drag handle on its own; the next field puts it on the surface background.
     */
    @JvmField
    val lambda_2048591496: @Composable (() -> Unit) = @Composable {
        CompactDragHandle()
    }

    @JvmField
    val lambda_696211837: @Composable (() -> Unit) = @Composable {
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            lambda_2048591496()
        }
    }

    @JvmField
    val lambda_1002082751: @Composable (() -> Unit) = @Composable {
        CompactDragHandle()
    }

    /**
     * Arguments are positional: two true flags, then two do-nothing callbacks. Their meaning
     * follows SaveRestrictionOffer's parameter order, so reordering those parameters silently
     * changes this content.
     */
    @JvmField
    val lambda_1429471052: @Composable (() -> Unit) = @Composable {
        SaveRestrictionOffer(
            true,
            true,
            {},
            {},
        )
    }

    /**
     * The full sheet takes a leading true flag, an ad state that is both available and in dark
     * mode, and four do-nothing callbacks, again by position.
     */
    @JvmField
    val lambda_495231361: @Composable (() -> Unit) = @Composable {
        SaveRestrictionBottomSheet(
            true,
            SaveRestrictionAdState(isAvailable = true, isDarkMode = true),
            {},
            {},
            {},
            {},
        )
    }

    /**
     * adState is omitted, so SaveRestrictionSheetContent falls back to its default ad state.
     */
    @JvmField
    val lambda_918004542: @Composable (() -> Unit) = @Composable {
        SaveRestrictionSheetContent(
            onProPromptClick = {},
            onDismiss = {},
        )
    }

    @JvmField
    val lambda_538822009: @Composable (() -> Unit) = @Composable {
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            lambda_918004542()
        }
    }

    /**
     * Ad available in dark mode, to show the watch-ad path.
     */
    @JvmField
    val lambda_1953622456: @Composable (() -> Unit) = @Composable {
        SaveRestrictionSheetContent(
            onProPromptClick = {},
            onDismiss = {},
            adState = SaveRestrictionAdState(
                isAvailable = true,
                isDarkMode = true,
            ),
        )
    }

    @JvmField
    val lambda_623304477: @Composable (() -> Unit) = @Composable {
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            lambda_1953622456()
        }
    }

    /**
     * Only the notice is set to AD_UNAVAILABLE; every other ad state field keeps its default.
     */
    @JvmField
    val lambda_1118903491: @Composable (() -> Unit) = @Composable {
        SaveRestrictionSheetContent(
            onProPromptClick = {},
            onDismiss = {},
            adState = SaveRestrictionAdState(
                notice = SaveRestrictionNotice.AD_UNAVAILABLE,
            ),
        )
    }

    @JvmField
    val lambda_1284339938: @Composable (() -> Unit) = @Composable {
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            lambda_1118903491()
        }
    }

    /**
     * The OFFLINE notice, with the other ad state fields left at their defaults.
     */
    @JvmField
    val lambda_2052222919: @Composable (() -> Unit) = @Composable {
        SaveRestrictionSheetContent(
            onProPromptClick = {},
            onDismiss = {},
            adState = SaveRestrictionAdState(
                notice = SaveRestrictionNotice.OFFLINE,
            ),
        )
    }

    @JvmField
    val lambda_721904940: @Composable (() -> Unit) = @Composable {
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            lambda_2052222919()
        }
    }

    /**
     * The ACCOUNT_LIMIT notice, with the other ad state fields left at their defaults.
     */
    @JvmField
    val lambda_302432080: @Composable (() -> Unit) = @Composable {
        SaveRestrictionSheetContent(
            onProPromptClick = {},
            onDismiss = {},
            adState = SaveRestrictionAdState(
                notice = SaveRestrictionNotice.ACCOUNT_LIMIT,
            ),
        )
    }

    @JvmField
    val lambda_1903976715: @Composable (() -> Unit) = @Composable {
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            lambda_302432080()
        }
    }

    /**
     * The same call as lambda_918004542, kept as its own field so the themed wrapper below has its
     * own instance.
     */
    @JvmField
    val lambda_902121568: @Composable (() -> Unit) = @Composable {
        SaveRestrictionSheetContent(
            onProPromptClick = {},
            onDismiss = {},
        )
    }

    @JvmField
    val lambda_1875611461: @Composable (() -> Unit) = @Composable {
        Surface(color = MaterialTheme.colorScheme.surfaceContainerLowest) {
            lambda_902121568()
        }
    }

    /**
     * The wrapping order matters. The inner Surface reads MaterialTheme.colorScheme during
     * composition, so it takes whatever MaterialTheme values W3WTheme provides around it.
     */
    @JvmField
    val lambda_885668645: @Composable (() -> Unit) = @Composable {
        W3WTheme {
            lambda_1875611461()
        }
    }
}
