package com.elnevia.feature.ads.fullscreen

/**
 * Outcome callbacks for a shown full-screen ad. A normal dismissal is [onDismissed]; if the ad
 * could not be opened, [onFailedToShow] fires.
 *
 * [onShown] is optional: implement it to hook the moment the ad actually appears.
 */
interface FullScreenAdCallbacks {
    fun onShown() {}

    fun onDismissed()

    /**
     * Unlike AdLoadResult.Failed, the message here is never null.
     */
    fun onFailedToShow(message: String)
}
