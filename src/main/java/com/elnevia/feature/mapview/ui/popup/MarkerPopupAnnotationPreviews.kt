/*
 * Preview helpers for the marker popup: a multi-preview annotation for three densities, and a set
 * of content functions that render the popup with fixed words and colours. Each content function
 * calls PreviewPopup with a different label, arrow and RTL setting. PreviewPopup builds the layout
 * config from the defaults.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.components.compose.maps.models.W3WMarkerColor

/** Previews at low, medium and high screen densities. */
@Preview(name = "mdpi", device = "spec:width=360dp,height=640dp,dpi=160")
@Preview(name = "xhdpi", device = "spec:width=360dp,height=640dp,dpi=320")
@Preview(name = "xxxhdpi", device = "spec:width=360dp,height=640dp,dpi=640")
annotation class AllDensityScreenPreviews

private const val PREVIEW_WORDS = "filled.count.soap"
private val PREVIEW_COLOR = W3WMarkerColor(background = Color(0xFFE11F26), slash = Color.White)

/**
 * Wraps the popup in a Surface so it has a themed background. isRtl reaches only the layout
 * config, since no layout direction is set here.
 */
@Composable
private fun PreviewPopup(label: String?, isArrowEnabled: Boolean, isRtl: Boolean = false) {
    Surface {
        MarkerPopupAnnotationContent(
            modifier = Modifier.padding(16.dp),
            label = label,
            words = PREVIEW_WORDS,
            layoutConfig = MarkerPopupAnnotationDefaults.defaultLayoutConfig(isArrowEnabled = isArrowEnabled, isRtl = isRtl),
            markerColor = PREVIEW_COLOR,
        )
    }
}

@Composable
internal fun MarkerPopupAnnotationPreviewA1Content() = PreviewPopup(label = "Test Location", isArrowEnabled = false)

@Composable
internal fun MarkerPopupAnnotationPreviewA2Content() = PreviewPopup(label = "Test Location", isArrowEnabled = true)

@Composable
internal fun MarkerPopupAnnotationPreviewA3Content() = PreviewPopup(label = null, isArrowEnabled = false)

@Composable
internal fun MarkerPopupAnnotationPreviewA4Content() = PreviewPopup(label = null, isArrowEnabled = true)

/**
 * Exercises a label too long to fit on one line.
 */
@Composable
internal fun MarkerPopupAnnotationPreviewA6Content() =
    PreviewPopup(label = "A very long label that does not fit on one line of the popup", isArrowEnabled = true)

/**
 * Its arguments equal those of the A2 content, so nothing in this function makes it dark. Any dark
 * look must come from the preview or theme around the call.
 */
@Composable
internal fun MarkerPopupAnnotationDarkModePreviewContent() = PreviewPopup(label = "Test Location", isArrowEnabled = true)

@Composable
internal fun MarkerPopupAnnotationRtlPreviewContent() = PreviewPopup(label = "Test Location", isArrowEnabled = true, isRtl = true)
