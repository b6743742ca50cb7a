/*
 * Shows the notification banners at the top of the AI chat screen, each one's visibility taken
 * from a slice of AiChatState. AiChatTopBanner hands the state to AiChatErrorBanners, which gives
 * every banner a visibility flag and a callback. Dismissals that must change shared state go back
 * out through onAction, while the audio focus banner keeps its own local visibility driven by a
 * trigger counter. All banners sit in one top-start Box, so banners visible at the same time
 * overlap, with later children drawn on top. The previews render combinations of quota,
 * availability, file size and voice mode flags in light and dark themes.
 */
package com.elnevia.feature.aichat.ui.component

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.R
import com.elnevia.feature.aichat.service.VoiceChatError
import com.elnevia.feature.aichat.ui.AiChatAction
import com.elnevia.feature.aichat.ui.AiChatState
import com.elnevia.feature.aichat.ui.InputMode
import com.elnevia.feature.aichat.ui.InputState
import com.elnevia.feature.aichat.ui.SystemState
import com.elnevia.feature.aichat.ui.UiState
import com.elnevia.feature.aichat.ui.predefinedSuggestionActions
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState
import kotlinx.coroutines.delay

/**
 * Public entry point; the Column only places the single banner group at the top-start, and state
 * and onAction pass through unchanged.
 */
@Composable
fun AiChatTopBanner(
    aiChatState: AiChatState,
    onAction: (AiChatAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AiChatErrorBanners(
            state = aiChatState,
            onAction = onAction,
        )
    }
}

/**
 * Maps AiChatState to the five banners. Callbacks are wrapped in remember, keyed on onAction or
 * context, so recompositions with the same inputs hand the banners the same lambda instances.
 */
@Composable
private fun AiChatErrorBanners(
    state: AiChatState,
    onAction: (AiChatAction) -> Unit,
) {
    val context = LocalContext.current

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // Dismissing sends DismissFileSizeBanner so the handler can clear
        // showFileSizeExceededBanner; the banner has no way to hide itself through state
        // otherwise.
        FileSizeExceededBanner(
            isVisible = state.ui.showFileSizeExceededBanner,
            onDismiss = remember(onAction) { { onAction(AiChatAction.DismissFileSizeBanner) } },
        )

        // Both conditions must hold: a SocketTimeout error while state.inputMode is VOICE shows
        // it, and the same error in any other mode does not. This reads state.inputMode, while the
        // unavailable banner below reads state.input.mode. The dismiss callback is a no-op, so
        // visibility follows only the state.
        ConnectionTimeoutBanner(
            isVisible = state.voice.error is VoiceChatError.SocketTimeout && state.inputMode == InputMode.VOICE,
            onDismiss = remember { { } },
        )

        // Shown whenever hasQuota is false; the clickable text opens a mail composer instead of
        // dispatching an action.
        QuotaExceededBanner(
            isVisible = !state.system.hasQuota,
            onGoToCustomersClick = remember(context) {
                {
                    // ACTION_SENDTO with a mailto: URI targets apps that send mail to the address
                    // held in R.string.support_url.
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:${context.getString(R.string.support_url)}")
                    }
                    context.startActivity(intent)
                }
            },
        )

        // The scan button goes through onAction as NavigateToOcr, so the screen's handler decides
        // the navigation.
        AiUnavailableBanner(
            isVisible = !state.system.featureAvailable,
            isInitialState = state.isInitialState,
            mode = state.input.mode,
            onOfflineScanClick = remember(onAction) { { onAction(AiChatAction.NavigateToOcr) } }
        )

        // trigger is a counter from state; each new value asks the banner to appear again.
        AudioFocusBanner(
            trigger = state.audioFocusBannerTrigger,
            inputMode = state.inputMode
        )
    }
}

// --- Individual Banner Components ---

