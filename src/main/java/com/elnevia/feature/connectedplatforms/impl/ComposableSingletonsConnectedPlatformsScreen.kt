/*
 * Holds shared composable lambdas for the connected-platforms screen: three row-scoped text labels
 * read from string resources, and pairs of lambdas that render ConnectedPlatformsContent for fixed
 * states. In each pair, the first lambda builds a ConnectedPlatformsState and calls
 * ConnectedPlatformsContent with an empty callback. The second passes that first lambda as the
 * content of a Material 3 Surface. The states cover empty lists with different flag settings,
 * grouped lists of connections, a long single-header list and a failure that carries an exception.
 * The second half repeats these cases with a shorter grouped list and a long list that leaves
 * hasLoaded unset.
 */
package com.elnevia.feature.connectedplatforms.impl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.feature.connectedplatforms.impl.model.ConnectedPlatformListItem
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.model.Platform

@Suppress("RemoveExplicitTypeArguments", "ClassName", "ktlint:standard:function-naming")
internal object `ComposableSingletons$ConnectedPlatformsScreenKt` {
  /**
   * The RowScope receiver lets this label fill slots typed as row content, such as a Material 3
   * button's content. The text is resolved through the current resources each time it composes.
   */
  internal val `lambda$503579891`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.connected_platforms_logged_out_button))
  }

  internal val `lambda$_2105850491`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.connected_platforms_available_button))
  }

  /**
   * Same row-scoped label pattern, for the disconnect string.
   */
  internal val `lambda$1325541678`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.disconnect_button))
  }

  /**
   * The first and third positional flags are true, the list is empty, there is no error and
   * hasLoaded keeps the constructor's default. The trailing empty lambda fills the callback
   * argument, so any interaction in this rendering does nothing.
   */
  internal val `lambda$583209685`: @Composable () -> Unit = {
    val state: ConnectedPlatformsState = ConnectedPlatformsState(true, emptyList(), true, null)
    ConnectedPlatformsContent(state) {}
  }

  /**
   * Surface draws a Material 3 background and sets the content colour behind the lambda above,
   * which it calls with no arguments.
   */
  internal val `lambda$1713453050`: @Composable () -> Unit = {
    Surface(content = `lambda$583209685`)
  }

  /**
   * Both positional flags are false, the list is empty, there is no error and hasLoaded keeps its
   * default.
   */
  internal val `lambda$_2006682436`: @Composable () -> Unit = {
    val state: ConnectedPlatformsState = ConnectedPlatformsState(false, emptyList(), false, null)
    ConnectedPlatformsContent(state) {}
  }

  internal val `lambda$_876439071`: @Composable () -> Unit = {
    Surface(content = `lambda$_2006682436`)
  }

  /**
   * Same arguments as the grouped-list case below except that the list is empty, which shows the
   * loaded state with nothing listed.
   */
  internal val `lambda$_1105841855`: @Composable () -> Unit = {
    val state: ConnectedPlatformsState = ConnectedPlatformsState(false, emptyList(), true, null, hasLoaded = true)
    ConnectedPlatformsContent(state) {}
  }

  internal val `lambda$603973756`: @Composable () -> Unit = {
    Surface(content = `lambda$_1105841855`)
  }

  /**
   * Headers and items are interleaved in one flat list, and each Header is followed by the Item it
   * groups. The items mix the Connection.DeviceCode and Connection.Otp shapes.
   * System.currentTimeMillis() is read each time this lambda runs, so the list and its timestamps
   * are rebuilt on every recomposition.
   */
  internal val `lambda$_1549795978`: @Composable () -> Unit = {
    val list: List<ConnectedPlatformListItem> = listOf(
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.AUTOMOTIVE),
        ConnectedPlatformListItem.Item(Connection.DeviceCode(Platform.AAOS, "ABC123",
            "Kia Sportage GT-Line", System.currentTimeMillis())),
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.MESSAGING),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+44 7700 900123")),
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.WEARABLES),
        ConnectedPlatformListItem.Item(Connection.DeviceCode(Platform.Garmin, "DEF456",
            "Forerunner 965", System.currentTimeMillis()))
    )
    val state: ConnectedPlatformsState = ConnectedPlatformsState(false, list, true, null, hasLoaded = true)
    ConnectedPlatformsContent(state) {}
  }

  internal val `lambda$51748657`: @Composable () -> Unit = {
    Surface(content = `lambda$_1549795978`)
  }

  /**
   * One MESSAGING header sits over fifteen Otp items. Platforms that are not predefined on
   * Platform are built with Platform.of from strings and the MESSAGING type, anew for each item.
   * Several numbers appear under more than one platform.
   */
  internal val `lambda$2017420291`: @Composable () -> Unit = {
    val list: List<ConnectedPlatformListItem> = listOf(
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.MESSAGING),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+44 7700 900123")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram"), "+1 555-0100")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+1 555-0123")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("SIGNAL", SupportedPlatformTypes.MESSAGING, "Signal"), "+1 555-0123")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+33 6 39 98 00 01")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram"), "+33 6 39 98 00 01")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+49 30 23125001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("SIGNAL", SupportedPlatformTypes.MESSAGING, "Signal"), "+49 30 23125001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+81 90-0000-0001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+86 138 0000 0001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram"), "+86 138 0000 0001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+7 495 000-00-01")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+55 11 90000-0001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("SIGNAL", SupportedPlatformTypes.MESSAGING, "Signal"), "+55 11 90000-0001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+91 90000 00001"))
    )
    val state: ConnectedPlatformsState = ConnectedPlatformsState(false, list, true, null, hasLoaded = true)
    ConnectedPlatformsContent(state) {}
  }

  internal val `lambda$687102312`: @Composable () -> Unit = {
    Surface(content = `lambda$2017420291`)
  }

  /**
   * The fourth constructor argument carries the Throwable. The others are false, an empty list and
   * true, with hasLoaded at its default, so the error is what sets this case apart.
   */
  internal val `lambda$1079254817`: @Composable () -> Unit = {
    val e: Throwable = Exception("Network error occurred")
    val state: ConnectedPlatformsState = ConnectedPlatformsState(false, emptyList(), true, e)
    ConnectedPlatformsContent(state) {}
  }

  internal val `lambda$651381126`: @Composable () -> Unit = {
    Surface(content = `lambda$1079254817`)
  }

  /**
   * Same state as the first content case above. From here on, the pairs give a second set of
   * renderings.
   */
  internal val `lambda$_2078314242`: @Composable () -> Unit = {
    val state: ConnectedPlatformsState = ConnectedPlatformsState(true, emptyList(), true, null)
    ConnectedPlatformsContent(state) {}
  }

  internal val `lambda$234076921`: @Composable () -> Unit = {
    Surface(content = `lambda$_2078314242`)
  }

  /**
   * Same arguments as the earlier case with both flags false.
   */
  internal val `lambda$_1956501641`: @Composable () -> Unit = {
    val state: ConnectedPlatformsState = ConnectedPlatformsState(false, emptyList(), false, null)
    ConnectedPlatformsContent(state) {}
  }

  internal val `lambda$355889522`: @Composable () -> Unit = {
    Surface(content = `lambda$_1956501641`)
  }

  /**
   * Repeats the loaded empty case: hasLoaded is true and the list is empty.
   */
  internal val `lambda$_296061422`: @Composable () -> Unit = {
    val state: ConnectedPlatformsState = ConnectedPlatformsState(false, emptyList(), true, null, hasLoaded = true)
    ConnectedPlatformsContent(state) {}
  }

  internal val `lambda$2107182007`: @Composable () -> Unit = {
    Surface(content = `lambda$_296061422`)
  }

  /**
   * A shorter grouped list with two headers and one item under each, leaving out the automotive
   * group of the earlier list.
   */
  internal val `lambda$_1920924931`: @Composable () -> Unit = {
    val list: List<ConnectedPlatformListItem> = listOf(
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.MESSAGING),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+44 7700 900123")),
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.WEARABLES),
        ConnectedPlatformListItem.Item(Connection.DeviceCode(Platform.Garmin, "DEF456",
            "Forerunner 965", System.currentTimeMillis()))
    )
    val state: ConnectedPlatformsState = ConnectedPlatformsState(false, list, true, null, hasLoaded = true)
    ConnectedPlatformsContent(state) {}
  }

  internal val `lambda$_1971175902`: @Composable () -> Unit = {
    Surface(content = `lambda$_1920924931`)
  }

  /**
   * Same fifteen items as the earlier long list, but hasLoaded is not passed. It keeps the
   * constructor's default even though the list is non-empty.
   */
  internal val `lambda$_1020482416`: @Composable () -> Unit = {
    val list: List<ConnectedPlatformListItem> = listOf(
        ConnectedPlatformListItem.Header(SupportedPlatformTypes.MESSAGING),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+44 7700 900123")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram"), "+1 555-0100")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+1 555-0123")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("SIGNAL", SupportedPlatformTypes.MESSAGING, "Signal"), "+1 555-0123")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+33 6 39 98 00 01")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram"), "+33 6 39 98 00 01")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+49 30 23125001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("SIGNAL", SupportedPlatformTypes.MESSAGING, "Signal"), "+49 30 23125001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+81 90-0000-0001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+86 138 0000 0001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram"), "+86 138 0000 0001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+7 495 000-00-01")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+55 11 90000-0001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.of("SIGNAL", SupportedPlatformTypes.MESSAGING, "Signal"), "+55 11 90000-0001")),
        ConnectedPlatformListItem.Item(Connection.Otp(Platform.WhatsApp, "+91 90000 00001"))
    )
    val state: ConnectedPlatformsState = ConnectedPlatformsState(false, list, true, null)
    ConnectedPlatformsContent(state) {}
  }

  internal val `lambda$581062219`: @Composable () -> Unit = {
    Surface(content = `lambda$_1020482416`)
  }

  /**
   * Repeats the failure case with the same message and arguments as the earlier error state.
   */
  internal val `lambda$889599026`: @Composable () -> Unit = {
    val e: Throwable = Exception("Network error occurred")
    val state: ConnectedPlatformsState = ConnectedPlatformsState(false, emptyList(), true, e)
    ConnectedPlatformsContent(state) {}
  }

  /**
   * Wraps the failure case in a Surface, like every other pair.
   */
  internal val `lambda$_573914899`: @Composable () -> Unit = {
    Surface(content = `lambda$889599026`)
  }
}
