/*
 * Holds a set of composable sample lambdas for the notification banner, each kept as a property of
 * one internal object so there is a single instance of each lambda. Most samples build their state
 * with rememberW3WNotificationBannerState, set isVisible to true, vary the type, title, message,
 * pin flags and button labels, and then pass that state to W3WNotificationBanner. The first sample
 * builds its state with the W3WNotificationBannerState constructor instead. It places the banner
 * in a centered Column above two buttons whose labels come from the two RowScope lambdas declared
 * first. One sample runs another inside CompositionLocalProvider to lay it out right-to-left, and
 * one passes a custom NotificationColor built from theme colors. Lambdas that point at other
 * properties do so inside their bodies, so each referenced value is read when the sample runs, not
 * while the object is initialising, and declaration order does not matter.
 */
package com.elnevia.templates.ui.notification.banner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.elnevia.core.designsystem.utils.UiText.DynamicString
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.NotificationType

/**
 * Every property is an immutable val, so each sample's lambda object is created once and shared by
 * every caller that reads it.
 */
internal object ComposableSingletonsW3WNotificationBannerPreview {
  /**
   * Row content for the first sample's upper button. Because it is a shared property, the Button
   * gets the same lambda instance on every recomposition of that sample.
   */
  internal val `lambda$-1396397574`: @Composable RowScope.() -> Unit = {
    Text(text = "Show/Hide Notification")
  }

  /**
   * Row content for the first sample's lower button, shared in the same way as the label above.
   */
  internal val `lambda$1994504049`: @Composable RowScope.() -> Unit = {
    Text(text = "Show/Hide Buttons")
  }

  // Banner with prompt buttons, followed by two buttons below it
  internal val `lambda$-1510694380`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
      W3WNotificationBannerState(
          title = DynamicString("Title"), 
          message = DynamicString("Long message 'clickable text' end"), 
          clickableText = DynamicString("'clickable text'"), 
          negativeButton = DynamicString("No"), 
          positiveButton = DynamicString("Yes")
      )

