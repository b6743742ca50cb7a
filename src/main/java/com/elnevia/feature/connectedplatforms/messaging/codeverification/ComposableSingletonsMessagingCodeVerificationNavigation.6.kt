/*
 * Builds fixed MessagingCodeVerificationState values and renders each through
 * MessagingCodeVerificationScreen, always with WhatsApp as the platform. Expired-code and
 * invalid-code states come in both night and day variants, while the network error appears only at
 * night. Each *Content lambda builds its state during composition and passes a remembered action
 * handler that ignores every action. Each *Surface lambda does nothing but place one *Content
 * lambda inside a Material3 Surface.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.elnevia.feature.connectedplatforms.model.WhatsApp

// Composable preview content for the messaging code verification screen in several states,
// and the wrappers that show each of them inside a Surface.
internal val defaultStateContent: @Composable () -> Unit = {
  val state = MessagingCodeVerificationState(
    companyName = WhatsApp(),
    phoneNumber = "+123456789",
    resendCountdown = 28,
    pinEntered = "",
    isNightMode = false,
  )
  val platform = WhatsApp()
  val onAction = remember {
    {
        // remember keeps one lambda instance across recompositions, so the screen always receives
        // the same callback. The body discards every action, so typing or tapping never changes
        // the fixed state shown.
        action: MessagingCodeVerificationAction ->
    }
  }
  MessagingCodeVerificationScreen(state, platform, onAction)
}

/**
 * Night-mode variant of the expired-code case, with a full six-character PIN already entered so
 * the error appears next to filled input.
 */
internal val expiredCodeNightContent: @Composable () -> Unit = {
  val state = MessagingCodeVerificationState(
    companyName = WhatsApp(),
    phoneNumber = "+123456789",
    pinEntered = "999999",
    errorType = MessagingCodeVerificationState.VerificationErrorType.ExpiredCode,
    isNightMode = true,
  )
  val platform = WhatsApp()
  val onAction = remember {
    {
        action: MessagingCodeVerificationAction ->
    }
  }
  MessagingCodeVerificationScreen(state, platform, onAction)
}

/**
 * Same as the night expired-code state except that isNightMode is false, so the pair differs only
 * in theme.
 */
internal val expiredCodeContent: @Composable () -> Unit = {
  val state = MessagingCodeVerificationState(
    companyName = WhatsApp(),
    phoneNumber = "+123456789",
    pinEntered = "999999",
    errorType = MessagingCodeVerificationState.VerificationErrorType.ExpiredCode,
    isNightMode = false,
  )
  val platform = WhatsApp()
  val onAction = remember {
    {
        action: MessagingCodeVerificationAction ->
    }
  }
  MessagingCodeVerificationScreen(state, platform, onAction)
}

/**
 * The entered PIN is six letters rather than digits, shown with the InvalidCode error in night
 * mode.
 */
internal val invalidCodeNightContent: @Composable () -> Unit = {
  val state = MessagingCodeVerificationState(
    companyName = WhatsApp(),
    phoneNumber = "+123456789",
    pinEntered = "aaaaaa",
    errorType = MessagingCodeVerificationState.VerificationErrorType.InvalidCode,
    isNightMode = true,
  )
  val platform = WhatsApp()
  val onAction = remember {
    {
        action: MessagingCodeVerificationAction ->
    }
  }
  MessagingCodeVerificationScreen(state, platform, onAction)
}

/**
 * Day-mode counterpart of the invalid-code state. Every other field matches the night version.
 */
internal val invalidCodeContent: @Composable () -> Unit = {
  val state = MessagingCodeVerificationState(
    companyName = WhatsApp(),
    phoneNumber = "+123456789",
    pinEntered = "aaaaaa",
    errorType = MessagingCodeVerificationState.VerificationErrorType.InvalidCode,
    isNightMode = false,
  )
  val platform = WhatsApp()
  val onAction = remember {
    {
        action: MessagingCodeVerificationAction ->
    }
  }
  MessagingCodeVerificationScreen(state, platform, onAction)
}

/**
 * The network error carries the number 907 and the PIN is empty, so the error shows without any
 * entered code.
 */
internal val networkErrorNightContent: @Composable () -> Unit = {
  val state = MessagingCodeVerificationState(
    companyName = WhatsApp(),
    phoneNumber = "+123456789",
    pinEntered = "",
    errorType = MessagingCodeVerificationState.VerificationErrorType.NetworkError(907),
    isNightMode = true,
  )
  val platform = WhatsApp()
  val onAction = remember {
    {
        action: MessagingCodeVerificationAction ->
    }
  }
  MessagingCodeVerificationScreen(state, platform, onAction)
}

/**
 * Only the company and phone number are set. The countdown, PIN, error and night mode all take
 * whatever defaults the state class declares.
 */
internal val minimalStateContent: @Composable () -> Unit = {
  val state = MessagingCodeVerificationState(
    companyName = WhatsApp(),
    phoneNumber = "+123456789",
  )
  val platform = WhatsApp()
  val onAction = remember {
    {
        action: MessagingCodeVerificationAction ->
    }
  }
  MessagingCodeVerificationScreen(state, platform, onAction)
}

/**
 * Surface supplies the Material3 theme's background and content colors behind the screen content.
 */
internal val defaultStateSurface: @Composable () -> Unit = {
	Surface(
			content = defaultStateContent
	)
}

internal val expiredCodeNightSurface: @Composable () -> Unit = {
	Surface(
			content = expiredCodeNightContent
	)
}

internal val expiredCodeSurface: @Composable () -> Unit = {
	Surface(
			content = expiredCodeContent
	)
}

internal val invalidCodeNightSurface: @Composable () -> Unit = {
	Surface(
			content = invalidCodeNightContent
	)
}

internal val invalidCodeSurface: @Composable () -> Unit = {
	Surface(
			content = invalidCodeContent
	)
}

internal val networkErrorNightSurface: @Composable () -> Unit = {
	Surface(
			content = networkErrorNightContent
	)
}

internal val minimalStateSurface: @Composable () -> Unit = {
	Surface(
			content = minimalStateContent
	)
}
