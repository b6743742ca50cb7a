/*
 * Draws a popup card anchored above a map marker. The public composable takes the marker and its
 * screen position from the state, records its own measured size, and offsets itself so the card's
 * bottom centre sits on the marker point, measuring x from the screen width in right-to-left
 * layouts. The private overload passes the marker's title, words and colour on to the content
 * composable. The content composable sets the layout direction from the config and puts the layout
 * inside a clickable Card. The preview functions render fixed variants inside the theme.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.design.library.ui.theme.W3WTheme

@Composable
fun MarkerPopupAnnotation(
    state: MarkerPopUpAnnotationState,
    modifier: Modifier = Modifier,
    layoutConfig: MarkerPopupAnnotationDefaults.LayoutConfig = MarkerPopupAnnotationDefaults.defaultLayoutConfig(),
    contentDescription: MarkerPopupAnnotationDefaults.ContentDescription = MarkerPopupAnnotationDefaults.defaultContentDescription(),
    onClick: (() -> Unit)? = null,
) {
    // Nothing is composed unless both the position and the marker are non-null. If either one is
    // missing, the call emits no UI at all.
    if (state.markerPosition != null && state.marker != null) {
        // The size starts at zero, so on the first placement the card's top-left corner sits on
        // the marker point. Once onSizeChanged reports the real size, the offset moves the card up
        // and to the left.
        val annotationSize = remember { mutableStateOf(IntSize.Zero) }
        val markerPosition = state.markerPosition
        val marker = state.marker

        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        // Converts the screen width from dp to whole pixels. For example, 360dp at density 2 gives
        // 720px.
        val screenWidthPx = with(LocalDensity.current) {
            LocalConfiguration.current.screenWidthDp.dp.toPx().toInt()
        }

        Box(
            modifier = Modifier
                .offset {
                    // Calculate the position of the annotation accounting for RTL layout
                    if (isRtl) {
                        // Example: with screenWidthPx 720, x 200, width 300, y 500 and height 120,
                        // the offset is (720 - 200 - 150, 500 - 120) = (370, 380).
                        IntOffset(
                            (screenWidthPx - markerPosition.x - annotationSize.value.width / 2).toInt(),
                            (markerPosition.y - annotationSize.value.height).toInt()
                        )
                    } else {
                        // Example: with x 200, width 300, y 500 and height 120, the offset is (50,
                        // 380). The card's bottom centre then lands on the marker.
                        IntOffset(
                            (markerPosition.x - annotationSize.value.width / 2).toInt(),
                            (markerPosition.y - annotationSize.value.height).toInt()
                        )
                    }
                }
                .onSizeChanged { size ->
                    if (size != annotationSize.value) {
                        annotationSize.value = size
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // This call goes to the private overload, which is chosen by its W3WMarker parameter.
            // The caller's modifier is applied to the card, not to this positioning box.
            MarkerPopupAnnotation(
                marker = marker,
                modifier = modifier,
                layoutConfig = layoutConfig,
                contentDescription = contentDescription,
                onClick = onClick
            )
        }
    }
}

@Composable
private fun MarkerPopupAnnotation(
    marker: W3WMarker,
    modifier: Modifier = Modifier,
    layoutConfig: MarkerPopupAnnotationDefaults.LayoutConfig = MarkerPopupAnnotationDefaults.defaultLayoutConfig(),
    contentDescription: MarkerPopupAnnotationDefaults.ContentDescription = MarkerPopupAnnotationDefaults.defaultContentDescription(),
    onClick: (() -> Unit)? = null
) {
    // The marker's title becomes the nullable label, and its words and colour are passed through
    // unchanged.
    MarkerPopupAnnotationContent(
        modifier = modifier,
        label = marker.title,
        words = marker.words,
        layoutConfig = layoutConfig,
        contentDescription = contentDescription,
        markerColor = marker.color,
        onClick = onClick
    )
}

@Composable
internal fun MarkerPopupAnnotationContent(
    modifier: Modifier = Modifier,
    label: String?,
    words: String,
    layoutConfig: MarkerPopupAnnotationDefaults.LayoutConfig = MarkerPopupAnnotationDefaults.defaultLayoutConfig(),
    contentDescription: MarkerPopupAnnotationDefaults.ContentDescription = MarkerPopupAnnotationDefaults.defaultContentDescription(),
    markerColor: W3WMarkerColor,
    onClick: (() -> Unit)? = null
) {
    // The direction comes from layoutConfig.isRtl rather than the surrounding layout. The card's
    // contents can therefore run in a different direction from the one used to compute the offset
    // above.
    CompositionLocalProvider(LocalLayoutDirection provides if (layoutConfig.isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr) {
        Card(
            modifier = modifier, // Card will wrap content size
            shape = MarkerPopupAnnotationShape(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = layoutConfig.cardElevation,
            ),
            border = null
        ) {
            // Whenever the label changes, the subtree's remembered state is thrown away and
            // rebuilt.
            key(label) {

                // The clickable comes before the padding, so the 8dp bottom strip still responds
                // to clicks. When onClick is null, a click does nothing.
                ConstraintLayout(
                    modifier = Modifier
                        .wrapContentWidth()
                        .clickable(onClick = {
                            onClick?.invoke()
                        })
                        .padding(
                            bottom = 8.dp
                        )
                ) {
                    MarkerPopupAnnotationContentLayout(words, markerColor, layoutConfig, contentDescription, label)
                }
            }
        }
    }
}

/**
 * Each preview wraps its content in W3WTheme so the real colour scheme and surfaces are used.
 */
@AllDensityScreenPreviews
@Composable
private fun MarkerPopupAnnotationPreviewA1() {
    W3WTheme {
        MarkerPopupAnnotationPreviewA1Content()
    }
}

@AllDensityScreenPreviews
@Composable
private fun MarkerPopupAnnotationPreviewA2() {
    W3WTheme {
        MarkerPopupAnnotationPreviewA2Content()
    }
}

@AllDensityScreenPreviews
@Composable
private fun MarkerPopupAnnotationPreviewA3() {
    W3WTheme {
       MarkerPopupAnnotationPreviewA3Content()
    }
}

@AllDensityScreenPreviews
@Composable
private fun MarkerPopupAnnotationPreviewA4() {
    W3WTheme {
        MarkerPopupAnnotationPreviewA4Content()
    }
}

@AllDensityScreenPreviews
@Composable
private fun MarkerPopupAnnotationPreviewA6() {
    W3WTheme {
        MarkerPopupAnnotationPreviewA6Content()
    }
}

@AllDensityScreenPreviews
@Composable
private fun MarkerPopupAnnotationDarkModePreview() {
    // darkTheme = true renders the card against the dark colour scheme.
    W3WTheme(darkTheme = true) {
        MarkerPopupAnnotationDarkModePreviewContent()
    }
}

@AllDensityScreenPreviews
@Composable
private fun MarkerPopupAnnotationRtlPreview() {
    // The RTL variant is rendered by its own content function under the default light theme.
    W3WTheme {
        MarkerPopupAnnotationRtlPreviewContent()
    }
}
