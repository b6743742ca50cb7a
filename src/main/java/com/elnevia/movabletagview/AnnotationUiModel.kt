/*
 * Mutable display settings for an annotation tag: colours, background and blur, callout style,
 * caption direction and accessibility text.
 */
package com.elnevia.movabletagview

open class AnnotationUiModel(
    var textColor: Int? = null,
    var backgroundColor: Int? = null,
    var isBlurredBackground: Boolean = false,
    var hasBackground: Boolean,
    var isLocationVisible: Boolean,
    var calloutStyle: CalloutStyle = CalloutStyle.NONE,
    var isCaption: Boolean = false,
    var isCaptionRTL: Boolean = false,
    var contentDescription: String? = null
)
