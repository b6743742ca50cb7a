/*
 * Defines the actions the ads banner accepts; one sets its visibility.
 */
package com.elnevia.feature.ads.ui

internal sealed class W3WAdsBannerAction {
    data class ChangeVisibility(val visible: Boolean): W3WAdsBannerAction()
}
