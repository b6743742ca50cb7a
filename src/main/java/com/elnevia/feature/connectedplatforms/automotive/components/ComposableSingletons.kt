/*
 * Stores composable lambdas as fields of one object, so each is created once and then reused.
 * Every non-empty lambda calls ScanningWrapper with a fixed AutomotiveScanState built from a new
 * AAOS() and one QrState. It also passes an empty content lambda and an empty trailing lambda. One
 * field wraps another in a right-to-left layout direction, so the idle state also renders
 * mirrored.
 */
package com.elnevia.feature.connectedplatforms.automotive.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.elnevia.feature.connectedplatforms.automotive.AutomotiveScanState
import com.elnevia.feature.connectedplatforms.model.AAOS

/**
 * Singleton composable lambdas that render [ScanningWrapper] with sample scan states.
 */
object `ComposableSingletons$ScanningWrapperKt` {
  // Empty content for the idle state.
  internal val `lambda$_710945875`: @Composable () -> Unit = {}

  /**
   * Renders the idle state in the default layout direction, passing the empty lambda above as the
   * second argument.
   */
  internal val `lambda$_281451645`: @Composable () -> Unit = {
    ScanningWrapper(
      AutomotiveScanState(AAOS(), AutomotiveScanState.QrState.Idle),
      `lambda$_710945875`
    ) {}
  }

  // Empty content for the right-to-left idle state.
  internal val `lambda$10872675`: @Composable () -> Unit = {}

  /**
   * Same idle rendering as above; the right-to-left field below passes this lambda as
   * CompositionLocalProvider content, so the direction applies to the whole wrapper.
   */
  internal val `lambda$171444045`: @Composable () -> Unit = {
    ScanningWrapper(
      AutomotiveScanState(AAOS(), AutomotiveScanState.QrState.Idle),
      `lambda$10872675`
    ) {}
  }

  // Idle state laid out right-to-left.
  internal val `lambda$1205072525`: @Composable () -> Unit = {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl, `lambda$171444045`)
  }

  // Empty content for the scanning state.
  internal val `lambda$1489990768`: @Composable () -> Unit = {}

  /**
   * Scanning state, with no content inside the wrapper.
   */
  internal val `lambda$_388945594`: @Composable () -> Unit = {
    ScanningWrapper(
      AutomotiveScanState(AAOS(), AutomotiveScanState.QrState.Scanning),
      `lambda$1489990768`
    ) {}
  }

  /**
   * Empty content for the Found state below.
   */
  internal val `lambda$_1975272941`: @Composable () -> Unit = {}

  /**
   * Found state carrying the value "123".
   */
  internal val `lambda$_1545853699`: @Composable () -> Unit = {
    ScanningWrapper(
      AutomotiveScanState(AAOS(), AutomotiveScanState.QrState.Found("123")),
      `lambda$_1975272941`
    ) {}
  }

  /**
   * Empty content for the NotFound state below.
   */
  internal val `lambda$_1625898382`: @Composable () -> Unit = {}

  /**
   * NotFound state carrying an Exception whose message is "not found".
   */
  internal val `lambda$790132552`: @Composable () -> Unit = {
    ScanningWrapper(
      AutomotiveScanState(AAOS(), AutomotiveScanState.QrState.NotFound(Exception("not found"))),
      `lambda$_1625898382`
    ) {}
  }

  internal val `lambda$_2049239985`: @Composable () -> Unit = {}

  /**
   * Builds the same Found("123") state as before; each composition constructs a new
   * AutomotiveScanState and AAOS.
   */
  internal val `lambda$1283613369`: @Composable () -> Unit = {
    ScanningWrapper(
      AutomotiveScanState(AAOS(), AutomotiveScanState.QrState.Found("123")),
      `lambda$_2049239985`
    ) {}
  }

  internal val `lambda$1309839222`: @Composable () -> Unit = {}

  /**
   * Third identical Found("123") rendering, differing only in which empty content lambda it
   * passes.
   */
  internal val `lambda$_2069519648`: @Composable () -> Unit = {
    ScanningWrapper(
      AutomotiveScanState(AAOS(), AutomotiveScanState.QrState.Found("123")),
      `lambda$1309839222`
    ) {}
  }
}
