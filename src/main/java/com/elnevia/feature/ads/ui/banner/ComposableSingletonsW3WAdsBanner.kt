/*
 * Holds a reusable composable lambda that renders W3WAdsBanner with true.
 */
package com.elnevia.feature.ads.ui.banner

import androidx.compose.runtime.Composable

internal val adsBannerContent: @Composable () -> Unit = {
    W3WAdsBanner(true)
}
