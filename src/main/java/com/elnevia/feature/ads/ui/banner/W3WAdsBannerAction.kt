/*
 * Banner UI actions; the only one sets the banner's visibility.
 */
package com.elnevia.feature.ads.ui.banner

sealed class W3WAdsBannerAction {
    data class ChangeVisibility(val visible: Boolean) : W3WAdsBannerAction()
}
