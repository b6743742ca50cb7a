/*
 * Holds reusable composable lambdas: two theme-styled texts for the read-aloud title and
 * description, and four Scaffold wrappers that show AccessibilitySettingsScreen on a
 * surface-coloured container. Each wrapper hands its content lambda the Scaffold's inner padding,
 * which is applied as a Modifier. The wrappers differ only in the first argument (false once, true
 * three times) and, for two of them, in forcing right-to-left layout. Every callback passed to the
 * screen is empty.
 */
package com.elnevia.android.feature.settings.accessibility

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import com.elnevia.android.feature.settings.R
import com.elnevia.design.library.ui.theme.w3wColorScheme

// Shared composable lambdas used by AccessibilitySettingsScreen.kt.
internal object `ComposableSingletons$AccessibilitySettingsScreenKt` {
  internal val `lambda$1445033799`: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.settings_accessibility_read_aloud_title),
        style = MaterialTheme.typography.titleMedium
    )
  }

  /**
   * The outlineMedium colour comes from w3wColorScheme rather than the Material colour scheme,
   * which sets this text apart from the plain title above.
   */
  internal val `lambda$_1698438326`: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.settings_accessibility_read_aloud_description),
        color = MaterialTheme.w3wColorScheme.outlineMedium,
        style = MaterialTheme.typography.bodyMedium
    )
  }

  /**
   * Here `it` is the PaddingValues the Scaffold supplies, so this lambda only fits a Scaffold
   * content slot.
   */
  internal val `lambda$217965948`: @Composable (PaddingValues) -> Unit = {
    AccessibilitySettingsScreen(false, {}, Modifier.padding(it))
  }

  internal val `lambda$135511403`: @Composable () -> Unit = {
    Scaffold(
        containerColor = MaterialTheme.colorScheme.surface,
        content = `lambda$217965948`
    )
  }

  internal val `lambda$2055844480`: @Composable (PaddingValues) -> Unit = {
    AccessibilitySettingsScreen(true, {}, Modifier.padding(it))
  }

  /**
   * This is built the same way as the wrapper above, but its content passes true instead of false.
   */
  internal val `lambda$_1638369295`: @Composable () -> Unit = {
    Scaffold(
        containerColor = MaterialTheme.colorScheme.surface,
        content = `lambda$2055844480`
    )
  }

  // Same screen laid out right-to-left.
  internal val `lambda$_1379782736`: @Composable (PaddingValues) -> Unit = { padding ->
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
      // The provider wraps only the screen, so the Scaffold around it keeps the surrounding layout
      // direction.
      AccessibilitySettingsScreen(true, {}, Modifier.padding(padding))
    }
  }

  internal val `lambda$63707231`: @Composable () -> Unit = {
    Scaffold(
        containerColor = MaterialTheme.colorScheme.surface,
        content = `lambda$_1379782736`
    )
  }

  // Same screen laid out right-to-left.
  internal val `lambda$1402972364`: @Composable (PaddingValues) -> Unit = { padding ->
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
      AccessibilitySettingsScreen(true, {}, Modifier.padding(padding))
    }
  }

  internal val `lambda$1780929917`: @Composable () -> Unit = {
    Scaffold(
        containerColor = MaterialTheme.colorScheme.surface,
        content = `lambda$1402972364`
    )
  }
}
