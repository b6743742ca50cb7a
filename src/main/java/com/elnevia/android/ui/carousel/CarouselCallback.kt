/*
 * Events a carousel host receives: scroll, skip, last panel, fling reset.
 */
package com.elnevia.android.ui.carousel

interface CarouselCallback {
    fun onCarouselScrolled(position: Int)
    fun onCarouselSkipped(position: Int)
    fun onLastPanelScrolled()
    fun resetFling(position: Int)
}
