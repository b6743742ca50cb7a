/*
 * Holds two composable lambdas as single shared instances in an object, so each is created once
 * and reused.
 */
package com.elnevia.feature.connectedplatforms.impl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Suppress("RemoveExplicitTypeArguments", "ClassName", "ktlint:standard:function-naming")
internal object `ComposableSingletons$ConnectedPlatformsActivityKt` {
  /**
   * Renders nothing, for a row-scoped slot that must be given but should stay empty.
   */
  internal val `lambda$_1953100413`: @Composable RowScope.() -> Unit = {}

  internal val `lambda$_1423680162`: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
  }
}