@Composable
private fun AudioFocusBanner(
    trigger: Int,
    inputMode: InputMode
) {
    // Local to this composable and never written back to AiChatState, so only the two effects and
    // onDismissed change it.
    var isVisible by remember { mutableStateOf(false) }

    // Hide and re-show briefly so each new trigger restarts the banner
    LaunchedEffect(trigger) {
        // A trigger of 0 shows nothing, so the banner stays hidden until the first request. Going
        // from 1 to 2 while visible sets false, waits 50 ms, then sets true. If trigger changes
        // again during the delay, the effect restarts with the new key.
        if (trigger > 0) {
            isVisible = false
            delay(50)
            isVisible = true
        }
    }

    // Entering VOICE mode hides the banner at once, even inside its display time; other modes
    // leave it unchanged.
    LaunchedEffect(inputMode) {
        if (inputMode == InputMode.VOICE) isVisible = false
    }

    // onDismissed resets the local flag when the banner closes, so the local state matches what is
    // on screen.
    W3WNotificationBanner(
        modifier = Modifier.fillMaxWidth(),
        state = W3WNotificationBannerState(
            isVisible = isVisible,
            type = NotificationType.WARNING,
            duration = 15_000,
            description = UiText.StringResource(R.string.ai_voice_chat_audio_unsupported)
        ),
        onDismissed = remember { { isVisible = false } }
    )
}

/**
 * Uses the theme's error container palette rather than default notification colors, so it follows
 * light and dark schemes.
 */
@Composable
private fun AiUnavailableBanner(
    isVisible: Boolean,
    isInitialState: Boolean,
    mode: InputMode,
    onOfflineScanClick: () -> Unit,
) {
    // enablePositiveButton is false only in the initial state outside VOICE mode. For example, an
    // initial state in VOICE gives true, and a non-initial state in any mode gives true.
    W3WNotificationBanner(
        modifier = Modifier.fillMaxWidth(),
        notificationColor = NotificationColor(
            containerColor = MaterialTheme.colorScheme.errorContainer,
            textColor = MaterialTheme.colorScheme.onErrorContainer,
            positiveButtonBackgroundColor = MaterialTheme.colorScheme.error,
            positiveButtonContentColor = MaterialTheme.colorScheme.onErrorContainer
        ),
        state = W3WNotificationBannerState(
            isVisible = isVisible,
            type = NotificationType.ERROR,
            description = UiText.StringResource(R.string.ai_text_internetConnection_errorBanner),
            enablePositiveButton = !isInitialState || mode == InputMode.VOICE,
            textPositiveButton = UiText.StringResource(R.string.ai_text_internetConnection_scanButton)
        ),
        onPositiveButtonClick = onOfflineScanClick,
    )
}

/**
 * Has no dismiss callback, so it stays up for as long as hasQuota is false; only the clickable
 * text reacts to taps.
 */
@Composable
private fun QuotaExceededBanner(
    isVisible: Boolean,
    onGoToCustomersClick: () -> Unit,
) {
    W3WNotificationBanner(
        modifier = Modifier.fillMaxWidth(),
        state = W3WNotificationBannerState(
            isVisible = isVisible,
            type = NotificationType.ERROR,
            description = UiText.StringResource(R.string.ai_text_quota_errorMessage),
            clickableText = UiText.StringResource(R.string.ai_text_quota_customerSupportButton)
        ),
        onClickableTextClick = onGoToCustomersClick,
    )
}

/**
 * Given the same 15000 duration as the audio focus banner; onDismiss reports the close back so the
 * state flag can be cleared.
 */
@Composable
private fun FileSizeExceededBanner(
    isVisible: Boolean,
    onDismiss: () -> Unit,
) {
    W3WNotificationBanner(
        modifier = Modifier.fillMaxWidth(),
        state = W3WNotificationBannerState(
            isVisible = isVisible,
            type = NotificationType.ERROR,
            description = UiText.StringResource(R.string.ai_chat_upload_limit),
            duration = 15000
        ),
        onDismissed = onDismiss
    )
}

/**
 * Sets no duration, so the banner component's default applies.
 */
@Composable
private fun ConnectionTimeoutBanner(isVisible: Boolean, onDismiss: () -> Unit) {
    W3WNotificationBanner(
        modifier = Modifier.fillMaxWidth(),
        state = W3WNotificationBannerState(
            isVisible = isVisible,
            type = NotificationType.ERROR,
            description = UiText.StringResource(R.string.ai_chat_error)
        ),
        onDismissed = onDismiss
    )
}

// ---------------------------- Previews ----------------------------

