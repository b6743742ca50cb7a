/*
 * Names the two visibility states the carousel can be in: shown or hidden.
 */
package com.elnevia.android.ui.carousel

enum class CarouselState {
    SHOW,
    HIDE
}
