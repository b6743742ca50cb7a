/*
 * Holds resource ids for one carousel item; isSvg defaults to false when omitted.
 */
package com.elnevia.android.ui.main.uimodels

data class CarouselUiModel(
    val lottieResId: Int,
    val textId: Int,
    val contentDescriptionId: Int,
    val isSvg: Boolean = false
)