@Preview(name = "A1: light color - featureAvailable = false / hasQuota = false")
@Composable
private fun TopBannerPreviewA1() {
    W3WTheme {
        // A no-op handler, so taps in the preview change nothing.
        val onAction = remember { { _: AiChatAction -> } }
        // Only hasQuota is false, so the quota banner is the only one the state turns on; other
        // fields keep their defaults.
        val state = AiChatState(
            messages = emptyList(),
            suggestionActions = predefinedSuggestionActions,
            system = SystemState(hasQuota = false),
        )
        AiChatTopBanner(aiChatState = state, onAction = onAction)
    }
}

@Preview(name = "A2: light color - featureAvailable = false / hasQuota = true")
@Composable
private fun TopBannerPreviewA2() {
    W3WTheme {
        val onAction = remember { { _: AiChatAction -> } }
        // Only featureAvailable is false, so the unavailable banner shows, with its button state
        // set by the default isInitialState and input mode.
        val state = AiChatState(
            messages = emptyList(),
            suggestionActions = predefinedSuggestionActions,
            system = SystemState(featureAvailable = false),
        )
        AiChatTopBanner(aiChatState = state, onAction = onAction)
    }
}

@Preview(name = "A3: light color - featureAvailable = true / hasQuota = true / connectionTimeout = true")
@Composable
private fun TopBannerPreviewA3() {
    W3WTheme {
        val onAction = remember { { _: AiChatAction -> } }
        // Only showFileSizeExceededBanner is set, so this preview renders the file size banner.
        val state = AiChatState(
            messages = emptyList(),
            suggestionActions = predefinedSuggestionActions,
            ui = UiState(showFileSizeExceededBanner = true)
        )
        AiChatTopBanner(aiChatState = state, onAction = onAction)
    }
}

@Preview(name = "A5: light color - featureAvailable = true / hasQuota = true / connectionTimeout = false")
@Composable
private fun TopBannerPreviewA5() {
    W3WTheme {
        val onAction = remember { { _: AiChatAction -> } }
        // Quota, availability and file size flags are all on, so three banners stack in one Box.
        val state = AiChatState(
            messages = emptyList(),
            suggestionActions = predefinedSuggestionActions,
            system = SystemState(hasQuota = false, featureAvailable = false),
            ui = UiState(showFileSizeExceededBanner = true)
        )
        AiChatTopBanner(aiChatState = state, onAction = onAction)
    }
}

@Preview(name = "A6: light color - featureAvailable = true / hasQuota = true / connectionTimeout = false")
@Composable
private fun TopBannerPreviewA6() {
    W3WTheme {
        val onAction = remember { { _: AiChatAction -> } }
        // VOICE mode makes enablePositiveButton true whatever isInitialState is, so the scan
        // button appears on the unavailable banner.
        val state = AiChatState(
            messages = emptyList(),
            suggestionActions = predefinedSuggestionActions,
            system = SystemState(hasQuota = false, featureAvailable = false),
            input = InputState(mode = InputMode.VOICE)
        )
        AiChatTopBanner(aiChatState = state, onAction = onAction)
    }
}

@Preview(name = "B1: dark color - featureAvailable = false / hasQuota = false")
@Composable
private fun TopBannerPreviewB1() {
    // Same state as A5 without the file size flag, rendered with the dark scheme.
    W3WTheme(darkTheme = true) {
        val onAction = remember { { _: AiChatAction -> } }
        val state = AiChatState(
            messages = emptyList(),
            suggestionActions = predefinedSuggestionActions,
            system = SystemState(hasQuota = false, featureAvailable = false),
        )
        AiChatTopBanner(aiChatState = state, onAction = onAction)
    }
}

@Preview(name = "B3: dark color - featureAvailable = true / hasQuota = true / connectionTimeout = true")
@Composable
private fun TopBannerPreviewB3() {
    W3WTheme(darkTheme = true) {
        val onAction = remember { { _: AiChatAction -> } }
        // Identical state to A6, rendered with the dark scheme to check the error container
        // colors.
        val state = AiChatState(
            messages = emptyList(),
            suggestionActions = predefinedSuggestionActions,
            system = SystemState(hasQuota = false, featureAvailable = false),
            input = InputState(mode = InputMode.VOICE)
        )
        AiChatTopBanner(aiChatState = state, onAction = onAction)
    }
}
