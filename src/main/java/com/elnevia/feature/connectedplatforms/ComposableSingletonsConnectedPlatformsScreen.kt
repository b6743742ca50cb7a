/*
 * Holds fixed composable lambdas for the connected platforms screen. Three are button labels that
 * resolve string resources inside a RowScope slot. The rest come in pairs: one lambda builds a
 * fixed ConnectedPlatformsState and renders ConnectedPlatformsContent with a handler that does
 * nothing, and a second lambda passes the first to a Material3 Surface. Because each lambda is a
 * val on an object, every caller shares one instance of it. The states cover logged-in,
 * logged-out, biometric-prompt, populated-list and error cases, and several pairs repeat an
 * identical state.
 */
package com.elnevia.feature.connectedplatforms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.feature.connectedplatforms.model.AAOS
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformListItem
import com.elnevia.feature.connectedplatforms.model.UnknownMessagingPlatform
import com.elnevia.feature.connectedplatforms.model.WhatsApp

// Shared button labels and preview contents of the connected platforms screen, each preview wrapped in a Surface.
internal object `ComposableSingletons$ConnectedPlatformsScreenKt` {

  /**
   * Label for the logged-out button. The RowScope receiver lets it be passed straight into a
   * row-shaped content slot, such as a Material3 Button's content. stringResource resolves the
   * text against the current configuration on each composition, so the label follows the active
   * locale.
   */
  internal val `lambda$-635833405`: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(R.string.connected_platforms_logged_out_button))
  }


  /**
   * Label for the available-platforms button, built the same way as the logged-out label.
   */
  internal val `lambda$-1757601807`: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(R.string.connected_platforms_available_button))
  }


  /**
   * Label for the disconnect button. Like the other labels it holds no state, so the one instance
   * can be reused wherever this text is needed.
   */
  internal val `lambda$-877035954`: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(R.string.disconnect_button))
  }


  /**
   * Logged-in state with an empty list and the biometric dialog marked as already shown;
   * showBiometricEnablePrompt is left at its default. The state is rebuilt on every composition of
   * this lambda, while the handler below is remembered.
   */
  internal val `lambda$1862156449`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = true, items = emptyList(), biometricDialogAlreadyShown = true, error = null)
    val onAction = remember {
        // The handler ignores every ConnectedPlatformsAction, so interactions in this preview
        // change nothing. remember keeps the same function instance across recompositions, so the
        // content receives an unchanged callback each time.
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  /**
   * Surface supplies the theme's surface background and content colour around the preview body it
   * is given.
   */
  internal val `lambda$137148508`: @Composable (() -> Unit) = {
    Surface(content = `lambda$1862156449`)
  }


  /**
   * Logged out, empty list, and biometric dialog not yet shown. Among the bodies that are not
   * repeats, this is the only one with biometricDialogAlreadyShown set to false.
   */
  internal val `lambda$1235421786`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = false, items = emptyList(), biometricDialogAlreadyShown = false, error = null)
    val onAction = remember {
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  internal val `lambda$-489586155`: @Composable (() -> Unit) = {
    Surface(content = `lambda$1235421786`)
  }


  /**
   * Logged out and empty, with the biometric enable prompt switched on after the dialog is marked
   * as shown.
   */
  internal val `lambda$1203031733`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = false, items = emptyList(), biometricDialogAlreadyShown = true, error = null, showBiometricEnablePrompt = true)
    val onAction = remember {
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  internal val `lambda$740179610`: @Composable (() -> Unit) = {
    Surface(content = `lambda$1203031733`)
  }


  /**
   * Two headers, each followed by one platform: messaging first, then automotive.
   * ConnectedPlatformsContent receives the entries in this list order. The automotive entry's time
   * argument comes from System.currentTimeMillis() when the state is built, so it changes on every
   * composition of this lambda.
   */
  internal val `lambda$380597600`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = false, items = listOf(
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.MESSAGING),
        ConnectedPlatformListItem.Platform(WhatsApp("+44 7700 900123")),
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.AUTOMOTIVE),
        ConnectedPlatformListItem.Platform(AAOS(System.currentTimeMillis(), vehicleName = "Kia Sportage GT-Line"))
      ), biometricDialogAlreadyShown = true, error = null, showBiometricEnablePrompt = true)
    val onAction = remember {
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  internal val `lambda$-949720379`: @Composable (() -> Unit) = {
    Surface(content = `lambda$380597600`)
  }


  /**
   * Fifteen platform entries sit under a single messaging header. They mix WhatsApp entries with
   * UnknownMessagingPlatform ones, which are given an id and a display name and, in all but the
   * first, a number as well. The biometric enable prompt is on.
   */
  internal val `lambda$-1964807501`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = false, items = listOf(
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.MESSAGING),
        ConnectedPlatformListItem.Platform(WhatsApp("+44 7700 900123")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("TELEGRAM", "Telegram")),
        ConnectedPlatformListItem.Platform(WhatsApp("+1 555-0123")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("SIGNAL", "Signal", "+1 555-0123")),
        ConnectedPlatformListItem.Platform(WhatsApp("+33 6 39 98 00 01")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("TELEGRAM", "Telegram", "+33 6 39 98 00 01")),
        ConnectedPlatformListItem.Platform(WhatsApp("+49 30 23125001")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("SIGNAL", "Signal", "+49 30 23125001")),
        ConnectedPlatformListItem.Platform(WhatsApp("+81 90-0000-0001")),
        ConnectedPlatformListItem.Platform(WhatsApp("+86 130 0000 0001")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("TELEGRAM", "Telegram", "+86 130 0000 0001")),
        ConnectedPlatformListItem.Platform(WhatsApp("+7 495 000-00-01")),
        ConnectedPlatformListItem.Platform(WhatsApp("+55 11 90000-0001")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("SIGNAL", "Signal", "+55 11 90000-0001")),
        ConnectedPlatformListItem.Platform(WhatsApp("+91 90000 00001"))
      ), biometricDialogAlreadyShown = true, error = null, showBiometricEnablePrompt = true)
    val onAction = remember {
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  internal val `lambda$-1287001554`: @Composable (() -> Unit) = {
    Surface(content = `lambda$-1964807501`)
  }


  /**
   * Error case: a non-null Exception together with an empty logged-out list. Only the error field
   * differs from the other empty states; how the error is shown is left to
   * ConnectedPlatformsContent.
   */
  internal val `lambda$-466504491`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = false, items = emptyList(), biometricDialogAlreadyShown = true, error = Exception("Network error occurred"))
    val onAction = remember {
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  internal val `lambda$1417731920`: @Composable (() -> Unit) = {
    Surface(content = `lambda$-466504491`)
  }


  /**
   * Builds the same state as the first logged-in body. The two pairs remain separate lambda
   * instances.
   */
  internal val `lambda$1319627992`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = true, items = emptyList(), biometricDialogAlreadyShown = true, error = null)
    val onAction = remember {
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  internal val `lambda$-1845095939`: @Composable (() -> Unit) = {
    Surface(content = `lambda$1319627992`)
  }


  /**
   * Same state as the earlier logged-out body, with biometricDialogAlreadyShown false.
   */
  internal val `lambda$-1270264129`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = false, items = emptyList(), biometricDialogAlreadyShown = false, error = null)
    val onAction = remember {
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  internal val `lambda$-140020764`: @Composable (() -> Unit) = {
    Surface(content = `lambda$-1270264129`)
  }


  /**
   * Same state as the earlier empty body that has the enable prompt switched on.
   */
  internal val `lambda$-369423548`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = false, items = emptyList(), biometricDialogAlreadyShown = true, error = null, showBiometricEnablePrompt = true)
    val onAction = remember {
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  internal val `lambda$1340392063`: @Composable (() -> Unit) = {
    Surface(content = `lambda$-369423548`)
  }


  /**
   * Smallest populated case: one messaging header followed by one platform, with the enable prompt
   * on.
   */
  internal val `lambda$-813377671`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = false, items = listOf(
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.MESSAGING),
        ConnectedPlatformListItem.Platform(WhatsApp("+44 7700 900123"))
      ), biometricDialogAlreadyShown = true, error = null, showBiometricEnablePrompt = true)
    val onAction = remember {
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  internal val `lambda$788166964`: @Composable (() -> Unit) = {
    Surface(content = `lambda$-813377671`)
  }


  /**
   * Same fifteen-entry messaging list as the earlier long body, but showBiometricEnablePrompt is
   * left at its default instead of being set to true.
   */
  internal val `lambda$-1541128698`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = false, items = listOf(
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.MESSAGING),
        ConnectedPlatformListItem.Platform(WhatsApp("+44 7700 900123")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("TELEGRAM", "Telegram")),
        ConnectedPlatformListItem.Platform(WhatsApp("+1 555-0123")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("SIGNAL", "Signal", "+1 555-0123")),
        ConnectedPlatformListItem.Platform(WhatsApp("+33 6 39 98 00 01")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("TELEGRAM", "Telegram", "+33 6 39 98 00 01")),
        ConnectedPlatformListItem.Platform(WhatsApp("+49 30 23125001")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("SIGNAL", "Signal", "+49 30 23125001")),
        ConnectedPlatformListItem.Platform(WhatsApp("+81 90-0000-0001")),
        ConnectedPlatformListItem.Platform(WhatsApp("+86 130 0000 0001")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("TELEGRAM", "Telegram", "+86 130 0000 0001")),
        ConnectedPlatformListItem.Platform(WhatsApp("+7 495 000-00-01")),
        ConnectedPlatformListItem.Platform(WhatsApp("+55 11 90000-0001")),
        ConnectedPlatformListItem.Platform(UnknownMessagingPlatform("SIGNAL", "Signal", "+55 11 90000-0001")),
        ConnectedPlatformListItem.Platform(WhatsApp("+91 90000 00001"))
      ), biometricDialogAlreadyShown = true, error = null)
    val onAction = remember {
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  internal val `lambda$1423520619`: @Composable (() -> Unit) = {
    Surface(content = `lambda$-1541128698`)
  }


  /**
   * Repeats the network error state with an empty logged-out list.
   */
  internal val `lambda$1815673124`: @Composable (() -> Unit) = {
    val state = ConnectedPlatformsState(isLoggedIn = false, items = emptyList(), biometricDialogAlreadyShown = true, error = Exception("Network error occurred"))
    val onAction = remember {
        val onAction: (ConnectedPlatformsAction) -> Unit = {}
        onAction
      }
    ConnectedPlatformsContent(
      state = state,
      onAction = onAction
    )
  }


  /**
   * Surface wrapper for the repeated error body, matching the other wrappers.
   */
  internal val `lambda$1387799433`: @Composable (() -> Unit) = {
    Surface(content = `lambda$1815673124`)
  }
}
