/*
 * Holds four composable content lambdas as values on a single object, so each is one shared
 * instance rather than a new lambda built at every use. Two take no receiver and draw a close icon
 * or a logo image. The other two have a LazyItemScope receiver, so they only fit as lazy list item
 * content, and they render section header text.
 */
package com.elnevia.feature.subscription.ui.planmanagement

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnevia.core.ui.icon.W3wIcons
import com.elnevia.core.ui.icon.w3wProLogo
import com.fenrera.resources.R

internal object ComposableSingletonsPlanManagementScreen {
  /**
   * The tint comes from the theme's onSurface color, so the icon follows light and dark schemes;
   * the null description leaves it unlabelled for accessibility.
   */
  internal val lambda1798609516: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Default.Close,
          contentDescription = null,
          tint = MaterialTheme.colorScheme.onSurface
      )
  }

  internal val lambda1727797929: @Composable () -> Unit = {
      Image(painter = W3wIcons.w3wProLogo, contentDescription = null)
  }

  /**
   * Shares color and style with lambda1952782807, so changing one alone makes the two headers look
   * different.
   */
  internal val lambda1949402904: @Composable LazyItemScope.() -> Unit = {
      Text(
          text = stringResource(R.string.current_subscription),
          color = MaterialTheme.colorScheme.onSecondaryContainer,
          style = MaterialTheme.typography.titleMedium
      )
  }

  internal val lambda1952782807: @Composable LazyItemScope.() -> Unit = {
      Text(
          text = stringResource(R.string.available_plans),
          color = MaterialTheme.colorScheme.onSecondaryContainer,
          style = MaterialTheme.typography.titleMedium
      )
  }
}
