/*
 * Renders the language settings screen from a single state snapshot and reports every user choice
 * back through callbacks, so all decisions stay with the caller. A list of languages sits under an
 * optional banner and a header, and it scrolls itself to the selected entry. Above the list, at
 * most one bottom dialog is shown, picked by the current download state: confirm, progress, error,
 * offline, restart or done. Each dialog button maps to one of the callbacks, and the screen stores
 * no state of its own apart from the list scroll position.
 */
package com.elnevia.android.feature.settings.languages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.components.SettingsBottomDialog
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.sharingsettings.model.LanguageUiModel
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.rememberW3WNotificationBannerState
import kotlinx.coroutines.launch

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun SettingsLanguageScreen(
    state: LanguageSettingsViewModel.State,
    onLanguageSelected: (LanguageUiModel) -> Unit,
    onDownloadConfirmed: (Boolean) -> Unit,
    onRestartAppConfirmed: () -> Unit,
    onDownloadCanceled: () -> Unit,
    onRetryDownload: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The list state is hoisted here so the effect below can drive the LazyColumn's scroll.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // The effect restarts whenever selectedIndex changes. A negative index means nothing is
    // selected, so no scroll happens. For example, a change from -1 to 4 animates item 4 into
    // view. The scroll is launched in the remembered scope, not in the effect's own coroutine, so
    // a restart of the effect does not cancel a scroll that is already running.
    LaunchedEffect(state.selectedIndex) {
        if (state.selectedIndex >= 0) {
            coroutineScope.launch {
                listState.animateScrollToItem(state.selectedIndex)
            }
        }
    }

    Column(
        modifier = modifier.w3wTestTag("settings.language.root"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The banner is composed only while notificationResId is non-null. Its visibility is fixed
        // to true, so removing the banner means clearing that id in the state.
        state.notificationResId?.let {
            W3WNotificationBanner(
                state = rememberW3WNotificationBannerState(
                    isVisible = true,
                    type = NotificationType.NORMAL,
                    description = UiText.StringResource(state.notificationResId),
                ),
                notificationColor = NotificationColor(
                    MaterialTheme.colorScheme.inversePrimary,
                    MaterialTheme.colorScheme.onSecondaryContainer,
                    Color.Transparent,
                    MaterialTheme.colorScheme.onSecondaryContainer,
                    MaterialTheme.colorScheme.secondary,
                    MaterialTheme.colorScheme.onSecondary
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }

        SettingsHeader(
            text = stringResource(state.headerResId)
        )

        LazyColumn(
            state = listState
        ) {
            // Items are keyed by dialectId. Compose requires these keys to be unique within the
            // list, and the keys keep each row's identity when the list changes.
            items(
                items = state.languages,
                key = { it.dialectId }
            ) { language ->
                LanguageListItem(
                    language = language,
                    onLanguageSelected = onLanguageSelected
                )
            }
        }
    }

    // This block is composed after the Column, so the dialog for the current state is drawn on top
    // of the list. Hidden composes nothing.
    when (val downloadState = state.downloadState) {
        is LanguageSettingsViewModel.DownloadState.Hidden -> Unit
        is LanguageSettingsViewModel.DownloadState.Confirmation -> {
            val title =
                stringResource(
                    R.string.select_language_prompt,
                    downloadState.language.displayName,
                    downloadState.formattedSize
                )
            val confirmLabel = stringResource(R.string.select_language_confirm)
            val cancelLabel = stringResource(R.string.no)
            // Confirming passes true, while both dismissing and pressing No pass false. The caller
            // therefore cannot tell a dismissal apart from an explicit refusal. Each lambda is
            // remembered per callback instance, so it is rebuilt only when that callback changes.
            val onConfirm = remember(onDownloadConfirmed) { { onDownloadConfirmed(true) } }
            val onDismiss = remember(onDownloadConfirmed) { { onDownloadConfirmed(false) } }
            val onCancel = remember(onDownloadConfirmed) { { onDownloadConfirmed(false) } }
            SettingsBottomDialog(
                title = title,
                onPositiveClick = onConfirm,
                onDismiss = onDismiss,
                positiveButtonText = confirmLabel,
                negativeButtonText = cancelLabel,
                onNegativeClick = onCancel
            ) { }
        }

        is LanguageSettingsViewModel.DownloadState.Downloading -> {
            val title =
                stringResource(
                    R.string.select_language_downloading,
                    downloadState.formattedDownloaded,
                    downloadState.formattedTotal
                )
            val confirmLabel = stringResource(R.string.cancel)
            // This dialog has a single button. Pressing Cancel and dismissing the dialog both call
            // onDownloadCanceled.
            val onDismiss = remember(onDownloadCanceled) { { onDownloadCanceled() } }
            val onConfirm = remember(onDownloadCanceled) { { onDownloadCanceled() } }
            SettingsBottomDialog(
                title = title,
                onPositiveClick = onConfirm,
                onDismiss = onDismiss,
                positiveButtonText = confirmLabel,
            ) { }
        }

        is LanguageSettingsViewModel.DownloadState.Error -> {
            val title =
                stringResource(R.string.select_language_error_unknown)
            val confirmLabel = stringResource(R.string.select_language_retry)
            val cancelLabel = stringResource(R.string.cancel)
            // The positive button retries the download. Cancel and dismissal both abandon it
            // through onDownloadCanceled.
            val onConfirm = remember(onRetryDownload) { { onRetryDownload() } }
            val onDismiss = remember(onDownloadCanceled) { { onDownloadCanceled() } }
            val onCancel = remember(onDownloadCanceled) { { onDownloadCanceled() } }
            SettingsBottomDialog(
                title = title,
                onPositiveClick = onConfirm,
                onDismiss = onDismiss,
                positiveButtonText = confirmLabel,
                negativeButtonText = cancelLabel,
                onNegativeClick = onCancel
            ) { }
        }

        is LanguageSettingsViewModel.DownloadState.Offline -> {
            // This branch has the same buttons and wiring as Error and differs only in its
            // message.
            val title =
                stringResource(R.string.select_language_connection_lost)
            val confirmLabel = stringResource(R.string.select_language_retry)
            val cancelLabel = stringResource(R.string.cancel)
            val onConfirm = remember(onRetryDownload) { { onRetryDownload() } }
            val onDismiss = remember(onDownloadCanceled) { { onDownloadCanceled() } }
            val onCancel = remember(onDownloadCanceled) { { onDownloadCanceled() } }
            SettingsBottomDialog(
                title = title,
                onPositiveClick = onConfirm,
                onDismiss = onDismiss,
                positiveButtonText = confirmLabel,
                negativeButtonText = cancelLabel,
                onNegativeClick = onCancel
            ) { }
        }

        is LanguageSettingsViewModel.DownloadState.RestartApp -> {
            val description =
                stringResource(R.string.select_language_restart_app)
            val confirmLabel = stringResource(R.string.ok)
            val onConfirm = remember(onRestartAppConfirmed) { { onRestartAppConfirmed() } }
            // With a no-op dismiss and isDismissible set to false, the OK button is the only way
            // out. It calls onRestartAppConfirmed.
            val onDismiss = remember { { } }
            SettingsBottomDialog(
                title = description,
                onPositiveClick = onConfirm,
                onDismiss = onDismiss,
                positiveButtonText = confirmLabel,
                isDismissible = false
            ) { }
        }

        // Downloaded is matched by equality without is, so it is a single object and not a class.
        // The title here is a literal string rather than a resource.
        LanguageSettingsViewModel.DownloadState.Downloaded -> {
            val title =
                "Language Downloaded"
            val confirmLabel = stringResource(R.string.cancel)
            // Both actions do nothing and the dialog cannot be dismissed, so it stays on screen
            // until the caller moves downloadState to another value.
            val onConfirm = remember { { } }
            val onDismiss = remember { { } }
            SettingsBottomDialog(
                title = title,
                onPositiveClick = onConfirm,
                onDismiss = onDismiss,
                positiveButtonText = confirmLabel,
                isDismissible = false
            ) { }
        }
    }
}
