/*
 * Holds Compose lambdas as fields of a singleton object, so each lambda is created once and reused
 * across previews. Six screen lambdas each build a fixed MessagingCodeVerificationState for
 * WhatsApp and render MessagingCodeVerificationScreen with it. They vary only in expiryInSeconds,
 * codeInput and previewEnabled. The surface lambdas wrap those screens in a Material3 Surface. The
 * lettered lambdas forward to top-level preview functions.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.elnevia.feature.connectedplatforms.model.WhatsApp

// Shared composable lambdas for the code verification previews.
internal object ComposableSingletonsMessagingCodeVerificationNavigationKt {

  /**
   * Baseline state has expiryInSeconds 0, empty codeInput and previewEnabled true. The onEvent
   * lambda is empty, so any input on the previewed screen changes nothing.
   */
  val firstPreviewScreen: @Composable () -> Unit = {
      val previewState = MessagingCodeVerificationState(
          connectedPlatform = WhatsApp(),
          msisdn = "+123456789",
          expiryInSeconds = 0,
          codeInput = "",
          previewEnabled = true
      )
      MessagingCodeVerificationScreen(
          state = previewState,
          connectedPlatformModel = WhatsApp(),
          onEvent = {}
      )
  }

  /**
   * Same as firstPreviewScreen except previewEnabled is false, so the two can be compared side by
   * side.
   */
  internal val secondPreviewScreen: @Composable () -> Unit = {
      val previewState = MessagingCodeVerificationState(
          connectedPlatform = WhatsApp(),
          msisdn = "+123456789",
          expiryInSeconds = 0,
          codeInput = "",
          previewEnabled = false
      )
      MessagingCodeVerificationScreen(
          state = previewState,
          connectedPlatformModel = WhatsApp(),
          onEvent = {}
      )
  }

  /**
   * Uses a non-empty six-character codeInput with expiry 0, showing the screen with a code already
   * entered.
   */
  internal val thirdPreviewScreen: @Composable () -> Unit = {
      val previewState = MessagingCodeVerificationState(
          connectedPlatform = WhatsApp(),
          msisdn = "+123456789",
          expiryInSeconds = 0,
          codeInput = "634952",
          previewEnabled = true
      )
      MessagingCodeVerificationScreen(
          state = previewState,
          connectedPlatformModel = WhatsApp(),
          onEvent = {}
      )
  }

  /**
   * Filled codeInput with previewEnabled false, pairing with thirdPreviewScreen.
   */
  internal val fourthPreviewScreen: @Composable () -> Unit = {
      val previewState = MessagingCodeVerificationState(
          connectedPlatform = WhatsApp(),
          msisdn = "+123456789",
          expiryInSeconds = 0,
          codeInput = "634952",
          previewEnabled = false
      )
      MessagingCodeVerificationScreen(
          state = previewState,
          connectedPlatformModel = WhatsApp(),
          onEvent = {}
      )
  }

  /**
   * expiryInSeconds is 28 instead of 0, with an empty code. No screen lambda here combines a
   * non-zero expiry with a filled code.
   */
  internal val fifthPreviewScreen: @Composable () -> Unit = {
      val previewState = MessagingCodeVerificationState(
          connectedPlatform = WhatsApp(),
          msisdn = "+123456789",
          expiryInSeconds = 28,
          codeInput = "",
          previewEnabled = true
      )
      MessagingCodeVerificationScreen(
          state = previewState,
          connectedPlatformModel = WhatsApp(),
          onEvent = {}
      )
  }

  /**
   * Same as fifthPreviewScreen but with previewEnabled false.
   */
  internal val sixthPreviewScreen: @Composable () -> Unit = {
      val previewState = MessagingCodeVerificationState(
          connectedPlatform = WhatsApp(),
          msisdn = "+123456789",
          expiryInSeconds = 28,
          codeInput = "",
          previewEnabled = false
      )
      MessagingCodeVerificationScreen(
          state = previewState,
          connectedPlatformModel = WhatsApp(),
          onEvent = {}
      )
  }

  /**
   * Each lettered lambda only calls its matching previewContent function and adds no state of its
   * own.
   */
  internal val previewA: @Composable () -> Unit = { previewContentA() }

  internal val previewB: @Composable () -> Unit = { previewContentB() }

  internal val previewC: @Composable () -> Unit = { previewContentC() }

  internal val previewD: @Composable () -> Unit = { previewContentD() }

  internal val previewE: @Composable () -> Unit = { previewContentE() }

  internal val previewF: @Composable () -> Unit = { previewContentF() }

  internal val previewG: @Composable () -> Unit = { previewContentG() }

  /**
   * The Surface lambda reads firstPreviewScreen only when it runs, not when the object is
   * initialised.
   */
  internal val firstPreviewSurface: @Composable () -> Unit = {
      Surface(content = firstPreviewScreen)
  }

  internal val secondPreviewSurface: @Composable () -> Unit = {
      Surface(content = secondPreviewScreen)
  }

  internal val thirdPreviewSurface: @Composable () -> Unit = {
      Surface(content = thirdPreviewScreen)
  }

  internal val fourthPreviewSurface: @Composable () -> Unit = {
      Surface(content = fourthPreviewScreen)
  }

  internal val fifthPreviewSurface: @Composable () -> Unit = {
      Surface(content = fifthPreviewScreen)
  }

  /**
   * The last of the six wrappers, one for each screen lambda above.
   */
  internal val sixthPreviewSurface: @Composable () -> Unit = {
      Surface(content = sixthPreviewScreen)
  }
}