        Column(modifier = Modifier.fillMaxWidth(1f), horizontalAlignment = CenterHorizontally){

            // remember keeps one no-op lambda instance across recompositions of this Column, so
            // W3WNotificationBanner gets the same onPromptYesNo reference each time. Calling it
            // does nothing.
            val onPromptYesNoClick = remember { {} }
            // This is the same remembered no-op pattern, used here for onTapClose.
            val onCloseClick = remember { {} }

            // clickableText is an exact span of message, quotes included. "Long message " is 13
            // characters, so the 16-character "'clickable text'" covers indices 13 through 28, and
            // " end" follows it. Changing either string without the other breaks that match.
            W3WNotificationBanner(
                banner = w3WNotificationBannerState,
                onPromptYesNo = onPromptYesNoClick,
                onTapClose = onCloseClick
            )

            // A top padding of 12 dp separates this button from the banner. Its label is the first
            // RowScope lambda of the object, and its onClick is another remembered no-op.
            Button(
                onClick = remember { {} },
                modifier = Modifier
                    .padding(top = 12.dp),
                content = `lambda$-1396397574`
            )

            // This button has the same shape as the one above and sits 12 dp below it, using the
            // second RowScope label.
            Button(
                onClick = remember { {} },
                modifier = Modifier
                    .padding(top = 12.dp),
                content = `lambda$1994504049`
            )
        }
  }

  /**
   * A SUCCESS banner with hidePinVisibility on and two equal labels. lambda$1153729468,
   * lambda$-17384847 and lambda$783150706 pass identical arguments, so editing this one leaves
   * those unchanged.
   */
  internal val `lambda$353193915`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.SUCCESS,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * A WARNING banner with the same title, message, pin flag and labels as the SUCCESS sample. It
   * matches lambda$625363867, lambda$-545750448 and lambda$254785105 argument for argument.
   */
  internal val `lambda$-175171686`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.WARNING,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * An ERROR banner otherwise set up like the SUCCESS and WARNING samples. It is identical to
   * lambda$96998266, lambda$-1074116049 and lambda$-273580496.
   */
  internal val `lambda$-703537287`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.ERROR,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * The only sample that passes NotificationType.NORMAL, and one of two that set both
   * hidePinVisibility and sharePinVisibility. The positive label "Long Label" is longer than the
   * negative "Label", so the two buttons carry text of unequal length.
   */
  internal val `lambda$-1231902888`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.NORMAL,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            sharePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Long Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * Omits type, hidePinVisibility and sharePinVisibility, so the default arguments of
   * rememberW3WNotificationBannerState decide them. It differs from lambda$-431367335 only by the
   * missing hidePinVisibility.
   */
  internal val `lambda$-1760268489`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * Also drops the title, which leaves only the message and two button labels. The title falls
   * back to its default argument.
   */
  internal val `lambda$2006333206`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * A title-only banner with no message or button labels. It is the only sample that passes a
   * modifier to W3WNotificationBanner, and fillMaxWidth(1f) stretches it across the whole
   * available width.
   */
  internal val `lambda$1477967605`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            title = DynamicString("Title")
        )
    W3WNotificationBanner(
        modifier = Modifier
            .fillMaxWidth(1f),
        banner = w3WNotificationBannerState
    )
  }

  // Right-to-left layout direction for the banner preview
  internal val `lambda$949602004`: @Composable () -> Unit = {
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
        content = `lambda$1024371604`
    )
  }

  /**
   * Rendered directly, this sample follows whatever layout direction is in effect. Only when it is
   * called through lambda$949602004 does it run under LayoutDirection.Rtl. Its texts are written
   * as Unicode escapes, and both button labels use the same escape sequence. Like the NORMAL
   * sample it sets both pin flags, but it leaves type at its default.
   */
  internal val `lambda$1024371604`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            title = DynamicString("\u0639\u0646\u0648\u0627\u0646"),
            message = DynamicString("\u0631\u0633\u0627\u0644\u0629 \u0637\u0648\u064a\u0644\u0629\u060c \u0645\u0646 \u0627\u0644\u0645\u0647\u0645 \u0645\u062a\u0627\u0628\u0639\u0629 \u0639\u0645\u0644\u064a\u0629 \u0627\u0644\u062a\u062f\u0631\u064a\u0628. \u0627\u0644\u0622\u0646\u060c \u0628\u0642\u062f\u0631 \u0645\u0627 \u0623\u062f\u064a\u0646 \u0628\u0647\u060c \u062a\u062d\u062a\u0627\u062c \u0644\u0627\u0633\u064a\u0646\u064a\u0627 \u0645\u0646\u064a\u060c \u0642\u0628\u0644 \u0623\u0646 \u062a\u062d\u0635\u0644 \u0639\u0644\u0649 \u0627\u0644\u0639\u0642\u0627\u0631."),
            hidePinVisibility = true,
            sharePinVisibility = true,
            negativeButton = DynamicString("\u0645\u0644\u0635\u0642"),
            positiveButton = DynamicString("\u0645\u0644\u0635\u0642")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * clickableText "'consectetur'" occurs inside message with its quotes, right after "Long
   * message, sit amet, ". NotificationColor receives six positional colors: brand and onBrand from
   * w3wColorScheme first, then Color.Transparent for the remaining four. Reordering these
   * arguments changes which slot each color fills.
   */
  internal val `lambda$421236403`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.ERROR,
            message = DynamicString("Long message, sit amet, 'consectetur'' adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            clickableText = DynamicString("'consectetur'")
        )
    val brand =
        MaterialTheme.w3wColorScheme.brand
    val onBrand =
        MaterialTheme.w3wColorScheme.onBrand
    W3WNotificationBanner(
        banner = w3WNotificationBannerState,
        colors = NotificationColor(
            brand,
            onBrand,
            Color.Transparent,
            Color.Transparent,
            Color.Transparent,
            Color.Transparent
        )
    )
  }

  /**
   * Starts a run of three repeated groups (SUCCESS, WARNING, ERROR, untyped), and this one has the
   * same arguments as lambda$353193915. Each property builds its own state when it runs, so copies
   * do not share state.
   */
  internal val `lambda$1153729468`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.SUCCESS,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * The WARNING member of the first repeated group, with the same arguments as lambda$-175171686.
   */
  internal val `lambda$625363867`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.WARNING,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * The ERROR member of the first repeated group, matching lambda$-703537287.
   */
  internal val `lambda$96998266`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.ERROR,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * Leaves type at its default but keeps hidePinVisibility on, unlike lambda$-1760268489.
   * lambda$-1602481650 and lambda$-801946097 pass the same arguments.
   */
  internal val `lambda$-431367335`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * SUCCESS again, opening the second repeated group with arguments identical to lambda$353193915.
   */
  internal val `lambda$-17384847`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.SUCCESS,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * WARNING in the second repeated group, with the same title, message, pin flag and labels as the
   * other WARNING samples.
   */
  internal val `lambda$-545750448`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.WARNING,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * ERROR in the second repeated group, identical to the other ERROR samples that set
   * hidePinVisibility.
   */
  internal val `lambda$-1074116049`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.ERROR,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * The untyped member of the second repeated group, matching lambda$-431367335.
   */
  internal val `lambda$-1602481650`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * SUCCESS, opening the third repeated group. This is the fourth sample with exactly these
   * arguments.
   */
  internal val `lambda$783150706`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.SUCCESS,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * WARNING in the third repeated group, and the fourth copy of this configuration.
   */
  internal val `lambda$254785105`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.WARNING,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * ERROR in the third repeated group, and the fourth copy of this configuration.
   */
  internal val `lambda$-273580496`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            type = NotificationType.ERROR,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }

  /**
   * The untyped sample that closes the third repeated group, and the third with hidePinVisibility
   * on and no type.
   */
  internal val `lambda$-801946097`: @Composable () -> Unit = {
    val w3WNotificationBannerState =
        rememberW3WNotificationBannerState(
            isVisible = true,
            title = DynamicString("Title"),
            message = DynamicString("Long message, sit amet, consectetur adipiscing elit. Nunc quam dui, lacinia a mi eget, placerat suscipit ante."),
            hidePinVisibility = true,
            negativeButton = DynamicString("Label"),
            positiveButton = DynamicString("Label")
        )
    W3WNotificationBanner(
        banner = w3WNotificationBannerState
    )
  }
}
